/*
 * Feeds a RecyclerView with the rows of a stack screen: an optional pair of header rows followed
 * by one row per stored StackViewEntry, each row hosting its own nested list. Entries arrive
 * through setItem under an integer index and are kept in a concurrent map. While hasHeader is
 * true, getItemCount, setItem, getItemViewType and onBindViewHolder all shift positions by the
 * same two rows. getItemViewType maps each entry's object type to a ViewTypes number,
 * onCreateViewHolder inflates the matching layout and holder and records it in viewHolders, and
 * onBindViewHolder fills that holder. When binding, it picks a layout manager, margins and a fresh
 * nested adapter from the item and the user's settings. Because header and hideHeader decide
 * hasHeader, changing header changes the row count and offset, so rows have to be redrawn
 * afterwards.
 */
package app.ui.browse

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse
import com.welvovan.utils.ui.recyclerview.PeekingLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.Adapter as RecyclerAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.stack.HeaderDataSource
import app.stack.ScreenDispatcher
import app.stack.TrackRowListener
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import browse.StackActionListener

/**
 * Keeps the screen's header and navigation item in public mutable fields; bound rows read
 * compactMode and header back through their holder's owner.
 */
class StackAdapter(
    @JvmField
    var header: StackHeader?,
    private val hideHeader: Boolean,
    @JvmField
    var navigationItem: NavigationItem?,
    val compactMode: Boolean,
    screenDispatcher: ScreenDispatcher
): RecyclerAdapter<RecyclerViewHolder>(), HeaderDataSource {

    companion object {
        /**
         * The class's simple name, used as the tag for every log line in this adapter.
         */
        @JvmField val TAG = StackAdapter::class.simpleName

        /**
         * The numbers returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder. They are distinct and positive, so the -1 that getItemViewType returns
         * for an unknown entry matches none of them, and onCreateViewHolder throws for it.
         */
        enum class ViewTypes(val type: Int) {
            SECTION(1),
            ALBUMS(2),
            ARTISTS(3),
            TRACKS(4),
            PLAYLIST(5),
            /**
             * The two header types are returned only for adapter positions 0 and 1, and only while
             * hasHeader is true.
             */
            ARTIST_HEADER(6),
            PLAYLIST_HEADER(7)
        }
    }


    /**
     * Keys are the indexes passed to setItem. getItemAt reads a position by walking the entries in
     * map iteration order, while playAllItem looks an entry up by key.
     */
    final val items = ConcurrentHashMap<Int, StackViewEntry>()
    /**
     * The dispatcher passed to the constructor, kept as the listener for stack actions.
     */
    @JvmField val listener: StackActionListener = screenDispatcher
    /**
     * Every holder that onCreateViewHolder has made, each added once.
     */
    val viewHolders = ArrayList<BaseTrackHolder>()
    /**
     * header.playAllItem is used as a key into items. It is looked up only when the map is
     * non-empty and the key is below items.size, so with 4 entries a playAllItem of 4 yields null.
     * A key absent from the map also yields null.
     */
    val playAllItem: StackViewItem<*>? get() {
        return if (items.size > 0 && header?.playAllItem != null && header!!.playAllItem!! < items.size)
            items[header!!.playAllItem!!]?.item
        else null
    }

    /** The header (header), under the name the track rows and the floating header read. */
    val stackHeader: StackHeader? get() = header

    /** Every holder created (viewHolders), as the stack screen reads them. */
    val holders: ArrayList<BaseTrackHolder> get() = viewHolders

    /** createViewHolder with the view type first, as the stack screen calls it. */
    fun createHolder(viewType: Int, parent: ViewGroup): RecyclerViewHolder = createViewHolder(parent, viewType)

    /** Redraws every row. */
    fun refresh() = notifyDataSetChanged()

    /** The play-all item (see playAllItem), under the name the header click listeners call. */
    fun findPlayAllItem(): StackViewItem<*>? = playAllItem

    /**
     * Returns the position-th entry of the map, so position counts data rows, not adapter rows. A
     * negative or too-large position gives null rather than throwing.
     */
    fun getItemAt(position: Int): StackViewEntry? {
        return if (position >= 0 && position < items.size) items.entries.elementAtOrNull(position)?.value else null
    }

    /**
     * With the header shown, 3 entries give 5 rows: positions 0 and 1 are the header rows, and
     * positions 2 to 4 are the entries.
     */
    override fun getItemCount(): Int {
        Logger2.verbose(TAG, "getItemCount ${items.size}")
        // The first two rows show the stack header when present
        return if (hasHeader().not()) items.size else items.size + 2
    }

    /**
     * Stores or replaces the entry under index and tells the RecyclerView which adapter position
     * changed. A new key is announced as an insertion and an existing one as a change, which keeps
     * the notifications in step with getItemCount. With the header shown, index 3 maps to adapter
     * position 5.
     */
    fun setItem(index: Int, item: StackViewItem<*>, itemContentHeight: Int?) {
        // Checked before the put, because afterwards the key always exists.
        val mustNotify = items[index] == null
        items[index] = StackViewEntry(item, itemContentHeight)
        val idx=  index + if(hasHeader()) 2 else 0
        if(mustNotify) {
            Logger2.debug(TAG,"notifyItemRangeInserted : $idx")
            notifyItemRangeInserted(idx, 1)
        }
        else
        {
            Logger2.debug(TAG,"notifyItemChanged : $idx")
            notifyItemChanged(idx)
        }
    }

    /**
     * Header rows return before any lookup. Every other position is shifted back by the two header
     * rows and mapped by its entry's object type.
     */
    override fun getItemViewType(position : Int) : Int {
        val idx = if(hasHeader()) {
            if(position == 0) return app.ui.browse.StackAdapter.Companion.ViewTypes.ARTIST_HEADER.type
            if(position == 1) return app.ui.browse.StackAdapter.Companion.ViewTypes.PLAYLIST_HEADER.type
            position - 2
        } else {
            position
        }
        Logger2.info(TAG,"getItemAtIndex =$idx")
        val item = getItemAt(idx)
        // The pairings are as written: album to ALBUMS, track to SECTION, artist to ARTISTS,
        // playlist to TRACKS and selectionItem to PLAYLIST. A missing entry, null item or null
        // datas falls through to -1.
        return when (item?.item?.datas?.objectType) {
            StackViewItemResponse.ObjectType.album -> { ViewTypes.ALBUMS.type }
            StackViewItemResponse.ObjectType.track -> { ViewTypes.SECTION.type }
            StackViewItemResponse.ObjectType.artist -> { ViewTypes.ARTISTS.type }
            StackViewItemResponse.ObjectType.playlist -> { ViewTypes.TRACKS.type }
            StackViewItemResponse.ObjectType.selectionItem ->  { ViewTypes.PLAYLIST.type }
            else -> -1
        }
    }

    /**
     * Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
     * itself. Each branch wraps the view in a holder that is given this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder: BaseTrackHolder = when (viewType) {
            ViewTypes.SECTION.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_track_more_item_adapter, parent, false)
                SectionHolder(this, view)
            }
            ViewTypes.ALBUMS.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_album_more_item_adapter, parent, false)
                TrackSectionHolder(this, view)
            }
            ViewTypes.ARTISTS.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_artist_more_item_adapter, parent, false)
                TrackListHolder(this, view)
            }
            ViewTypes.TRACKS.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_playlist_item_adapter, parent, false)
                AlbumTrackHolder(this, view)
            }
            ViewTypes.PLAYLIST.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_selectionitem_item_adapter, parent, false)
                PlaylistTrackHolder(this, view)
            }
            ViewTypes.ARTIST_HEADER.type -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_stackheader_item, parent, false)
                ArtistHeaderHolder(this, view)
            }
            ViewTypes.PLAYLIST_HEADER.type -> {

                val view=LayoutInflater.from(parent.context).inflate(R.layout.v2_list_stackheader_toolbar_item, parent, false)
                PlaylistHeaderHolder(this, view)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Keeps one reference per holder, so the screen can reach every row through holders.
        if(viewHolders.contains(holder).not())
        {
            viewHolders.add(holder)
        }
        return holder
    }

    /**
     * True only when a header exists, its type is not none and the constructor did not ask to hide
     * it. This decides the two-row offset everywhere in the adapter.
     */
    override fun hasHeader(): Boolean {
        return !(header == null || header!!.type == StackHeader.HeaderType.none || hideHeader == true)
    }

    /**
     * Each data branch recomputes the entry index by removing the header offset; adapter position
     * 4 with the header shown binds entry 2. Entries are fetched with !!, so binding a position
     * that has no entry throws.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val baseHolder = holder as BaseTrackHolder
        val offset = if(hasHeader()) 2 else 0
        val itemTypePosition = position-offset
        // Dispatches on the type stored in the holder, not on the current item, so the holder's
        // class always matches its cast.
        when (baseHolder.viewType) {
            ViewTypes.TRACKS.type -> {
               val  tholder=holder  as AlbumTrackHolder
                // Despite its name, this is the whole StackViewEntry; its index field is handed to
                // the nested adapter.
                val itemContentHeight = getItemAt(itemTypePosition)!!
                val stackItem = itemContentHeight.item!!
                val dimension = stackItem.datas!!.imageAspectRatio
                val index=itemContentHeight.index
                tholder.seeAllView?.text = stackItem.title
                tholder.titleView.apply {
                    // Shown only for collapsed items; a click is routed through
                    // StackItemClickListener with TrackType.playlist.
                    visibility = if (stackItem.allowCollapsedDisplay ) View.VISIBLE else View.GONE
                    setOnClickListener(
                        StackItemClickListener(
                            tholder.owner,
                            stackItem,
                            TrackType.playlist
                        )
                    )
                }

                // The header area is hidden when the title is null or empty.
                tholder.headerView?.visibility = if (stackItem.title?.isNotEmpty() == true) View.VISIBLE else View.GONE

                // A new layout manager is set on every bind. A collapsed item gets a
                // PeekingLinearLayoutManager given the v2CoverWidth dimension in pixels; otherwise
                // the item gets a two-column grid.
                tholder.listView?.apply {
                    if(stackItem.allowCollapsedDisplay) {
                        PeekingLinearLayoutManager(tholder.itemView.context.resources.getDimension(
                            R.dimen.v2CoverWidth).toInt())
                    } else {
                        GridLayoutManager(tholder.itemView.context, 2)
                    }.apply {
                        layoutManager = this
                    }
                }
                val trackArrayList = stackItem.datas!!.items!!
                val trackCount = trackArrayList.size
                // A fresh nested adapter is built on every bind, with the list and its size passed
                // separately. setup() is called last, after itemSize and index have been assigned.
                val adapter = PlaylistListAdapter(
                    trackArrayList,
                    trackCount,
                    null,
                    StackItemCallbacks(tholder.owner,StackItemCallbacks.CallbackTypes.CALLBACK_TYPE_PLAYLIST )
                ).apply {
                    itemSize = dimension
                    this.index = index
                    setup()
                }
                tholder.listView?.adapter = adapter
            }
            ViewTypes.ALBUMS.type -> {
                val  tholder=holder  as TrackSectionHolder
                val itemContentHeight = getItemAt(itemTypePosition)!!
                val stackItem = itemContentHeight.item!!
                val aspectRatio = stackItem.datas!!.imageAspectRatio
                val index=itemContentHeight.index
                tholder.titleView?.text = stackItem.title
                tholder.seeAllView.apply {
                    // Shown only for collapsed items; a click is routed with TrackType.track.
                    visibility = if (stackItem.allowCollapsedDisplay ) View.VISIBLE else View.GONE
                    setOnClickListener(
                        StackItemClickListener(
                            tholder.owner,
                            stackItem,
                            TrackType.track
                        )
                    )
                }

                tholder.sectionView?.visibility = if (stackItem.title?.isNotEmpty() == true) View.VISIBLE else View.GONE

                // Stays true unless the peeking branch below sets its own margins; it decides
                // whether the horizontal margins are cleared afterwards.
                var rightPaddingSet = true
                tholder.listView?.apply {
                    // With the album vignette setting off, the row is a plain vertical list
                    // whatever allowCollapsedDisplay says.
                    val useVignette = SettingsStore.instance.isAlbumVignetteEnabled
                    if(useVignette) {
                        if(stackItem.allowCollapsedDisplay) {
                            PeekingLinearLayoutManager( tholder.itemView.context .resources.getDimension( R.dimen.v2CoverWidth ).toInt() ).apply {
                                layoutManager = this
                            }
                            rightPaddingSet = false
                            // Compensates the spacing between the peeking covers
                            val d: Float = tholder.itemView.context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
                            val spacing = 7 * d
                            val padding2 = tholder.itemView.context.resources.getDimension(R.dimen.v2Item_margin_section_right).roundToInt()
                            // The left margin is v2Item_margin_left minus that spacing, rounded; a
                            // 48 px margin with 21 px spacing gives 27 px. The right margin is
                            // v2Item_margin_section_right, and the top and bottom margins are
                            // kept.
                            val padding1 = (tholder.itemView.context.resources.getDimension(R.dimen.v2Item_margin_left) - spacing).roundToInt()
                            val litem=layoutParams as ViewGroup.MarginLayoutParams
                            litem.setMargins(padding1,litem.topMargin,padding2,litem.bottomMargin)
                            layoutParams=litem
                        } else {
                            GridLayoutManager(tholder.itemView.context, 2).apply {
                                layoutManager = this
                            }
                        }
                    } else {
                        LinearLayoutManager(tholder.itemView.context).apply {
                            layoutManager = this
                        }
                    }
                }
                // Holders are reused across rows, so a list that received the peeking margins on
                // an earlier bind is reset here to zero left and right margins. Without this
                // reset, the old margins would stay on a grid or vertical list.
                if(rightPaddingSet && tholder.listView != null)
                {
                    val litem =tholder.listView!!.layoutParams as ViewGroup.MarginLayoutParams
                    litem.setMargins(0,litem.topMargin,0,litem.bottomMargin)
                    tholder.listView!!.layoutParams=litem
                }
                val trackArrayList = stackItem.datas!!.items!!
                val trackCount = trackArrayList.size
                // Null when the connection manager instance, its playingTrack or that track is
                // null; the result is handed to the album adapter.
                val serverTrack = RemoteConnectionManager.instance?.playingTrack?.track
                val adapter = AlbumListAdapter(
                    trackArrayList,
                    trackCount,
                    aspectRatio,
                    serverTrack,
                    StackItemCallbacks(tholder.owner,StackItemCallbacks.CallbackTypes.CALLBACK_TYPE_TRACK),
                    tholder.owner.compactMode
                ).apply {
                    this.index = index
                    setup()
                }
                tholder.listView?.adapter = adapter
            }
            ViewTypes.ARTISTS.type -> {
                val  tholder=holder  as TrackListHolder
                val itemContentHeight = getItemAt(itemTypePosition)!!
                val stackItem = itemContentHeight.item!!
                val aspectRatio = stackItem.datas!!.imageAspectRatio
                val index=itemContentHeight.index
                tholder.titleView?.text = stackItem.title
                tholder.seeAllView.apply {
                    // Shown only for collapsed items; a click is routed with TrackType.artist.
                    visibility = if (stackItem.allowCollapsedDisplay ) View.VISIBLE else View.GONE
                    setOnClickListener(
                        StackItemClickListener(
                            tholder.owner,
                            stackItem,
                            TrackType.artist
                        )
                    )
                }

                tholder.sectionView?.visibility = if (stackItem.title?.isNotEmpty() == true) View.VISIBLE else View.GONE

                tholder.listView?.apply {
                    // With the artist vignette setting off, the row is a vertical list. With it
                    // on, the row uses the same collapsed-or-grid choice as the other rows.
                    val useVignette = SettingsStore.instance.isArtistVignetteEnabled
                    if(useVignette.not()) {
                        LinearLayoutManager(tholder.itemView.context).apply {
                            layoutManager = this
                        }
                    } else {
                        if(stackItem.allowCollapsedDisplay) {
                            PeekingLinearLayoutManager(tholder.itemView.context.resources.getDimension(
                                R.dimen.v2CoverWidth).toInt())
                        } else {
                            GridLayoutManager(tholder.itemView.context, 2)
                        }.apply {
                            layoutManager = this
                        }
                    }
                }
                val swipeArrayList = stackItem.datas!!.items!!
                val swipeCount = swipeArrayList.size
                val adapter = ArtistListAdapter(
                    swipeArrayList,
                    swipeCount,
                    null,
                    StackItemCallbacks(tholder.owner,StackItemCallbacks.CallbackTypes.CALLBACK_TYPE_ARTIST)
                ).apply {
                    itemSize = aspectRatio
                    // Reads the setting again because useVignette is scoped to the apply block
                    // above.
                    this.moreMode = SettingsStore.instance.isArtistVignetteEnabled
                    this.index = index
                    setup()
                }
                tholder.listView?.adapter = adapter
            }
            ViewTypes.PLAYLIST.type -> {
                val  tholder=holder  as PlaylistTrackHolder
                val itemContentHeight = getItemAt(itemTypePosition)!!
                val stackItem = itemContentHeight.item!!
                val index=itemContentHeight.index
                tholder.seeAllView?.text = stackItem.title
                tholder.titleView.apply {
                    // Shown only for collapsed items; a click is routed with TrackType.album.
                    visibility = if (stackItem.allowCollapsedDisplay) View.VISIBLE else View.GONE
                    setOnClickListener(
                        StackItemClickListener(
                            tholder.owner,
                            stackItem,
                            TrackType.album
                        )
                    )
                }

                tholder.headerView?.visibility = if (stackItem.title?.isNotEmpty() == true) View.VISIBLE else View.GONE

                tholder.listView?.apply {
                    // Collapsed items scroll horizontally in a plain LinearLayoutManager rather
                    // than the peeking manager used by the other row types.
                    if(stackItem.allowCollapsedDisplay) {
                        LinearLayoutManager(tholder.itemView.context, RecyclerView.HORIZONTAL, false)
                    } else {
                        GridLayoutManager(tholder.itemView.context, 2)
                    }.apply {
                        layoutManager = this
                    }
                }
                val albumsArrayList = stackItem.datas!!.items!!
                val albumsCount = albumsArrayList.size
                val adapter = SelectionItemAdapter(
                    albumsArrayList,
                    albumsCount,
                    null,
                    StackItemCallbacks(
                        tholder.owner,
                        StackItemCallbacks.CallbackTypes.CALLBACK_TYPE_ALBUM)
                ).apply {
                    this.index = index
                    setup()
                }
                tholder.listView?.adapter = adapter
            }
            ViewTypes.SECTION.type -> {
                val  tholder=holder  as SectionHolder
                val itemContentHeight = getItemAt(itemTypePosition)!!
                val stackItem = itemContentHeight.item!!
                val index=itemContentHeight.index
                tholder.titleView?.text = stackItem.title
                tholder.seeAllView.apply {
                    // Shown only for collapsed items; a click is routed with
                    // TrackType.playing_arrangement.
                    visibility = if (stackItem.allowCollapsedDisplay) View.VISIBLE else View.GONE
                    setOnClickListener(
                        StackItemClickListener(
                            tholder.owner,
                            stackItem,
                            TrackType.playing_arrangement
                        )
                    )
                }

                // The title bar shows when the title is non-empty, except on the first data row
                // when the item is not collapsed. A first row that is expanded hides the bar, a
                // first row that is collapsed shows it, and every later row shows it.
                tholder.sectionView?.visibility = if (stackItem.title?.isNotEmpty() == true && (itemTypePosition != 0 || stackItem.allowCollapsedDisplay)) View.VISIBLE else View.GONE
                // The reverse case of the title bar: the divider is hidden only on the first data
                // row when that row is collapsed, and visible everywhere else.
                tholder.dividerView?.visibility = if (itemTypePosition == 0 && stackItem.allowCollapsedDisplay) View.GONE else View.VISIBLE

                // Gets the adapter's compact mode and header through the holder's owner, plus a
                // TrackRowListener built for this item.
                val adapter = TrackMoreAdapter(
                    stackItem.datas!!.items!!,
                    stackItem.datas!!.items!!.size,
                    RemoteConnectionManager.instance?.playingTrack?.track,
                    tholder.owner.compactMode,
                    tholder.owner.header,
                    TrackRowListener(stackItem, tholder.owner)
                ).apply {
                    // listMode is on only for the VIEW_TYPE_TRACKS_OF_ALBUM item type. A missing
                    // aspect ratio gives a scale of 1, and a missing showTrackImages leaves
                    // showDiscs true.
                    listMode = stackItem.viewType == StackViewItem.VIEW_TYPE_TRACKS_OF_ALBUM
                    scale = stackItem.datas?.imageAspectRatio?:1f
                    showDiscs = stackItem.datas?.showTrackImages?:true
                    this.index = index
                    setup()
                }
                // This holder's nested list is reached through recycler rather than listView.
                tholder.recycler?.adapter = adapter
            }
            ViewTypes.ARTIST_HEADER.type -> {
                val  tholder=holder  as ArtistHeaderHolder
                // The !! relies on hasHeader having been true when this row type was chosen;
                // setting header to null without redrawing would make this line throw.
                tholder.bindHeader(header!!)
            }
            ViewTypes.PLAYLIST_HEADER.type -> {
                val  tholder=holder  as PlaylistHeaderHolder
                tholder.bindHeader(header!!)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
