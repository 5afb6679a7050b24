/*
 * Immutable carousel entry: CarouselAdapter shows bitmap when non-null, otherwise decodes resId,
 * and then loads url if it is set.
 */
package app.carousel;

import android.graphics.Bitmap;

public final class CarouselItem {
    public final Bitmap bitmap;
    public final int resId;

    public final String url;

    public CarouselItem(int resId, Bitmap bitmap, String url) {
        this.resId = resId;
        this.bitmap = bitmap;
        this.url = url;
    }
}
