/*
 * Places each ViewPager2 page of the player's carousel during a swipe so that neighbouring pages
 * sit 2*offset + gap apart. In horizontal mode the shift is mirrored for right-to-left layouts and
 * pages shrink vertically as they move off centre. In vertical mode pages are only shifted.
 */
package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.WeakHashMap;

import ui.menu.GlobalLayoutDispatcher;

/**
 * The sliding animation for {@link androidx.viewpager2.widget.ViewPager2 ViewPager2}.
 */
public final class DepthPageTransformer implements ViewPager2.PageTransformer {
	public final GlobalLayoutDispatcher parentManager;
	public final int offset;
	public final int gap;

	public DepthPageTransformer(GlobalLayoutDispatcher mParent, int offset, int gap) {
		this.parentManager = mParent;
		this.offset = offset;
		this.gap = gap;
	}

	/**
	 * Applies the animation used in {@link androidx.viewpager2.widget.ViewPager2 ViewPager2}
	 * during a swipe gesture.
	 */
	@Override
	public void transformPage(View view, float x) {
		// x is the page's position relative to the centred page. For example, offset 20 and gap 10
		// give 50: a page at x = 1 moves by -50, and one at x = -0.5 moves by +25.
		float offset = 2*this.offset + gap;
		float translation = -x*offset;

		// Orientation 0 is ViewPager2.ORIENTATION_HORIZONTAL; the carousel is reached through the
		// parent manager's target.
		if (((PlayerFragment) parentManager.target).carousel.getOrientation() == 0) {
			ViewPager2 pager = ((PlayerFragment) parentManager.target).carousel;
			// 1 is a right-to-left layout direction
			if (ViewCompat.getLayoutDirection(pager) == 1) {
				view.setTranslationX(-translation);
			} else {
				view.setTranslationX(translation);
			}

			// A centred page keeps full height, a page at x = ±1 is scaled to 0.7, and one at x =
			// 2 to 0.4.
			view.setScaleY(1.0f - Math.abs(x)*0.3f);
		} else {
			view.setTranslationY(translation);
		}
	}
}
