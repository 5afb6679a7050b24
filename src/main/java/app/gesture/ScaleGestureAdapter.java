/*
 * Relays pinch gestures from a ScaleGestureDetector to the ImageAttacher held as the
 * TouchDragHandler's callback, scaling around the gesture's focus point.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

public final
class ScaleGestureAdapter implements ScaleGestureDetector.OnScaleGestureListener
{
                           public final TouchDragHandler gestures;

public ScaleGestureAdapter(TouchDragHandler gestures) { super(); this.gestures = gestures; }

@Override
public
boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

/** nop */
@Override
public
void onScaleEnd(ScaleGestureDetector detector) { }

@Override
public
boolean onScale(ScaleGestureDetector detector)
{
    float scaleFactor = detector.getScaleFactor();
    // NaN or infinite factors are rejected without scaling; returning false also makes the
    // detector keep accumulating from the previous span.
    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
        return false;
    ((ImageAttacher) gestures.callback).scale(scaleFactor, detector.getFocusX(), detector.getFocusY());
    return true;
}
}
