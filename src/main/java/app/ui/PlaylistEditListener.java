/*
 * Connects a PlaylistBrowser to the remote session in two roles. As a result callback, it takes
 * one page of playlist tracks, updates the browser's filter state and appends the tracks to its
 * track adapter. As a play-queue listener, it turns the removal or move of a single track in
 * PlaylistBrowser.currentPlaylist into a JSON request whose reply goes to a multi-purpose callback
 * bound to this listener.
 */
package app.ui;

import android.util.Log;

import app.connect.DeviceSession;
import app.ui.adapters.EditTrackAdapter;
import app.ui.adapters.PlayQueueListener;
import app.ui.adapters.TrackAdapter;
import app.ui.adapters.TrackListAdapter2;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.PlaylistItems;
import com.peldelin.aremote.appv1.remote.model.Track;
import recycler.RecyclerAdapter;
import com.google.gson.JsonObject;
import dialogs.ErrorDialogs;
import unnamed.StringUtils;
import logging.Logger2;
import errors.ErrorType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaylistEditListener implements ResultCallback,PlayQueueListener {

    public final PlaylistBrowser fragment;

    public PlaylistEditListener(PlaylistBrowser fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ErrorType error, Object data) {
        PlaylistBrowser browser;
        PlaylistItems result = (PlaylistItems) data;
        browser = fragment;
        // The indicator is hidden before the readiness check, so it goes away even if the
        // fragment's view is gone.
        browser.hideLoading();
        if (browser.isFragmentReady()) {
            // Clearing the flag lets the browser ask for the next page.
            browser.loading = false;
            if (error == ErrorType.Success) {
                browser.activeFilters = result.getFilters();
                browser.updateFilterTitle();
                RecyclerAdapter adapter = browser.adapter;
                // Only track-list adapters take pages. totalSize tells the scroll listener how
                // many tracks exist in all, so paging stops once that many have been appended.
                if (adapter instanceof TrackListAdapter2 || adapter instanceof EditTrackAdapter) {
                    browser.scrollListener.totalSize = result.getTotalSize();
                    RecyclerAdapter adapterRef = browser.adapter;
                    List<Track> tracks = result.getTracks();
                    ((TrackAdapter) adapterRef).appendItems(result.getTotalSize(), tracks);
                }
            } else {
                // On failure the filters are forgotten, so none stay in effect from an earlier
                // result.
                browser.activeFilters = null;
            }
            ErrorDialogs.showResult(browser.getContext(), error);
            // A reset (new mode or search) made while this page was on its way was dropped as
            // already loading, and left no adapter: the list is loaded for it now.
            if (browser.adapter == null) {
                browser.loadMoreData(0);
            }
        }
    }

    @Override
    public void onTrackRemoved(long index) {
        // The request takes an array of indexes, so the single index is wrapped in a one-element
        // list.
        List<Long> tracks = new ArrayList<>();
        tracks.add(index);
        RemoteSync remote = DeviceSession.instance.remote;
        String playlistId = PlaylistBrowser.currentPlaylist.getId();
        MultiCallback callback = new MultiCallback(5, this);
        Logger2.d("RemoteSync", "removeTracksInPlaylist: ");
        JsonObject json = new JsonObject();
        json.addProperty("PlaylistID", playlistId);
        json.add("TrackIndexes", remote.toJsonArray(tracks));
        String payload = json.toString();
        StringUtils.logWithPrefix(">>>>\n", payload, "RemoteSync");
        // 291: remove tracks from a playlist
        remote.sendRequest(291, payload.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(remote, callback, 11));
    }


    /**
     * Additions send no request from this listener.
     */
    @Override
    public void onTrackAdded(final Track track) {
    }



    @Override
    public void onTrackMoved(long index, long target) {
        List<Long> from = new ArrayList<>();
        from.add(index);

        // Moving a track down shifts the target by one: index 2 to 5 sends To 6, while 5 to 2
        // sends To 2 unchanged.
        if (index < target) {
            target = target + 1;
        }
        Log.i("Order", "PlayQueueFragmentListener_onTrackMoved:" + index + "=>" + target);

        RemoteSync remote = DeviceSession.instance.remote;
        String playlistId = PlaylistBrowser.currentPlaylist.getId();
        MultiResultCallback callback = new MultiResultCallback(10, this);
        Logger2.d("RemoteSync", "moveTracksInPlaylist: ");
        JsonObject json = new JsonObject();
        json.addProperty("PlaylistID", playlistId);
        json.add("From", remote.toJsonArray(from));
        json.addProperty("To", target);
        String payload = json.toString();
        StringUtils.logWithPrefix(">>>>\n", payload, "RemoteSync");
        // 292: move tracks inside a playlist
        remote.sendRequest(292, payload.getBytes(StandardCharsets.UTF_8), new PacketResponseHandler(remote, callback, 14));
    }
}
