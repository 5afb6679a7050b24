/*
 * Edits the values of one filter criterion of a playlist and saves the whole filter set when the
 * screen pauses. The criteria being worked on live in static fields filled by newInstance, so only
 * one editor's state exists at a time. On resume, an existing criterion triggers a server request
 * for its possible values, filtered by the other selected criteria, while a missing one opens a
 * picker of criteria not yet selected. On pause, the adapter's selected ids are mapped back to
 * value objects, the criterion is placed in selectedCriteria, the target fragment is handed the
 * list and the list is saved on the server.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DeviceSession;
import logging.Logger2;
import app.playqueue.ContextMenuClickListener;
import app.playqueue.MainResultCallback;
import app.ui.adapters.FilterAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.FilterCriteriaValue;
import unnamed.StringUtils;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterEditFragment extends BaseFragment {
    private static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";
    /**
     * The criterion this editor was opened with, or the one saved last; onPause uses it to find
     * the slot to replace.
     */
    public static FilterCriteria lastCriteria;
    /**
     * The criterion being edited; null means one must first be chosen in the picker.
     */
    public static FilterCriteria currentCriteria;

    public static List criteriaPool;
    // The values of currentCriteria, as the last values request delivered them.
    public static List criteriaValues;
    /**
     * Criteria already in the playlist's filter, in order; onPause inserts and removes entries in
     * place, so the list passed to newInstance is changed too.
     */
    public static List selectedCriteria;
    /**
     * Every criterion offered; the picker lists those whose id is not in selectedCriteria.
     */
    public static List availableCriteria;
    public static List extraCriteria;

    public NavViewStackCallback listener;
    public FilterAdapter filterAdapter;
    public RecyclerView recyclerView;
    public String playlistId;

    public FilterEditFragment() {
    }

    /**
     * Only the playlist id goes into the arguments bundle; the criteria and lists are kept in
     * static fields and are not restored with the arguments. The last list becomes
     * selectedCriteria.
     */
    public static FilterEditFragment newInstance(String playlistId, FilterCriteria criteria, List criterias, List filters, List listener) {
        FilterEditFragment fragment = new FilterEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        currentCriteria = criteria;
        // Both start equal so that onPause knows which slot the edited criterion came from.
        lastCriteria = criteria;
        criteriaPool = criterias;
        availableCriteria = filters;
        selectedCriteria = listener;
        fragment.setArguments(args);
        return fragment;
    }

    public final void showCriteriaPicker() {
        // Ids are compared rather than objects, so a criterion counts as selected even when it is
        // a different instance.
        ArrayList selectedIds = new ArrayList();
        for (FilterCriteria criteria : (List<FilterCriteria>) selectedCriteria)
            selectedIds.add(criteria.getId());
        ArrayList unselected = new ArrayList(); // unselected
        ArrayList selected = new ArrayList();
        for (FilterCriteria criteria : (List<FilterCriteria>) availableCriteria) {
            if (!selectedIds.contains(criteria.getId())) {
                unselected.add(criteria.getName());
                // Each criterion sits at the same index as its name in unselected, so the click
                // listener can map a tapped row back to the object.
                selected.add(criteria);
            }
        }
        String[] strArr = (String[]) unselected.toArray(new String[unselected.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.criteria_dlg_select_criteria);
        // A tapped name is handled by ContextMenuClickListener with the parallel criteria list,
        // Cancel by DialogClickHandler.
        builder.setItems(strArr, new ContextMenuClickListener(3, this, selected));
        builder.setNegativeButton(R.string.Cancel, new DialogClickHandler(0, this));
        builder.show();
    }

    public final void requestCriteriaValues() {
        showLoading();
        ArrayList ownerFilters = new ArrayList();
        // Every other selected criterion is sent as a filter, so the values offered for this one
        // are narrowed only by the rest.
        for (FilterCriteria criteria : (List<FilterCriteria>) selectedCriteria) {
            if (!criteria.getId().equals(currentCriteria.getId())) {
                ownerFilters.add(criteria);
            }
        }
        RemoteSync remote = DeviceSession.instance.remote;
        String playlistId = this.playlistId;
        String criteriaId = currentCriteria.getId();
        MultiResultCallback callback = new MultiResultCallback(0, this);
        Logger2.d("RemoteSync", "requestFilterCriteriaValues: ");
        JsonObject request = new JsonObject();
        request.addProperty("PlaylistID", playlistId);
        request.add("Filters", remote.toJson(ownerFilters));
        request.add("Criteria", remote.toJson(criteriaId));
        String body = request.toString();
        StringUtils.logConcat(">>>>\n", body, "RemoteSync");
        // The JSON holds PlaylistID, Filters and Criteria and is sent UTF-8 encoded; the reply
        // reaches MultiResultCallback kind 0 through RemoteSyncCallback.
        remote.sendCommand(265, body.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, callback, 3));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavViewStackCallback) {
            this.listener = (NavViewStackCallback) context;
            return;
        }
        // The host must implement NavViewStackCallback; onPause later also casts it to
        // MainActivity.
        throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.playlistId = getArguments().getString(ARG_PLAYLIST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_edit, container, false);
        View list = view.findViewById(R.id.list);
        if (list instanceof RecyclerView) {
            Context context = view.getContext();
            this.recyclerView = (RecyclerView) list;
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public String getTitle() {
        // While no criterion has been chosen yet, the title reads as a new criterion.
        return currentCriteria != null ? currentCriteria.getName() : getString(R.string.criteria_add_new_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("e0", "saveFilters");
        // Saving needs both a host and a FilterAdapter; without either, leaving the screen saves
        // nothing.
        if (this.listener != null && this.filterAdapter != null) {
            FilterAdapter adapter = this.filterAdapter;
            ArrayList newValues = new ArrayList();
            // Each selected id is matched to the first value with an equal id, a null id matching
            // a null id; ids without a match are dropped, and the result keeps the order of
            // selectedIds.
            for (String selectedId : (List<String>) adapter.selectedIds) {
                FilterCriteriaValue value = null;
                Iterator it = adapter.values.iterator();
                while (it.hasNext()) {
                    FilterCriteriaValue item = (FilterCriteriaValue) it.next();
                    if ((item.getId() != null && item.getId().equals(selectedId)) || item.getId() == null && selectedId == null) {
                        value = item;
                        break;
                    }
                }
                if (value != null) {
                    newValues.add(value);
                }
            }
            currentCriteria.setValues(newValues);
            // Worked example: selected [A,B,C], lastCriteria B, editing D gives index 1; D is
            // inserted there, giving [A,D,B,C], then B is removed below, giving [A,D,C]. Without
            // lastCriteria in the list, a new criterion goes to the end.
            int index = (lastCriteria == null || !selectedCriteria.contains(lastCriteria)) ? selectedCriteria.size() : selectedCriteria.indexOf(lastCriteria);
            if (!selectedCriteria.contains(currentCriteria)) {
                selectedCriteria.add(index, currentCriteria);
            }
            // With equal ids the criterion was edited in place, so nothing is removed and
            // lastCriteria stays.
            if (lastCriteria != null && !lastCriteria.getId().equals(currentCriteria.getId())) {
                if (selectedCriteria.contains(lastCriteria)) {
                    selectedCriteria.remove(lastCriteria);
                }
                // Later pauses then treat the new criterion as the one to replace.
                lastCriteria = currentCriteria;
            }
            String playlistId = this.playlistId;
            List criteria = selectedCriteria;
            MainActivity activity = (MainActivity) this.listener;
            // Hand the edited filters back to the target fragment before saving them on the server
            if (getTargetFragment() != null) {
                PlaylistFiltersFragment.savedFilters = criteria;
                // The Intent is empty; the list travels in savedFilters, and -1 is
                // Activity.RESULT_OK.
                getTargetFragment().onActivityResult(getTargetRequestCode(), -1, new Intent());
            }
            // The server's answer reaches MainResultCallback kind 1 on the activity.
            DeviceSession.instance.remote.saveFilters(playlistId, criteria, new MainResultCallback(activity, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the values again.
        if (currentCriteria != null) {
            requestCriteriaValues();
        } else {
            showCriteriaPicker();
        }
    }
}
