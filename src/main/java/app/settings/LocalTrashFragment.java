/*
 * Shows the local trash as a selectable media list with delete and restore buttons and select-all
 * and unselect-all menu entries. Loading starts from a navigation item whose view type is
 * localTrash. reloadData shows the loading dialog and calls loadNavItem, which asks the current
 * session for the view stack and hands the reply to ViewStackCallback. loadStackItem fetches the
 * items of mStackItem through StackItemCallback, and the shared loading flag lets only one of
 * these requests run at a time. A reloadView broadcast receiver lives from onCreate to onDestroy,
 * and the hosting context must implement TrashFragmentListener.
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
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import org.jetbrains.annotations.NotNull;

import app.alert.BaseFragment2;
import app.clicks.ReceiverDispatcher;
import app.helpers.SharedHelpers;
import kotlin.jvm.internal.Reflection;
import unnamed.MediaSelectAdapter;
import logging.Logger2;

public final class LocalTrashFragment extends BaseFragment2 {
    public static final String TAG;
    /**
     * Upper bound passed to getViewItem; requests always begin at offset 0.
     */
    public static final int LIMIT = 9999;

    static {
        String simpleName = Reflection.getOrCreateKotlinClass(LocalTrashFragment.class).getSimpleName();
        TAG = simpleName == null ? "" : simpleName;
    }

    public Button mBtnRestore;
    public Button mBtnDelete;
    public EmptyRecyclerView mList;
    public MediaSelectAdapter adapter;

    public StackViewItemResponse mResponse;
    public NavigationItem mNavItem;
    public StackViewItem mStackItem;

    public MenuItem mMenuItemActionSelectAll;
    public MenuItem mMenuItemActionUnSelectAll;

    /**
     * loading is shared by loadNavItem and loadStackItem, so a pending request of either kind
     * blocks the other; started is true between onStart and onStop; a set needsReload makes
     * onResume call reloadData.
     */
    public boolean loading, needsReload, started;

    public TrashFragmentListener listener;

    /**
     * Registered in onCreate and unregistered in onDestroy, both on the requireContext context.
     */
    public final ReceiverDispatcher reloadReceiver = new ReceiverDispatcher(23, this);

    // region Android lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        IntentFilter triggerFilter = new IntentFilter();
        triggerFilter.addAction("com.peldelin.remote.appv2.reloadView");
        requireContext().registerReceiver(reloadReceiver, triggerFilter);

        // Every constructor field starts null and only the view type is filled in, as localTrash;
        // this is the item that reloadData requests.
        mNavItem = new NavigationItem(null, null, null, null, null, null, null, null, null);
        mNavItem.setViewType("localTrash");
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String instanceId = Integer.toString(hashCode());
        Logger2.d(TAG, "onCreateView: " + instanceId);

        View view = inflater.inflate(R.layout.v2_fragment_localtrash, container, false);

        // Both buttons share the id btnAction, so each is looked up inside its own container,
        // lytDelete or lytRestore, rather than from the root view.
        ViewGroup container1 = view.findViewById(R.id.lytDelete);
        mBtnDelete = container1.findViewById(R.id.btnAction);
        // The delete button gets listener mode 0 and the restore button below gets mode 1.
        mBtnDelete.setOnClickListener(new TrashActionClickListener(this, 0));
        mBtnDelete.setText("");

        ViewGroup container2 = view.findViewById(R.id.lytRestore);
        mBtnRestore = container2.findViewById(R.id.btnAction);
        mBtnRestore.setText("");
        mBtnRestore.setOnClickListener(new TrashActionClickListener(this, 1));

        mList = view.findViewById(R.id.list);
        mList.setEmptyView(view.findViewById(R.id.lytEmptyView));

        setupSwipeRefresh(view, () -> {
            reloadData();
        });

        // A fresh fragment loads at once; a fragment whose adapter survived a view recreation only
        // re-attaches it and sends no request.
        if (adapter == null) {
            reloadData();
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

        // Returns unless a reload was requested; reloadData then shows the dialog before loading.
        if (!needsReload) return;

        reloadData();
    }

    @Override
    public void onPause() {
        Logger2.d(LocalTrashFragment.class.getSimpleName(), "onPause: " + hashCode());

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
        if (!(context instanceof TrashFragmentListener)) {
            throw new RuntimeException(context + " must implement SettingsV2TrashFragmentListener");
        }
        listener = (TrashFragmentListener) context;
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

    public void loadStackItem() {
        // Needs mStackItem set and no request running; otherwise the call does nothing and shows
        // no dialog.
        if (mStackItem == null) return;
        if (loading) return;
        loading = true;
        showDefaultLoading(TAG);

        StackViewItem stackItem = mStackItem;

        int limit = LIMIT;
        SharedHelpers.getCurrentSession().getViewItem(stackItem, 0, limit, new StackItemCallback(this));
    }

    public void loadNavItem(final NavigationItem navItem) {
        Logger2.debug(TAG, "getNavViewStackFragment");

        // Returns without a request when loading is already set; the flag is set before the
        // request goes out, so overlapping refreshes produce one request.
        if (loading) return;
        loading = true;
        showDefaultLoading(TAG);

        SharedHelpers.getCurrentSession().requestViewStack(navItem, new ViewStackCallback(this, 0));
    }

    public void reloadData() {
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        loadNavItem(mNavItem);
    }

    @Nullable
    @Override
    public String getTitle() {
        // Falls back to Trash until a response with a non-null title has been stored.
        String title = "Trash";
        if (mResponse != null) {
            String responseTitle = mResponse.getTitle();
            if (responseTitle != null) {
                title = responseTitle;
            }
        }
        return title;
    }

    /**
     * Must run after onCreateOptionsMenu, since both menu fields are used without checks;
     * afterwards exactly one of select-all and unselect-all is visible.
     */
    public void setAllSelected(boolean selected) {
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
        // False is returned for all items, whether handled or not.
        return false;
    }
}
