/*
 * Shows the tracks of the album held in the static currentAlbum and keeps the highlighted track in
 * step with playback. onCreateView builds a TrackListAdapter from that album, the session's
 * current track and an ActionDispatcher. onResume registers a playback receiver and onPause
 * removes it, so handleIntent gets broadcasts only while the fragment is in the foreground. On a
 * track-info broadcast the adapter's current track is replaced and the adapter is told to redraw.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionDispatcher;
import app.connect.DeviceSession;
import logging.Logger2;
import app.ui.adapters.TrackListAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Track;

public class AlbumDetailFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TrackListAdapter adapter;
    public AlbumRowAdapter listener;

    /**
     * Shared by every instance and set before the fragment is shown; onCreateView reads it once to
     * build the adapter.
     */
    public static Album currentAlbum;

    public AlbumDetailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AlbumRowAdapter; any other host makes attaching throw.
        if (context instanceof AlbumRowAdapter) {
            listener = (AlbumRowAdapter) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);

        recyclerView = view.findViewById(R.id.list);
        // A null album means the static state is gone, as after the process was recreated, so the
        // app is restarted from here.
        if (currentAlbum == null)
            restartApp(getContext());
        Album album = currentAlbum;
        if (recyclerView != null) {
            // The adapter is built only when the layout holds the list; otherwise adapter stays
            // null and handleIntent skips its update.
            recyclerView.setAdapter(adapter = new TrackListAdapter(album, DeviceSession.instance.remote.currentTrack, new ActionDispatcher(this, album, 14)));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        removeNotificationReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPlaybackReceiver(false, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.album_title);
    }

    @Override
    public final void handleIntent(Intent intent) {
        Logger2.d("c", "manageRemoteSyncNotification action=" + intent.getAction());
        // Other actions that reach this receiver are logged and otherwise ignored.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track currentTrack = DeviceSession.instance.remote.currentTrack;
            if (adapter != null) {
                adapter.currentTrack = currentTrack;
                adapter.notifyTrackChanged();
            }
        }
    }
}
