package app.ui2;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.caverock.myandroidsvg.SVGImageView2;

import app.tasks.DispatchRunnable;

/**
 * On ACTION_DOWN, normalTint is applied at once. On ACTION_UP, the icon and pressedTint go
 * to a DispatchRunnable 100 ms later. The event is then passed to view.onTouchEvent so normal
 * click handling still runs. A null view reports the event as consumed.
 */
public final class IconTouchListener implements View.OnTouchListener {
    public final SVGImageView2 icon;
    public final ColorStateList normalTint;
    public final ColorStateList pressedTint;

    public IconTouchListener(SVGImageView2 icon, ColorStateList normalTint, ColorStateList pressedTint) {
        this.icon = icon;
        this.normalTint = normalTint;
        this.pressedTint = pressedTint;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int selection = MainActivityV2.defaultSelection;
        SVGImageView2 iconView = this.icon;
        Integer valueOf = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        if (valueOf != null && valueOf.intValue() == MotionEvent.ACTION_DOWN) {
            if (iconView != null) {
                iconView.setImageTintList(this.normalTint);
            }
        } else if (valueOf != null && valueOf.intValue() == MotionEvent.ACTION_UP) {
            // new Handler() binds to the calling thread's looper, here the UI thread delivering
            // the touch.
            new Handler().postDelayed(new DispatchRunnable(3, iconView, this.pressedTint), 100);
        }
        return view != null ? view.onTouchEvent(motionEvent) : true;
    }
}
