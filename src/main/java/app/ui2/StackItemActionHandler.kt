/*
 * Turns taps and menu choices from stack-view screens into actions: playing or queueing items,
 * opening navigation pages, showing sort, filter and playlist screens, and building item menus as
 * dialogs. Most actions first get a Context from the weakly held host and return silently if it is
 * gone. Server work goes through the current session from SharedHelpers, which sends each request
 * with a callback object. Menus keep a titles list and, where rows are optional, a parallel list
 * of action ids, so the click listener can map the tapped row back to its action.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.ui2.LoadingToastActivity as BaseNavigationHost
import app.ui2.ResponseHandler as PlaylistsResultCallback
import app.ui2.PlayQueueAddCallback as ConnectionErrorCallback
import app.ui2.StackItemMenuListener as AlbumMenuListener
import app.filter.rule.FiltersFragment
import app.helpers.SharedHelpers
import com.google.gson.Gson
import logging.Logger2
import app.playlists.PlaylistListener
import app.playlists.PlaylistNavigationListener
import app.playlists.PlaylistsFragment
import app.remote2.RemoteApiClient
import app.sort2.SortCriteriasFragment2
import app.stack.MainStackFragment
import stack.StackViewFragment
import app.stack.StackViewListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.playlists.PlaylistChooserActivity
import com.peldelin.aremote.appv2.remote.model.Album
import com.peldelin.aremote.appv2.remote.model.Artist
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.Playqueue
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.welvovan.ui.photoviewer.PhotoViewerActivity
import java.lang.ref.WeakReference

class StackItemActionHandler(listener: NavigationHost): StackViewListener, PlaylistListener, PlaylistNavigationListener {

    /**
     * Class simple name, used as the log tag by the navigation and track-click methods.
     */
    @JvmField val TAG = StackItemActionHandler::class.simpleName

    /**
     * Held weakly so this handler does not keep the host alive; once the host is collected,
     * listener is null and most methods do nothing.
     */
    private val listenerRef = WeakReference(listener)
    val listener: NavigationHost?
        get() = listenerRef.get()


    fun getContext(): Context? = listener?.getContext()

    /**
     * Hands the item to the session, which adds it to the play queue; forcePlay and playQueueId
     * may be null and are passed on unchanged.
     */
    fun playItem(queueAction: Playqueue.PlayqueueAction, selectedItem: StackViewItem<*>, forcePlay: Boolean?, playQueueId: Long?) {
        val context = getContext() ?: return
        val currentSession = SharedHelpers.getCurrentSession()

        currentSession.addViewItemToPlayQueue(selectedItem, queueAction, playQueueId, forcePlay, PlayItemCallback(context))
    }


    /**
     * An empty list returns before the loading dialog is shown, so no dialog is left open;
     * otherwise the playlists request carries the tracks to its callback.
     */
    fun playTracks(tracks: List<Track>) {
        if (tracks.isEmpty()) return
        val context = getContext() ?: return
        tracks[0].service

        (listener as BaseNavigationHost?)?.showLoadDialog()
        SharedHelpers.getCurrentSession().getPlaylists(null, null, null, true, PlaylistsResultCallback(this, context, tracks, 0))
    }

    /**
     * Wraps the single track in a list, serializes it with tracksToJson and Gson, and sends it
     * with a queue id of 0. If the session has no apiService, no call is built and nothing is
     * sent.
     */
    fun addTracksToQueue(track: Track, selectedAction: Playqueue.PlayqueueAction) {
        val context = getContext() ?: return
        val selectedTracks = listOf(track)

        val currentSession = SharedHelpers.getCurrentSession()
        val playQueueId: Long = 0L
        val callback = ConnectionErrorCallback(context)
        Logger2.d(RemoteApiClient.TAG, "playQueueAddTracks")
        val jsonTracks = Gson().toJson(RemoteApiClient.tracksToJson(selectedTracks))
        val call = currentSession.apiService?.playQueueAddTracks(jsonTracks, selectedAction, playQueueId)
        if (call != null) {
            currentSession.enqueueCall(call, callback)
        }
    }

    /** loadNavViewStackFragment under the name the main screen calls. */
    fun loadNavItem(navItem: NavigationItem, name: String?, origin: Parcelable?, action: (MainStackFragment, ViewStackPage) -> Unit) =
        loadNavViewStackFragment(navItem, name, origin, action)

    /**
     * The loading dialog is shown before the request, and the page result goes to a
     * PageRequestCallback that gets the name, origin and action. A missing context ends the call
     * before any dialog appears.
     */
    fun loadNavViewStackFragment(navItem: NavigationItem, name: String?, origin: Parcelable?, action: (MainStackFragment, ViewStackPage) -> Unit) {
        Logger2.d(TAG, "getNavViewStackFragment")
        val context = getContext() ?: return
        (listener as BaseNavigationHost?)?.showLoadDialog()
        SharedHelpers.getCurrentSession().requestViewStack(navItem, PageRequestCallback(this, name, origin, action, context))
    }

    override fun reset() {
        listener?.reset()
    }

    /**
     * Returns null and shows nothing when the header cannot be sorted; otherwise the new fragment
     * gets the header under "stackHeader" and is both shown and returned.
     */
    override fun getHeaderViewModel(stackHeader: StackHeader): SortCriteriasFragment2? {
        return if (stackHeader.canSortView) {
            val newInstance = SortCriteriasFragment2()
            newInstance.arguments = Bundle().apply {
                putParcelable("stackHeader", stackHeader)
            }
            listener?.showFragment(newInstance)
            newInstance
        } else null
    }

    /**
     * Same pattern as the sort screen, gated on canFilterView, with the request key also stored in
     * the arguments.
     */
    override fun getPageData(stackHeader: StackHeader, requestKey: String): FiltersFragment? {
        return if (stackHeader.canFilterView) {
            val newInstance = FiltersFragment()
            newInstance.arguments = Bundle().apply {
                putParcelable("stackHeader", stackHeader)
                putString("request_key", requestKey)
            }
            listener?.showFragment(newInstance)
            newInstance
        } else null
    }

    override fun movePlaylist(src: Playlist?, dest: Playlist?, transferMode: Int, originHeader: Any?) {
        val context = getContext() ?: return
        // The placeholders are written out as is and not filled in
        Logger2.d("PlaylistChooserActivity", "newInstance: \${dest?.streamingId} name=\${dest?.title}")
        // originHeader has type Any?, so it is handed over through a static field on the activity
        // rather than through the intent; it stays set until the next call replaces it.
        PlaylistChooserActivity.extra = originHeader

        Intent(context, PlaylistChooserActivity::class.java).also { intent ->
            intent.putExtra("ARG_SRC", src)
            intent.putExtra("ARG_DEST", dest)
            intent.putExtra("ARG_MODE", transferMode)
            listener?.startActivity(intent)
        }
    }

    /**
     * Switches on the header type; for artist, album and playlist it converts the nav item and
     * sends an add or remove request chosen by newValue. Other header types do nothing.
     */
    override fun openNavigation(origin: ToggleSettingsHost, stackHeader: StackHeader, navItem: NavigationItem, newValue: Boolean) {
        val context = getContext() ?: return
        val currentSession = SharedHelpers.getCurrentSession()
        when(stackHeader.type) {
            StackHeader.HeaderType.artist -> {
                val artist = navItem.convertNavItemToObject(stackHeader) as Artist
                val callback = RequestCallback(context, origin, newValue, 2)
                Logger2.d(RemoteApiClient.TAG, "setFavoriteArtist: $newValue")
                val call = if (newValue) {
                    currentSession.apiService?.addFavoriteArtist(artist.integerId, artist.service, artist.streamingId)
                } else {
                    currentSession.apiService?.removeFavoriteArtist(artist.integerId, artist.service, artist.streamingId)
                }
                if (call != null) {
                    currentSession.enqueueCall(call, callback)
                }
            }
            StackHeader.HeaderType.album -> {
                val album = navItem.convertNavItemToObject(stackHeader) as Album
                val callback = RequestCallback(context, origin, newValue, 0)
                Logger2.d(RemoteApiClient.TAG, "setFavoriteAlbum: $newValue")
                val call = if (newValue) {
                    currentSession.apiService?.addFavoriteAlbum(album.album_id, album.service, album.streamingId, album.objectSource)
                } else {
                    currentSession.apiService?.removeFavoriteAlbum(album.album_id, album.service, album.streamingId, album.objectSource)
                }
                if (call != null) {
                    currentSession.enqueueCall(call, callback)
                }
            }
            StackHeader.HeaderType.playlist -> {
                val playlistItem = navItem.convertNavItemToObject(stackHeader) as Playlist
                val callback = RequestCallback(context, origin, newValue, 1)
                Logger2.d(RemoteApiClient.TAG, "setFavoriteStreamingPlaylist: $newValue")
                // Both directions send the same request
                val call = if (newValue) {
                    currentSession.apiService?.toggleFavoriteStreamingPlaylist(playlistItem.service, playlistItem.streamingId)
                } else {
                    currentSession.apiService?.toggleFavoriteStreamingPlaylist(playlistItem.service, playlistItem.streamingId)
                }
                if (call != null) {
                    currentSession.enqueueCall(call, callback)
                }
            }
            else -> {}
        }
    }

    override fun onPageOpened(origin: ToggleSettingsHost, stackHeader: StackHeader?, page: ViewStackPage?, navItem: NavigationItem, selectedItem: StackViewItem<*>?, playQueue: Playlist?) {
        // A null header ends the call. A non-null playQueue is shown in place of the playlist
        // converted from the nav item.
        stackHeader ?: return
        val playlist = navItem.convertNavItemToObject(stackHeader) as Playlist
        showPlaylistActions(origin, playQueue ?: playlist, selectedItem, stackHeader, navItem)
    }

    override fun onNavigationItemOpened(origin: ToggleSettingsHost, stackHeader: StackHeader, navItem: NavigationItem, selectedItem: StackViewItem<*>?) {
        when (stackHeader.type) {
            StackHeader.HeaderType.playlist -> {
                val playlist = navItem.convertNavItemToObject(stackHeader) as Playlist
                showPlaylistActions(origin, playlist, selectedItem, stackHeader, navItem)
            }
            // Builds the album menu with four fixed rows, a favorite row only when the header
            // knows the favorite state, and an artist row only when the header lists album
            // artists. AlbumMenuListener gets isFavorite and albumArtists so it can tell which
            // optional rows exist. Example: favorite null and one album artist gives five rows,
            // the last being "show artist".
            StackHeader.HeaderType.album -> {
                val album = navItem.convertNavItemToObject(stackHeader) as Album
                val context = getContext() ?: return
                val isFavorite: Boolean? = stackHeader.favorite
                val titles = mutableListOf<CharSequence>()
                titles.add(context.getString(R.string.v2_album_play_album))
                titles.add(context.getString(R.string.v2_album_play_album_next))
                titles.add(context.getString(R.string.v2_album_play_end))
                titles.add(context.getString(R.string.v2_trackmenu_playlist_add))
                if (isFavorite != null) {
                    titles.add(context.getString(if (isFavorite) R.string.v2_trackmenu_fav_remove else R.string.v2_trackmenu_fav_add))
                }
                val albumArtists = stackHeader.albumArtists
                if (albumArtists != null && albumArtists.isNotEmpty()) {
                    // The plural label is used only when the album object has more than one
                    // artist; a null artist list counts as zero.
                    titles.add(context.getString(if (album.artists?.size ?: 0 > 1) R.string.v2_playingtrackmenu_show_artists else R.string.v2_playingtrackmenu_show_artist))
                }
                val builder = AlertDialogBuilder(context)
                builder.setItems(titles.toTypedArray(), AlbumMenuListener(this, selectedItem, isFavorite, origin, stackHeader, navItem, albumArtists))
                builder.setNegativeButton(R.string.Cancel, DismissClickListener(1))
                builder.show()
            }
            else -> {}
        }
    }

    fun showPlaylistActions(toggleSettingsHost: ToggleSettingsHost, playlist: Playlist, selectedItem: StackViewItem<*>?, stackHeader: StackHeader?, navItem: NavigationItem) {
        stackHeader ?: return
        val context = getContext() ?: return

        val isLocalPlaylist = playlist.isLocal()
        val isStreamingPlaylist = playlist.isPublic()
        // Only normal and streamingNormal playlists count as modifiable for the edit row.
        val isModifiable = (playlist.type == Playlist.PlaylistType.normal) || (playlist.type == Playlist.PlaylistType.streamingNormal)
        // Rename, move and delete need a local playlist whose header is not marked
        // playlistFromItunes and which is not public.
        val noModification = stackHeader.playlistFromItunes || isStreamingPlaylist
        val isFavorite: Boolean? = stackHeader.favorite
        val isEditable = toggleSettingsHost.isEnabled()
        // The edit row needs a non-null checked value on the host; a null value counts as
        // unchecked for the label.
        val isTogglable = toggleSettingsHost.checked != null
        val isChecked = toggleSettingsHost.checked ?: false

        val titles =  mutableListOf<CharSequence>()
        val actionIds = mutableListOf<Int>()
        // Ids 1 to 3 are always present; ids 4 to 8 are added only when their conditions hold, so
        // a row's id can differ from its position. Example: a local, non-editable playlist with
        // unknown favorite state gets ids [1, 2, 3, 5, 6, 7], and tapping the fourth row gives id
        // 5.
        titles.add(context.getString(R.string.v2_playlist_play_all))
        actionIds.add(1)
        titles.add(context.getString(R.string.v2_playlist_play_after_current))
        actionIds.add(2)
        titles.add(context.getString(R.string.playlist_play_end))
        actionIds.add(3)
        if(isEditable && isModifiable && isTogglable) {
            // Shows "OK" while the host is checked and "edit" otherwise; both map to id 4.
            titles.add(context.getString(if (isChecked) R.string.OK  else R.string.v2_edit))
            actionIds.add(4)
        }
        if (!noModification && isLocalPlaylist) {
            titles.add(context.getString(R.string.v2_playlist_rename_title))
            actionIds.add(5)
        }
        if (!noModification && isLocalPlaylist) {
            titles.add(context.getString(R.string.v2_playlist_move_action))
            actionIds.add(6)
        }
        if (!noModification && isLocalPlaylist) {
            titles.add(context.getString(R.string.v2_playlist_delete_action))
            actionIds.add(7)
        }
        // Public playlists show subscribe or unsubscribe and other playlists show add or remove
        // favorite; both use id 8.
        if (isFavorite != null) {
            if (isStreamingPlaylist) {
                titles.add(context.getString(if (isFavorite) R.string.v2_playlist_streaming_unsub  else R.string.v2_playlist_streaming_subsc))
            } else {
                titles.add(context.getString(if (isFavorite) R.string.v2_trackmenu_fav_remove  else R.string.v2_trackmenu_fav_add))
            }
            actionIds.add(8)
        }
        val builder = AlertDialogBuilder(context)
        builder.setItems(titles.toTypedArray(),
            ActionListener(actionIds, this, selectedItem, toggleSettingsHost, context, playlist, stackHeader, isFavorite, navItem))
        builder.setNegativeButton(R.string.Cancel, DismissClickListener(3))
        builder.show()
    }

    override fun openNavItem(navItem: NavigationItem, showText: String?) {
        Logger2.d(TAG, "pushNavItem")
        // Opened with no origin; the page result is shown through ShowStackFragment.
        loadNavViewStackFragment(navItem, showText, null, ShowStackFragment(this, 1))
    }

    override fun onNavigationItemSelected(nav: NavigationItem) {
        openNavItem(nav, nav.name)
    }

    override fun openPlaylist(playlist: Playlist) {
        val detailNavItem = playlist.detailNavItem
        // Uses the playlist's own detail nav item and passes the playlist as the origin of the
        // page request.
        loadNavViewStackFragment(detailNavItem, detailNavItem.name, playlist, ShowStackFragment(this, 0))
    }

    override fun showPlaylist(playlist: Playlist) {
        // Opens the playlist screen as a non-root screen by setting ARG_IS_ROOT to false.
        PlaylistsFragment().also {
            it.arguments = Bundle().apply {
                putParcelable("ARG_PLAYLIST", playlist)
                putBoolean("ARG_IS_ROOT", false)
            }
            listener?.showFragment(it)
        }
    }

    /**
     * The argument is ignored; the host only shows its loading state.
     */
    override fun refreshView(o: Any?) {
        listener?.showLoading()
    }

    fun showArtistPicker(artists: List<Artist>) {
        val context = getContext() ?: return

        val artistNames = mutableListOf<CharSequence>()
        for (idx in artists.indices) {
            // Null names become empty strings, so the dialog rows stay aligned with the artists
            // list given to DialogClickListener.
            artistNames.add(artists[idx].name ?: "");
        }
        val titles = artistNames.toTypedArray()

        val builder = AlertDialogBuilder(context)
        builder.setTitle(R.string.dlg_select_artist_title)
        builder.setItems(titles, DialogClickListener(1, artists, this))
        builder.setNegativeButton(R.string.Cancel, DismissClickListener(4))
        builder.show()
    }

    fun openTrackAlbum(track: Track) {
        // Builds an "albumDetails" nav item from the track's album. A streaming id takes
        // precedence over the numeric album id. With no album both ids stay null, and the page is
        // still requested.
        val navItem = NavigationItem().also {
            it.viewType = "albumDetails"
            if (track.album?.streamingId != null) {
                it.stringId = track.album?.streamingId
            } else {
                it.integerId = track.album?.album_id
            }
            it.service = track.album?.service
            it.otherStringId = track.objectSource
            it.name = track.album?.title
        }
        openNavItem(navItem, navItem.name)
    }

    override fun setTitle2(title: String) {
        val context = getContext() ?: return
        // Opens the photo viewer on a one-item list holding the given string, starting at position
        // 0.
        Intent(context, PhotoViewerActivity::class.java).apply {
            putExtra("files", arrayListOf(title))
            putExtra("position", 0)
            listener?.startActivity(this)
        }
    }

    override fun onTrackAction(track: Track, extra: (() -> Unit)?) {
        val context = getContext() ?: return
        (listener as BaseNavigationHost?)?.showLoadDialog()
        val currentSession = SharedHelpers.getCurrentSession()
        // Toggles the current state: a track that is a favorite gets a remove request, and any
        // other track gets an add request. The loading dialog is shown before the request is sent.
        val isFav = !track.favorite
        val callback = ActionCallback(this, context, track, extra)
        Logger2.d(RemoteApiClient.TAG, "setFavoriteTrack: $isFav")
        val call = if (isFav) {
            currentSession.apiService?.addFavoriteTrack(track.track_id, track.service, track.streamingId)
        } else {
            currentSession.apiService?.removeFavoriteTrack(track.track_id, track.service, track.streamingId)
        }
        if (call != null) {
            currentSession.enqueueCall(call, callback)
        }
    }

    override fun onTrackPlayed(selectedItem: StackViewItem<*>?, selectedTrack: Track, playQueueId: Long) {
        Logger2.d(TAG, "StackViewItem_onTrackClicked")
        // In addToEnd or playNext mode, or with no selected item, only the tapped track is queued
        // through addTracksToQueue. Any other mode with an item calls playItem with forcePlay
        // false. Example: replace mode with a null item still goes through addTracksToQueue, with
        // replace as the action.
        if (SettingsStore.getInstance().playTrackMode == Playqueue.PlayqueueAction.addToEnd || SettingsStore.getInstance().playTrackMode == Playqueue.PlayqueueAction.playNext|| selectedItem == null) {
            addTracksToQueue(selectedTrack, SettingsStore.getInstance().playTrackMode)
        } else {
            playItem(SettingsStore.getInstance().playTrackMode, selectedItem, false, playQueueId)
        }
    }

    override fun onTrackSeek(selectedItem: StackViewItem<*>, selectedTrack: Track, playQueueId: Long, stackHeader: StackHeader?) {
        Logger2.d(TAG, "StackViewItem_onTrackMoreClicked")
        val album = selectedItem.isAlbum()
        val earArtists = selectedTrack.artists
        val isFavorite = selectedTrack.favorite


        // Ids 0 to 3 are always present. Id 4 is added only when the item is not an album, 5 when
        // the track has artists, and 6 when the header allows favorites; TrackMenuListener gets
        // the ids so it can map rows to actions. With no context, no menu is shown.
        val actionIds = mutableListOf<Int>()
        val titles = mutableListOf<CharSequence>()
        getContext()?.also { context ->
            titles.add(context.getString(R.string.v2_trackmenu_playnow))
            actionIds.add(0)
            titles.add(context.getString(R.string.v2_trackmenu_playnext))
            actionIds.add(1)
            titles.add(context.getString(R.string.v2_trackmenu_add_playqueue))
            actionIds.add(2)
            titles.add(context.getString(R.string.v2_trackmenu_playlist_add))
            actionIds.add(3)
            if (!album) {
                titles.add(context.getString(R.string.v2_playingtrackmenu_show_album))
                actionIds.add(4)
            }
            if (earArtists?.isNotEmpty() == true) {
                titles.add(context.getString(if (earArtists.size > 1) R.string.v2_playingtrackmenu_show_artists else R.string.v2_playingtrackmenu_show_artist))
                actionIds.add(5)
            }
            if (stackHeader?.isFavoriteEnabled() == true) {
                titles.add(context.getString(if (isFavorite) R.string.v2_trackmenu_fav_remove else R.string.v2_trackmenu_fav_add))
                actionIds.add(6)
            }
            val builder = AlertDialogBuilder(context)
            builder.setItems(titles.toTypedArray(), TrackMenuListener(actionIds, this, selectedItem, playQueueId, selectedTrack, earArtists))
            builder.setNegativeButton(R.string.Cancel, DismissClickListener(2))
            builder.show()
        }
    }

    override fun onItemToggled(item: StackViewItem<*>, newValue: Boolean) {
        // A toggle always replaces the queue with the item, passes the new value as forcePlay and
        // gives no queue id.
        playItem(Playqueue.PlayqueueAction.replace, item, newValue, null)
    }

    override fun onItemClicked(item: StackViewItem<*>) {
        // Builds a stack view fragment for the item and hands it to the host to show.
        val f = StackViewFragment.newInstance(item, null, false)
        listener?.showFragment(f)
    }

}
