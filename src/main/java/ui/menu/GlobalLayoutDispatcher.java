/*
 * Serves as one global layout listener for several screens, and kind selects both the branch and
 * the type of target. Kinds 4 and 6 set a bottom sheet's peek height from a dimension resource and
 * remove the listener at once. Kind 5 recomputes the spacing and page transform of a player
 * carousel each time its height changes, and stays registered. Any other kind waits until a seek
 * bar has width, updates the load status, and then removes itself.
 */
package ui.menu;

import android.view.View;
import android.view.ViewTreeObserver;

import app.carousel.ItemSpacingDecoration;
import app.player.PlayerFragment;
import app.ui.DepthPageTransformer;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import logging.Logger2;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Cast in each branch, target must match kind: 4 needs MainActivity, 5 app.ui.PlayerFragment,
     * 6 MainActivityV2, and any other value app.player.PlayerFragment.
     */
    public final int kind;
    public final Object target;
    public GlobalLayoutDispatcher(int kind, Object target) {
       this.kind=kind;
       this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind){
            case 4: {
                MainActivity mA = (MainActivity) target;
                // set the sheet's peek height to the header height
                mA.bottomSheetBehavior.setPeekHeight(mA.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_header_height));

                // remove layout lsitener
                mA.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 5: {
                app.ui.PlayerFragment mP = (app.ui.PlayerFragment) target;


                // Until the carousel has a height, nothing is done; because this listener is never
                // removed, it checks again on every layout pass.
                if (mP.carousel.getHeight() > 0) {

                    int screenHeight = mP.carousel.getHeight();
                    // pageIndex holds the last height that was handled, so a layout pass that
                    // keeps the same height returns early and does not rebuild the decoration.
                    if(mP.pageIndex == screenHeight )
                    {
                        Logger2.debug("p0", "initCarousel: resize => samemeasure");
                        return;
                    }
                    mP.pageIndex = screenHeight;
                    Logger2.debug("p0", "w:" + mP.carousel.getWidth() + "-" + mP.carousel.getHeight());
                    int pageHeightPx = mP.carousel.getMeasuredHeight();
                    Logger2.debug("p0", "pageHeightPx=" + pageHeightPx);
                    float marginRatio = 0.15923567f;
                    Logger2.debug("p0", "marginRatio=" + marginRatio);
                    float visibleRatio = 8.0f / 12.0f;
                    Logger2.debug("p0", "visibleRatio=" + visibleRatio);
                    // factor is marginRatio * visibleRatio
                    int nextItemVisiblePx = (int) (pageHeightPx * 0.10615712f);
                    int pageHorizontalMarginPx = (int) (pageHeightPx * marginRatio - nextItemVisiblePx);

                    Logger2.debug("p0", "nextItemVisiblePx=" + nextItemVisiblePx);
                    Logger2.debug("p0", "pageHorizontalMarginPx=" + pageHorizontalMarginPx);

                    // The earlier decoration is removed first so that spacings do not pile up
                    // across height changes.
                    if (mP.carouselListener != null) {
                        mP.carousel.removeItemDecoration(mP.carouselListener);
                    }

                    ItemSpacingDecoration isd = mP.carouselListener = new ItemSpacingDecoration(nextItemVisiblePx + pageHorizontalMarginPx);
                    mP.carousel.addItemDecoration(isd);
                    mP.carousel.setPageTransformer(new DepthPageTransformer(this, nextItemVisiblePx, pageHorizontalMarginPx));
                    mP.refreshContent();

                }
                break;
            }
            case 6: {
                final MainActivityV2 activity = (MainActivityV2) target;

                // setup peek Height for fragment in Sheet
                int peekHeightResId = activity.isTabletLandscape()?
                        R.dimen.v2Bottom_sheet_header_height_tablet    :R.dimen.v2Bottom_sheet_header_height;
                int peekHeight = activity.getResources().getDimensionPixelSize(peekHeightResId);

                Logger2.debug(activity.tag, "addOnGlobalLayoutListener: reset peekHeight "+peekHeight);

                activity.mBottomSheetBehavior.setPeekHeight(peekHeight);
                activity.mCoordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                PlayerFragment pF = (PlayerFragment) target;
                // A width of zero means the seek bar is not laid out yet; the listener stays
                // registered until the width is nonzero.
                if(pF.progressSeekBar.getWidth() != 0){
                    pF.updateLoadStatus();
                    pF.progressSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            }

        }
    }
}
