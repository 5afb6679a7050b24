/*
 * Segment view holder that shows selection through its text view's background and text color. If a
 * background already exists, updateSelection runs a ValueAnimator between theme fill colors and
 * sends its updates to colorUpdateListener. Otherwise it installs a new stroked, rounded drawable
 * built from Theme.segment and cornerRadii. The touch listener set in the constructor covers the
 * whole item view.
 */
package app.ui.segment;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

import evaluator.ColorEvaluator;
import kotlinx.coroutines.flow.k_2;
import ui.sheet.AnimationUpdateListener;
import selection.SegmentColors;
import selection.SelectionItem2;
import touch.SegmentTouchListener;

public final class SegmentViewHolder extends SelectionItem2 {
  public final TextView textView;

  public final AnimationUpdateListener colorUpdateListener = new AnimationUpdateListener(3, this);
  public int[] colors;
  public float[] cornerRadii;
  public ValueAnimator colorAnimator;

  public SegmentViewHolder(View view) {
    super(view);

    this.textView = (TextView)view.findViewById(R.id.item_segment_tv);

    SegmentTouchListener touchListener = new SegmentTouchListener(3, this);
    view.setOnTouchListener(touchListener);
  }

  /**
   * Selecting animates from the pressed fill to the selected fill, and deselecting animates from
   * the selected fill to the unselected fill.
   */
  public final void updateSelection(boolean select) {
    TextView textView = this.textView;
    if (textView.getBackground() != null) {
      ValueAnimator colorAnimator = this.colorAnimator;
      AnimationUpdateListener colorUpdateListener = this.colorUpdateListener;

      // end() jumps the old animation to its final value before the shared listener is detached,
      // so only the new animator drives it.
      if (colorAnimator != null) {
        colorAnimator.end();
        colorAnimator.removeUpdateListener(colorUpdateListener);
      }

      int fromColor = select ? Theme.segment.pressedFillColor : Theme.segment.selectedFillColor;
      int toColor = select ? Theme.segment.selectedFillColor : Theme.segment.unselectedFillColor;

      this.colorAnimator = ValueAnimator.ofObject(ColorEvaluator.instance, fromColor, toColor);
      this.colorAnimator.addUpdateListener(colorUpdateListener);
      this.colorAnimator.setDuration(Theme.segment.animationDuration);

      this.colorAnimator.start();
    } else {
      // With no background there is nothing to animate, so a drawable for the target state is
      // built directly.
      GradientDrawable bkgDrawable;
      if (select) {
        SegmentColors theme = Theme.segment;
        bkgDrawable = k_2.e(theme.strokeWidth, theme.selectedStrokeColor, theme.selectedFillColor, this.cornerRadii);

      } else {
        SegmentColors theme = Theme.segment;
        bkgDrawable = k_2.e(theme.strokeWidth, theme.unselectedStrokeColor, theme.unselectedFillColor, this.cornerRadii);
      }

      this.textView.setBackground(bkgDrawable);
    }

    // Runs in both branches, so the text color changes at once while any fill animation is still
    // running.
    textView.setTextColor(select ? Theme.segment.selectedTextColor : Theme.segment.unselectedTextColor);
  }
}
