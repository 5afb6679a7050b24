package com.welvovan.utils.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import f1.w0_2;

import i0.g0_2;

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
        super(0);
        peekFraction = null;
        fixedSize = targetWidth;
    }

    public final void applySizes(w0_2 params) {
        if (peekFraction != null) {
            float peek = peekFraction;

            if (p == LinearLayoutManager.HORIZONTAL) {
                int width = n;
                int paddingStart = 0;
                int paddingEnd = 0;
                RecyclerView b = this.b;
                if (b != null) {
                    paddingStart = g0_2.f(b);
                }
                if (b != null) {
                    paddingEnd = g0_2.e(b);
                }

                // For width 1080 with 40 px start and end padding, (1080 - 80) * 0.2 gives 200 px.
                // The cast truncates.
                params.width = (int) ((width - paddingStart - paddingEnd) * peek);
            } else if (p == LinearLayoutManager.VERTICAL) {
                // The vertical extent is the height less L() and I(), with no RecyclerView padding
                // lookup.
                int height = o - L() - I();
                params.height = (int) (height * peek);
            }
        }
        // Applied after the fraction, so a fixed size takes precedence.
        if (fixedSize != null) {
            int size = fixedSize;
            if (p == LinearLayoutManager.HORIZONTAL) {
                params.width = size;
            } else if (p == LinearLayoutManager.VERTICAL) {
                params.height = size;
            }
        }
    }

    @Override
    public final w0_2 s() {
        w0_2 params = super.s();
        applySizes(params);
        return params;
    }

    @Override
    public final w0_2 t(Context context, AttributeSet attrs) {
        // Both arguments are ignored, so inflated items get the same size as generated ones.
        w0_2 params = super.s();
        applySizes(params);
        return params;
    }

    @Override
    public final w0_2 u(ViewGroup.LayoutParams layoutParams) {
        // The source params are discarded; only the computed size is kept.
        w0_2 params = super.s();
        applySizes(params);
        return params;
    }
}
