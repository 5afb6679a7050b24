/*
 * Shows a track history screen whose list is built and driven by a StackItemActionHandler that is
 * created with this activity. On first creation onCreate asks that handler to load a navigation
 * view stack for an item of view type "tracksHistory", titled with the history string. Most
 * listener and host callbacks forward their arguments to the handler, and they do nothing, or
 * return null, while it is absent. Three callbacks are handled here instead: showLoading pops the
 * fragment back stack, getContext returns the activity, and showFragment returns a fragment to the
 * calling screen and closes this one.
 */
package com.peldelin.aremote.appv2.player;

import app.stack.StackViewListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import app.ui2.BaseActivity;
import app.ui2.NavigationHost;
import app.ui2.StackItemActionHandler;
import app.ui2.ToggleSettingsHost;

import app.filter.rule.FiltersFragment;

import app.player.HistoryActionListener;

import androidx.appcompat.app.ActionBar;

import app.playlists.PlaylistListener;
import app.playlists.PlaylistNavigationListener;

import app.sort2.SortCriteriasFragment2;

public final class HistoryActivityV2 extends BaseActivity implements NavigationHost, StackViewListener, PlaylistListener, PlaylistNavigationListener {
    /**
     * Set by showFragment before the result is posted. Being static, it keeps the last pushed
     * fragment after this activity finishes, until it is overwritten. The caller reads it when the
     * result extra "pushedFragment" is true.
     */
    public static Fragment pushedFragment;
    /**
     * Assigned in onCreate before anything is loaded, and null until then, which is why every
     * forwarding method checks it first.
     */
    public StackItemActionHandler delegate;

    @Override
    public final void onTrackAction(Track track, Function0 callback) {
        // The callback is handed only to the handler, so while the handler is absent this activity
        // never invokes it.
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onTrackAction(track, callback);
        }
    }

    @Override
    public final void onPageOpened(ToggleSettingsHost stackViewFragment, StackHeader stackHeader, ViewStackPage viewStackPage, NavigationItem navigationItem, StackViewItem item, Playlist playlist) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onPageOpened(stackViewFragment, stackHeader, viewStackPage, navigationItem, item, playlist);
        }
    }

    @Override
    public final void onNavigationItemOpened(ToggleSettingsHost origin, StackHeader stackHeader, NavigationItem navigationItem, StackViewItem item) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onNavigationItemOpened(origin, stackHeader, navigationItem, item);
        }
    }

    @Override
    public final void movePlaylist(Playlist playlist, Playlist targetPlaylist, int flags, Object extra) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.movePlaylist(playlist, targetPlaylist, flags, extra);
        }
    }

    @Override
    public final FiltersFragment getPageData(StackHeader stackHeader, String requestKey) {
        // Callers must expect null here, because the method returns null when no handler exists.
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            return stackItemActionHandler.getPageData(stackHeader, requestKey);
        }
        return null;
    }

    @Override
    public final void showLoading() {
        // Pops the top entry of this activity's fragment back stack. popBackStack is asynchronous
        // and has no effect when the stack is empty.
        this.getSupportFragmentManager().popBackStack();
    }

    // Hands the fragment back to the caller through a static field and closes this screen
    @Override
    public final void showFragment(Fragment fragment) {
        // The static field is set before setResult and finish, so it already holds this fragment
        // when the caller handles the result.
        Intent intent = new Intent();
        intent.putExtra("pushedFragment", true);
        pushedFragment = fragment;
        // The intent only carries the boolean flag.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void openPlaylist(Playlist playlist) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.openPlaylist(playlist);
        }
    }

    @Override
    public final void onNavigationItemSelected(NavigationItem navigationItem) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onNavigationItemSelected(navigationItem);
        }
    }

    @Override
    public final Context getContext() {
        // The activity serves as the host's Context, so views and resources resolved through the
        // host use this screen.
        return this;
    }

    @Override
    public final void onTrackPlayed(StackViewItem item, Track track, long j) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onTrackPlayed(item, track, j);
        }
    }

    @Override
    public final void onItemToggled(StackViewItem item, boolean z) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onItemToggled(item, z);
        }
    }

    @Override
    public final void onTrackSeek(StackViewItem stackViewItem, Track track, long seekToMs, StackHeader stackHeader) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onTrackSeek(stackViewItem, track, seekToMs, stackHeader);
        }
    }

    @Override
    public final void openNavItem(NavigationItem navigationItem, String str) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.openNavItem(navigationItem, str);
        }
    }

    @Override
    public final void openNavigation(ToggleSettingsHost origin, StackHeader stackHeader, NavigationItem navigationItem, boolean z) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.openNavigation(origin, stackHeader, navigationItem, z);
        }
    }

    @Override
    public final void showPlaylist(Playlist playlistFolder) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.showPlaylist(playlistFolder);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_second);
        // The handler is built on every creation, including recreation, so callbacks keep working
        // after a configuration change.
        this.delegate = new StackItemActionHandler(this);
        // On recreation the fragment manager restores the existing stack, so loading only when
        // there is no saved state avoids stacking the history page twice.
        if (savedInstanceState == null) {
            NavigationItem historyNavItem = new NavigationItem();
            historyNavItem.setViewType("tracksHistory");
            historyNavItem.setName(getString(R.string.v2_History));
            StackItemActionHandler delegate = this.delegate;
            if (delegate != null) {
                // The item's name is passed again as the page title, and the third argument is
                // left null. This runs only when the handler exists, which is always true right
                // after the assignment above.
                delegate.loadNavViewStackFragment(historyNavItem, historyNavItem.getName(), null, new HistoryActionListener(0, this));
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is shown only when the theme or layout provides an action bar.
            // Otherwise this step is skipped without error.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void refreshView(Object obj) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.refreshView(obj);
        }
    }

    @Override
    public final void onItemClicked(StackViewItem stackViewItem) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.onItemClicked(stackViewItem);
        }
    }

    @Override
    public final SortCriteriasFragment2 getHeaderViewModel(StackHeader stackHeader) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            return stackItemActionHandler.getHeaderViewModel(stackHeader);
        }
        return null;
    }

    @Override
    public final void setTitle2(String str) {
        StackItemActionHandler stackItemActionHandler = this.delegate;
        if (stackItemActionHandler != null) {
            stackItemActionHandler.setTitle2(str);
        }
    }
}
