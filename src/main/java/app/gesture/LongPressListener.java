/*
 * Forwards long presses on the image to the attacher's long-click listener, when one is set,
 * passing the image view.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final
class LongPressListener extends GestureDetector.SimpleOnGestureListener
{
    public final ImageAttacher attacher;

    public LongPressListener(ImageAttacher attacher) { super(); this.attacher = attacher; }

    @Override
    public
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Returning false leaves flings unconsumed by this listener.
        return false;
    }

    @Override
    public
    void onLongPress(MotionEvent e)
    {
        ImageAttacher attacher = this.attacher;
        if (null != attacher.onLongClickListener)
            attacher.onLongClickListener.onLongClick(attacher.imageView);
    }

}
