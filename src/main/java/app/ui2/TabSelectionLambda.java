/*
 * Shows a new fragment for a view stack page in MainActivityV2. When animate is set, it first
 * highlights the nav button for the page's tab. For the source list tab it also derives a source
 * name and item id from the connection manager's initial source list item, while the other three
 * tabs only select their button. The fragment is shown with the stored title whenever it is not
 * null, whatever animate is.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import unnamed.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TabSelectionLambda extends Lambda<Unit> implements Function2<Fragment, ViewStackPage, Unit> {

    public final MainActivityV2 activity;
    public final boolean animate;
    public final String title;

    public TabSelectionLambda(final MainActivityV2 activityIn,
                              final boolean animateIn,
                              final String titleIn) {
        // Arity 2 matches the two arguments of invoke.
        super(2);
        activity = activityIn;
        animate = animateIn;
        title = titleIn;
    }

    @Override
    public final Unit invoke(Fragment o1, ViewStackPage o2) {
        Fragment newFragment = (Fragment) o1;
        final ViewStackPage viewStackPage = (ViewStackPage) o2;
        // Without animate, the nav buttons are left as they are and only the fragment is shown.
        if (animate) {

            final ViewStackPage.TabBarType tabType = viewStackPage.getTabBarItem();
            if (tabType != null) {

                switch (tabType) {
                    case sourcelist:
                        // The manager, its source list and the initial item may each be null; a
                        // null at any step leaves navItem and service null.
                        RemoteConnectionManager manager = RemoteConnectionManager.instance;
                        SourceListResponse sourceListResponse =
                                manager != null
                                        ? manager.sourceList :
                                        null;
                        NavigationItem navItem =
                                sourceListResponse != null
                                        ? sourceListResponse.getInitialNavItem()
                                        : null;
                        String service = navItem != null ? navItem.getService() : null;

                        // Source name: null when there is no connection manager,
                        // "sourceLocalLibrary" when no service is known, and otherwise "source"
                        // followed by StringUtils.formatName of the service. The item id is passed
                        // only when an initial item exists.
                        activity.updateNavButtons(
                                RemoteConnectionManager.instance != null ? (service == null ?
                                        "sourceLocalLibrary"
                                        : "source".concat(StringUtils.formatName(service)))
                                        : null,
                                R.id.navBtnMenu,
                                navItem != null ? navItem.getUniqueId() : null
                        );
                        break;
                    case playlist:
                        activity.updateNavButtons(
                                null,
                                R.id.navBtnPlaylist,
                                null);
                        break;
                    case favorites:
                        activity.updateNavButtons(
                                null,
                                R.id.navBtnFavorites,
                                null);
                        break;
                    case search:
                        activity.updateNavButtons(
                                null,
                                R.id.navBtnSearch,
                                null);
                        break;
                    // Tab types other than the four above change no button.
                    default:
                        break;
                }
            }
        }

        if (newFragment != null) {
            activity.showFragment(
                    newFragment,
                    title
            );
        }
        // Function2 must return a value, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
