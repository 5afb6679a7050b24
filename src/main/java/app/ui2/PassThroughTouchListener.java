/*
 * Touch listener that consumes nothing: returning false lets every touch continue to the view's
 * normal handling.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class PassThroughTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int flags = LoadingToastActivity.DEFAULT_FLAGS;
        return false;
    }
}
