/*
 * Touch listener for a dialog's decor view. Touches inside the content area pass through; touches
 * outside it become an event the dialog handles as an outside touch, after a performClick on the
 * decor view.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchDismisser(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View decorView, MotionEvent event) {
        View content = decorView.findViewById(android.R.id.content);
        // Bounds are the content view's position shifted by the left and top insets: left 0 with
        // insetLeft 24 and width 300 spans 24 to 324.
        int left = content.getLeft() + this.insetLeft;
        int right = content.getWidth() + left;
        int top = content.getTop() + this.insetTop;
        int bottom = content.getHeight() + top;
        RectF screenBounds = new RectF(left, top, right, bottom);
        if (screenBounds.contains(event.getX(), event.getY())) {
            // Returning false leaves inside touches to normal dispatch.
            return false;
        }
        // Touches outside the content are handed to the dialog as outside events
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Below API 28 the action is forced to DOWN, replacing any OUTSIDE set above, and the
            // point moves to one pixel past the window touch slop beyond the top-left. Slop 16
            // gives (-17, -17), so a bounds check that allows for the slop still sees the touch as
            // outside.
            cancelEvent.setAction(MotionEvent.ACTION_DOWN);
            int i = this.touchSlop;
            cancelEvent.setLocation((float) ((-i) - 1), (float) ((-i) - 1));
        }
        decorView.performClick();
        return this.dialog.onTouchEvent(cancelEvent);
    }
}
