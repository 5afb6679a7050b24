package app.stack;

import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import app.ui2.ToggleSettingsHost;

import app.filter.rule.FiltersFragment;

import app.sort2.SortCriteriasFragment2;

/**
 * Callbacks from stack screens to their host. PresentationFragment's K rejects any context that
 * does not implement this interface. Navigation, page and item events go through it, as do track
 * playback and seeking.
 */
public interface StackViewListener {
    void onNavigationItemSelected(NavigationItem navigationItem);

    void openNavigation(ToggleSettingsHost toggleSettingsHost, StackHeader stackHeader, NavigationItem selectedNavigationItem, boolean opensOntableft);

    void onNavigationItemOpened(ToggleSettingsHost toggleSettingsHost, StackHeader stackHeader, NavigationItem selectedNavigationItem, StackViewItem selectedStackViewItem);

    void onPageOpened(ToggleSettingsHost toggleSettingsHost, StackHeader stackHeader, ViewStackPage stackPageOpenedFromView, NavigationItem selectedNavigationItem, StackViewItem selectedStackViewItem, Playlist playlist);

    void onItemClicked(StackViewItem stackViewItem);

    void onItemToggled(StackViewItem stackViewItem, boolean isChecked);

    void onTrackAction(Track track, kotlin.jvm.functions.Function0<kotlin.Unit> afterSetAuth);

    void onTrackSeek(StackViewItem item, Track track, long seekMs, StackHeader stackHeader);

    void onTrackPlayed(StackViewItem item, Track track, long trackIndex);

    /**
     * Returns a fragment for the given header and filter text rather than plain data.
     */
    FiltersFragment getPageData(StackHeader stackHeader, String filtertext);

    void setTitle2(String title);

    SortCriteriasFragment2 getHeaderViewModel(StackHeader stackHeader);

    /** A header's favourite button: asks for the new favourite state of the page (openNavigation). */
    default void onFavoriteChanged(ToggleSettingsHost host, StackHeader stackHeader, NavigationItem navigationItem, boolean favorite) {
        openNavigation(host, stackHeader, navigationItem, favorite);
    }

    /*
     * The same callbacks under the names the stack screens (StackViewFragment, TrackRowListener)
     * call them by.
     */

    /** A track row's more button: onTrackSeek. */
    default void onTrackSelected(StackViewItem item, Track track, long position, StackHeader stackHeader) {
        onTrackSeek(item, track, position, stackHeader);
    }

    /** A tap on a track row: onTrackPlayed. */
    default void onTrackActivated(StackViewItem item, Track track, long position) {
        onTrackPlayed(item, track, position);
    }

    /** Opens a detail page: onNavigationItemSelected. */
    default void openNavigationItem(NavigationItem navigationItem) {
        onNavigationItemSelected(navigationItem);
    }

    /** A track row's favourite button: onTrackAction. */
    default void showTrackMenu(Track track, kotlin.jvm.functions.Function0<kotlin.Unit> afterSetAuth) {
        onTrackAction(track, afterSetAuth);
    }

    /** A tap on an item of a stack row: onItemClicked. */
    default void refresh(StackViewItem stackViewItem) {
        onItemClicked(stackViewItem);
    }

    /** The more menu of a page: onPageOpened. */
    default void onMoreRequested(ToggleSettingsHost toggleSettingsHost, StackHeader stackHeader, ViewStackPage stackPageOpenedFromView, NavigationItem selectedNavigationItem, StackViewItem selectedStackViewItem, Playlist playlist) {
        onPageOpened(toggleSettingsHost, stackHeader, stackPageOpenedFromView, selectedNavigationItem, selectedStackViewItem, playlist);
    }

    /** The filter action of a page: getPageData. */
    default FiltersFragment onFilterRequested(StackHeader stackHeader, String filtertext) {
        return getPageData(stackHeader, filtertext);
    }

    /** The sort action of a page: getHeaderViewModel. */
    default SortCriteriasFragment2 onSortRequested(StackHeader stackHeader) {
        return getHeaderViewModel(stackHeader);
    }
}
