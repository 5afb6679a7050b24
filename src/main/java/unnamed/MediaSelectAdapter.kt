/*
 * Shows either albums or track rows in a RecyclerView list, one selectable row per item, and
 * collects the numeric ids of chosen items in selectedIds. The constructor overload picks the
 * mode: the AlbumRgAnalysisFragment overload sets 0 (albums) and the LocalTrashFragment overload
 * sets 1 (track rows). Both overloads fill the same fields, and the fragment argument is not
 * stored. onCreateViewHolder and onBindViewHolder branch on mode to build and fill the matching
 * holder, whose click listener is a SwitchClickListener with action 0 or 1. selectAll rebuilds
 * selectedIds from items and redraws the list, and getSelectedIds hands out that same live list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import app.settings.AlbumRgAnalysisFragment
import app.settings.LocalTrashFragment
import theme.ThemeUtils
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.remote.model.Album
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import androidx.recyclerview.widget.RecyclerView

/**
 * Selectable list of albums (mode 0) or track rows (mode 1), keeping the ids of the selected items.
 */
class MediaSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Picks the item type: 0 means items holds Album entries, and any other value means
     * TrackViewRow entries. Every branch below tests only for 0.
     */
    @JvmField
    val mode: Int
    // mode, under the name the trash screen's replies read.
    @JvmField
    val kind: Int
    /**
     * Untyped list whose elements each branch casts by mode, so an element of the other type makes
     * binding or selectAll throw ClassCastException. Null elements are tolerated; binding one only
     * removes the row's click listener.
     */
    @JvmField
    var items: List<*>
    /**
     * Width-to-height ratio given to every cover image as a ConstraintLayout dimensionRatio
     * string, for example 1.5 becomes "1.5:1".
     */
    @JvmField
    val aspectRatio: Float
    /**
     * Ids of the chosen items in insertion order. The list itself does not reject duplicates, but
     * selectAll clears it before refilling, so that path adds each id once per item.
     */
    @JvmField
    val selectedIds: ArrayList<Long>

    /**
     * Album mode; the fragment only chooses this overload.
     */
    constructor(mediaList: List<*>, ratio: Float, events: AlbumRgAnalysisFragment) : super() {
        mode = 0
        kind = 0
        items = mediaList
        aspectRatio = ratio
        selectedIds = ArrayList()
    }

    /**
     * Track mode; identical to the album overload apart from mode and kind being 1.
     */
    constructor(mediaList: List<*>, ratio: Float, events: LocalTrashFragment) : super() {
        mode = 1
        kind = 1
        items = mediaList
        aspectRatio = ratio
        selectedIds = ArrayList()
    }

    /**
     * Both branches return items.size, so the count does not depend on mode.
     */
    override fun getItemCount(): Int
    {
        when (mode) {
            0 -> return items.size
            else -> return items.size
        }
    }

    /**
     * Both modes inflate the same row layout. Only the holder type differs, and that type decides
     * how onBindViewHolder reads the views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        when (mode) {
            0 -> return AlbumViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.v2_trash_item_select, parent, false))
            else -> return TrackViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.v2_trash_item_select, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as AlbumViewHolder
                // Recycling is turned off for every bound holder, so RecyclerView does not hand
                // these views to other positions.
                holder.setIsRecyclable(false)
                val item = items[position] as Album?
                val view = holder.root
                if (item != null) {
                    holder.album = item
                    // Selection is reapplied on each bind from the holder's own isAlbumSelected
                    // value, before the text and image are filled in.
                    holder.setSelected2(holder.isAlbumSelected)
                    val label = holder.artistLabel.value as TextView?
                    label?.text = holder.album?.subtitle
                    val text = holder.labelView.value as TextView?
                    text?.text = holder.album?.title
                    (holder.albumLabel.value as TextView?)?.visibility = View.GONE
                    (holder.currentTrackLayout.value as View?)?.visibility = View.GONE
                    // The cover's layout params are cast to ConstraintLayout.LayoutParams, so the
                    // cover must sit in a ConstraintLayout. Its ratio comes from the adapter's
                    // aspectRatio, and both mode branches build the same string.
                    val cover = holder.coverImage
                    val coverImage = cover.value as ImageView?
                    val parameters = if (coverImage != null) coverImage.getLayoutParams() else null
                    (parameters as ConstraintLayout.LayoutParams).dimensionRatio = when (holder.host.mode) {
                        0 -> holder.host.aspectRatio.toString() + ":1"
                        else -> holder.host.aspectRatio.toString() + ":1"
                    }
                    (cover.value as ImageView).setImageBitmap(null)
                    (cover.value as ImageView).visibility = View.VISIBLE
                    // The bitmap is cleared and the cover shown with the placeholder hidden before
                    // loading starts, so an earlier picture never lingers while the new one loads.
                    // The placeholder is shown only when the album has no image URI.
                    val emptyCover = holder.coverEmptyImage
                    (emptyCover.value as ImageView).visibility = View.INVISIBLE
                    // The URI is requested with the argument 400, and ImageLoadListener(holder, 1)
                    // receives the load result for this holder.
                    val url = holder.album?.getImageUri(400)
                    if (url != null) {
                        val image = cover.value as ImageView
                        ImageLoader.load(url, image, false, ImageLoadListener(holder, 1))
                    } else {
                        (emptyCover.value as ImageView).visibility = View.VISIBLE
                    }
                    // Tapping the row runs SwitchClickListener action 0, which inverts this
                    // holder's selection.
                    view.setOnClickListener(SwitchClickListener(0, holder))
                } else {
                    // A null entry gets no listener, so its row cannot be toggled.
                    view.setOnClickListener(null)
                }
            }
            else -> {
                holder as TrackViewHolder
                holder.setIsRecyclable(false)
                // Title, artist description and album title all come through the nullable track. A
                // row whose track is null still binds with empty text and stays clickable.
                val row = items[position] as TrackViewRow?
                val view = holder.itemView
                if (row != null) {
                    holder.row = row
                    holder.setSelected3(holder.isTrackSelected)
                    val label = holder.labelView
                    val artist = label.value as TextView?
                    artist?.text = row.track?.title
                    val track = holder.artistView.value as TextView?
                    track?.text = row.track?.getArtistDescription()
                    val album = holder.albumView.value as TextView?
                    album?.text = row.track?.album?.title
                    // The title colour is resolved from the theme attribute on every bind.
                    artist?.setTextColor(ThemeUtils.resolveColor(holder.itemView.context, R.attr.v2ColorTextPrimary))
                    // The track layout part of the shared row is hidden in this list.
                    val trackLayout = holder.trackLayout
                    val trackView = trackLayout.value as View?
                    trackView?.visibility = View.GONE
                    val coverView = holder.coverView
                    val cover = coverView.value as ImageView?
                    val parameters = if (cover != null) cover.getLayoutParams() else null
                    (parameters as ConstraintLayout.LayoutParams).dimensionRatio = when (holder.adapter.mode) {
                        0 -> holder.adapter.aspectRatio.toString() + ":1"
                        else -> holder.adapter.aspectRatio.toString() + ":1"
                    }
                    (coverView.value as ImageView).setImageBitmap(null)
                    (coverView.value as ImageView).visibility = View.VISIBLE
                    val emptyCoverView = holder.emptyCoverView
                    (emptyCoverView.value as ImageView).visibility = View.INVISIBLE
                    // The cover comes from the track's album. The listener receives 2 as its
                    // second argument, where album rows pass 1.
                    val uri = row.track?.album?.getImageUri(400)
                    if (uri != null) {
                        val cover = coverView.value as ImageView
                        ImageLoader.load(uri, cover, false, ImageLoadListener(holder, 2))
                    } else {
                        (emptyCoverView.value as ImageView).visibility = View.VISIBLE
                    }
                    // Action 1 inverts the track holder's selection.
                    view.setOnClickListener(SwitchClickListener(1, holder))
                } else {
                    view.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that edits it changes the adapter's
     * selection.
     */
    fun getSelectedIds(): ArrayList<Long> {
        when (mode) {
            0 -> return selectedIds
            else -> return selectedIds
        }
    }

    /**
     * Clears the selection and, only when select is true, refills it with every non-null id. For
     * example, three albums with ids 4, null and 9 give [4, 9], while select false leaves the list
     * empty. notifyDataSetChanged then rebinds all rows.
     */
    fun selectAll(select: Boolean) {
        when (mode) {
            0 -> {
                selectedIds.clear()
                if (select) {
                    val idList = this.items as List<Album?>
                    val select = idList
                    for (album in select) {
                        if (album != null) {
                            // Each id is stored via toLong, whatever its declared type.
                            val id = album.album_id
                            if (id != null) {
                                selectedIds.add(id.toLong())
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
            else -> {
                selectedIds.clear()
                if (select) {
                    val idList = this.items as List<TrackViewRow?>
                    val select = idList
                    for (row in select) {
                        if (row != null) {
                            // Rows with no track or no track_id are skipped.
                            val track = row.track
                            if (track != null) {
                                val id = track.track_id
                                if (id != null) {
                                    selectedIds.add((id.toLong()))
                                }
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
    }
}
