/*
 * Steps an OverScroller fling one animation frame at a time and moves the attacher's supplementary
 * matrix by the scroller's progress, reposting itself until the scroller stops. TouchDragHandler
 * seeds currX/currY with the start offsets before posting it.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.OverScroller;

public final
class FlingRunnable implements Runnable
{
public
final OverScroller scroller;
public int
currX = 0,
currY = 0;

public final ImageAttacher attacher;


public FlingRunnable(ImageAttacher attacher, Context context) { super();
    this.attacher = attacher;
    scroller = new OverScroller(context);
}

@Override
public
void run()
{
    if (scroller.isFinished())
        return;

    if (scroller.computeScrollOffset()) {
        int newX = scroller.getCurrX();
        int newY = scroller.getCurrY();

        // Scroll offsets grow as the image moves the other way, so the step is old minus new;
        // going from 10 to 25 translates the image by -15.
        attacher.suppMatrix.postTranslate(currX - newX, currY - newY);
        Matrix displayMatrix = attacher.getDisplayMatrix();
        attacher.imageView.setImageMatrix(displayMatrix);
        currX = newX;
        currY = newY;

        // Post On animation
        attacher.imageView.postOnAnimation(this);
    }
}
}
