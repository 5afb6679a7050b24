package com.welvovan.utils.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import androidx.core.view.ViewCompat;

/**
 * A [LinearLayoutManager] that allows you to specify a fraction that the recycler view's
 * [RecyclerView.LayoutParams] will be to allow the current element to "peek" from the edge. If
 * both [peekFraction] and [fixedSize] are `null`, this is equivalent to a normal [LinearLayoutManager].
 */
public final class PeekingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Each constructor sets one of these. fixedSize is applied last and stays mutable, so it
     * overrides peekFraction if both are set.
     */
    public final Float peekFraction;
    public Integer fixedSize;

    /** The RecyclerView this manager is attached to, or null (read for its start and end padding). */
    private RecyclerView b;

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        b = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        b = null;
    }

    /**
     *
     * @param context       reference to a [Context].
     * @param attrs         the resolved [AttributeSet].
     * @param defStyleAttr  the default style resource for the attribute in the theme.
     * @param defStyleRes   the default style resource for the attribute in all themes.
     */
    public PeekingLinearLayoutManager(@NonNull Context context,
                                      @NonNull AttributeSet attrs,
                                      int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // From XML, each item takes 20% of the available extent.
        peekFraction = 0.2f;
    }

    public PeekingLinearLayoutManager(int targetWidth) {
        super(null, LinearLayoutManager.HORIZONTAL, false);
        peekFraction = null;
        fixedSize = targetWidth;
    }

    public final void applySizes(LayoutParams params) {
        if (peekFraction != null) {
            float peek = peekFraction;

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                int width = getWidth();
                int paddingStart = 0;
                int paddingEnd = 0;
                RecyclerView b = this.b;
                if (b != null) {
                    paddingStart = ViewCompat.getPaddingStart(b);
                }
                if (b != null) {
                    paddingEnd = ViewCompat.getPaddingEnd(b);
                }

                // For width 1080 with 40 px start and end padding, (1080 - 80) * 0.2 gives 200 px.
                // The cast truncates.
                params.width = (int) ((width - paddingStart - paddingEnd) * peek);
            } else if (getOrientation() == LinearLayoutManager.VERTICAL) {
                // The vertical extent is the height less L() and I(), with no RecyclerView padding
                // lookup.
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                params.height = (int) (height * peek);
            }
        }
        // Applied after the fraction, so a fixed size takes precedence.
        if (fixedSize != null) {
            int size = fixedSize;
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                params.width = size;
            } else if (getOrientation() == LinearLayoutManager.VERTICAL) {
                params.height = size;
            }
        }
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = super.generateDefaultLayoutParams();
        applySizes(params);
        return params;
    }

    @Override
    public final LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        // Both arguments are ignored, so inflated items get the same size as generated ones.
        LayoutParams params = super.generateDefaultLayoutParams();
        applySizes(params);
        return params;
    }

    @Override
    public final LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The source params are discarded; only the computed size is kept.
        LayoutParams params = super.generateDefaultLayoutParams();
        applySizes(params);
        return params;
    }
}
