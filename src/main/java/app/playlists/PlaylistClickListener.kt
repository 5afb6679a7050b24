/*
 * Handles taps on the rows of a playlist chooser: row 0 starts creating a playlist, and any other
 * row moves the pending playlist into the chooser's destination playlist on the remote session.
 * The fragment supplies the mode, the destination and the pending result, and it receives the
 * server reply through a FragmentCallback with code 1.
 */
package app.playlists

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.helpers.SharedHelpers
import logging.Logger2
import app.remote2.RemoteApiClient
import app.ui2.DismissClickListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.remote.model.Playlist

class PlaylistClickListener(
    val fragment: PlaylistChooserFragment,
    val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (this.position) {
            // Row 0 picks the type of the new playlist: in mode 0 a local destination offers a
            // choice dialog and a missing or non-local one gets a normal playlist, while every
            // other mode creates a folder.
            0 -> {
                if (fragment.mode == 0) {
                    if (fragment.destPlaylist != null && fragment.destPlaylist!!.isLocal()) {

                        val items = arrayOf<CharSequence>(fragment.getString(R.string.v2_playlist_chooser_Normal),
                            fragment.getString(R.string.v2_playlist_chooser_Folder))

                        val builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setTitle(R.string.v2_playlist_chooser_select_type_title)
                        // Index 0 is the first entry, Normal; any other index means Folder.
                        builder.setItems(items, DialogInterface.OnClickListener { _, which ->
                            fragment.showNewPlaylistDialog(
                                if (which == 0) Playlist.PlaylistType.normal else Playlist.PlaylistType.folder
                            )
                        })
                        builder.setNegativeButton(R.string.Cancel, DismissClickListener(0))
                        builder.show()

                    } else {
                        fragment.showNewPlaylistDialog(Playlist.PlaylistType.normal)
                    }
                } else {
                    fragment.showNewPlaylistDialog(Playlist.PlaylistType.folder)
                }
            }
            else -> {
                // Needs a non-null destination and a Playlist with a playlist_id in pendingResult,
                // or the cast and !! throw; when the session has no apiService, no request is
                // sent.
                val destPlaylist = fragment.destPlaylist!!
                val playlist = PlaylistChooserFragment.pendingResult as Playlist
                val session = SharedHelpers.getCurrentSession()
                val playlistId: Long = playlist.playlist_id!!
                val destPlaylistId = destPlaylist.playlist_id
                val callback = FragmentCallback(fragment, 1)
                Logger2.debug(RemoteApiClient.logTag, "playlistMove")
                val call = session.apiService?.playlistMove(playlistId, destPlaylistId)
                if (call != null) {
                    session.enqueue(call, callback)
                }
            }
        }
    }
}
