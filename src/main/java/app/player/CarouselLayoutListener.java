/*
 * Recomputes the cover carousel's page spacing whenever the layout gives the pager a new height.
 * On each global layout pass it reads the pager's measured height and derives two values from it:
 * how much of the neighbouring pages shows, and a margin. It then swaps in a fresh
 * ItemSpacingDecoration and installs a CarouselPageTransformer built from the same two values.
 * Finally it asks the fragment to refresh. The last handled height is stored on the fragment, so
 * repeated passes at one size return early.
 */
package app.player;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import app.carousel.ItemSpacingDecoration;
import logging.Logger2;
import androidx.viewpager2.widget.CompositePageTransformer;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayerFragment fragment;

    public CarouselLayoutListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int defaultPage = PlayerFragment.DEFAULT_PAGE;
        PlayerFragment playerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(playerFragment, "this$0");
        View view = playerFragment.carouselPager;
        // A missing pager or a zero height means layout has not produced a usable size yet, so
        // nothing is recomputed until a later pass.
        if (view != null && view.getHeight() > 0) {
            if (playerFragment.lastCarouselPosition == view.getHeight()) {
                Logger2.verbose("l", "initCarousel: resize => samemeasure");
                return;
            }
            // lastCarouselPosition holds a height, not a page index; it is updated before any work
            // so the next pass at this size is skipped.
            playerFragment.lastCarouselPosition = view.getHeight();
            StringBuilder message = new StringBuilder("w:");
            message.append(view.getWidth());
            message.append('-');
            message.append(view.getHeight());
            Logger2.verbose("l", message.toString());
            int measuredHeight = view.getMeasuredHeight();
            Logger2.verbose("l", "pageHeightPx=" + measuredHeight);
            float marginRatio = (1.3184713f - 1) / 2.0f;
            Logger2.verbose("l", "marginRatio=" + marginRatio);
            Logger2.verbose("l", "visibleRatio=0.6666667");
            // With a measured height of 1000, marginRatio is about 0.1592. nextItemVisiblePx =
            // (int)(0.1592 * 0.6667 * 1000) = 106, and pageHorizontalMarginPx = (int)(159.2 - 106)
            // = 53.
            int nextItemVisiblePx = (int) (marginRatio * 0.6666667f * ((float) measuredHeight));
            int pageHorizontalMarginPx = (int) ((marginRatio * ((float) measuredHeight)) - nextItemVisiblePx);
            Logger2.verbose("l", "nextItemVisiblePx=" + nextItemVisiblePx);
            Logger2.verbose("l", "pageHorizontalMarginPx=" + pageHorizontalMarginPx);
            ItemSpacingDecoration itemSpacingDecoration = playerFragment.trackQueueHelper;
            if (itemSpacingDecoration != null) {
                ViewPager2 viewPager2 = playerFragment.carouselPager;
                if (viewPager2 != null) {
                    // The old decoration is removed first; otherwise every resize would stack one
                    // more set of offsets onto the pages.
                    viewPager2.removeItemDecoration(itemSpacingDecoration);
                }
            }
            // Spacing is the sum of both values, 159 px in the example above. The decoration is
            // kept on the fragment so the next resize can remove it.
            ItemSpacingDecoration newDecoration = new ItemSpacingDecoration(pageHorizontalMarginPx + nextItemVisiblePx);
            ViewPager2 decoratedPager = playerFragment.carouselPager;
            if (decoratedPager != null) {
                decoratedPager.addItemDecoration(newDecoration);
            }
            playerFragment.trackQueueHelper = newDecoration;
            ViewPager2 transformedPager = playerFragment.carouselPager;
            CompositePageTransformer compositeTransformer = new CompositePageTransformer();
            // The transformer gets the same peek and margin values as the decoration, so page
            // offsets and spacing stay in step.
            CarouselPageTransformer carouselPageTransformer = new CarouselPageTransformer(nextItemVisiblePx, pageHorizontalMarginPx, transformedPager);
            compositeTransformer.addTransformer(carouselPageTransformer);
            if (transformedPager != null) {
                transformedPager.setPageTransformer(compositeTransformer);
            }
            playerFragment.refreshElements();
        }
    }
}
