/*
 * Shows and edits the filter criteria of one playlist, identified by the ARG_PLAYLIST_ID argument.
 * On resume it either restores a list left in the static savedFilters or asks the server for the
 * playlist's filters; that reply goes to FilterLoadCallback with code 0, and showFilters then
 * builds the list. updateList creates a new FilterAdapter2 and a new drag helper each time.
 * reloadFilters sends the edited list to the server and shows it right away, without waiting for
 * the reply.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import touch.ItemTouchCallback;
import app.connect.DeviceSession;
import app.ui.adapters.FilterAdapter2;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.google.gson.JsonObject;
import unnamed.StringUtils;
import logging.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class PlaylistFiltersFragment extends BaseFragment {

    private static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";

    public PlayItemCallback listener;
    public List<FilterCriteria> filters;
    public FilterAdapter2 adapter;
    public RecyclerView recyclerView;
    /**
     * Static, so one saved list is shared by every instance; onResume uses it at most once and
     * always clears it.
     */
    public static List<FilterCriteria> savedFilters;
    public List<FilterCriteria> selectedFilters;
    public String playlistId;
    /**
     * Kept so that updateList can detach the previous helper before attaching a new one.
     */
    private ItemTouchHelper touchHelper;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */

    public PlaylistFiltersFragment() {
    }

    /**
     * Needs recyclerView from onCreateView. Drag and swipe are handled through
     * LastItemGuardAdapter wrapping the new adapter.
     */
    public final void updateList() {
        Logger2.d("i0","updateList");
        adapter = new FilterAdapter2(filters, new MultiResultCallback(1,this));
        recyclerView.setAdapter(adapter);
        ItemTouchCallback callback = new LastItemGuardAdapter(this, adapter);
        // Detaching the old helper stops two helpers from handling touches on the same list.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Only a code 1 OK result is noted; nothing is reloaded here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Logger2.d("i0", "onActivityResult: Fragment filters response");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlayItemCallback) {
            listener = (PlayItemCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playlistId = getArguments().getString(ARG_PLAYLIST_ID);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters, container, false);
        View view = rootView.findViewById(R.id.list);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();

            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Needs an adapter that already exists. The adapter is pointed at the same list and reloaded
     * immediately; the server's reply goes to FilterLoadCallback with code 1.
     */
    public static void reloadFilters(PlaylistFiltersFragment fragment) {
        DeviceSession.instance.remote.setPlaylistFilters(fragment.playlistId, fragment.filters, new FilterLoadCallback(fragment,1));
        fragment.adapter.filters = fragment.filters;
        fragment.adapter.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved list is restored only when an adapter and a selection already exist; otherwise
        // the filters are fetched again. Both branches clear savedFilters, so a saved list is
        // never applied twice.
        if (savedFilters != null && adapter!=null && selectedFilters!=null) {
            Logger2.d("i0","Resume: Saved filter");
            filters = savedFilters;
            savedFilters = null;
            updateList();
        } else {
            Logger2.d("i0","Resume: NORMAL");
            savedFilters = null;
            showLoading();
            RemoteSync remote = DeviceSession.instance.remote;
            String id = playlistId;
            FilterLoadCallback callback = new FilterLoadCallback(this,0);
            Logger2.d("RemoteSync", "getPlaylistFilters: ");
            JsonObject json = new JsonObject();
            json.addProperty("PlaylistID", id);
            String payload = json.toString();
            StringUtils.logWithPrefix(">>>>\n", payload, "RemoteSync");
            // 279: request the filters of a playlist
            remote.sendCommand(279, payload.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, callback, 23));
        }
    }

    /** updateList under the name the filters reply calls. */
    public final void showFilters() {
        updateList();
    }

    @Override
    public String getTitle() {
        return getString(R.string.filter_title);
    }

}
