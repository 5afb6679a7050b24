/*
 * A custom View that paints a FrequencyGraphDrawable assigned from outside through a public field.
 * Each onDraw copies the view's four paddings into the drawable, sizes it to the full view and
 * draws it onto the canvas. With no drawable set, only the default View drawing happens.
 */
package com.peldelin.aremote.appv2.player.rendavan;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FrequencyGraphDrawable;

public final class RendaVanGraphView extends View {
    /**
     * Assigned by other code and null by default. Nothing here calls invalidate when it changes,
     * so a new drawable appears on the next redraw.
     */
    public FrequencyGraphDrawable graphDrawable;

    /**
     * The AttributeSet constructor allows this view to be inflated from an XML layout.
     */
    public RendaVanGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable fills the whole view and applies the view's padding itself
        FrequencyGraphDrawable frequencyGraphDrawable = this.graphDrawable;
        if (frequencyGraphDrawable != null) {
            // Paddings are copied on every draw, so a padding change shows up on the next frame
            // without extra code.
            frequencyGraphDrawable.paddingLeft = getPaddingLeft();
        }
        FrequencyGraphDrawable frequencyGraphDrawable2 = this.graphDrawable;
        if (frequencyGraphDrawable2 != null) {
            frequencyGraphDrawable2.paddingTop = getPaddingTop();
        }
        FrequencyGraphDrawable frequencyGraphDrawable3 = this.graphDrawable;
        if (frequencyGraphDrawable3 != null) {
            frequencyGraphDrawable3.paddingRight = getPaddingRight();
        }
        FrequencyGraphDrawable frequencyGraphDrawable4 = this.graphDrawable;
        if (frequencyGraphDrawable4 != null) {
            frequencyGraphDrawable4.paddingBottom = getPaddingBottom();
        }
        FrequencyGraphDrawable frequencyGraphDrawable5 = this.graphDrawable;
        if (frequencyGraphDrawable5 != null) {
            // Bounds come from the current width and height on each draw. This is why
            // onSizeChanged needs only the superclass call.
            frequencyGraphDrawable5.setBounds(0, 0, getWidth(), getHeight());
        }
        FrequencyGraphDrawable frequencyGraphDrawable6 = this.graphDrawable;
        if (frequencyGraphDrawable6 != null) {
            frequencyGraphDrawable6.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
