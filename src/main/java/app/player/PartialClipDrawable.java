/*
 * Wraps another drawable and shows only a horizontal band of it, between fromLevel and toLevel on
 * a 0 to 10000 scale of its width. Alpha and colour filter calls pass straight to the wrapped
 * drawable, and the public mutable levels are read again on every draw.
 */
package app.player;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;

public final class PartialClipDrawable extends Drawable {
    public final Drawable content;
    public int fromLevel;
    public int toLevel;
    public final Rect placedBounds;

    @Override
    public final void setAlpha(int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The placed rect is written into placedBounds.
        Gravity.apply(Gravity.LEFT, width, height, bounds, this.placedBounds, 0);
        if (width > 0 && height > 0) {
            // The save and the matching restore keep the clip local to this draw, so later drawing
            // on the same canvas is not cut off.
            canvas.save();
            // clip horizontally between the two levels (0..10000)
            int clipLeft = bounds.left + bounds.width() * this.fromLevel / 10000;
            int clipTop = bounds.top;
            // Example: bounds left 10, width 200, fromLevel 2500 and toLevel 7500 give clipLeft 60
            // and clipRight 160.
            int clipRight = bounds.left + bounds.width() * this.toLevel / 10000;
            int clipBottom = bounds.bottom;
            canvas.clipRect(new RectF((float)clipLeft, (float)clipTop, (float)clipRight, (float)clipBottom));
            this.content.setBounds(bounds);
            this.content.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    public PartialClipDrawable(ShapeDrawable content) {
        super();
        this.content = content;
        // fromLevel keeps its default 0, so a new instance shows the full width until the levels
        // change.
        this.toLevel = 10000;
        this.placedBounds = new Rect();
    }
}
