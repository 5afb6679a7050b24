/*
 * Resolves a content provider by its authority and turns that provider's path meta-data XML into a
 * map from root name to directory. Each start tag picks a base directory, its optional path
 * attribute is appended, and the result is stored in canonical form. A missing provider, missing
 * meta-data or unreadable XML all end the constructor with an IllegalArgumentException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The roots that the app's file provider (authority) shares, read from the provider's
 * android.support.FILE_PROVIDER_PATHS meta-data as the support library's FileProvider reads them:
 * each root's name and its canonical directory. SwitchClickListener (the logs e-mail) builds the
 * content URI of a file from the longest root that contains it.
 */
public final class FileProviderRoots {
    public final String authority;
    /**
     * Keyed by the name attribute: a later tag with the same name replaces the earlier root, and a
     * tag with no name is stored under the null key, which HashMap allows.
     */
    public final HashMap<String, File> roots = new HashMap<>();

    public FileProviderRoots(Context context, String authority) {
        this.authority = authority;
        // GET_META_DATA is needed so that the ProviderInfo carries meta-data; without it
        // loadXmlMetaData has nothing to load and returns null.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        if (in == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                // Stays null for any tag not matched below, including the enclosing element, so
                // such a tag adds no root.
                File base = null;
                if ("root-path".equals(tag)) {
                    base = new File("/");
                } else if ("files-path".equals(tag)) {
                    base = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    base = context.getCacheDir();
                } else if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
                    // The first entry is the primary external storage; with an empty array base
                    // stays null and the tag is skipped.
                    base = dirs.length > 0 ? dirs[0] : null;
                } else if ("external-cache-path".equals(tag)) {
                    File[] dirs = ContextCompat.getExternalCacheDirs(context);
                    base = dirs.length > 0 ? dirs[0] : null;
                }
                if (base != null) {
                    // For example, files-path with path "logs/" gives the files directory's logs
                    // subfolder; with no path attribute the base itself becomes the root.
                    File root = path != null ? new File(base, path) : base;
                    // getCanonicalFile resolves links and relative parts, so roots hold real paths
                    // to compare against; its IOException ends up as the constructor's failure
                    // below.
                    roots.put(name, root.getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            // Runs after a rethrow too, so the parser is closed however the loop ends.
            in.close();
        }
    }
}
