/*
 * Shows one stack page in a single RecyclerView, in one of three modes: a navigation tab, a page
 * of several parts, or one item's list loaded page by page. onCreate reads the arguments.
 * onCreateView builds the header holders and the index decoration, and reattaches any adapters
 * kept from an earlier view. The first onResume calls loadInitialData, which picks the mode;
 * showStackPage then loads each part with showStackListPart or switches to showStackSingle.
 * Receivers and the event bus are registered in onStart and onResume and released in onStop and
 * onPause. Favorites updates that arrive while the page is stopped are replayed in onStart using
 * the heardFavorites count.
 */
package stack

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.stack.StackHeaderBinder
import app.stack.HeaderOverlayController
import app.stack.ScreenDispatcher
import app.stack.StackHeaderReceiver
import app.stack.StackViewListener
import app.stack.PageCallback
import app.stack.ItemLoadCallback
import app.stack.HeaderPaddingListener
import app.stack.MainStackFragment
import app.stack.HeaderDataSource
import app.stack.HeaderDataSource as StickyHeaderAdapter
import app.stack.TrackRowListener as StackItemActions
import app.stack.PageLoadCallback as SingleContentListener
import analytics.crashlytics.ClickAction
import app.alert.BaseFragment2
import app.ui.browse.AlbumListAdapter
import app.ui.browse.ArtistHeaderHolder
import app.ui.browse.ArtistListAdapter
import app.ui.browse.PlainAlbumListAdapter
import app.ui.browse.PlaylistHeaderHolder
import app.ui.browse.StackAdapter
import app.ui.browse.TrackMoreAdapter
import callbacks.FragmentCallbacks
import base.ThemedActivity
import app.helpers.SharedHelpers
import index.IndexAlphaDecoration
import index.IndexedAdapter
import logging.Logger2
import touch.OnStartDragListener
import touch.ItemTouchCallback as SwipeItemCallback
import app.player.ListItemCallback
import app.player.TrackListAdapter
import app.playlists.PlaylistActions
import app.remote2.RemoteApiClient
import theme.ThemeUtils
import ui.tracklist.TrackListModel
import app.ui.EndlessScrollListener
import app.ui.MultiEventListener
import app.ui2.ToggleSettingsHost

import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.BroadcastEvent
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.peldelin.aremote.appv2.remote.websocket.model.FavoritesUpdate
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnStartDragListener so drag handles can start ItemTouchHelper drags in edit mode. The
 * toggle overrides near the end map the host's switches onto edit mode, the favorite flag and the
 * title.
 */
class StackViewFragment : BaseFragment2(), OnStartDragListener,
    ToggleSettingsHost {
    /**
     * The only list on screen; it shows navAdapter or singleAdapter. It is set in onCreateView, so
     * any method that touches it before then fails as an uninitialized lateinit.
     */
    lateinit var mList: RecyclerView
    lateinit var mView: View

    /**
     * The fixed header container. On phones onCreateView fills it with two holders;
     * applySingleHeader decides whether it is visible.
     */
    lateinit var mSingleViewHeader: ViewGroup
    var headerViewHolder: ArtistHeaderHolder? = null
    @JvmField
    var extraHeaderHolder: PlaylistHeaderHolder? = null

    /**
     * Adapter for tab and multi-part pages. showStackSingle clears it before a single-item load.
     */
    @JvmField
    var navAdapter: StackAdapter? = null
    /**
     * Built in onCreateView only to create the phone header holders; refreshAdapterHeaders keeps
     * its header current.
     */
    @JvmField
    var headerAdapter: StackAdapter? = null
    /**
     * Adapter for the paged single-item list. It is replaced by setupEmptyAdapter, by setVisible
     * through createAdapter, and cleared by showStackSingle.
     */
    @JvmField
    var singleAdapter: TrackListModel? = null

    /**
     * Page passed in the "stackPage" argument. loadInitialData reads its tabs, its navigation item
     * and its views from here.
     */
    @JvmField
    var stackPage: ViewStackPage? = null
    /**
     * The item whose rows are paged. showStackPage replaces it when a page holds exactly one view.
     */
    @JvmField
    var stackItem: StackViewItem<*>? = null
    @JvmField
    var stackHeader: StackHeader? = null
    @JvmField
    var navigationItem: NavigationItem? = null
    @JvmField
    var parcelableData: Parcelable? = null

    /**
     * Rebuilt on every applySingleHeader call; only the tablet branch of refreshSingleHeader binds
     * through it.
     */
    @JvmField
    var singleHeaderHelper: StackHeaderBinder? = null
    /**
     * Recreated by resetHeaderObserver around the current list adapter; applySingleHeader and
     * configureLayoutManager only disable it.
     */
    @JvmField
    var headerObserver: HeaderOverlayController? = null

    /**
     * Guard against overlapping page requests in loadMoreSingleData. In this file it is cleared
     * only when the range check rejects a request.
     */
    @JvmField
    var isLoadingSingle = false
    /**
     * Set before each loadNavigationItem call. While it is true, a sort update is deferred through
     * reloadAfterRequest instead of reloading at once.
     */
    @JvmField
    var isLoadingStack = false
    @JvmField
    var reloadAfterRequest = false
    /**
     * When true, loadMoreSingleData falls back to the server's initialFirstVisibleItemIndex if the
     * caller gives no target row.
     */
    @JvmField
    var useInitialIndex = true
    /**
     * Makes the tab branch of loadInitialData fetch the navigation item again, even when the page
     * already holds it. loadInitialData resets it at the end.
     */
    @JvmField
    var forceReload = false
    /**
     * Starts true and is set again when a sort is requested. One sortUpdated event consumes it, so
     * later events are ignored until the next request.
     */
    @JvmField
    var sortPending = true
    /** How many favorites changes (F) the page had heard of when it stopped. */
    var heardFavorites = 0
    /**
     * Rows per request for the single list; loadMoreSingleData also rounds its enlarged limits to
     * multiples of this value.
     */
    @JvmField
    val pageSize = 30
    /**
     * The small and large sizes are the collapsed row counts for parts that allow collapsed
     * display; isLargeLayout picks between them.
     */
    @JvmField
    val smallPageSize = 5
    @JvmField
    val largePageSize = 20
    /**
     * Parts that don't allow collapsed display are fetched in one request of up to this many rows.
     */
    @JvmField
    val maxPageSize = 9999
    /**
     * Created once by configureLayoutManager and reused; loadMoreSingleData resets it when a load
     * starts at offset 0.
     */
    @JvmField
    var scrollListener: EndlessScrollListener? = null

    /**
     * Built in onCreateView; addIndexDecoration attaches it only to adapters that expose a section
     * index.
     */
    lateinit var mItemDecorationIndexAlpha: IndexAlphaDecoration
    /**
     * Shared click dispatcher, passed to every StackAdapter and header binder the fragment
     * creates.
     */
    @JvmField
    val itemListener = ScreenDispatcher(this, 1)
    /**
     * Registered in onStart and unregistered in onStop for the reload-view broadcast.
     */
    @JvmField
    val reloadReceiver = StackHeaderReceiver(this, 0)

    /**
     * The status receiver that registerStatusReceiver registers in onResume (BaseFragment's
     * receiver); onPause unregisters it under this name.
     */
    val syncReceiver get() = receiver

    /**
     * A new instance is made and registered in each onResume. onPause unregisters it, so onPause
     * needs onResume to have run first.
     */
    lateinit var mReceiver: StackHeaderReceiver

    /**
     * Holds the page when a tab's navigation item matches the page's own, so it can be shown
     * without a fetch.
     */
    @JvmField
    var pendingPage: ViewStackPage? = null
    /**
     * Taken from "navTabPosition" only when that value is an Int. A non-null value puts
     * loadInitialData in tab mode and lets favorites updates trigger reloads.
     */
    @JvmField
    var navTabIndex: Int? = null

    /**
     * The host activity. onAttach refuses hosts that don't implement StackViewListener; onDetach
     * clears it.
     */
    @JvmField
    var callbacks: StackViewListener? = null
    /**
     * When true, the phone layout is used even on tablets.
     */
    @JvmField
    var isChildMode = false

    /**
     * True until the first onResume, which then runs loadInitialData once; later resumes only
     * reload the navigation item. onPause saves the scroll position and onStart replays favorites
     * only while it is false. onCreateView sets it back to true when no adapter survived.
     */
    var firstLoad = true

    /**
     * Restored from the saved state in onCreateView and toggled by setVisible. createAdapter uses
     * it to choose the adapter.
     */
    var editMode = false
    /**
     * Attached only while in edit mode. createAdapter detaches and drops it when leaving edit
     * mode.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Found only when the header type is playlist; otherwise it stays null and setVisible's menu
     * updates do nothing.
     */
    var doneMenuItem: MenuItem? = null
    var filterMenuItem: MenuItem? = null

    /**
     * Vignette settings as they were at the end of the last onResume. The next onResume compares
     * them with the current settings to detect a change made meanwhile.
     */
    var lastAlbumVignettes = SettingsStore.instance.useAlbumVignettes()
    var lastTagVignettes = SettingsStore.instance.useTagVignettes()

    /**
     * Empty when there is no item or it has no title.
     */
    override fun getTitle(): String
        = if (stackItem?.title != null) stackItem?.title ?: "" else ""

    /**
     * Installs an empty album adapter as the single list, so the list shows nothing without making
     * a request.
     */
    fun setupEmptyAdapter() {
        Logger2.warn(TAG, "configureSingleEmptyAdapter")

        val adapter = PlainAlbumListAdapter(
            ArrayList<Any>(),
            0,
            null, SharedHelpers()
        )
        singleAdapter = adapter
        mList.adapter = adapter
    }

    fun loadToRowAndScroll(targetRow: Int, scrollOnly: Boolean) {
        // With scrollOnly set, nothing is loaded and the list scrolls to targetRow. Otherwise the
        // next page starts at the current row count and aims at targetRow.
        if (!scrollOnly) {
            Logger2.debug(TAG, "loadToRowAndScroll")
            // With no adapter the offset is 0, so loadMoreSingleData clears the list and starts
            // over.
            val curSize =
                singleAdapter?.itemsCount() ?: 0
            loadMoreSingleData(curSize, pageSize, targetRow)
        } else {
            scrollToPosition(targetRow)
        }
    }

    /**
     * Only a LinearLayoutManager, or a subclass of it, is scrolled; offset 0 puts the row at the
     * top. Any other manager is left as it is.
     */
    fun scrollToPosition(pos: Int) {
        Logger2.verbose(TAG, "scrollToPosition: $pos")

        when (val layoutManager = mList.layoutManager) {
            is LinearLayoutManager -> layoutManager.scrollToPositionWithOffset(pos, 0)
        }
    }

    /**
     * Removing before adding keeps repeated calls from stacking the same decoration twice.
     */
    fun addIndexDecoration() {
        val adapter = singleAdapter as? IndexedAdapter
        if (adapter != null && adapter.sectionIndex() != null) {
            mList.removeItemDecoration(mItemDecorationIndexAlpha)
            mList.addItemDecoration(mItemDecorationIndexAlpha)
        }
    }

    /**
     * Shows the header when stackHeader exists with a type other than none; otherwise it is
     * hidden. A new binder is then built and bound through refreshSingleHeader, which binds only a
     * visible header. Without a context nothing happens.
     */
    fun applySingleHeader() {
        Logger2.debug(TAG, "applySingleHeader")
        val activity = context ?: return

        val isAlbum =
            stackHeader != null && stackHeader?.type != StackHeader.HeaderType.none
        mSingleViewHeader
            .setVisibility(if (isAlbum) View.VISIBLE else View.GONE)

        singleHeaderHelper = StackHeaderBinder(
            activity,
            mSingleViewHeader,
            stackHeader,
            stackPage,
            navTabIndex,
            itemListener
        )
        refreshSingleHeader()

        // The overlay is switched off here but not removed; only resetHeaderObserver tears it
        // down.
        if (headerObserver != null) {
            headerObserver!!.enabled = false
        }
    }

    /**
     * Chooses a grid or a linear list from the item's object type. Album and artist follow the
     * album and tag vignette settings, genre always uses the grid, and track or any other type
     * uses a linear list. For example, an album with vignettes on gets the pinch-zoom grid.
     */
    fun configureLayoutManager() {
        val item = stackItem ?: return

        val datas = item.datas
        val objectType =
            if (datas == null) null else datas.objectType
        val albumMode: Boolean
        when (objectType) {
            StackViewItemResponse.ObjectType.album -> {
                albumMode = SettingsStore.instance.useAlbumVignettes()
            }

            StackViewItemResponse.ObjectType.track -> {
                albumMode = false
            }

            StackViewItemResponse.ObjectType.artist -> {
                albumMode = SettingsStore.instance.useTagVignettes()
            }

            StackViewItemResponse.ObjectType.artist,
            StackViewItemResponse.ObjectType.genre
                -> {
                albumMode = true
            }

            else -> {
                albumMode = false
            }
        }

        val context = context
        if (context == null) {
            Logger2.debug(TAG, "Returned myContext==null")
            return
        }
        if (!albumMode) {
            mList.layoutManager = LinearLayoutManager(this.context)
        } else {
            // The grid scale comes from preferences and defaults to 0.4 on large devices and 0.5
            // otherwise; onPause stores the current scale with setVignetteScale.
            val maxSize = SettingsStore.instance.prefs
                .getFloat(
                    "KEY_VIGNETTE_SCALE",
                    if (ThemedActivity.isLargeDevice(this.context)) .4f else .5f
                )
            val glm = PinchVarColumnGridLayoutManager(
                this.context,
                maxSize
            )
            glm.host = context
            glm.setupPinchZoom(mList)
            mList.layoutManager = glm
        }
        if (headerObserver != null) {
            headerObserver!!.enabled = false
        }
        if (scrollListener == null) {
            scrollListener = EndlessScrollListener(
                this,
                mList
            )
        }
        // Every scroll listener on the list is cleared and only the endless listener is added
        // back, so repeated calls don't stack listeners.
        mList.clearOnScrollListeners()

        mList.addOnScrollListener(scrollListener!!)
        scrollListener?.recyclerView = mList
    }

    /**
     * Returns early without an adapter and leaves any old observer in place. Otherwise it detaches
     * the old observer from its adapter, ignoring an error such as an observer that was never
     * registered, removes its scroll listener and its pinned header view, then wraps the current
     * adapter. That adapter must be a HeaderDataSource or the cast throws.
     */
    fun resetHeaderObserver() {
        val adapter = mList.adapter ?: return
        val observer = headerObserver
        if (observer != null) {
            val recyclerView = observer.recyclerView
            try {
                recyclerView.adapter?.unregisterAdapterDataObserver(observer.mDataObserverListener)
            } catch (e: Exception) {
                // ignored
            }
            recyclerView.removeOnScrollListener(observer.layoutListener)
            (observer.headerItemTrueView.itemView.parent as ViewGroup?)
                ?.removeView(observer.headerItemTrueView.itemView)
        }
        headerObserver = HeaderOverlayController(
            mList,
            adapter as StickyHeaderAdapter
        )
    }


    /**
     * The host must implement StackViewListener; any other host makes attach throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is StackViewListener) {
            throw RuntimeException("$context must implement StackViewListener")
        }
        callbacks = context
    }

    /**
     * Needs stackItem to be set. Normal mode builds a TrackMoreAdapter marked with the playing
     * track. Edit mode builds a TrackListAdapter and attaches a new ItemTouchHelper for drags and
     * swipes. Leaving edit mode detaches the old helper from the list.
     */
    fun createAdapter(): TrackListModel {
        val item: StackViewItem<*> = stackItem!!
        val adapter: TrackListModel

        if (!editMode) {
            adapter = TrackMoreAdapter(
                ArrayList<Any>(),
                0,
                RemoteConnectionManager.instance?.playingTrack?.track,
                isLargeLayout(),
                stackHeader,
                StackItemActions(this, item, 4)
            )
        } else {
            adapter = TrackListAdapter(
                ArrayList(),
                ListItemCallback(
                    this@StackViewFragment,
                    1
                ),
                this
            )
        }

        val editableAdapter = adapter as? TrackListAdapter
        if (editMode && editableAdapter != null) {
            val swipeItemCallback = SwipeItemCallback(editableAdapter, true, swipeRefreshLayout)
            itemTouchHelper = ItemTouchHelper(swipeItemCallback)
            itemTouchHelper?.attachToRecyclerView(mList)
        } else if (itemTouchHelper != null) {
            itemTouchHelper!!.attachToRecyclerView(null)
            itemTouchHelper = null
        }
        return adapter
    }

    /**
     * Uses the header's playAllItem as an index into the page's views. Returns null when there is
     * no header, the views are missing or empty, the index is null or not below the view count.
     */
    fun findPlayAllItem(): StackViewItem<*>? {
        if (stackHeader != null && stackPage?.views != null && stackPage!!.views!!
                .isNotEmpty()
        ) {
            val views = stackPage!!.views!!
            val index = stackHeader!!.playAllItem
            if (index != null && index < views.size) {
                return views[index]
            }
        }

        return null
    }


    /**
     * Reads the page, extra data, item, child mode and tab position from the arguments; without
     * arguments every field keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = arguments
        if (bundle != null) {
            stackPage = bundle.getParcelable("stackPage")
            parcelableData = bundle.getParcelable("data")
            // a copy: each tab of the page writes its own view's id into it (PageCallback)
            stackHeader = if (stackPage != null) stackPage!!.header?.copy() else null
            stackItem = bundle.getParcelable("stackView")
            isChildMode = bundle.getBoolean("modeChild", false)

            // Any value that isn't an Int, including a missing one, leaves the fragment out of tab
            // mode.
            val pos = bundle["navTabPosition"]
            navTabIndex = if (pos is Int) pos else null
        }

    }


    /**
     * Picks one of three modes. With tabs and a tab index, it shows that tab in a StackAdapter:
     * from the page itself when the tab's item equals the page's item and no reload is forced,
     * otherwise by fetching the item. With only an item, it loads that item's list. Otherwise it
     * shows the page's parts in a StackAdapter.
     */
    fun loadInitialData() {
        Logger2.debug(TAG, "loadInitialData")

        val navigationTabs = stackPage?.navigationTabs
        val navTabIndex = this.navTabIndex
        if (navigationTabs != null && navTabIndex != null) {
            this.navigationItem = navigationTabs[navTabIndex]
            if (this.navigationItem != null) {
                headerAdapter?.navigationItem = this.navigationItem
            }

            Logger2.debug(TAG, "loadNavData")

            navAdapter = StackAdapter(
                stackHeader,
                isTablet(),
                this.navigationItem,
                isLargeLayout(),
                itemListener
            )
            mList.adapter = navAdapter
            resetHeaderObserver()

            // Progress keys carry hashCode, so each fragment shows and dismisses only its own
            // progress indicator.
            dismissProgress("load_" + hashCode())

            val navItem = this.navigationItem!!
            Logger2.debug(TAG, "++showNavItem")
            val page = stackPage
            val forceReload = this.forceReload
            if (page != null && navItem == page.navigationItem && !forceReload) {
                pendingPage = page
                showStackPage(page)
            } else {
                showLoading(0, "load_" + hashCode())
                isLoadingStack = true
                SharedHelpers.api().loadNavigationItem(navItem, PageCallback(this, 3))
            }
        } else if (stackItem != null) {
            this.navigationItem = stackPage?.navigationItem
            if (this.navigationItem != null) {
                headerAdapter?.navigationItem = navigationItem
            }
            showStackSingle()
        } else {
            this.navigationItem = stackPage?.navigationItem
            if (this.navigationItem != null) {
                headerAdapter?.navigationItem = this.navigationItem
            }

            Logger2.debug(TAG, "loadClassicData")

            navAdapter = StackAdapter(
                stackHeader,
                isTablet(),
                this.navigationItem,
                isLargeLayout(),
                itemListener
            )
            mList.adapter = navAdapter
            resetHeaderObserver()

            showStackPage(stackPage)
        }

        // Cleared on every branch, so a forced reload applies to one call only.
        forceReload = false
    }

    /**
     * The more item is always hidden. Done is found only for playlists, sort and filter appear
     * only when the header allows them, and refreshRightMenuItems then draws the filter icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Logger2.debug(TAG, "onCreateOptionMenu: " + this.hashCode())
        inflater.inflate(R.menu.v2_menu_more, menu)

        val moreMenu = menu.findItem(R.id.action_more)

        moreMenu?.isVisible = false

        if (stackHeader?.type === StackHeader.HeaderType.playlist) {
            doneMenuItem = menu.findItem(R.id.action_done)
            doneMenuItem?.isVisible = false
        }
        val sortMenuItem: MenuItem?

        if (stackHeader != null && stackHeader?.canSortView == true) {
            sortMenuItem = menu.findItem(R.id.action_sort)
            sortMenuItem?.isVisible = true
        }
        if (stackHeader != null && stackHeader?.canFilterView == true) {
            filterMenuItem = menu.findItem(R.id.action_filter)
            filterMenuItem?.isVisible = true
        }

        refreshRightMenuItems()
    }

    /**
     * Requests rows from offset for stackItem. offset 0 clears the list first. If a target row
     * lies more than half a page past the offset, the limit grows so the target arrives with half
     * a page after it. Requests that would repeat rows or start past the end are refused. The
     * limit goes to the callback in an IntRef so the callback sees the same value.
     */
    fun loadMoreSingleData(
        offset: Int,
        sPageSize: Int,
        initialFirstVisibleItemIndex: Int?
    ) {
        Logger2.verbose(TAG, "loadMoreSingleData: offset=$offset pageSize=$sPageSize")

        val item = stackItem
        val datas = item?.datas

        // A load already in progress or a missing item drops the call; the caller is not told.
        if (isLoadingSingle || item == null) {
            Logger2.warn(TAG, "loadMoreSingleData : already loading $this")
            return
        }

        Logger2.debug(
            TAG,
            "loadMoreSingleData " + this + " : initialFirstVisibleItemIndex=" + datas?.initialFirstVisibleItemIndex
        )

        isLoadingSingle = true
        val limit = Ref.IntRef()
        limit.element = sPageSize

        // A load from offset 0 is a fresh load, so the endless-scroll state and the rows on screen
        // are cleared.
        if (offset == 0) {
            scrollListener?.reset()
            singleAdapter?.clear()
        }


        var targetRow = initialFirstVisibleItemIndex
        if (targetRow == null) {
            targetRow =
                if (useInitialIndex && datas != null) datas.initialFirstVisibleItemIndex else null
        }

        // ensure to have all values before the one wished.
        if ((useInitialIndex || initialFirstVisibleItemIndex != null) && targetRow != null
            && targetRow > offset + pageSize / 2
        ) {
            // Example with pageSize 30, offset 0 and target 100: 100 > 15, so limit = (1 + (100 +
            // 15 - 0) / 30) * 30 = (1 + 3) * 30 = 120, covering rows 0 to 119. A target of 10 is
            // not above 15 and keeps the limit at 30.
            limit.element = (1 + (targetRow + pageSize / 2 - offset) / pageSize) * pageSize
        }

        // check limits
        if (datas != null && offset != 0
            && (offset >= datas.totalItems || offset < (singleAdapter?.itemsCount() ?: 0))
        ) {
            Logger2.error(TAG, "loadMoreSingleData : out of array")
            isLoadingSingle = false
            return
        }

        Logger2.debug(TAG, "loadMoreSingleData: offset=$offset limit=${limit.element}")

        showLoading(0, "load_" + this.hashCode())
        SharedHelpers.api()
            .loadStackViewItem(
                item,
                offset,
                limit.element,
                SingleContentListener(
                    this,
                    offset,
                    limit,
                    initialFirstVisibleItemIndex,
                    targetRow
                )
            )
    }


    /**
     * Tablets outside child mode get the tablet layout. Phones get two header holders, view types
     * 6 and 7, with the image 50dp tall; at density 2.0 that is 100px.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger2.debug(TAG, "onCreateView: " + this.hashCode())

        val rootView = inflater.inflate(
            if (isTablet() && !isChildMode
            ) R.layout.v2_fragment_single_stack_view_tablet
            else R.layout.v2_fragment_single_stack_view, container, false
        )

        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("edit_mode")
        }

        headerAdapter = StackAdapter(
            stackHeader,
            true, navigationItem,
            isLargeLayout(),
            itemListener
        )

        mSingleViewHeader = rootView.findViewById(R.id.singleViewHeader)
        if (!isTablet()) {
            val headerHolder = headerAdapter!!.createHolder(6, mSingleViewHeader) as ArtistHeaderHolder
            val imageViewSize = (requireContext().resources.displayMetrics.density * 50.0f).toInt()

            val layoutParams = headerHolder.imageView.layoutParams
            layoutParams.height = imageViewSize
            mSingleViewHeader.addView(headerHolder.itemView)
            headerViewHolder = headerHolder
            val extraHolder = headerAdapter!!.createHolder(7, mSingleViewHeader) as PlaylistHeaderHolder
            mSingleViewHeader.addView(extraHolder.itemView)
            extraHeaderHolder = extraHolder
        }

        mSingleViewHeader.visibility = View.GONE
        mList = rootView.findViewById(R.id.list)

        val secondaryTextColor = ThemeUtils.resolveColor(
            requireContext(),
            R.attr.v2ColorTextSecondary
        )
        val primaryTextColor =
            ThemeUtils.resolveColor(requireContext(), R.attr.v2ColorTextPrimary)

        val context = context
        val indexDecoration = IndexAlphaDecoration()
        indexDecoration.context = context
        indexDecoration.secondaryColor = secondaryTextColor
        indexDecoration.primaryColor = primaryTextColor
        mItemDecorationIndexAlpha = indexDecoration

        this.mView = rootView


        // Adapters kept from an earlier view are reattached without a new request. When none were
        // kept, firstLoad is set so the next onResume loads the data.
        if (navAdapter != null || singleAdapter != null) {
            mList.clearOnScrollListeners()
            if (scrollListener != null) {
                mList.addOnScrollListener(scrollListener!!)
            }

            if (navAdapter != null) {
                mList.adapter = navAdapter
                if (isTablet()) {
                    applySingleHeader()
                } else {
                    resetHeaderObserver()
                }
            } else if (singleAdapter != null) {
                configureLayoutManager()
                addIndexDecoration()
                mList.adapter = singleAdapter as RecyclerView.Adapter<*>
                applySingleHeader()
            }
        } else {
            firstLoad = true
        }
        return rootView
    }

    /**
     * Does nothing without a context, when canDisplay is false or when the page is null. With
     * several views, each part is loaded with its index; with exactly one, that view becomes
     * stackItem and is shown as a single list. A page with no views shows nothing.
     */
    fun showStackPage(stackPage: ViewStackPage?) {
        Logger2.debug(TAG, "loadPage")

        if (context == null) {
            return
        }
        if (!canDisplay()) {
            return
        }

        if (stackPage == null) {
            Logger2.warn(TAG, "null page loaded")
            return
        }
        val views = stackPage.views
        if (views!!.size > 1) {
            if (isTablet()) {
                applySingleHeader()
            }
            for (i in views.indices) {
                showStackListPart(views[i], i, false)
            }
            dismissProgress("progress_dialog_load")
        } else if (views.size == 1) {
            this.stackItem = views[0]
            showStackSingle()
        }
    }

    override fun onDestroy() {
        Logger2.debug(TAG, "onDestroy: " + this.hashCode())
        super.onDestroy()
    }

    /**
     * forceReload makes the tab branch fetch again instead of reusing the page.
     */
    fun refreshDataAndStack() {
        Logger2.debug(TAG, "refreshDataAndStack")

        forceReload = true
        loadInitialData()
    }

    /**
     * Updates the pinned overlay, then the adapters and the fixed header, in that order.
     */
    fun refreshHeader() {
        Logger2.debug(TAG, "refreshHeader")

        if (headerObserver != null) {
            headerObserver!!.update()
        }

        refreshAdapterHeaders()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    /**
     * Rebuilds the filter icon as a 24dp square bitmap. With active filters, the icon is shifted
     * left and the count is drawn at the bottom right; with none, the icon is centered. It is
     * tinted with the highlight color when filters are active and the primary text color
     * otherwise. Without a context or a filter item nothing happens.
     */
    fun refreshRightMenuItems() {
        Logger2.verbose(TAG, "refreshRightMenuItems")
        val context = context ?: return
        val menuItem = filterMenuItem ?: return

        val activeCount: Int = stackHeader?.nbActiveFilters ?: 0

        val normalColor = activeCount > 0
        val activeColor = ThemeUtils.resolveColor(
            context,
            if (normalColor) R.attr.v2ColorHighlight
            else R.attr.v2ColorTextPrimary
        )

        val drawable = ContextCompat.getDrawable(context, R.drawable.v2_ic_filter)
        if (drawable != null) {
            val bitmap: Bitmap
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
            } else {
                // A non-bitmap drawable is drawn at its bounds, or at its intrinsic size when the
                // bounds are empty, and never smaller than 1×1 pixel.
                val width: Int =
                    if (drawable.bounds.isEmpty) drawable.intrinsicWidth else drawable.bounds.width()
                val height: Int =
                    if (drawable.bounds.isEmpty) drawable.intrinsicHeight else drawable.bounds.height()
                bitmap = Bitmap.createBitmap(
                    if (width > 0) width else 1,
                    if (height > 0) height else 1,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }

            val res = resources
            val metrics = res.displayMetrics
            val resolution = metrics.density

            val number = "$activeCount"
            // At density 2.0 the padding is ceil(8) = 8px, the icon is 48px and the font is 18px.
            // The filtered icon rectangle is then (0,8,32,40) and the centered one is (8,8,40,40).
            val padding = Math.ceil(4.0 * resolution.toDouble())
                .toInt()
            val dimension =
                Math.ceil(resolution.toDouble() * 24.0)
                    .toInt()

            val resultSize = DoubleArray(2)
            resultSize[0] = dimension.toDouble()
            resultSize[1] = dimension.toDouble()

            val fontSize = 9 * resolution

            val finalSet = Bitmap.createBitmap(
                resultSize[0].toInt(),
                resultSize[1].toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(finalSet)
            if (normalColor) {
                val mPaint = Paint()
                mPaint.isAntiAlias = true
                mPaint.isFilterBitmap = true
                mPaint.isDither = true

                // display on top left of the bubble
                val rc = Rect(
                    0, padding, dimension - 2 * padding,
                    dimension - padding
                )

                canvas.drawBitmap(bitmap, null, rc, mPaint)

                // Draw the text
                val paintText = TextPaint()
                paintText.isAntiAlias = true
                paintText.textSize = fontSize
                paintText.color = Color.WHITE
                val typeFace =
                    ResourcesCompat.getFont(context, R.font.rubik_regular)
                paintText.typeface = typeFace
                paintText.isSubpixelText = true
                val calculateDigitSize = Rect()
                // The width and height of "88" position the count, so one and two digit counts
                // share the same anchor.
                paintText.getTextBounds("88", 0, 2, calculateDigitSize)
                paintText.measureText(number)

                val marginSize = Rect(
                    (0 + 0),
                    (0 + 0),
                    0 + resultSize[0].toInt() - 0,
                    0 + resultSize[1].toInt() - 0
                )
                marginSize.left = marginSize.right - calculateDigitSize.width()
                marginSize.top = marginSize.bottom - calculateDigitSize.height()

                marginSize.right = marginSize.left + resultSize[0]
                    .toInt()
                marginSize.bottom = marginSize.top + resultSize[1]
                    .toInt()

                // The left edge is the bitmap width minus the width of "88", and the baseline is
                // the bitmap's bottom edge, so the count sits in the bottom right corner.
                canvas.drawText(
                    number,
                    marginSize.left.toFloat(),
                    marginSize.top + calculateDigitSize.height()
                        .toFloat(),
                    paintText
                )
            } else {
                val mPaint = Paint()
                mPaint.isAntiAlias = true
                mPaint.isFilterBitmap = true
                mPaint.isDither = true

                val rc = Rect(
                    padding, padding, dimension - padding,
                    dimension - padding
                )

                canvas.drawBitmap(bitmap, null, rc, mPaint)
            }
            val finalDrawable: Drawable = BitmapDrawable(resources, finalSet)
            menuItem.icon = finalDrawable

            val toolbarDrawable =
                DrawableCompat
                    .wrap(finalDrawable)
                    .mutate()

            DrawableCompat
                .setTintList(
                    toolbarDrawable,
                    ColorStateList.valueOf(activeColor)
                )
        }
    }


    /**
     * Binds only when the header is visible and stackHeader is set. On tablets it binds through
     * the binder and adds a HeaderPaddingListener to the parent's layout observer on each call. On
     * phones it binds the two holders.
     */
    fun refreshSingleHeader() {
        val item = stackHeader
        val header = mSingleViewHeader

        if (header.visibility == View.VISIBLE && item != null) {
            if (isTablet()) {
                singleHeaderHelper?.bind(item)

                val viewGroup = mSingleViewHeader.parent as ViewGroup
                val viewTreeObserver = viewGroup.viewTreeObserver
                viewTreeObserver
                    .addOnGlobalLayoutListener(
                        HeaderPaddingListener(
                            viewGroup,
                            this
                        )
                    )
            } else {
                headerViewHolder?.bind(item)
                extraHeaderHolder?.bind(item)
            }
        }
    }


    /**
     * Only the more action returns true; filter, sort and done fall through to false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                // Runs only when there is both a play-all item and a navigation item.
                val selectedItem = findPlayAllItem()
                val itemNav = this.navigationItem
                if (selectedItem != null && itemNav != null) {
                    callbacks?.onMoreRequested(
                        this, stackHeader, stackPage, itemNav,
                        selectedItem, parcelableData as Playlist?
                    )
                }
                return true
            }

            R.id.action_filter -> {
                val stackHeaderTmp = stackHeader
                if (stackHeaderTmp != null) {
                    // The result key includes the header id, so a filter result reaches only the
                    // listener registered for this header. The ObjectRef lets the listener read
                    // the same key, and the listener is tied to this fragment's lifecycle.
                    val filterKey = Ref.ObjectRef<String>()
                    filterKey.element = "FiltersMainFragment_" + stackHeaderTmp.id
                    activity?.supportFragmentManager?.setFragmentResultListener(
                        filterKey.element, this,
                        PlaylistActions(2, filterKey, this)
                    )
                    callbacks?.onFilterRequested(
                        stackHeaderTmp,
                        filterKey.element
                    )
                }
            }

            R.id.action_sort -> {
                val stackHeaderF = stackHeader
                if (stackHeaderF != null) {
                    callbacks?.onSortRequested(stackHeaderF)
                    // Makes the next sortUpdated event reload the data.
                    sortPending = true
                }
            }

            R.id.action_done -> setVisible(false)
        }
        return false
    }


    /**
     * Fetches the first rows of one part of a page. Collapsible parts ask for 5 rows, or 20 on
     * large layouts; other parts ask for up to 9999 in one request. The callback receives the
     * index so it can place the part.
     */
    fun showStackListPart(viewItem: StackViewItem<*>, index: Int, isAppending: Boolean) {
        Logger2.debug(TAG, "showStackListPart")

        val isMultiplePartList = viewItem.allowCollapsedDisplay

        val pageSize: Int
        val collapsedPageSize: Int

        collapsedPageSize = if (isLargeLayout()) largePageSize else smallPageSize
        pageSize = if (isMultiplePartList) collapsedPageSize else maxPageSize

        SharedHelpers.api()
            .loadStackViewItem(
                viewItem,
                0,
                pageSize,
                ItemLoadCallback(
                    viewItem,
                    isMultiplePartList,
                    this, collapsedPageSize, index, isAppending
                )
            )
    }

    override fun onPause() {
        Logger2.debug(StackViewFragment::class.java.simpleName, "onPause: " + this.hashCode())
        super.onPause()
        // mReceiver was registered in onResume and is unregistered here; syncReceiver is released
        // here as well.
        val receiver = mReceiver
        context?.unregisterReceiver(receiver)


        context?.unregisterReceiver(syncReceiver)

        val item = stackItem

        // to save (and load) the scrolling position (example: a playlist)
        val currentListAdapter = singleAdapter
        // Saves the scroll position only once data was loaded and a single list exists.
        if (item != null && currentListAdapter != null && !firstLoad) {
            val adapter = currentListAdapter as RecyclerView.Adapter<*>
            val firstViewVisibleTop = mList.paddingTop

            val firstViewVisibleLeft = mList.paddingLeft

            // The adapter position of the child just under the list's top-left padding corner, 5px
            // down, is taken as the first visible row. It is sent to the server with the item's
            // identifying fields only when that position is 0 or more.
            val view = mList.findChildViewUnder(
                firstViewVisibleLeft.toFloat(),
                firstViewVisibleTop.toFloat() + 5
            )

            val firstVisibleChildAdapterPosition =
                if (view == null) -1 else mList.getChildAdapterPosition(view)

            if (firstVisibleChildAdapterPosition >= 0) {
                val helper: RemoteApiClient =
                    SharedHelpers.api()
                val callback =
                    FragmentCallbacks(2, this)
                Logger2.debug(RemoteApiClient.TAG, "saveScrollPosition: $firstVisibleChildAdapterPosition")
                val call = helper.service?.saveScrollPosition(
                    item.viewType!!,
                    item.integerId,
                    item.service,
                    item.stringId,
                    item.otherIntegerId,
                    item.streamingArtistId,
                    item.otherStringId,
                    item.option,
                    firstVisibleChildAdapterPosition
                )
                if (call != null) {
                    helper.enqueue(call, MultiEventListener(7, callback))
                }
            }
        }

        // Only the pinch grid has a scale to store; a linear list stores nothing.
        val layoutManager = mList.layoutManager
        val pinchVarColumnGridLayoutManager =
            layoutManager as? PinchVarColumnGridLayoutManager
        if (pinchVarColumnGridLayoutManager != null) {
            SettingsStore.instance.setVignetteScale(pinchVarColumnGridLayoutManager.getScale())
        }
    }


    /**
     * Drops both adapters and clears the list, rebuilds the header, then loads from offset 0. That
     * load resets the endless scroll and applies the initial index.
     */
    fun showStackSingle() {
        Logger2.verbose(TAG, "showStackSingle")
        navAdapter = null
        singleAdapter = null
        mList.adapter = null
        applySingleHeader()

        loadMoreSingleData(0, pageSize, null)
    }

    /**
     * Registers the header receiver, refreshes the playing-track marks and the toolbar. On the
     * first resume it runs loadInitialData; on later ones it fetches the navigation item again.
     */
    override fun onResume() {
        super.onResume()
        setSelectedFlag(false, false)

        mReceiver = StackHeaderReceiver(this, 1)
        context?.registerReceiver(
            mReceiver,
            IntentFilter("com.peldelin.aremote.appv2.stackheader.MainStackViewFragment.INTENT_BROADCAST_HEADER")
        )

        updateCurrentPlayingTrack()

        setupToolbar(mView, ClickAction(17, this))

        if (firstLoad) {
            firstLoad = false
            loadInitialData()
        } else {
            Logger2.debug(
                StackViewFragment::class.java.simpleName,
                "++reloadHeaderId"
            )

            val navItem = navigationItem
            if (navItem != null) {
                isLoadingStack = true
                SharedHelpers.api()
                    .loadNavigationItem(navItem, PageCallback(this, 2))
            }

            // A vignette setting changed while the page was away, so the layout manager is rebuilt
            // and the adapter is set again to recreate the rows for the new layout.
            if (lastAlbumVignettes != SettingsStore.instance.useAlbumVignettes() || lastTagVignettes != SettingsStore.instance.useTagVignettes()) {
                Logger2.debug(
                    TAG,
                    "Vignette mode changed => notifyDataSetChanged"
                )

                configureLayoutManager()

                if (singleAdapter is AlbumListAdapter) {
                    SettingsStore.instance.useAlbumVignettes()
                }
                if (singleAdapter is ArtistListAdapter) {
                    (singleAdapter as ArtistListAdapter).useVignettes =
                        SettingsStore.instance.useTagVignettes()
                }

                if (singleAdapter != null) {
                    mList.adapter = singleAdapter as RecyclerView.Adapter<*>
                }
                if (navAdapter != null) {
                    mList.adapter = navAdapter
                }
            }
        }

        // The snapshot is taken on every resume, whether or not a change was handled.
        lastAlbumVignettes = SettingsStore.instance.useAlbumVignettes()
        lastTagVignettes = SettingsStore.instance.useTagVignettes()
    }

    /**
     * To update some details of header - ex: status of starred
     */
    fun refreshAdapterHeaders() {
        // Only a StackAdapter on the list, which is the case in tab or part mode, gets the new
        // header. headerAdapter and the fixed header follow.
        val adapter = mList.adapter as? StackAdapter

        if (adapter != null) {
            adapter.header = stackHeader
            adapter.refresh()
        }

        if (headerAdapter != null) {
            headerAdapter!!.header = stackHeader
            headerAdapter!!.refresh()
        }

        refreshSingleHeader()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("edit_mode", editMode)
    }

    /**
     * Pushes the track now playing to each part's holders and to the single list. The track is
     * null when there is no connection manager or nothing is playing.
     */
    fun updateCurrentPlayingTrack() {
        Log.i(TAG, "updateCurrentPlayingTrack")

        val currentTrack = RemoteConnectionManager.instance?.playingTrack?.track

        if (navAdapter != null) {
            for (holder in navAdapter!!.holders) {
                holder.updatePlayingTrack(currentTrack)
            }
        }

        if (singleAdapter != null) {
            singleAdapter!!.setPlayingTrack(currentTrack)
        }
    }

    /**
     * Reports whether the list is in edit mode.
     */
    override fun getChecked(): Boolean?
        = editMode

    /**
     * True only when the play-all item's data holds tracks.
     */
    override fun isEnabled(): Boolean {
        return findPlayAllItem()?.datas?.objectType != null &&
                findPlayAllItem()?.datas?.objectType === StackViewItemResponse.ObjectType.track
    }

    /**
     * Sets edit mode and updates the done item, which reads OK in edit mode and Edit otherwise.
     * The single adapter is rebuilt with createAdapter, and the loaded rows, total count and
     * playing track are copied into it, so switching modes needs no new request.
     */
    override fun setVisible(visible: Boolean) {
        doneMenuItem?.title = getString(if (!visible) R.string.v2_edit else R.string.OK)
        doneMenuItem?.isVisible = visible
        editMode = visible

        // to change the support of touch moving
        if (singleAdapter != null) {
            val trackViewRows = singleAdapter!!.rows() as List<TrackViewRow>

            val totalItems = singleAdapter!!.totalItems()

            val newSingleAdapter = createAdapter()
            singleAdapter = newSingleAdapter
            singleAdapter?.setRows(totalItems, trackViewRows)
            val playingTrack = RemoteConnectionManager.instance?.playingTrack

            singleAdapter?.setPlayingTrack(playingTrack?.track)

            mList.adapter = singleAdapter as RecyclerView.Adapter<*>?
        }

    }


    /**
     * Drags start only in edit mode, when a helper is attached.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder?) {
        if (itemTouchHelper != null) {
            itemTouchHelper!!.startDrag(holder!!)
        }
    }

    /**
     * Runs on the main thread. A sort update reloads at once, or is deferred through
     * reloadAfterRequest while a stack request is running. A favorites update reloads only a tab
     * fragment whose tab has the same view type as the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BroadcastEvent) {
        if (event.action == "com.peldelin.remote.appv2.sortUpdated") {
            Logger2.debug(TAG, "received sortUpdated event")

            if (sortPending) {
                sortPending = false
                if (!isLoadingStack) {
                    reloadAfterRequest = false
                    refreshDataAndStack()
                } else {
                    Logger2.warn(
                        TAG,
                        "mbShouldReloadAfterStackRequest=true"
                    )
                    reloadAfterRequest = true
                }
            }
        } else if (event.action == "com.peldelin.remote.appv2.updatedFavorites") {
            val params = event.payload as? FavoritesUpdate
            Logger2.debug(
                TAG,
                "onUpdateFavoriteReceived"
            )

            val favoriteType = params?.stackViewType
            val navTabIndex = this.navTabIndex
            if (navTabIndex != null && favoriteType != null) {
                val navItem: NavigationItem? = if (this.stackPage != null) {
                    val navigationTabs = stackPage?.navigationTabs
                    if (navigationTabs != null) {
                        navigationTabs[navTabIndex]
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (navItem != null) {
                    Logger2.debug(
                        TAG,
                        "type : " + navItem.viewType + " - " + favoriteType
                    )

                    if (navItem.viewType == favoriteType) {
                        refreshDataAndStack()
                    }
                }
            }
        }

    }

    /**
     * Sets the header's favorite flag and redraws every header view.
     */
    override fun setSelected(selected: Boolean) {
        Logger2.debug(
            TAG,
            "StackViewItem_onFavoriteChanged"
        )

        Logger2.debug(TAG, "updateToolbarFavorite")

        stackHeader?.favorite = selected

        refreshHeader()
    }

    /**
     * Renames the item and the header, and the parent's title when the parent is a
     * MainStackFragment, then redraws the headers.
     */
    override fun setText(text: String?) {
        Logger2.debug(TAG, "StackViewItem_onPlaylistRenamed")
        stackItem?.title = text
        stackHeader?.title = text

        val parentFragment = parentFragment
        if (parentFragment is MainStackFragment) {
            parentFragment.stackTitle = text ?: ""
        }

        refreshHeader()
    }


    /**
     * Of the remote sync actions, only the playing-track info refreshes the view; the others are
     * only logged.
     */
    fun handleRemoteSyncNotification(intent: Intent) {
        val message =
            "manageRemoteSyncNotification action=" + intent.action
        Log.i(TAG, message)
        if (intent.action == "com.peldelin.remote.appv2.playingTrackInfo") {
            updateCurrentPlayingTrack()
        }
    }


    /**
     * Example: heardFavorites is 3 and the list now holds 5 updates. drop(3) leaves 2, distinct
     * removes equal ones, and each is handled as a favorites event. Before the first load nothing
     * is replayed.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        val reloadFilter = IntentFilter()
        reloadFilter.addAction("com.peldelin.remote.appv2.reloadView")
        requireContext().registerReceiver(reloadReceiver, reloadFilter)
        // the favorites changes that came while the page was stopped are handled now, as they would have been then
        val missed = RemoteConnectionManager.instance?.favoritesUpdates?.drop(heardFavorites)?.distinct()
        if (!firstLoad) missed?.forEach { update -> onMessageEvent(BroadcastEvent(0).also { it.action = "com.peldelin.remote.appv2.updatedFavorites"; it.payload = update }) }
    }

    /**
     * Stores how many favorites updates were seen, so the next onStart replays only newer ones.
     * With no connection manager the count is 0.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        requireContext().unregisterReceiver(reloadReceiver)
        heardFavorites = RemoteConnectionManager.instance?.favoritesUpdates?.size ?: 0
    }

    companion object {

        /**
         * Log tag built from the class name.
         */
        @JvmField
        val TAG =
            StackViewFragment::class.simpleName

        // A stack view for one item (the "stackView" argument), optionally with the page it was
        // opened from; modeChild marks a view shown inside another screen (a detail pane).
        @JvmStatic
        fun newInstance(item: StackViewItem<*>?, stackPage: ViewStackPage?, modeChild: Boolean): StackViewFragment {
            // No "navTabPosition" is stored, so fragments made here never take the tab branch of
            // loadInitialData.
            val fragment = StackViewFragment()
            val bundle = Bundle()
            bundle.putParcelable("stackView", item)
            bundle.putParcelable("stackPage", stackPage)
            bundle.putBoolean("modeChild", modeChild)
            fragment.arguments = bundle
            return fragment
        }
    }
}
