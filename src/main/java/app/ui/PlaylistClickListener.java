/*
 * Handles a tap on a playlist row in the chooser. A folder opens a nested chooser for that folder
 * in place of the current screen, carrying over the source, the mode and the static target. In
 * mode 0, any other playlist receives every track held in the static target through a JSON request
 * with packet code 290. In other modes a tap on anything but a folder does nothing.
 */
package app.ui;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;

import app.connect.DeviceSession;
import app.ui.adapters.TrackActionListener;
import unnamed.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import logging.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaylistClickListener implements TrackActionListener {
    /**
     * Chooser whose settings are copied into nested folders and which receives the reply to the
     * add-tracks request.
     */
    public final PlaylistChooserFragment playlistFragment;

    public PlaylistClickListener(PlaylistChooserFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }

    @Override
    public final void onTrackSelected(Track track) {
        Playlist playlist = (Playlist) (Object) track;
    }

    @Override
    public final void onItemAction(Object playlistObj) {
        PlaylistChooserFragment fragment = this.playlistFragment;
        Playlist playlist = (Playlist) playlistObj;
        if (playlist.getType() == Playlist.PlaylistType.Folder) {
            String parent = playlist.getId();
            String headerText = playlist.getName();
            // The static target is passed on, so nested folders still see the tracks to add.
            Object blob = PlaylistChooserFragment.target;
            androidx.fragment.app.Fragment playlistFragment =
                    PlaylistChooserFragment.newInstance(
                            fragment.srcUri,
                            fragment.srcName,
                            parent,
                            headerText,
                            fragment.mode,
                            fragment.headerText,
                            blob);
            // Links the nested chooser back to the current one with request code 0.
            playlistFragment.setTargetFragment(fragment, 0);
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaces whatever fills R.id.fragment and tags it "detail"; the back-stack entry
            // lets Back return to the parent folder.
            transaction.replace(R.id.fragment, playlistFragment, "detail");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (fragment.mode == 0) {
            // In mode 0 the static target must be a List of Track. An empty list sends an empty
            // track list, and a different type throws ClassCastException.
            List<Track> tracks = (List) PlaylistChooserFragment.target;
            ArrayList<String> trackIds = new ArrayList<>();
            for (Track track : tracks) {
                trackIds.add(track.getId());
            }

            RemoteSync remoteSync = DeviceSession.instance.remote;
            String id = playlist.getId();
            MultiCallback callback = new MultiCallback(1, fragment);

            remoteSync.getClass();
            Logger2.debug("RemoteSync", "addTracksToPlaylist: ");

            // The body has the form {"PlaylistID": id, "Tracks": ...}, where Tracks is whatever
            // toJsonArray builds from the IDs; it is sent as UTF-8 bytes.
            JsonObject data = new JsonObject();
            data.addProperty("PlaylistID", id);
            JsonElement trackArray = remoteSync.toJsonArray(trackIds);
            data.add("Tracks", trackArray);

            String jsonString = data.toString();
            StringUtils.logWithPrefix(">>>>\n", jsonString, "RemoteSync");

            byte[] rawPacket = jsonString.getBytes(StandardCharsets.UTF_8);

            // The reply goes to a MultiCallback of kind 1 for the chooser fragment, through a
            // PacketResponseHandler given the value 10.
            remoteSync.send(290, rawPacket, new PacketResponseHandler(remoteSync, callback, 10));
        }
    }
}
