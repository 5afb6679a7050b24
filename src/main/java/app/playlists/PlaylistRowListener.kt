/*
 * Reacts to rows of the playlist chooser: selecting a non-folder playlist in mode 0 adds the
 * pending tracks to it on the remote session, and selecting a folder opens a nested chooser on top
 * of the current one. The mode, source playlist, header text and pending result all come from the
 * chooser fragment and its shared pendingResult. Only onItemUpdated acts on its input.
 */
package app.playlists

import app.helpers.SharedHelpers
import logging.Logger2
import app.remote.util.RemoteUtils
import app.remote2.RemoteApiClient
import app.callbacks.TrackRowSource
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import ui.tracklist.TrackActionListener
import app.playlists.FragmentCallback as ActionCallback

class PlaylistRowListener (
    fragment :PlaylistChooserFragment):TrackActionListener {
    val fragment = fragment



    override fun onItemUpdated(position: Int, item: Any?) {
        val playlist = item as Playlist
            // In modes other than 0, a non-folder row does nothing here.
            if (playlist.type != Playlist.PlaylistType.folder) {
                if (fragment.mode == 0) {
                    val tracks = PlaylistChooserFragment.pendingResult as List<Track>
                    val session = SharedHelpers.getCurrentSession()
                    val callback = ActionCallback(fragment, 0)
                    Logger2.d(RemoteApiClient.TAG, "playlistAddTracks")
                    // The tracks are sent as a JSON string built by the RemoteUtils client from
                    // tracksToJson, and the reply goes to a FragmentCallback with code 0.
                    val jsonTracks: String = RemoteUtils.buildClient().toJson(RemoteApiClient.tracksToJson(tracks))
                    val call = session.api?.playlistAddTracks(playlist.playlist_id, playlist.service, playlist.streamingId, jsonTracks, null)
                    if (call != null) {
                        session.enqueue(call, callback)
                    }
                }
            } else {
                // The nested dialog targets the chooser fragment and is added over R.id.fragment
                // on the back stack, so pressing Back returns to the parent level.
                val dialog = RemoteUtils.createPlaylistDialog(fragment.srcPlaylist,playlist,fragment.mode,fragment.headerText,
                    PlaylistChooserFragment.pendingResult)
                dialog.setTargetFragment(this@PlaylistRowListener.fragment, 0)
                val trans = fragment.parentFragmentManager.beginTransaction()
                trans.add(R.id.fragment, dialog, "detail")
                trans.addToBackStack(null)
                trans.commit()
            }
    }

    override fun onItemChecked(position: Int, checked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onTrackMoved(position: Int, track: TrackViewRow?) {
        val item = track as Playlist
    }

    override fun onTrackClicked(track: TrackViewRow?, source: TrackRowSource?) {
        val item = track as Playlist?
    }

    override fun onRefresh() {

    }
}
