/*
 * Supplies the pages of a stack screen's ViewPager2 from a ViewStackPage. Navigation tabs take
 * precedence: when present they set the page count, the titles and one fragment per tab. Otherwise
 * header tabs do, and each one is mapped through HeaderTabSwitchMap to a presentation page, a
 * booklet PDF page or the stack list itself. With neither, a single untitled page showing the
 * stack list is reported. TabTitleProvider reads titles through getTabTitle, and the owner
 * supplies saved data for list pages.
 */
package app.stack;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.localfolder.LocalFolderFragment;
import stack.StackViewFragment;

import com.peldelin.aremote.appv2.remote.model.HeaderTab;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.util.List;

public final class StackPagerAdapter extends FragmentStateAdapter {
    public final MainStackFragment owner;
    /**
     * May be null; every method then falls back to one untitled page showing a StackViewFragment.
     */
    public final ViewStackPage stackPage;

    public StackPagerAdapter(MainStackFragment owner, ViewStackPage stackPage, Fragment fragment) {
        super(fragment);
        this.owner = owner;
        this.stackPage = stackPage;
    }

    @Override
    public final Fragment createFragment(int position) {
        ViewStackPage stackPage = this.stackPage;
        NavigationItem tabItem = null;
        StackHeader header;
        List<HeaderTab> headerTabs;
        if (stackPage != null && (header = stackPage.getHeader()) != null) {
            headerTabs = header.getTabs();
        } else {
            headerTabs = null;
        }
        MainStackFragment owner = this.owner;
        // Pages with header tabs and no navigation tabs show description, booklet or the stack itself
        if (headerTabs != null && stackPage.getNavigationTabs() == null) {
            StackHeader tabsHeader;
            List<HeaderTab> tabs;
            HeaderTab headerTab;
            if (stackPage != null && (tabsHeader = stackPage.getHeader()) != null && (tabs = tabsHeader.getTabs()) != null) {
                headerTab = tabs.get(position);
            } else {
                headerTab = null;
            }
            // position must lie within the header tab list, and a null tab entry throws here.
            Intrinsics.checkNotNull(headerTab);
            HeaderTab.HeaderTabType tabType = headerTab.getType();
            int mapped;
            if (tabType == null) {
                mapped = -1;
            } else {
                mapped = HeaderTabSwitchMap.$SwitchMap$com$peldelin$aremote$appv2$remote$model$HeaderTab$HeaderTabType[tabType.ordinal()];
            }
            // Case 1 (description) builds a presentation page and case 2 (booklet) a PDF page; any
            // other type, including a null type mapped to -1, gets the stack list.
            if (mapped != 1) {
                if (mapped != 2) {
                    Parcelable savedData = owner.getSavedData();
                    Fragment fragment = new StackViewFragment();
                    Logger2.debug(StackViewFragment.TAG, "newInstance1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stackPage", stackPage);
                    bundle.putParcelable("data", savedData);
                    fragment.setArguments(bundle);
                    return fragment;
                }
                // A booklet tab requires the header to carry a booklet URL, and the PDF page is
                // told to load it at once.
                StackHeader bookletHeader = stackPage.getHeader();
                Intrinsics.checkNotNull(bookletHeader);
                String bookletURL = bookletHeader.getBookletURL();
                Intrinsics.checkNotNull(bookletURL);
                Fragment fragment = new PdfFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", bookletURL);
                bundle.putBoolean("autoload", true);
                fragment.setArguments(bundle);
                return fragment;
            }
            Fragment fragment = new PresentationFragment();
            Logger2.debug(PresentationFragment.TAG, "newInstance");
            StackHeader stackHeader = stackPage.getHeader();
            Intrinsics.checkNotNull(stackHeader);
            Bundle bundle = new Bundle();
            bundle.putString("ARG_TITLE", stackHeader.getTitle());
            bundle.putString("ARG_DESCRIPTION", stackHeader.getText());
            bundle.putString("ARG_IMAGE_URI", stackHeader.getImageUri(400));
            // Only artist headers get a rounded image.
            bundle.putBoolean("ARG_IMAGE_ROUNDED", stackHeader.getType() == StackHeader.HeaderType.artist);
            bundle.putString("ARG_ALBUM_COUNT", null);
            bundle.putParcelable("stackPage", stackPage);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (stackPage != null) {
            // Navigation tab path: position indexes the navigation tab list when there is one, and
            // stays unused when there is no page or no list.
            List<NavigationItem> navigationTabs = stackPage.getNavigationTabs();
            if (navigationTabs != null) {
                tabItem = navigationTabs.get(position);
            }
        }
        // The localGenresBrowse view type opens the local folder page in genre mode with the tab's
        // item; every other tab shows the stack list.
        if (tabItem != null && Intrinsics.areEqual(tabItem.getViewType(), "localGenresBrowse")) {
            Fragment fragment = new LocalFolderFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isModeGenre", true);
            bundle.putParcelable("navItem", tabItem);
            fragment.setArguments(bundle);
            return fragment;
        }
        Parcelable savedData = owner.getSavedData();
        Fragment fragment = new StackViewFragment();
        Logger2.debug(StackViewFragment.TAG, "newInstance2: navTabPosition = " + position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("stackPage", stackPage);
        bundle.putParcelable("data", savedData);
        // Tells the list page which navigation tab it stands for; it is 0 for the lone page when
        // there are no tabs.
        bundle.putInt("navTabPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Follows the same precedence as getItemCount: the navigation tab name, then the header tab
     * name, then an empty string when there is no name or no tabs.
     */
    public final String getTabTitle(int position) {
        ViewStackPage stackPage = this.stackPage;
        List<NavigationItem> navigationTabs;
        if (stackPage != null) {
            navigationTabs = stackPage.getNavigationTabs();
        } else {
            navigationTabs = null;
        }
        if (navigationTabs != null) {
            return navigationTabs.get(position).getName();
        }
        if (stackPage != null) {
            StackHeader header = stackPage.getHeader();
            if (header != null) {
                List<HeaderTab> tabs = header.getTabs();
                if (tabs != null) {
                    HeaderTab tab = tabs.get(position);
                    if (tab != null) {
                        String name = tab.getName();
                        if (name != null) {
                            return name;
                        }
                    }
                }
            }
        }
        return "";
    }

    /** getItemCount, under the name the tab strip setup (MainStackFragment) calls. */
    public final int getPageCount() {
        return getItemCount();
    }

    @Override
    public final int getItemCount() {
        ViewStackPage stackPage = this.stackPage;
        List<NavigationItem> navigationTabs;
        if (stackPage != null) {
            navigationTabs = stackPage.getNavigationTabs();
        } else {
            navigationTabs = null;
        }
        if (navigationTabs != null) {
            return navigationTabs.size();
        }
        if (stackPage != null) {
            StackHeader header = stackPage.getHeader();
            if (header != null) {
                List<HeaderTab> tabs = header.getTabs();
                if (tabs != null) {
                    return tabs.size();
                }
            }
        }
        return 1;
    }
}
