/*
 * Reads a description's media URI directly and routes setting it through l_2.setMediaUri.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class m_2 {
    public static Uri getMediaUri(MediaDescription description) {
        return description.getMediaUri();
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        l_2.setMediaUri(builder, uri);
    }
}
