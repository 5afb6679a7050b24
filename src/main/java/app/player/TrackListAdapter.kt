/*
 * A RecyclerView adapter for the editable track list of either the play queue or a playlist, with
 * drag-to-reorder and swipe-to-dismiss. Rows live in `tracks`, which grows through appendItems and
 * is emptied by clear. During a drag, onItemMove swaps rows locally, and onItemMoveFinished then
 * reports the move once. onItemDismiss removes the row locally before reporting the deletion.
 * Either report goes to the play-queue fragment's listener when the callback index is 0, and
 * otherwise becomes a playlist request on the current session. Binding reads currentTrack,
 * playingIndex and aspectRatio through the holder's adapter reference to highlight the playing row
 * and size the cover.
 */
package app.player

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.helpers.SharedHelpers
import app.image.ImageLoader
import unnamed.ClickDispatcher
import unnamed.ImageLoadListener
import logging.Logger2
import app.remote2.RemoteApiClient
import app.stack.PageCallback
import stack.StackViewFragment
import theme.ThemeUtils
import app.touch.ItemTouchHelperAdapter as ItemTouchAdapter
import touch.OnStartDragListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import com.caverock.myandroidsvg.SVGImageView2
import ui.tracklist.TrackListModel
import java.util.Collections

/**
 * The constructor's list is kept as the backing list, not copied, so appends, swaps and removals
 * made here also change the caller's list.
 */
class TrackListAdapter(tracks: ArrayList<TrackViewRow>?, listener: ListItemCallback?, val dragStartListener: OnStartDragListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter, TrackListModel {
    @JvmField
    val tracks: MutableList<TrackViewRow>?
    val listener: TrackEditListener? = listener
    @JvmField
    var totalCount = 0
    override fun getTotalCount(): Int {
        return totalCount
    }

    /**
     * Appends the page to the end of the list, replaces the total with the new value and rebinds
     * every row.
     */
    override fun appendItems(total: Int, items: List<*>) {
        tracks!!.addAll(items as List<TrackViewRow>)
        totalCount = total
        notifyDataSetChanged()
    }

    override fun getItems(): List<TrackViewRow>
        = tracks ?: ArrayList()

    /** The edit list shows its rows without section headers. */
    override fun setHeaders(map: Map<*, *>?) {
    }

    /**
     * Empties the shared list, so the caller's list is emptied too, and resets the total to zero.
     */
    override fun clear() {
        tracks!!.clear()
        totalCount = 0
        notifyDataSetChanged()
    }

    @JvmField
    var currentTrack: Track? = null
    /**
     * Position of the playing row, where -1 means none; binding uses it only while currentTrack is
     * null.
     */
    @JvmField
    var playingIndex = -1
    /**
     * Cover width-to-height ratio written into the cover's dimensionRatio at bind time, e.g. 1.5f
     * becomes "1.5:1".
     */
    @JvmField
    var aspectRatio = 1f

    /** Rebinds every row, e.g. after the playing index changed. */
    fun refresh() {
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return tracks!!.size
    }

    /**
     * Runs once when a drag ends, with the row's start and end positions; the list itself was
     * already reordered by onItemMove.
     */
    override fun onItemMoveFinished(fromPosition: Int, toPosition: Int) {
        if (listener != null) {
            val fromPos = fromPosition.toLong()
            var toPos = toPosition.toLong()
            val listener = listener as ListItemCallback
            // 0: play queue, otherwise a playlist
            if (listener.index == 0) {
                val plListener = listener.listener as PlayQueueFragment?
                plListener!!.listener!!.onTrackMoved(fromPos, toPos)
            } else {
                val ids = ArrayList<Long?>()
                ids.add(fromPos)
                // For a playlist, a downward move sends a target one higher and an upward move
                // sends it unchanged. For example, 2→5 sends trackIds "2" with target 6, while 5→2
                // sends "5" with target 2.
                if (fromPos < toPos) {
                    toPos++
                }
                Log.i("Order", "PlayQueueFragmentListener_onTrackMoved:$fromPos=>$toPos")
                val fragment = listener.listener as StackViewFragment?
                val playlist = fragment!!.parcelableData as Playlist?
                if (playlist != null) {
                    val session: RemoteApiClient = SharedHelpers.getCurrentSession()
                    val callback = PageCallback(fragment, 0)
                    Logger2.d(RemoteApiClient.TAG, "playlistReorderTracks")
                    val trackIds = ids.joinToString(",") { it.toString() }
                    val request = session.api?.playlistReorderTracks(playlist.playlist_id, playlist.service, playlist.streamingId, trackIds, toPos)
                    // The request is null when the session has no api, and then nothing is
                    // enqueued.
                    if (request != null) {
                        session.enqueueCall(request, callback)
                    }
                }
            }
        }
    }

    /**
     * Every row may start a drag.
     */
    override fun isItemDraggable(position: Int): Boolean {
        return true
    }

    override fun setCurrentTrack(track: Track?) {
        currentTrack = track
        notifyDataSetChanged()
    }

    /**
     * The row is removed and the removal animated before the deletion is reported, so the local
     * list changes even when no request is sent.
     */
    override fun onItemDismiss(position: Int) {
        tracks!!.removeAt(position)
        notifyItemRemoved(position)
        if (listener != null) {
            val pos = position.toLong()
            val listener = listener as ListItemCallback
            // 0: play queue, otherwise a playlist
            if (listener.index == 0) {
                val plListener = listener.listener as PlayQueueFragment?
                plListener!!.listener!!.onTrackDeleted(pos)
            } else {
                val ids = ArrayList<Long?>()
                ids.add(pos)
                val fragment = listener.listener as StackViewFragment?
                val playlist = fragment!!.parcelableData as Playlist?
                if (playlist != null) {
                    val session: RemoteApiClient = SharedHelpers.getCurrentSession()
                    val callback = PageCallback(fragment, 1)
                    Logger2.d(RemoteApiClient.TAG, "playlistDeleteTracks")
                    val trackIds = ids.joinToString(",") { it.toString() }
                    // The playlist delete request carries the removed row's position as its single
                    // trackIds entry, e.g. "4" for the fifth row.
                    val request = session.api?.playlistDeleteTracks(playlist.playlist_id, playlist.service, playlist.streamingId, trackIds)
                    if (request != null) {
                        session.enqueueCall(request, callback)
                    }
                }
            }
        }
    }

    /**
     * Every row may be moved onto any position.
     */
    override fun isItemMovable(position: Int): Boolean {
        return true
    }

    /**
     * Called during the drag; it only swaps the two local positions and animates the move, and the
     * remote side is told once, in onItemMoveFinished.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(tracks, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * A row counts as playing when its track's unique id matches currentTrack. Without a
     * currentTrack, the row's index from indexOf is compared with playingIndex, e.g. playingIndex
     * 3 highlights the row at index 3. indexOf returns the first equal row, so equal rows share
     * the first one's index.
     */
    override fun onBindViewHolder(_viewHolder: RecyclerView.ViewHolder, _position: Int) {
        val viewHolder = _viewHolder as TrackRowViewHolder
        val trackRow = tracks!![_position]
        val adapter = viewHolder.adapter!!
        val currentTrack = adapter.currentTrack
        val playing = if (currentTrack != null) currentTrack.getUniqueId() == trackRow.track?.getUniqueId() else adapter.getItems().indexOf(trackRow).let { it != -1 && adapter.playingIndex == it }
        viewHolder.trackRow = trackRow
        val label: TextView? = viewHolder.labelLazy.value as TextView?
        label?.text = viewHolder.trackRow?.track?.title
        val artist: TextView? = viewHolder.artistNameLazy.value as TextView?
        artist?.text = viewHolder.trackRow?.track?.getArtistDescription()
        val album: TextView? = viewHolder.albumLazy.value as TextView?
        album?.text = viewHolder.trackRow?.track?.album?.title
        // A playlist row shows its 1-based position (indexInPlaylist 0 shows "1"). Other rows show
        // the track's own trackNumber, or clear the text when it has none.
        if (viewHolder.trackRow?.indexInPlaylist != null) {
            val trackNumView: TextView? = viewHolder.trackNumLazy.value as TextView?
            trackNumView?.text = if (viewHolder.trackRow?.indexInPlaylist != null) java.lang.String.valueOf(viewHolder.trackRow!!.indexInPlaylist!! + 1) else null
        } else {
            val trackNumView: TextView? = viewHolder.trackNumLazy.value as TextView?
            trackNumView?.text = if (viewHolder.trackRow?.track?.trackNumber != null) viewHolder.trackRow?.track?.trackNumber.toString() else null
        }
        run {
            if (label != null) {
                // The playing row's title takes the highlight colour and every other row takes the
                // primary text colour, so recycled views are reset.
                label.setTextColor(ThemeUtils.resolveColor(viewHolder.itemView.context, if (playing) R.attr.v2ColorHighlight else R.attr.v2ColorTextPrimary))
            }
            run {
                val sourceIcon: SVGImageView2? = viewHolder.sourceIconLazy.value as SVGImageView2?
                sourceIcon?.loadFileAsync(
                    RemoteConnectionManager.instance?.getSourceFile(
                            viewHolder.trackRow?.track?.service, viewHolder.trackRow?.track?.objectSource))
                run {
                    // When a track is both MQA and hi-res, the MQA icon wins; the icon is hidden
                    // when neither applies.
                    if (viewHolder.trackRow?.track?.isMqa() == true || viewHolder.trackRow?.track?.hiRes == true) {
                        val qualView: ImageView? = viewHolder.qualityIconLazy.value as ImageView?
                        qualView!!.setImageResource(if (viewHolder.trackRow?.track?.isMqa() == true) R.drawable.v2_ic_mqa else R.drawable.v2_ic_hd)
                    }
                    run {
                        val qualIcon: ImageView? = viewHolder.qualityIconLazy.value as ImageView?
                        qualIcon?.visibility = if (viewHolder.trackRow?.track?.isMqa() == true || viewHolder.trackRow?.track?.hiRes == true) View.VISIBLE else View.GONE
                    }
                    run {
                        val currentTrackLayout: View? = viewHolder.currentTrackLayoutLazy.value as View?
                        currentTrackLayout?.visibility = if (playing) View.VISIBLE else View.GONE
                    }
                    run { ((viewHolder.coverImageLazy.value as ImageView?)?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = adapter.aspectRatio.toString() + ":1" }
                    // The cover is cleared and the placeholder hidden before loading, so a
                    // recycled view never shows the previous row's image. The placeholder appears
                    // only when the album gives no URL.
                    val coverUrl = viewHolder.trackRow?.track?.album?.getImageUri(400)
                    (viewHolder.coverImageLazy.value as ImageView?)!!.setImageBitmap(null)
                    (viewHolder.coverImageLazy.value as ImageView?)!!.visibility = View.VISIBLE
                    (viewHolder.coverEmptyImageLazy.value as ImageView?)!!.visibility = View.INVISIBLE
                    if (coverUrl != null) {
                        ImageLoader.load(coverUrl, viewHolder.coverImageLazy.value as ImageView?, false, ImageLoadListener(viewHolder, 3))
                    } else {
                        (viewHolder.coverEmptyImageLazy.value as ImageView?)!!.visibility = View.VISIBLE
                    }
                    // Click and handle-touch listeners are set again on every bind, so they always
                    // refer to the holder's current row.
                    viewHolder.rootView.setOnClickListener(ClickDispatcher(6, viewHolder, adapter))
                    viewHolder.handleView.setOnTouchListener(ViewHolderTouchListener(adapter, viewHolder))
                }
            }
        }
    }

    /**
     * There is one view type, and each holder keeps a reference to this adapter, which binding
     * uses to read the shared state.
     */
    override fun onCreateViewHolder(_viewGroup: ViewGroup, _viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(_viewGroup
                .context).inflate(R.layout.v2_list_track_vignette_more_item, _viewGroup, false)
        return TrackRowViewHolder(this, view)
    }

    init {
        this.tracks = tracks
    }
}
