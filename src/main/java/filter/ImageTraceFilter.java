/*
 * Returns a copy of the loaded bitmap with rounded corners of limit pixels, drawing a rounded mask
 * first and then the source through it.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Rounds the corners of a loaded cover; limit is the corner radius in pixels. (Its stack trace
 * trimming modes are Crashlytics' strategies, kept in library-internals.)
 */
public final class ImageTraceFilter implements BitmapProcessor {
    public final int mode;
    public final int limit;

    public ImageTraceFilter(int limit, int mode) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public final Bitmap process(Bitmap src) {
        // The output is always ARGB_8888 so the cut corners can be transparent, whatever the
        // source's config.
        Bitmap createBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        float radius = this.limit;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted; for example
        // limit 16 leaves each corner outside a 16-pixel arc transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return createBitmap;
    }
}
