/*
 * Applies each animation frame to one of several widgets, chosen by the type code passed to the
 * constructor: a bottom sheet's shape drawable, a tab strip's scroll position, a text input
 * layout, or a segment's background. The target is kept as a plain Object and cast according to
 * the type, so the type and target must match. Types 0 and 2 expect Float values and the others
 * expect Integer values.
 */
package ui.sheet;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import app.ui.segment.SegmentViewHolder;
import app.ui.segment.style.SegmentColors;
import app.ui.segment.style.SegmentStyle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import kotlinx.coroutines.flow.k_2;

import app.remote.util.g_2;
import app.remote.util.h_2;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int type;

    public AnimationUpdateListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // For type 0, the float is stored only when it differs from the current value; the
                // drawable is then flagged and invalidated so it redraws. When the sheet has no
                // drawable the frame is skipped.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                h_2 shapeDrawable = ((BottomSheetBehavior) obj).h;
                if (shapeDrawable != null) {
                    g_2 drawableState = shapeDrawable.a;
                    if (drawableState.j != floatValue) {
                        drawableState.j = floatValue;
                        shapeDrawable.l = true;
                        shapeDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 2:
                ((TextInputLayout) obj).z0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Every type above 2 is treated as a segment. The animated int, the stroke width, the
            // selected or default colour and the corner radius are passed to k_2.e, and the
            // GradientDrawable it returns replaces the view's background on every frame.
            default:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SegmentViewHolder segmentViewHolder = (SegmentViewHolder) obj;
                SegmentStyle style = segmentViewHolder.style;
                SegmentColors colors = style.colors;
                GradientDrawable drawable = k_2.e(colors.strokeWidth, style.selected ? colors.selectedColor : colors.defaultColor, intValue, segmentViewHolder.cornerRadius);
                segmentViewHolder.view.setBackground(drawable);
                return;
        }
    }
}
