/*
 * Holds a cover bitmap with its source URL and a mutable ready flag; the position argument is not
 * stored.
 */
package app.carousel2;

import android.graphics.Bitmap;

public final class CoverBitmap {
    public final Bitmap bitmap;
    public final String url;
    public boolean ready;

    public CoverBitmap(int position, Bitmap bitmap, String str, boolean ready) {
        this.bitmap = bitmap;
        this.url = str;
        this.ready = ready;
    }
}
