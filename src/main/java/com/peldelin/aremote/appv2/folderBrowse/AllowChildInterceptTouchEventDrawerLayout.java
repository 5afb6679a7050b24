package com.peldelin.aremote.appv2.folderBrowse;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that leaves the touches inside one child (set with setInterceptTouchEventChildId,
 * the local folder screen's folder list lytList) to that child: the drawer does not take them for
 * its own drag, so the list scrolls freely. Touches elsewhere behave as in a plain DrawerLayout.
 */
public class AllowChildInterceptTouchEventDrawerLayout extends DrawerLayout {
    private int interceptTouchEventChildId = View.NO_ID;
    private final Rect childRect = new Rect();

    public AllowChildInterceptTouchEventDrawerLayout(Context context) {
        super(context);
    }

    public AllowChildInterceptTouchEventDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllowChildInterceptTouchEventDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouchEventChildId(int id) {
        this.interceptTouchEventChildId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouchEventChildId != View.NO_ID) {
            View child = findViewById(interceptTouchEventChildId);
            if (child != null && child.isShown()) {
                child.getHitRect(childRect);
                if (childRect.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
