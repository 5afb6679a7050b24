/*
 * Turns double taps into zoom steps and single taps into click callbacks on the image held by the
 * shared ImageAttacher. onDoubleTap picks the next zoom level from the attacher's current scale
 * and animates toward it around the tap point. onSingleTapConfirmed fires the click listener, then
 * tests the tap against the drawable's on-screen rectangle.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final
class DoubleTapListener implements GestureDetector.OnDoubleTapListener
{

public final ImageAttacher attacher;

public DoubleTapListener(ImageAttacher attacher) { super(); this.attacher = attacher; }

@Override
public
boolean onDoubleTap(MotionEvent ev)
{
    ImageAttacher attacher = this.attacher;
    try {
        float scale = attacher.getScale();
        float x = ev.getX();
        float y = ev.getY();


        // Cycles the scale: below minScale goes to minScale, from minScale up to maxScale goes to
        // maxScale, and maxScale or above goes back to defaultScale; with min 1 and max 3, a scale
        // of 1.5 jumps to 3 and a scale of 3 drops to the default.
        if (scale < attacher.minScale)
            attacher.zoomTo(attacher.minScale, x, y, true);
        else if ((scale >= attacher.minScale) && (scale < attacher.maxScale))
            attacher.zoomTo(attacher.maxScale, x, y, true);
        else
            attacher.zoomTo(attacher.defaultScale, x, y, true);

    } catch (ArrayIndexOutOfBoundsException e) {
    }
    // The tap counts as handled even when the zoom call threw ArrayIndexOutOfBoundsException,
    // which is swallowed above.
    return true;
}

@Override
public
boolean onDoubleTapEvent(MotionEvent e) { return false;}

@Override
public
boolean onSingleTapConfirmed(MotionEvent e)
{
    ImageAttacher attacher = this.attacher;
    if (null != attacher.onClickListener)
        attacher.onClickListener.onClick(attacher.imageView);

    attacher.checkMatrixBounds();
    Matrix matrix = attacher.getDisplayMatrix();
    Drawable drawable = attacher.imageView.getDrawable();
    RectF displayRect;
    // The drawable's intrinsic bounds are mapped through the display matrix into the attacher's
    // shared displayRect, so the rectangle is in view coordinates. Without a drawable the method
    // returns false.
    if (null != drawable) {
        displayRect = attacher.displayRect;
        displayRect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
    }
    else
        displayRect = null;
    float x = e.getX();
    float y = e.getY();

    if (null != displayRect) {
        // Check to see if the user tapped on the photo
        if (displayRect.contains(x, y)) {
            float xResult = (x - displayRect.left) / displayRect.width();
            float yResult = (y - displayRect.top) / displayRect.height();
            return true;
        }
    }
    return false;
}
}
