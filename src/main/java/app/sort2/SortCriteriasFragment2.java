/*
 * Shows the sort criteria of the StackHeader passed in the arguments, loading its SortSettings
 * through the current RemoteApiClient session. SortCallback writes the results back into this
 * fragment's public fields: mode 1 on load and mode 2 on the save made when back is pressed. The
 * order is onCreate, which reads the header, then onCreateView, which either starts the load or
 * reattaches a retained adapter. Edit mode toggles drag reordering through an ItemTouchHelper and
 * changes the menu. Menu items can be created before or after the data arrives, so updateMenuItems
 * is called from both paths.
 */
package app.sort2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alert.BaseFragment2;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.helpers.SharedHelpers;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import retrofit2.Call;
import touch.ItemTouchCallback;
import unnamed.Strings;

public final class SortCriteriasFragment2 extends BaseFragment2 implements ArtistKind {
    public static final String TAG = SortCriteriasFragment2.class.getSimpleName();
    /**
     * Null until the first successful load. It survives view recreation, so onCreateView
     * reattaches it instead of fetching again.
     */
    public SortCriteriasAdapter adapter;
    public boolean editMode;
    public MenuItem editMenuItem;
    /**
     * Non-null only while edit mode is on and an adapter existed when edit mode was set.
     */
    public ItemTouchHelper itemTouchHelper;
    public SortCriteriaHost listener;
    public MenuItem moreMenuItem;
    public EmptyRecyclerView recyclerView;
    /**
     * Null when the arguments lack "stackHeader"; loading and saving then both do nothing.
     */
    public StackHeader stackHeader;
    public SortSettings sortSettings;

    /**
     * Returns without showing a dialog if there is no header. A call is enqueued only when the
     * session's apiService is set, and the result goes to SortCallback mode 1.
     */
    public final void loadSortSettings() {
        StackHeader stackHeader = this.stackHeader;
        if (stackHeader == null) {
            return;
        }
        loadProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient client = SharedHelpers.getCurrentSession();
        SortCallback callback = new SortCallback(this, 1);
        String clientTag = RemoteApiClient.TAG;
        String id = stackHeader.getId();
        // A header without an id throws here, after the progress dialog has been shown.
        Intrinsics.checkNotNull(id);
        Logger2.d(clientTag, "getSortSettings: id=".concat(id));
        RemoteApi api = client.apiService;
        Call<SortSettings> call;
        if (api != null) {
            String requestId = stackHeader.getId();
            Intrinsics.checkNotNull(requestId);
            call = api.getSortSettings(requestId);
        } else {
            call = null;
        }
        if (call != null) {
            client.enqueue(call, callback);
        }
    }

    /**
     * With edit mode on and an adapter present, a new ItemTouchHelper is attached to the list.
     * Otherwise, whether edit mode is off or no adapter exists yet, any existing helper is
     * detached and cleared. For example, setEditMode(true) before the load finishes takes the
     * detach path, and the helper is only attached when the load callback calls setEditMode again.
     */
    public final void setEditMode(boolean z) {
        this.editMode = z;
        updateMenuItems();
        SortCriteriasAdapter sortCriteriasAdapter = this.adapter;
        if (sortCriteriasAdapter != null) {
            sortCriteriasAdapter.reorderMode = this.editMode;
            sortCriteriasAdapter.notifyDataSetChanged();
        }
        if (this.editMode && sortCriteriasAdapter != null) {
            ItemTouchCallback itemTouchCallback = new ItemTouchCallback(sortCriteriasAdapter, true, swipeRefresh);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
            this.itemTouchHelper = itemTouchHelper;
            itemTouchHelper.attachToRecyclerView(this.recyclerView);
            return;
        }
        ItemTouchHelper itemTouchHelper2 = this.itemTouchHelper;
        if (itemTouchHelper2 != null) {
            itemTouchHelper2.attachToRecyclerView(null);
            this.itemTouchHelper = null;
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host must implement SortCriteriaHost. Any other context throws a RuntimeException,
        // so the fragment cannot attach.
        if (context instanceof SortCriteriaHost) {
            this.listener = (SortCriteriaHost) context;
            return;
        }
        throw new RuntimeException(Strings.concat(context, " must implement SortCriteriasListener"));
    }

    /**
     * Saves only when adapter, sortSettings and stackHeader are all non-null. After a load, the
     * adapter and this field hold the same SortSettings object, so the criteria sent are read from
     * the object the adapter was given. The reply is handled by SortCallback mode 2.
     */
    @Override
    public final void onBackPressed() {
        String str = TAG;
        Logger2.d(str, "onBackPressed");
        Logger2.d(str, "save criterias values");
        if (this.adapter == null) {
            return;
        }
        SortSettings sortSettings = this.sortSettings;
        if (sortSettings == null) {
            return;
        }
        StackHeader stackHeader = this.stackHeader;
        if (stackHeader == null) {
            return;
        }
        loadProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
        currentSession.setSortSettings(stackHeader, null, null, sortSettings.getSortCriterias(), Boolean.TRUE, new SortCallback(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // getParcelable yields null when the key is missing, which leaves stackHeader null.
            this.stackHeader = (StackHeader) bundle2.getParcelable("stackHeader");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        Logger2.d(TAG, "onCreateOptionMenu");
        menuInflater.inflate(R.menu.v2_menu_more, menu);
        MenuItem moreItem = menu.findItem(R.id.action_more);
        this.moreMenuItem = moreItem;
        if (moreItem != null) {
            // This visibility and the hidden state set below are both recalculated by
            // updateMenuItems at the end of this method.
            moreItem.setVisible(true);
        }
        MenuItem findItem = menu.findItem(R.id.action_done);
        this.editMenuItem = findItem;
        if (findItem != null) {
            findItem.setTitle(getString(this.editMode ? R.string.OK : R.string.v2_edit));
        }
        MenuItem menuItem = this.editMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        updateMenuItems();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Restores the edit flag saved by onSaveInstanceState under the same "edit_mode" key.
        if (bundle != null) {
            this.editMode = bundle.getBoolean("edit_mode");
            updateMenuItems();
        }
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_sortcriterias, viewGroup, false);
        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) inflate.findViewById(R.id.list);
        this.recyclerView = emptyRecyclerView;
        Intrinsics.checkNotNull(emptyRecyclerView);
        emptyRecyclerView.setEmptyView(inflate.findViewById(R.id.lytEmptyView));
        EmptyRecyclerView emptyRecyclerView2 = this.recyclerView;
        Intrinsics.checkNotNull(emptyRecyclerView2);
        getContext();
        emptyRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        setupViews(inflate, new SortResultListener(this));
        // A retained adapter is reattached without a network call; only a fragment that has never
        // loaded fetches again.
        if (this.adapter == null) {
            loadSortSettings();
        } else {
            EmptyRecyclerView emptyRecyclerView3 = this.recyclerView;
            Intrinsics.checkNotNull(emptyRecyclerView3);
            emptyRecyclerView3.setAdapter(this.adapter);
        }
        return inflate;
    }

    @Override
    public final String getTitle() {
        String sortCategoryTitle;
        SortSettings sortSettings = this.sortSettings;
        // Falls back to an empty string when the settings are not loaded or have no category
        // title.
        return (sortSettings == null || (sortCategoryTitle = sortSettings.getSortCategoryTitle()) == null) ? "" : sortCategoryTitle;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that a load completing after detach skips the host title refresh.
        this.listener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.action_done:
                setEditMode(!this.editMode);
                return false;
            // Does nothing until settings are loaded, but still reports the item as handled. The
            // "criteriaOption" tag lookup keeps a second dialog from opening. The request key is
            // both passed in the dialog's arguments and registered with this fragment as lifecycle
            // owner, so the dialog's result reaches SortResultListener.
            case R.id.action_more:
                SortSettings sortSettings = this.sortSettings;
                if (sortSettings != null) {
                    String simpleName = SortCriteriasFragment2.class.getSimpleName();
                    if ((SortDialog) getParentFragmentManager().findFragmentByTag("criteriaOption") == null) {
                        SortDialog sortDialog = new SortDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("sortSettings", sortSettings);
                        bundle.putString("requestKey", "CriteriasOptionsAlertDialogFragment_key");
                        sortDialog.setArguments(bundle);
                        getParentFragmentManager().setFragmentResultListener("CriteriasOptionsAlertDialogFragment_key", this, new SortResultListener(this));
                        sortDialog.show(getParentFragmentManager(), "criteriaOption");
                    } else {
                        Logger2.w(simpleName, "dialog already running : " + "criteriaOption");
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SortCriteriasAdapter sortCriteriasAdapter = this.adapter;
        if (sortCriteriasAdapter != null) {
            // Redraws rows on return to the foreground so they reflect any changes made to the
            // shared settings meanwhile.
            sortCriteriasAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("edit_mode", this.editMode);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * The more item is visible only outside edit mode and when canSortView is not none. Missing
     * settings make the compared value null, which is not none, so with sortSettings null and edit
     * mode off the more item shows. The edit item is visible only when the sort table is enabled
     * and sortSingleCriteriaOnly is not TRUE, so null or false both allow it.
     */
    public final void updateMenuItems() {
        MenuItem menuItem = this.editMenuItem;
        if (menuItem != null) {
            menuItem.setTitle(getString(this.editMode ? R.string.OK : R.string.v2_edit));
        }
        MenuItem menuItem2 = this.moreMenuItem;
        boolean z = false;
        if (menuItem2 != null) {
            boolean z2 = false;
            if (!this.editMode) {
                SortSettings sortSettings = this.sortSettings;
                if ((sortSettings != null ? sortSettings.getCanSortView() : null) != SortSettings.SortViewMode.none) {
                    z2 = true;
                }
            }
            menuItem2.setVisible(z2);
        }
        MenuItem menuItem3 = this.editMenuItem;
        if (menuItem3 != null) {
            SortSettings sortSettings2 = this.sortSettings;
            if (sortSettings2 != null && sortSettings2.isSortTableEnabled()) {
                SortSettings sortSettings3 = this.sortSettings;
                if (sortSettings3 == null || !Intrinsics.areEqual(sortSettings3.getSortSingleCriteriaOnly(), Boolean.TRUE)) {
                    z = true;
                }
            }
            menuItem3.setVisible(z);
        }
    }
}
