// A small replacement for the discrete-scroll carousel library, which no registry serves;
// written from the app's calls (the player's cover transformer, app.player.ItemTouchConfig).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * The point an item is scaled around, on one axis: its centre (PIVOT_CENTER), its far edge
 * (PIVOT_MAX) or a fixed offset in pixels.
 */
public class Pivot {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    public static final int PIVOT_CENTER = -1;
    public static final int PIVOT_MAX = -2;

    private final int axis;
    private final int pivotPoint;

    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    /** Sets the view's pivot on this axis. */
    public void setOn(View view) {
        int size = axis == AXIS_X ? view.getWidth() : view.getHeight();
        float point = pivotPoint == PIVOT_CENTER ? size * 0.5f : pivotPoint == PIVOT_MAX ? size : pivotPoint;
        if (axis == AXIS_X) {
            view.setPivotX(point);
        } else {
            view.setPivotY(point);
        }
    }
}
