package app.ui;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Built as {@code new CarouselPageCallback(kind, owner)} and registered on a cover pager. Kind 2:
 * the v1 player's carousel; the pager's events go to the player's current CarouselAdapter (which
 * skips to the next or previous track when the covers are swiped), none while it has no adapter.
 */
public final class CarouselPageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object owner;

    public CarouselPageCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        PlayerFragment player = (PlayerFragment) this.owner;
        if (player.carouselAdapter != null) {
            player.carouselAdapter.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        PlayerFragment player = (PlayerFragment) this.owner;
        if (player.carouselAdapter != null) {
            player.carouselAdapter.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        PlayerFragment player = (PlayerFragment) this.owner;
        if (player.carouselAdapter != null) {
            player.carouselAdapter.onPageSelected(position);
        }
    }
}
