/*
 * Shows a selectable list of media items fetched from the remote session for a fixed stack view
 * named dynamicsBatchAnalyzer, with one action button and select-all and unselect-all menu
 * entries. onCreate registers a broadcast receiver for the reloadView action and builds the stack
 * item. onCreateView wires the views and starts the first load unless an adapter already exists.
 * loadItem sends the request with a StackActionCallback, which receives the reply. The loading
 * flag blocks overlapping requests, started tracks the span between onStart and onStop, and
 * needsReload makes onResume fetch again; the hosting context must implement NavViewStackCallback
 * or attaching fails.
 */
package app.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import org.jetbrains.annotations.NotNull;

import app.alert.BaseFragment2;
import app.clicks.ReceiverDispatcher;
import app.helpers.SharedHelpers;
import kotlin.jvm.internal.Reflection;
import unnamed.MediaSelectAdapter;
import unnamed.SwitchClickListener;
import logging.Logger2;

public final class AlbumRgAnalysisFragment extends BaseFragment2 {
    /**
     * Kotlin simple class name, or an empty string when the reflection lookup yields null; it
     * serves as the log tag and as the default loading-dialog tag.
     */
    public static final String TAG;
    /**
     * Page size passed to getViewItem; loadItem always requests from offset 0 up to this many
     * items, so one request covers the whole list.
     */
    public static final int LIMIT = 9999;

    static {
        String simpleName = Reflection.getOrCreateKotlinClass(AlbumRgAnalysisFragment.class).getSimpleName();
        TAG = simpleName == null ? "" : simpleName;
    }

    public StackViewItemResponse mResponse;
    public StackViewItem mStackItem;

    public Button mBtnAction;
    public EmptyRecyclerView mList;
    public MediaSelectAdapter adapter;

    public MenuItem mMenuItemActionSelectAll;
    public MenuItem mMenuItemActionUnSelectAll;

    /**
     * loading keeps loadItem from sending a second request while one is pending; started is true
     * only between onStart and onStop; a set needsReload makes onResume load again.
     */
    public boolean loading, needsReload, started;

    public NavViewStackCallback listener;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the fragment's whole
     * lifetime and not only while it is visible.
     */
    public final ReceiverDispatcher reloadReceiver = new ReceiverDispatcher(20, this);

    // region Android lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        IntentFilter triggerFilter = new IntentFilter();
        triggerFilter.addAction("com.peldelin.remote.appv2.reloadView");
        // Registered on the requireContext context, so onDestroy unregisters from that same
        // context; the two calls must stay paired.
        requireContext().registerReceiver(reloadReceiver, triggerFilter);

        // The stack item is built here rather than taken from arguments, so every instance loads
        // the same dynamicsBatchAnalyzer view.
        mStackItem = new StackViewItem("dynamicsBatchAnalyzer", "dynamicsBatchAnalyzer", null, null, null, null, null, null, null, false, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String instanceId = Integer.toString(hashCode());
        Logger2.d(TAG, "onCreateView: " + instanceId);

        View view = inflater.inflate(R.layout.v2_fragment_album_rg_analysis, container, false);

        ViewGroup container2 = view.findViewById(R.id.lytAction);
        mBtnAction = container2.findViewById(R.id.btnAction);
        mBtnAction.setOnClickListener(new SwitchClickListener(7, this));
        mBtnAction.setText("");

        mList = view.findViewById(R.id.list);
        mList.setEmptyView(view.findViewById(R.id.lytEmptyView));

        setupSwipeRefresh(view, () -> {
            loadItem();
        });

        // A non-null adapter means the fragment kept its data across a view recreation, so the
        // adapter is re-attached instead of fetched again.
        if (adapter == null) {
            showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            loadItem();
        } else {
            mList.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        requireContext().unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsReload) {
            showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            loadItem();
        }
    }

    @Override
    public void onPause() {
        Logger2.d(AlbumRgAnalysisFragment.class.getSimpleName(), "onPause: " + hashCode());

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        started = false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement NavViewStackCallback, so listener
        // is non-null from here until onDetach.
        if (!(context instanceof NavViewStackCallback)) {
            throw new RuntimeException(context + " must implement SettingsV2AlbumRgAnalysisFragmentListener");
        }
        listener = (NavViewStackCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger2.d(TAG, "onSaveInstanceState");
    }

    // endregion

    public void loadItem() {
        // Returns silently when there is no stack item or a request is already running; the flag
        // is set before the request, so a swipe refresh during loading sends nothing.
        if (mStackItem == null) return;
        if (loading) return;
        loading = true;
        showDefaultLoading(TAG);

        StackViewItem stackItem = mStackItem;

        int limit = LIMIT;
        SharedHelpers.getCurrentSession().getViewItem(stackItem, 0, limit, new StackActionCallback(this));
    }

    @Nullable
    @Override
    public String getTitle() {
        String title = "";
        if (mResponse != null) {
            String responseTitle = mResponse.getTitle();
            if (responseTitle != null) {
                title = responseTitle;
            }
        }
        return title;
    }

    public void setAllSelected(boolean selected) {
        // Must run after onCreateOptionsMenu, because both menu fields are used without checks;
        // after the call exactly one of the two entries is visible.
        mMenuItemActionSelectAll.setVisible(!selected);
        mMenuItemActionUnSelectAll.setVisible(selected);

        if (adapter != null) {
            adapter.selectAll(selected);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        Log.i(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.v2_menu_localtrash, menu);
        MenuItem menuSelect = menu.findItem(R.id.action_select_all);
        mMenuItemActionSelectAll = menuSelect;
        MenuItem menuUnselect = menu.findItem(R.id.action_unselect_all);
        mMenuItemActionUnSelectAll = menuUnselect;
        // Nothing is selected at first, so only select-all is shown.
        mMenuItemActionUnSelectAll.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_select_all) {
            setAllSelected(true);
        } else if (id == R.id.action_unselect_all) {
            setAllSelected(false);
        }
        // Returns false for every item, including the two it handles.
        return false;
    }
}
