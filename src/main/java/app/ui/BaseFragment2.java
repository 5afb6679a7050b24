/*
 * Base fragment that subclasses share for readiness checks, a loading indicator and a broadcast
 * receiver for playback updates. showLoading and hideLoading use the swipe-refresh spinner once
 * setupSwipeRefresh has stored it. Until then they fall back to a progress dialog kept in the
 * parent fragment manager under one tag. registerPlaybackReceiver and unregisterPlaybackReceiver
 * must be called in pairs on the same playbackReceiver instance. Several final methods forward to
 * these under other names, and the lifecycle overrides log each callback with the concrete class
 * name before delegating.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.clicks.ReceiverDispatcher;
import app.connect.Preferences;
import logging.Logger2;
import app.progress.MessageProgressDialog;

import com.peldelin.aremote.R;

public class BaseFragment2 extends Fragment {
    /**
     * Null until setupSwipeRefresh runs; while it is null, the loading methods use the dialog
     * instead of the spinner.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * One receiver object lasts the fragment's lifetime, so the instance passed to
     * unregisterReceiver is the one that was registered.
     */
    public final ReceiverDispatcher playbackReceiver = new ReceiverDispatcher(3, this);

    /**
     * Returns true only when the fragment is attached, not being removed, and has both an activity
     * and a context. Callbacks that arrive after the screen is gone check this before touching
     * views. The first check that fails is logged with the class name and ends the test.
     */
    public final boolean isFragmentReady() {
        if (!isAdded()) {
            Logger2.warn(getClass().getSimpleName(), "Fragment not added!!");
            return false;
        }
        if (isRemoving()) {
            Logger2.warn(getClass().getSimpleName(), "Fragment not added!!");
            return false;
        }
        if (getActivity() == null) {
            Logger2.warn(getClass().getSimpleName(), "Activity does not exist!!");
            return false;
        }
        if (getContext() == null) {
            Logger2.warn(getClass().getSimpleName(), "Context==null!!");
            return false;
        }
        return true;
    }

    /** shouldShowAlbumVignette under the name the streaming list calls (album grid on or off). */
    public final boolean isGridLayoutEnabled() {
        return shouldShowAlbumVignette();
    }

    /** setupSwipeRefresh under the name the streaming list calls. */
    public final void setupBaseView(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** registerPlaybackReceiver under the name the streaming list calls. */
    public final void registerRemoteSyncReceiver(boolean playingInfo, boolean streamingStatus) {
        registerPlaybackReceiver(playingInfo, streamingStatus);
    }

    /** unregisterPlaybackReceiver under the name the streaming list calls. */
    public final void unregisterRemoteSyncReceiver() {
        unregisterPlaybackReceiver();
    }

    /**
     * Builds a task-clearing intent for the package's launcher activity and starts it. It then
     * ends the current process with exit status 0, so nothing after the exit call runs.
     */
    public static void restartApp(Context context) {
        Logger2.warn("App", "triggerRestartApp");
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(Intent.makeRestartActivityTask(launchIntentForPackage.getComponent()));
        Runtime.getRuntime().exit(0);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        Logger2.debug(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(getClass().getSimpleName(), "onCreateView");
        // Shows no view of its own; a subclass with a layout overrides this, as
        // PresentationFragment does.
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        Logger2.info(getClass().getSimpleName(), "onSaveInstanceState");
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        Logger2.debug(getClass().getSimpleName(), "onResume");
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        Logger2.debug(getClass().getSimpleName(), "onPause");
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        Logger2.debug(getClass().getSimpleName(), "onStop");
        super.onStop();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        Logger2.debug(getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
    }

    /**
     * The view must contain a SwipeRefreshLayout with id swipe_container. Storing it switches
     * showLoading and hideLoading from the dialog to the pull-to-refresh spinner, and pulling down
     * calls refreshListener.
     */
    public final void setupSwipeRefresh(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        this.swipeRefresh = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The spinner cycles through the app's primary colour and three system holo colours.
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    /**
     * True on a landscape tablet whatever the preference says. Otherwise it follows the
     * KEY_SHOW_ALBUM_AS_VIGNETTE preference, which defaults to false. Example: a portrait phone
     * with the preference on gives true, and the same phone with it unset gives false.
     */
    public final boolean shouldShowAlbumVignette() {
        return isLandscapeTablet() || Preferences.instance.prefs.getBoolean("KEY_SHOW_ALBUM_AS_VIGNETTE", false);
    }

    public final boolean isLandscapeTablet() {
        // Without a context the resources can't be read, so a detached fragment counts as not a
        // landscape tablet.
        if (getContext() == null) {
            return false;
        }
        // An 800dp tablet in landscape returns true. Any device under
        // 600dp smallest width returns false in either orientation.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        if (isPortrait || !isTablet) {
            return false;
        }
        return true;
    }

    /**
     * Stops the spinner if one was set up. Otherwise it dismisses the dialog that showLoading
     * added under the tag progress_dialog_load, if that dialog is still there. Does nothing when
     * there is neither a spinner nor an activity.
     */
    public final void hideLoading() {
        Logger2.debug(getClass().getSimpleName(), "--load: progress_dialog_load");
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (getActivity() != null) {
            DialogFragment dialogFragment = (DialogFragment) getParentFragmentManager().findFragmentByTag("progress_dialog_load");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                Logger2.debug(getClass().getSimpleName(), "loadDone => OK");
            }
        }
    }

    /**
     * Mirror of hideLoading. In dialog mode it first looks up the tag, so a second call while
     * loading logs a warning instead of stacking another dialog.
     */
    public final void showLoading() {
        Logger2.debug(getClass().getSimpleName(), "++load: progress_dialog_load");
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        } else if (getActivity() != null) {
            if (((MessageProgressDialog) getParentFragmentManager().findFragmentByTag("progress_dialog_load")) == null) {
                MessageProgressDialog.newInstance(getContext(), R.string.msg_loading).show(getParentFragmentManager(), "progress_dialog_load");
            } else {
                Logger2.warn(getClass().getSimpleName(), "load already running : progress_dialog_load");
            }
        }
    }

    /**
     * Empty hook; subclasses override it to react to an intent handed to them.
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * Always listens for the playing-track-info broadcast, and for the streaming-services-status
     * broadcast only when streamingStatus is true. Requires an attached context, since
     * getContext() is dereferenced.
     */
    public final void registerPlaybackReceiver(boolean playingInfo, boolean streamingStatus) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.playingTrackInfo");
        if (streamingStatus) {
            intentFilter.addAction("com.peldelin.remote.streamingServicesStatus");
        }
        getContext().registerReceiver(this.playbackReceiver, intentFilter);
    }

    /**
     * Must follow a matching registerPlaybackReceiver; the platform throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public final void unregisterPlaybackReceiver() {
        getContext().unregisterReceiver(this.playbackReceiver);
    }

    /** isFragmentReady under the name the v1 result callbacks call. */
    public final boolean isActive() {
        return isFragmentReady();
    }

    /** shouldShowAlbumVignette under the name the v1 artist list calls; a screen may narrow it. */
    public boolean isVignetteMode() {
        return shouldShowAlbumVignette();
    }

    /** showLoading under the name the v1 audio settings call. */
    public final void showProgress() {
        showLoading();
    }

    /** setupSwipeRefresh under the name the v1 search screen calls. */
    public final void setupListView(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** registerPlaybackReceiver under the name the v1 search screen calls. */
    public final void resumeUpdates(boolean playingInfo, boolean streamingStatus) {
        registerPlaybackReceiver(playingInfo, streamingStatus);
    }

    /** unregisterPlaybackReceiver under the name the v1 search screen calls. */
    public final void pauseUpdates() {
        unregisterPlaybackReceiver();
    }

    /** unregisterPlaybackReceiver under the name the v1 album page calls. */
    public final void removeNotificationReceiver() {
        unregisterPlaybackReceiver();
    }
}
