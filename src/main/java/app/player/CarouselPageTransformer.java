/*
 * Positions each carousel page by its offset from the current page. On a horizontal pager it
 * shifts neighbours inward and scales them down, mirrored for right-to-left layouts. On a vertical
 * pager, or with no pager, pages are left untouched.
 */
package app.player;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewpager2.widget.ViewPager2.PageTransformer;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class CarouselPageTransformer implements PageTransformer {
    public final int marginPx;
    public final ViewPager2 pager;
    public final int nextItemPx;

    public CarouselPageTransformer(int nextItemPx, int marginPx, ViewPager2 viewPager2) {
        this.nextItemPx = nextItemPx;
        this.marginPx = marginPx;
        this.pager = viewPager2;
    }

    @Override // pager.PageTransformer
    public final void transformPage(View view, float position) {
        int defaultPage = PlayerFragment.DEFAULT_PAGE;
        // For nextItemPx 106 and marginPx 53, a page one position to the right gets -265. With
        // scale 0.7, dividing by scale gives a translationX of about -378.6; a right-to-left
        // layout flips the sign.
        float translation = -((float) ((this.nextItemPx * 2) + this.marginPx)) * position;
        ViewPager2 viewPager2 = this.pager;
        if (viewPager2 != null && viewPager2.getOrientation() == 0) {
            // Side pages shrink by up to 30% and are pulled toward the centre page
            float scale = 1 - (0.3f * Math.abs(position));
            if (ViewCompat.getLayoutDirection(viewPager2) == 1) {
                view.setTranslationX((-translation) / scale);
            } else {
                view.setTranslationX(translation / scale);
            }
            view.setScaleY(scale);
            view.setScaleX(scale);
        }
    }
}
