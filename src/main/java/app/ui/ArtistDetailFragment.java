/*
 * Shows the albums and top tracks of one artist in a list, and highlights the track the remote is
 * playing. The artist comes from the static artist field, which must be set before the view is
 * created. onAttach requires the host to implement LinkSpan. onCreateView builds the adapter from
 * the artist and the remote's current track. Between onResume and onPause a playback receiver is
 * registered, and each track-info broadcast passed to handleIntent, like each resume, pushes the
 * new current track into the adapter and refreshes it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import analytics.crashlytics.PlayNextCallback;
import app.connect.DeviceSession;
import app.ui.adapters.ArtistDetailAdapter;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Track;

public class ArtistDetailFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance; onCreateView reads it directly, so it has to be
     * assigned before the fragment's view is built.
     */
    public static Artist artist;

    public LinkSpan listener;
    public RecyclerView recyclerView;
    public ArtistDetailAdapter detailAdapter;
    public final PlayNextCallback refreshListener = new PlayNextCallback(29, this);


    public ArtistDetailFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host context that does not implement LinkSpan makes attaching fail with a
        // RuntimeException.
        if (context instanceof LinkSpan) {
            listener = (LinkSpan) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_artist_detail, container, false/*attachToRoot*/);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        // A null artist hands off to BaseFragment2.restartApp with the current context.
        if (artist == null) {
            BaseFragment2.restartApp(getContext());
        }
        detailAdapter = new ArtistDetailAdapter(getContext(), artist, artist.getAlbums(), artist.getTopTracks(), DeviceSession.instance.remote.currentTrack, refreshListener);
        recyclerView.setAdapter(detailAdapter);
        return view;
    }


    @Override
    public String getTitle() {
        return getString(R.string.album_title);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered here and released in onPause, so the receiver is held only while the fragment
        // is resumed.
        registerPlaybackReceiver(false, true);

        Track track = DeviceSession.instance.remote.currentTrack;
        // The adapter is still null if the view was never created. Refreshing on resume picks up a
        // track change that happened while paused.
        if (detailAdapter != null) {
            detailAdapter.currentTrack = track;
            detailAdapter.refreshItems();
        }
    }

    @Override
    public void handleIntent(Intent intent) {

        Log.i("j", "manageRemoteSyncNotification action=" + intent.getAction());

        // Only the playing-track-info action refreshes the list; any other action is logged and
        // ignored.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track track = DeviceSession.instance.remote.currentTrack;
            if (detailAdapter != null) {
                detailAdapter.currentTrack = track;
                detailAdapter.refreshItems();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPlaybackReceiver();
    }
}
