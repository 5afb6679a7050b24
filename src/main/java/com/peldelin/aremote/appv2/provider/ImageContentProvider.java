/*
 * Serves images from the Universal Image Loader disk cache to other components as read-only file
 * descriptors. A caller opens a content URI whose "url" query parameter names the image, and
 * openFile uses that value as the disk cache key. Besides onCreate, only getType and openFile do
 * any work; query, insert, update and delete all reject the call with
 * UnsupportedOperationException. The shared ImageLoader singleton must be initialized elsewhere
 * before any openFile call, otherwise the lookup fails and the caller sees FileNotFoundException.
 */
package com.peldelin.aremote.appv2.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.nostra13.universalimageloader.core.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;

public final class ImageContentProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        // Nothing needs setting up here, because the cache is reached through the ImageLoader
        // singleton when a file is opened.
        return true;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Every URI gets the same single-item MIME type; neither the path nor the query is
        // examined.
        return "vnd.android.cursor.item/com.peldelin.aremote.appv2.provider.notifImage";
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                            String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException();
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException();
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Every failure inside the try ends as FileNotFoundException: an existing one is rethrown
        // unchanged, and any other exception, such as the IllegalStateException for an
        // uninitialized loader, is replaced by a new one without the cause.
        try {
            String urlParam = uri.getQueryParameter("url");
            Object cached = null;
            boolean missingUrl = false;
            // A URI with no url parameter, or with an empty one such as ...?url=, cannot be looked
            // up, so it fails before the loader is touched.
            if (urlParam == null || urlParam.length() == 0) {
                missingUrl = true;
            }
            if (missingUrl) {
                throw new FileNotFoundException();
            }
            // The image for the given URL is served from the image loader's disk cache
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            // The query value is used as the cache key as is; a key absent from the cache, or one
            // whose file no longer exists, leaves cached null.
            File file = imageLoader.getDiskCache().get(urlParam);
            if (file != null && file.exists()) {
                cached = file;
            }
            File cachedFile = (File) cached;
            // A cache miss returns null rather than throwing, so the caller gets no descriptor
            // instead of an exception.
            if (cachedFile == null) {
                return null;
            }
            // The requested mode has no effect.
            return ParcelFileDescriptor.open(cachedFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch(FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new FileNotFoundException();
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException();
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException();
    }
}
