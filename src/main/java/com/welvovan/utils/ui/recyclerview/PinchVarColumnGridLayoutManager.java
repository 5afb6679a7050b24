/*
 * A GridLayoutManager whose column count follows a scale fraction. On each layout pass it converts
 * the available width to dp, allows one column per 60 dp, and picks between one and that many
 * columns. The constructor builds a ScaleGestureDetector with a ScaleListener given this manager.
 * attachTouchListener, attachTo and setupPinchZoom each set an a2_2 touch listener on the given
 * RecyclerView.
 */
package com.welvovan.utils.ui.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gesture.ScaleListener;

import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import app.search.a2_2;

import logging.Logger2;

public class PinchVarColumnGridLayoutManager extends GridLayoutManager {
    public float minScale = 100.0F;

    public float maxScale = 0.0F;
    public final ScaleGestureDetector scaleDetector;
    /**
     * While this is null, updateSpanCount does nothing and the span count stays at 1 from the
     * constructor.
     */
    public Context host;

    public final void attachTouchListener(RecyclerView bar) {
        bar.setOnTouchListener(new a2_2(2, this));
    }

    /** attachTouchListener under the name the v1 album list calls. */
    public final void attachTo(RecyclerView bar) {
        attachTouchListener(bar);
    }

    public final void updateSpanCount(int availableWidthPx) {
        if (host != null) {
            float scale = currentScaleFraction();
            DisplayMetrics metrics = host.getResources().getDisplayMetrics();
            // Adding 0.5 before truncation rounds to the nearest dp. For 1080 px at density 3 this
            // gives 360 dp, so columnsMax is 6.
            int availableWidthDp = (int) ((availableWidthPx / metrics.density) + 0.5F);
            int columnsMax = availableWidthDp / 60;
            Logger2.log("PinchVarColumnGridLayoutManager", "columnsForWidth: scale: " + scale);
            // With fraction 0.5 and columnsMax 6 this gives 1 + (int) 2.5 = 3 columns.
            int spanCount = 1 + (int) (scale * (columnsMax - 1));
            int columns = spanCount > columnsMax ? columnsMax : spanCount;
            // Under 60 dp, columnsMax is 0 and columns becomes 0, so the span count is forced to
            // at least 1.
            this.setSpanCount(columns > 0 ? columns : 1);
        }
    }

    public final float currentScaleFraction() {
        // With minScale 9 and maxScale = 1 + 8 * arg, this equals the constructor's argument. For
        // example, 0.5 gives (5 - 1) / (9 - 1) = 0.5.
        return (maxScale - 1F) / (minScale - 1F);
    }

    @Override
    public final void onLayoutChildren(Recycler recycler, State state) {
        Logger2.log("PinchVarColumnGridLayoutManager", "onLayoutChildren");
        // Left and right padding are excluded, so columns are sized to the content area only.
        int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        this.updateSpanCount(availableWidth);
        super.onLayoutChildren(recycler, state);
    }

    public PinchVarColumnGridLayoutManager(Context context, float maxScale) {
        super(context, 1);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        this.minScale = 9.0F;
        // The argument is mapped onto the range 1 to 9, so 0 gives 1 and 1 gives 9.
        this.maxScale = 1f + (8f * maxScale);
    }

    /** attachTouchListener, under the name the stack screen calls. */
    public final void setupPinchZoom(RecyclerView bar) {
        attachTouchListener(bar);
    }

    /** currentScaleFraction, under the name the stack screen reads it by. */
    public final float getScale() {
        return currentScaleFraction();
    }
}
