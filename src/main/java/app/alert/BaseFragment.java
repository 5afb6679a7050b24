package app.alert;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelin.aremote.R;

import app.clicks.ReceiverDispatcher;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.progress.MessageProgressDialog;
import base.ThemedActivity;

/**
 * Logs lifecycle calls tagged with the instance's identity hash. The loading indicator is either
 * the swipe refresh spinner or a dialog keyed by tag.
 */
public class BaseFragment extends Fragment {
    public static final int DEFAULT_STATE;
    public SwipeRefreshLayout swipeRefresh;
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(12, this);

    /**
     * Dismisses the indicator that was started under the "progress_dialog_load" tag.
     */
    public static void loadProgressDialog(BaseFragment fragment) {
        fragment.dismissLoading("progress_dialog_load");
    }

    /**
     * Hex form of the identity hash, used to tell instances apart in logs; two objects can share a
     * value.
     */
    public static String identityHash(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        String hexString = Integer.toHexString(System.identityHashCode(obj));
        Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(System.identityHashCode(obj))");
        return hexString;
    }

    public void onSetup() {
    }

    /**
     * The playing-track action is always included and the other two are opt-in. Nothing is
     * registered while no context is available.
     */
    public final void registerStatusReceiver(boolean playQueue, boolean streamingServices) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.playingTrackInfo");
        if (playQueue) {
            intentFilter.addAction("com.peldelin.remote.appv2.reloadPlayQueue");
        }
        if (streamingServices) {
            intentFilter.addAction("com.peldelin.remote.appv2.streamingServicesStatus");
        }
        Context context = getContext();
        if (context != null) {
            context.registerReceiver(this.receiver, intentFilter);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        Logger2.debug(getClass().getSimpleName(), "onCreate: @" + identityHash(this));
        super.onCreate(bundle);
    }

    /**
     * Only logs and returns no view; subclasses with a layout must return their own.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Logger2.debug(getClass().getSimpleName(), "onCreateView: @" + identityHash(this));
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        Logger2.debug(getClass().getSimpleName(), "onDestroy: @" + identityHash(this));
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        Logger2.debug(getClass().getSimpleName(), "onPause: @" + identityHash(this));
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        Logger2.debug(getClass().getSimpleName(), "onResume: @" + identityHash(this));
        super.onResume();
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Logger2.info(getClass().getSimpleName(), "onSaveInstanceState: @" + identityHash(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        Logger2.debug(getClass().getSimpleName(), "onStop: @" + identityHash(this));
        super.onStop();
    }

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
        if (getContext() != null) {
            return true;
        }
        Logger2.warn(getClass().getSimpleName(), "Context==null!!");
        return false;
    }

    /**
     * A layout without swipe_container leaves swipeRefresh null, so showLoading falls back to a
     * dialog. Any earlier swipeRefresh is replaced either way.
     */
    public final void setupSwipeRefresh(View view, SwipeRefreshLayout.OnRefreshListener artistsResponseCallback) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setDistanceToTriggerSync(300);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(artistsResponseCallback);
        }
        this.swipeRefresh = swipeRefreshLayout;
    }

    public ViewModel getViewModel() {
        return null;
    }

    public final boolean isTablet() {
        return ThemedActivity.isTablet(getContext());
    }

    public final boolean isLandscapeTablet() {
        return isTablet() && requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /*
     * The same members under the names the stack and search screens (stack.StackViewFragment,
     * app.search2.SearchFragment) call them by.
     */

    /** isTablet. */
    public final boolean isLargeLayout() {
        return isTablet();
    }

    /** isFragmentReady. */
    public final boolean canDisplay() {
        return isFragmentReady();
    }

    /** dismissLoading. */
    public final void dismissProgress(String tag) {
        dismissLoading(tag);
    }

    /** registerStatusReceiver (the stack screen's resume). */
    public final void setSelectedFlag(boolean playQueue, boolean streamingServices) {
        registerStatusReceiver(playQueue, streamingServices);
    }

    /** registerStatusReceiver (the search screen's resume). */
    public final void setLoadingState(boolean playQueue, boolean streamingServices) {
        registerStatusReceiver(playQueue, streamingServices);
    }

    /** setupSwipeRefresh (the stack screen). */
    public final void setupToolbar(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** setupSwipeRefresh (the search screen). */
    public final void setClickAction(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** swipeRefresh. */
    public final SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefresh;
    }

    public final void dismissLoading(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger2.debug(getClass().getSimpleName(), "--load: ".concat(tag));
        // The spinner is stopped even when state is already saved; in that case only the dialog
        // dismissal is skipped.
        SwipeRefreshLayout swipeRefresh = this.swipeRefresh;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            fragmentManager = null;
        }
        // Fragment transactions are not allowed once the state has been saved.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            if (getActivity() != null) {
                // Looked up by the tag showLoading used; if no dialog has that tag, there is
                // nothing to dismiss.
                Fragment dialog = getParentFragmentManager().findFragmentByTag(tag);
                if (dialog != null) {
                    ((DialogFragment) dialog).dismiss();
                    Logger2.debug(getClass().getSimpleName(), "loadDone => OK");
                }
            }
            return;
        }
        Logger2.warn(getClass().getSimpleName(), "--load: " + tag + " state already saved!!!");
    }

    public final void showLoading(int messageRes, String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            fragmentManager = null;
        }
        // Fragment transactions are not allowed once the state has been saved.
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            Logger2.debug(getClass().getSimpleName(), "++load: ".concat(tag));
            // 0 selects the default loading message.
            if (messageRes == 0) {
                messageRes = R.string.v2_msg_loading;
            }
            SwipeRefreshLayout swipeRefresh = this.swipeRefresh;
            // When a swipe refresh exists, its spinner is used and no dialog is shown.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            } else if (getActivity() != null) {
                // At most one dialog per tag, so repeated calls with the same tag do not stack.
                if ((MessageProgressDialog) getParentFragmentManager().findFragmentByTag(tag) == null) {
                    MessageProgressDialog.newInstance(getContext(), messageRes).show(getParentFragmentManager(), tag);
                } else {
                    Logger2.warn(getClass().getSimpleName(), "load already running : ".concat(tag));
                }
            }
            return;
        }
        // Unlike dismissLoading, nothing at all changes once state is saved, not even the spinner.
        Logger2.warn(getClass().getSimpleName(), "++load: " + tag + " state already saved!!!");
    }

    public final void showDefaultLoading(String str) {
        Intrinsics.checkNotNullParameter(str, "tag");
        showLoading(R.string.v2_msg_loading, str);
    }

    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
    }

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The fragment's own in-page navigation, which the host activity drives on Up and Back before
     * its back stack; null (the default) when the fragment has none.
     */
    public navigation.NavigationController getNavigationController() {
        return null;
    }

    /** Told by the host activity just before it pops this fragment off the back stack. */
    public void onBackStackPop() {
        onBackPressed();
    }

    /** showLoading under the name the sort criteria screen calls. */
    public final void loadProgressDialog(int messageRes, String tag) {
        showLoading(messageRes, tag);
    }

    /** Dismisses the "progress_dialog_load" indicator (loadProgressDialog(fragment), as the sort callbacks name it). */
    public static void dismissProgressDialog(BaseFragment fragment) {
        loadProgressDialog(fragment);
    }

    /** setupSwipeRefresh under the name the sort criteria screen calls. */
    public final void setupViews(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** setupSwipeRefresh under the name the sort value screen calls. */
    public final void initView(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /**
     * The fragment's own reaction to Back (the sort and filter screens save their edits here);
     * onBackStackPop tells it. Does nothing by default.
     */
    public void onBackPressed() {
    }

    /** showLoading under the name the settings screens, their callbacks and the filter screens call. */
    public final void showProgressDialog(int messageRes, String tag) {
        showLoading(messageRes, tag);
    }

    /** showLoading under the name the filter list and the settings pickers call. */
    public final void showProgress(int messageRes, String tag) {
        showLoading(messageRes, tag);
    }

    /** showLoading under the name the settings tab screen calls. */
    public final void showLoadingDialog(int messageRes, String tag) {
        showLoading(messageRes, tag);
    }

    /** showDefaultLoading under the name the trash screen's buttons and the play queue screen call. */
    public final void showLoading(String tag) {
        showDefaultLoading(tag);
    }

    /** dismissLoading under the name the settings callbacks call. */
    public final void hideLoading(String tag) {
        dismissLoading(tag);
    }

    /** setupSwipeRefresh under the name the settings screens call. */
    public final void setupView(View view, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        setupSwipeRefresh(view, refreshListener);
    }

    /** dismissLoading, under the name the play queue callbacks call. */
    public void hideProgress(String tag) {
        dismissLoading(tag);
    }
}
