/*
 * Draws a bitmap tinted with one colour through a SRC_IN filter, so the colour replaces each
 * pixel's RGB while the bitmap's alpha keeps the shape. The constructor fixes a mode: mode 0 draws
 * the bitmap across the full bounds width, and any other mode draws only the share given by the
 * drawable level, so it can act as a progress layer.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class LevelBitmapDrawable extends Drawable {
    public final int mode;
    public final Bitmap bitmap;
    public final int color;
    public final Paint paint;
    public final Rect clipBounds;

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (this.mode) {
            case 0: {
                Rect bounds = this.getBounds();
                this.paint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN));
                // The same rect is the source and the destination, so bitmap pixels map one to one
                // onto the canvas from its origin, over an area the size of the bounds.
                this.clipBounds.set(0, 0, bounds.width(), bounds.height());
                canvas.drawBitmap(this.bitmap, this.clipBounds, this.clipBounds, this.paint);
                // values read but unused in this mode
                bounds.width();
                this.getLevel();
                this.bitmap.getWidth();
                bounds.width();
                return;
            }
            default: {
                Rect bounds = this.getBounds();
                this.paint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN));
                // clip the bitmap to the fraction given by the drawable level (0..10000)
                int maxWidth = bounds.width();
                int actualWidth = (int)(this.getLevel() * maxWidth / 10000.0F);
                int bitmapWidth = this.bitmap.getWidth();
                // Example: bounds 200 wide, level 5000 and a 400-pixel bitmap give actualWidth 100
                // and clipWidth 100 / 200 * 400 = 200. Zero-width bounds make the ratio NaN, which
                // the int cast turns into 0.
                int clipWidth = (int)((float)actualWidth / bounds.width() * bitmapWidth);
                this.clipBounds.set(0, 0, clipWidth, bounds.height());
                canvas.drawBitmap(this.bitmap, this.clipBounds, this.clipBounds, this.paint);
                return;
            }
        }
    }

    public LevelBitmapDrawable(Bitmap bitmap, int color, int mode) {
        this.mode = mode;
        if (mode == 0) {
            this.bitmap = bitmap;
            this.color = color;
            this.paint = new Paint();
            this.clipBounds = new Rect();
        } else {
            this.bitmap = bitmap;
            this.color = color;
            this.paint = new Paint();
            this.clipBounds = new Rect();
        }
    }
}
