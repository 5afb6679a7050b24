/*
 * Hosts the main remote-control screen: a toolbar, a bottom navigation bar (plus a source list in
 * tablet landscape), a content area that shows one tab fragment at a time, and a bottom sheet
 * holding the player fragment. Tab switches go through showFragment, which clears the back stack
 * and replaces the content. Detail screens are pushed onto the back stack. onBackStackChanged and
 * refreshActionBarBackMenu then bring the title, up arrow, action bar and navigation bar in line
 * with the sheet state and the content. Most list, playlist, track and navigation callbacks are
 * forwarded to a StackItemActionHandler, while play-queue and volume changes go out through the
 * current session's API client. The sheet behavior must be set up in onCreate before any content
 * is shown, because the navigation refresh reads it.
 */
package com.peldelin.aremote.appv2.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.aremote.PeldelinApplicationV2
import com.peldelin.aremote.R
import com.peldelin.aremote.appv1.PeldelinApplication
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import app.remote.util.RemoteUtils
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.SourceListItem
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.Track
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.peldelin.aremote.appv2.services.MusicServiceV2
import com.caverock.myandroidsvg.SVGImageView2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.MultiEventListener as MenuSelectionCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ActivityHost
import app.filter.rule.FiltersFragment
import app.alert.BaseFragment
import fragments.FragmentHolder
import app.helpers.SharedHelpers
import kotlin.math.roundToInt
import ui.menu.GlobalLayoutDispatcher
import app.localfolder.LocalFolderFragment
import localfolder.LocalFolderListener
import logging.Logger2
import navigation.NavigationController
import app.player.HostActivity
import app.player.PlaybackListener
import app.player.PlayerFragment2
import app.playlists.PlaylistListener
import app.playlists.PlaylistNavigationListener
import app.playlists.PlaylistsFragment2
import app.playqueue.ActivityHolder
import app.rendavan.ScanCallback
import app.clicks.ReceiverDispatcher as FavoriteResultCallback
import app.remote2.RemoteApi
import app.remote2.RemoteApiClient
import retrofit2.Call
import app.search2.SearchFragment
import app.search2.SearchFragment as SimpleSearchFragment
import app.search2.SearchFragmentListener
import app.settings.FilterCriteriaListener
import app.settings.NavViewStackCallback
import settings.PlayQueueAddCallback
import app.settings.SettingsFragment
import settings.SettingsItemListener
import settings.ToggleListener
import app.sort2.SortCriteriasFragment2
import sort.SortListener
import sort.SortOptionsListener
import app.stack.LinkListener
import app.stack.StackViewListener
import app.ui2.IconTouchListener
import app.ui2.LoadingToastActivity
import app.ui2.MainActivityCallback
import app.ui2.MainResultListener
import app.ui2.MainActionClickListener as NavButtonClickListener
import app.ui2.NavigationHost
import app.ui2.SourceListAdapter
import app.ui2.StackItemActionHandler
import app.ui2.TabSelectionLambda
import app.ui2.ToggleSettingsHost
import base.ThemedActivity as DeviceUtils

class MainActivityV2 : LoadingToastActivity(), LinkListener, FragmentManager.OnBackStackChangedListener, HostActivity,
    PlaybackListener, SearchFragmentListener, NavigationHost, StackViewListener, PlaylistListener,
    PlaylistNavigationListener, SortListener, SortOptionsListener, ActivityHost,
    LocalFolderListener, FilterCriteriaListener, ToggleListener, SettingsItemListener, NavViewStackCallback,
    PlayQueueAddCallback, ScanCallback {
    val TAG = MainActivityV2::class.simpleName

    /**
     * Compared against the request code in onRequestPermissionsResult; only a granted result for
     * this code starts the file scan.
     */
    val permissionRequestCode: Int = 1112
    /**
     * Looked up on the application object on every access, so it is whatever the application holds
     * at that moment and may be null; changeVolumeFromUpDown returns early in that case.
     */
    val musicService: MusicServiceV2?
        get() {
            return (application as PeldelinApplicationV2).musicService2
        }

    /**
     * Set in onCreate, either to a new fragment or, after a restart, to the one found under
     * tagPlayerBottom.
     */
    lateinit var mMusicPlayerFragment: PlayerFragment2
    lateinit var mBtmNavigationView: View
    /**
     * Created in setupBottomSheet; onBackStackChanged, onBackPressed and the toolbar home button
     * all read it, so setupBottomSheet has to run before any of them.
     */
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Whether the player sheet is open; captured in onSaveInstanceState, restored in onCreate and
     * applied by setupBottomSheet.
     */
    var expanded = false
    lateinit var mCoordinator: CoordinatorLayout
    /**
     * These three keep the last switchNavButtons arguments so onSaveInstanceState can store them
     * and onCreate can replay them after a restart; onResume also reuses the item id to reselect
     * the side list row.
     */
    var selectedMenuIcon: String? = null
    var selectedMenuNavItemId: String? = null
    var selectedMenu: Int = 0
    /**
     * Created in onCreate; until then every callback that forwards to it does nothing, and the two
     * getters that use it return null.
     */
    var delegate: StackItemActionHandler? = null
    /**
     * Fragment manager tags for the tab fragments; finding a fragment by its tag lets a tab reuse
     * it, and tagPlayerBottom lets a restarted activity find the retained player fragment.
     */
    val tagMenu = "TAG_FRAGMENT_MENU"
    val tagFavorite = "TAG_FRAGMENT_FAVORITE"
    val tagSearch = "TAG_FRAGMENT_SEARCH"
    val tagPlaylists = "TAG_FRAGMENT_PLAYLISTS"
    val tagPlayerBottom = "TAG_FRAGMENT_PLAYER_BOTTOM"
    val tagLocalFolders = "TAG_FRAGMENT_LOCAL_FOLDERS"
    val tagSettings = "TAG_FRAGMENT_SETTINGS"
    /**
     * Only set in tablet landscape, where the built-in action bar title is switched off and
     * setTitle writes here instead.
     */
    var titleView: TextView? = null
    /**
     * The side source list and its adapter exist only in tablet landscape; elsewhere both stay
     * null and the code that uses them is skipped.
     */
    var menuRecyclerView: RecyclerView? = null
    var menuAdapter: SourceListAdapter? = null

    /**
     * Registered in onResume for the streaming services status action and unregistered in onPause,
     * so it only receives broadcasts while the activity is in the foreground.
     */
    val statusReceiver = FavoriteResultCallback(11, this)

    val activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Both registrations run while the activity is being constructed, which the Activity Result
     * API requires to happen before the activity reaches STARTED; only the second launcher is kept
     * in a field.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultListener(this, 0))
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainResultListener(this, 1))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Each resume rebuilds the side list from the connection manager's current source list and
     * reselects the saved item id, so changes made while paused show up; this expects
     * RemoteConnectionManager.instance to be set.
     */
    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.peldelin.remote.appv2.streamingServicesStatus")
        registerReceiver(statusReceiver, intentFilter)
        menuAdapter?.let {
            val items = RemoteConnectionManager.instance!!.getSourceList() as List<SourceListItem>
            it.setSelectedId(selectedMenuNavItemId)  // refresh selectedMenu
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(statusReceiver)
    }


    /**
     * The activity itself serves as the context that the implemented interfaces ask for.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Public entry point to updateTitle.
     */
    fun refreshTitle() {
        updateTitle()
    }

    override fun onStatusChanged(message: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets load their own layout. Buttons that may be absent from a layout are reached with
        // ?. below, so navBtnMenu and navBtnLocalFolders are optional, while favorites, playlist
        // and search must exist in every layout.
        val contentView = if (DeviceUtils.isTablet(this)) R.layout.v2_activity_main_tablet else R.layout.v2_activity_main
        setContentView(contentView)

        val toolbar = this.findViewById<View>(R.id.toolbar) as Toolbar
        this.setSupportActionBar(toolbar)

        // In tablet landscape the toolbar's own title view replaces the action bar title; see
        // setTitle.
        if (isTabletLandscape()) {
            val actionBar = this.supportActionBar
            actionBar?.setDisplayShowTitleEnabled(false)

            titleView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        }

        // Must exist before the first content is shown, since switchNavItem and the forwarded
        // callbacks go through it.
        delegate = StackItemActionHandler(this)

        mBtmNavigationView = findViewById<View>(R.id.nav_view)

        findViewById<ImageButton>(R.id.navBtnMenu)?.setOnClickListener(NavButtonClickListener(this, 0))
        findViewById<ImageButton>(R.id.navBtnFavorites).setOnClickListener(NavButtonClickListener(this, 1))
        findViewById<ImageButton>(R.id.navBtnPlaylist).setOnClickListener(NavButtonClickListener(this, 2))
        findViewById<ImageButton>(R.id.navBtnSearch).setOnClickListener(NavButtonClickListener(this, 3))
        findViewById<ImageButton>(R.id.navBtnLocalFolders)?.setOnClickListener(NavButtonClickListener(this, 4))
        // The side source list and the settings button are wired only in tablet landscape; an
        // adapter that already exists is kept.
        if (isTabletLandscape()) {
            menuRecyclerView = findViewById<View>(R.id.listMenuLeft) as RecyclerView?

            if (menuAdapter == null) {
                val items = RemoteConnectionManager.instance!!.getSourceList() as List<SourceListItem>
                menuAdapter = SourceListAdapter(items, MenuSelectionCallback(0, this))
            }
            menuRecyclerView?.let { it.adapter = menuAdapter }
            // navBtnSettings is looked up without ?., so the tablet landscape layout must contain
            // it.
            this.findViewById<ImageButton>(R.id.navBtnSettings).setOnClickListener(NavButtonClickListener(this, 5))
        }
        // setupBottomSheet adds a layout listener to the coordinator, so this field has to be set
        // before it runs.
        mCoordinator = this.findViewById<CoordinatorLayout>(R.id.coordinator)
        val fragmentManager = this.supportFragmentManager

        // A fresh start creates the player fragment and the first tab. A restart reuses the
        // fragments the fragment manager restored and only replays the saved navigation selection
        // and sheet state.
        if (savedInstanceState == null) {
            mMusicPlayerFragment = PlayerFragment2()

            // add bottomSheet fragment
            val transaction = fragmentManager.beginTransaction()
            // Replaced under a tag, so a later restart can find this fragment by tagPlayerBottom.
            transaction.replace(R.id.fragment_bottom_sheet_music_player, mMusicPlayerFragment, tagPlayerBottom)
            transaction.commit()
            // Runs before any tab is shown, because showFragment calls onBackStackChanged, which
            // reads mBottomSheetBehavior.
            this.setupBottomSheet()
            val initialNavItem = RemoteConnectionManager.instance?.sourceList?.initialNavItem
            if (initialNavItem != null) {
                // The initial item's view type picks a tab, and any other type is shown in the
                // menu tab. Without a source list or an initial item the content stays empty, and
                // updateTitle then shows the home title.
                when (initialNavItem.viewType) {
                    "playlistsBrowse" -> this.showTabPlaylists()
                    "globalSearch" -> this.showTabSearch()
                    "albumsFavorites" -> this.showTabFavorite()
                    "settings" -> this.showSettings()
                    else -> {
                        // defaultSelection is 0, which matches none of the button ids, so no
                        // bottom button is highlighted. Because the menu button is not the
                        // selection, the side list mark is cleared as well.
                        switchNavButtons(null, defaultSelection, initialNavItem.uniqueId)
                        // Passing tagMenu skips the fragment cache in switchNavItem, so the
                        // delegate always loads this item.
                        switchNavItem(initialNavItem, initialNavItem.rootName, this.tagMenu, true)
                    }
                }
            }

        } else {
            // These keys match the ones written in onSaveInstanceState; a missing selectedMenu
            // falls back to defaultSelection.
            val restoredMenuNavItemId = savedInstanceState.getInt("selectedMenu", defaultSelection)
            selectedMenu = restoredMenuNavItemId
            selectedMenuNavItemId = savedInstanceState.getString("selectedMenuNavItemId")
            selectedMenuIcon = savedInstanceState.getString("selectedMenuIcon")
            switchNavButtons(selectedMenuIcon, selectedMenu, selectedMenuNavItemId)
            expanded = savedInstanceState.getBoolean("expanded")
            expanded = savedInstanceState.getBoolean("expanded")

            // find the retained fragment on activity restarts
            val fr = fragmentManager.findFragmentByTag(this.tagPlayerBottom)
            // The player fragment must have been restored under its tag; otherwise the activity
            // stops here with an exception instead of running with an unset lateinit field.
            if (fr is PlayerFragment2) {
                mMusicPlayerFragment = fr
                setupBottomSheet()
                // Called directly because the back stack listener is only registered at the end of
                // onCreate, and the restored content still needs its title, up arrow and action
                // bar state.
                onBackStackChanged()
            } else {
                throw RuntimeException("MusicPlayerFragment not found !!!")
            }
        }

        // Registered after the initial content is shown, so the first refresh comes from the
        // direct onBackStackChanged calls instead.
        fragmentManager.addOnBackStackChangedListener(this)
    }

    /**
     * Worked out again on every call from the current configuration, so the result follows
     * rotations.
     */
    fun isTabletLandscape(): Boolean {
        return DeviceUtils.isTablet(this) && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    //
    // Navigation
    //
    override fun onBackStackChanged() {
        // Runs on every back stack change, and directly from showFragment and
        // refreshActionBarBackMenu. It recomputes the title, sheet dragging, action bar visibility
        // and up arrow from whatever sits in the content container.
        Logger2.debug(TAG, "onBackStackChanged")

        updateTitle()

        val fragment = this.supportFragmentManager.findFragmentById(R.id.content) as BaseFragment?
        val currentFragment = this.supportFragmentManager.findFragmentById(R.id.content)
        val searchFragment = currentFragment as? SimpleSearchFragment
        val isSearchMode = searchFragment != null
        // the player sheet cannot be dragged while searching
        mBottomSheetBehavior.isDraggable = !isSearchMode

        if (isSearchMode) {
            this.supportActionBar?.hide()
        } else {
            this.supportActionBar?.show()
        }

        // The up arrow shows when the content has its own navigation controller, which handles
        // home in onOptionsItemSelected, or when there is a back stack entry to pop.
        if (fragment?.getNavigationController() != null) {
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            this.supportActionBar?.setDisplayHomeAsUpEnabled(this.supportFragmentManager.backStackEntryCount > 0)
        }
    }

    /**
     * Forwarded to the delegate, like most list callbacks below; with a null delegate these calls
     * do nothing.
     */
    override fun refreshView(o: Any?) {
        delegate?.refreshView(o)
    }


    // Shows the cached fragment for the tag, or lets the delegate load the navigation item.
    fun switchNavItem(navItem: NavigationItem, title: String?, fragmentID: String?, autoRefreshRequired: Boolean) {
        Logger2.debug(TAG, "switchNavItem")


        val fragment = supportFragmentManager.findFragmentByTag(fragmentID)
        // A fragment cached under tagMenu is never reused, so the menu tab always reloads through
        // the delegate. The delegate gets a TabSelectionLambda built from this activity,
        // autoRefreshRequired and the tag.
        if (fragment != null && fragmentID != tagMenu) {
            // show cached view
            showFragment(fragment, fragmentID)
        } else {
            delegate?.loadNavItem(navItem, title, null, TabSelectionLambda(this, autoRefreshRequired, fragmentID))
        }
    }

    //
    // - Playlist
    //
    override fun openPlaylist(playlist: Playlist) {
        delegate?.openPlaylist(playlist)
    }
    override fun movePlaylist(items: Playlist?, result: Playlist?, clipboardOperationCode: Int, playlistFolder: Any?) {
        delegate?.movePlaylist(items, result, clipboardOperationCode, playlistFolder)
    }

    //
    // - Tracklist
    //
    override fun onTrackPlayed(item: StackViewItem<*>?, track: Track, position: Long) {
        delegate?.onTrackPlayed(item, track, position)
    }
    override fun onTrackSeek(item: StackViewItem<*>, track: Track, position: Long, header: StackHeader?) {
        delegate?.onTrackSeek(item, track, position, header)
    }

    override fun onItemClicked(item: StackViewItem<*>) { delegate?.onItemClicked(item) }
    override fun onItemToggled(item: StackViewItem<*>, isChecked: Boolean) {
        delegate?.onItemToggled(item, isChecked)
    }
    /**
     * Returns null when there is no delegate; getHeaderViewModel below does the same.
     */
    override fun getPageData(header: StackHeader, requestKey: String): FiltersFragment? {
        delegate?.let { return it.getPageData(header, requestKey) }
        return null
    }
    override fun getHeaderViewModel(header: StackHeader): SortCriteriasFragment2? {
        delegate?.let { return it.getHeaderViewModel(header) }
        return null
    }

    override fun onNavigationItemOpened(origin: ToggleSettingsHost, header: StackHeader, navItem: NavigationItem, item: StackViewItem<*>?) {
        delegate?.onNavigationItemOpened(origin, header, navItem, item)
    }
    override fun onPageOpened(stackViewFragment: ToggleSettingsHost, header: StackHeader?, page: ViewStackPage?, navItem: NavigationItem, item: StackViewItem<*>?, playlist: Playlist?) {
        delegate?.onPageOpened(stackViewFragment, header, page, navItem, item, playlist)
    }

    /**
     * popBackStack is asynchronous, so the removal shows up later through onBackStackChanged.
     */
    override fun showLoading() {
        supportFragmentManager.popBackStack()
    }

    // After a playlist rename or move the host shows the current content's title again.
    override fun reset() {
        updateTitle()
    }

    // A RendaVan screen shown in the content asks to go back: its entry is popped.
    override fun onAction() {
        supportFragmentManager.popBackStack()
    }

    //
    // Link events
    //
    override fun onLinkClick(sourceId: String, value: String?, name: String) {
        // A click opens album details and a long click (onLinkLongClick) opens artist details.
        // Both build the item from the same source id, value and name.
        val navigationItem = NavigationItem()
        navigationItem.viewType = "albumDetails"
        try {
            // Long.parseLong throws NumberFormatException for both a null and a non-numeric value.
            // So "123" sets integerId to 123, while "abc" or null leaves integerId unset; stringId
            // gets the raw value either way.
            navigationItem.integerId = java.lang.Long.parseLong(value)
        } catch (nfe: NumberFormatException) {
            // not a numeric id, only the string id is set
        }
        navigationItem.stringId = value
        navigationItem.service = sourceId
        navigationItem.name = name
        // link to album
        delegate?.openNavItem(navigationItem, name)
    }

    override fun onLinkLongClick(sourceId: String, value: String?, name: String) {
        val navigationItem = NavigationItem()
        // Same construction as onLinkClick, only with the artist details view type.
        navigationItem.viewType = "artistDetails"
        try {
            navigationItem.integerId = java.lang.Long.parseLong(value)
        } catch (nfe: NumberFormatException) {
            // not a numeric id, only the string id is set
        }
        navigationItem.stringId = value
        navigationItem.service = sourceId
        navigationItem.name = name
        // link to artist
        delegate?.openNavItem(navigationItem, name)
    }


    /************************************************************************************************
     * Setup Bottom Sheet
     */
    fun setupBottomSheet() {
        // Binds to the sheet container from the layout, which already exists even if the player
        // fragment's transaction has not run yet.
        this.mBottomSheetBehavior = BottomSheetBehavior.from(this.findViewById<View>(R.id.fragment_bottom_sheet_music_player))
        mCoordinator.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(6, this))
        mBottomSheetBehavior.addBottomSheetCallback(ActivityHolder(this, 1))
        // On a fresh start expanded is false, so the sheet keeps its initial state; after a
        // restart, a sheet that was open is reopened.
        if (expanded) {
            mBottomSheetBehavior.state = if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
        // Brings the action bar, bottom navigation and title in line with the sheet state just
        // set.
        refreshActionBarBackMenu()
    }

    /**
     * Hides or shows the bottom navigation and the action bar together. Example: visible false on
     * a phone gives GONE, while in tablet landscape the action bar still hides but the bar does
     * not.
     */
    fun setBottomNavVisible(visible: Boolean) {
        // in tablet landscape the navigation view stays visible
        mBtmNavigationView.visibility = if (!visible && !isTabletLandscape()) View.GONE else View.VISIBLE
        if (visible) {
            supportActionBar?.show()
        } else {
            supportActionBar?.hide()
        }

        val peekHeight = mBottomSheetBehavior.peekHeight
        Logger2.debug(TAG, "setBottomNavVisible: peekHeight $peekHeight")
    }

    /**
     * Only one side contributes to the options menu at a time: the main fragment when visible is
     * true, the player fragment when it is false.
     */
    fun setFragmentsVisible(visible: Boolean) {
        val mainFragment = this.supportFragmentManager.findFragmentById(R.id.fragment)
        if (mainFragment != null) {
            mainFragment.setMenuVisibility(visible)
        }
        mMusicPlayerFragment.setMenuVisibility(!visible)
    }

    /**
     * Back is handled in this order: collapse an expanded player sheet; step back inside the
     * content's own navigation controller; finish through super when the back stack is empty;
     * otherwise pop one entry after telling the content fragment.
     */
    override fun onBackPressed() {
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            refreshActionBarBackMenu()
        } else {
            val baseFragment = this.supportFragmentManager.findFragmentById(R.id.content) as BaseFragment?
            val navigationController: NavigationController? = baseFragment?.getNavigationController()
            if (navigationController != null && navigationController.canGoBack()) {
                navigationController.goBack()
            } else if (this.supportFragmentManager.backStackEntryCount == 0) {
                super.onBackPressed()
            } else {
                // The content fragment is told before its entry is popped.
                baseFragment?.onBackStackPop()
                this.supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Called from setupBottomSheet and after back or home collapses the sheet. Dragging and
     * settling are ignored, so the UI only switches once the sheet has come to rest.
     */
    fun refreshActionBarBackMenu() {
        Logger2.info(TAG, "refreshActionBarBackMenu")
        //
        // Start ActionBar Menu states
        //
        Logger2.verbose(TAG, "mBottomSheetBehavior state=" + mBottomSheetBehavior.state + " - stack=" + this.supportFragmentManager.backStackEntryCount)
        // Expanded sheet: the player takes over. The up arrow collapses it, the bottom navigation
        // and action bar are hidden, and menus come from the player fragment.
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            Logger2.info(TAG, "=> No Drawer menu")
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setBottomNavVisible(false)
            updateTitle()
            setFragmentsVisible(false)
        } else if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_DRAGGING || mBottomSheetBehavior.state == BottomSheetBehavior.STATE_SETTLING) {
            Logger2.info(TAG, "=> IGNORE")
        } else {
            Logger2.info(TAG, "=> STD")
            // Collapsed or any other resting state: the content's own navigation state is restored
            // and the bottom navigation is shown.
            onBackStackChanged()
            setBottomNavVisible(true)
            updateTitle()
            setFragmentsVisible(true)
        }
        //
        // End ActionBar Menu
        //
    }

    /**
     * Favorites go through switchNavItem like a menu item, with a fixed view type, integerId -1
     * and no automatic refresh.
     */
    fun showTabFavorite() {
        Logger2.debug(TAG, "showTabFavorite")
        val navigationItem = NavigationItem()
        navigationItem.viewType = "albumsFavorites"
        navigationItem.integerId = -1L
        switchNavItem(navigationItem, getString(R.string.v2_Favorites), tagFavorite, false)
        switchNavButtons(null, R.id.navBtnFavorites, null)
    }

    /**
     * An existing fragment under the tag is reused; otherwise a new one starts with empty
     * arguments. The search and local folder tabs work the same way.
     */
    fun showTabPlaylists() {
        Logger2.debug(TAG, "showTabPlaylists")
        var fragment = this.supportFragmentManager.findFragmentByTag(tagPlaylists)
        if (fragment == null) {
            fragment = PlaylistsFragment2()
            val args = Bundle()
            fragment.arguments = args
        }
        showFragment(fragment, tagPlaylists)
        switchNavButtons(null, R.id.navBtnPlaylist, null)
    }

    fun showTabSearch() {
        Logger2.debug(TAG, "showTabSearch")
        var fragment = this.supportFragmentManager.findFragmentByTag(tagSearch)
        if (fragment == null) {
            fragment = SearchFragment()
            val args = Bundle()
            fragment.arguments = args
        }
        showFragment(fragment, tagSearch)
        switchNavButtons(null, R.id.navBtnSearch, null)
    }

    fun showTabLocalFolders() {

        Logger2.debug(TAG, "showTabLocalFolders")
        var fragment: Fragment? = this.supportFragmentManager.findFragmentByTag(tagLocalFolders)
        if (fragment == null) {
            fragment = LocalFolderFragment()
            val args = Bundle()
            // A new local folder fragment starts outside genre mode and with no navigation item.
            args.putBoolean("isModeGenre", false)
            args.putParcelable("navItem", null)
            fragment.arguments = args
        }
        showFragment(fragment, tagLocalFolders)
        switchNavButtons(null, R.id.navBtnLocalFolders, null)
    }

    fun showSettings() {
        Logger2.debug(TAG, "showSettings")
        Logger2.debug(TAG, "showTabLocalFolders")
        // Reuses a settings fragment found under its tag, or creates one with no arguments.
        val fragment: Fragment = this.supportFragmentManager.findFragmentByTag(tagSettings) ?: SettingsFragment()
        showFragment(fragment, tagSettings)
        switchNavButtons(null, R.id.navBtnSettings, null)
    }

    /**
     * Replaces the content as a new tab root. Nothing happens once the activity is finishing,
     * being destroyed, restarting for a configuration change or has saved its state, since
     * commitNow throws after state is saved. The fragment must not be null.
     */
    fun showFragment(fragment: Fragment?, tag: String?) {
        if (isFinishing || this.supportFragmentManager.isDestroyed || isChangingConfigurations || this.supportFragmentManager.isStateSaved) {
            return
        }

        // clear the back stack before replacing the content
        this.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The replace is not added to the back stack, so back from a tab root finishes the
        // activity through onBackPressed.
        val transaction = this.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment!!, tag)
        // commitNow applies the change before returning, so the onBackStackChanged call below
        // already sees the new content. That call is needed because a replace outside the back
        // stack does not notify the back stack listener.
        transaction.commitNow()

        // Re)Show the top
        onBackStackChanged()
    }

    /** switchNavButtons under the name the source list's click calls. */
    fun updateNavButtons(menuSVGIconName: String?, selectedMenu: Int, selectedMenuNavItemId: String?) {
        switchNavButtons(menuSVGIconName, selectedMenu, selectedMenuNavItemId)
    }

    /** Opens a search result's detail page, as a navigation item chosen by the user. */
    fun openDetailNavItem(nav: NavigationItem) {
        onNavigationItemSelected(nav)
    }

    /**
     * Stores the selection and redraws the bottom buttons and side list from it. selectedMenu is a
     * button view id, menuSVGIconName an optional icon for the menu button, and
     * selectedMenuNavItemId the side list row to mark.
     */
    fun switchNavButtons(menuSVGIconName: String?, selectedMenu: Int, selectedMenuNavItemId: String?) {
        this.selectedMenu = selectedMenu
        this.selectedMenuNavItemId = selectedMenuNavItemId
        this.selectedMenuIcon = menuSVGIconName
        // Svg color tint
        val selectedColorTint = ContextCompat.getColorStateList(this, R.color.v2_btnsvg_menu_enabled_states)
        val menuColorTint = ContextCompat.getColorStateList(this, R.color.v2_btnsvg_states)

        val v2_src_btnsvg_menu = findViewById<ImageButton>(R.id.navBtnMenu)
        val menuSVGImageResource = findViewById<SVGImageView2>(R.id.navBtnMenuSrc)
        v2_src_btnsvg_menu?.setOnTouchListener(IconTouchListener(menuSVGImageResource, menuColorTint, selectedColorTint))

        // Tablet landscape fix: without the side menu, local folders and settings belong to the menu button
        val correctedSelectedMenu = if (!isTabletLandscape() && (selectedMenu == R.id.navBtnLocalFolders || selectedMenu == R.id.navBtnSettings)) R.id.navBtnMenu else selectedMenu

        // Select menu
        if (correctedSelectedMenu == R.id.navBtnMenu) {
            // The menu button shows which item is chosen: a source icon by name when one is given,
            // else the local folders or settings drawable for those redirected selections, else no
            // icon. Example: on a phone, selecting settings with no icon name shows the settings
            // drawable inside the menu button.
            v2_src_btnsvg_menu?.setImageResource(R.drawable.v2_ic_menu_partial)
            if (menuSVGIconName != null) {
                val file = RemoteUtils.getSvgFile(this, menuSVGIconName)
                menuSVGImageResource?.setImageFile(file)
            } else if (selectedMenu == R.id.navBtnLocalFolders) {
                menuSVGImageResource?.setImageResource(R.drawable.ic_v2_ic_folder_view)
            } else if (selectedMenu == R.id.navBtnSettings) {
                menuSVGImageResource?.setImageResource(R.drawable.v2_ic_settings)
            } else {
                menuSVGImageResource?.setImageBitmap(null)
            }
            // icon background
            v2_src_btnsvg_menu?.setBackgroundResource(R.drawable.v2_btn_menu_bkg)
        } else {
            // Not selected: the plain menu icon, with no background and no source icon.
            v2_src_btnsvg_menu?.setImageResource(R.drawable.v2_ic_menu)
            // icon background
            v2_src_btnsvg_menu?.setBackgroundResource(0)
            menuSVGImageResource?.setImageBitmap(null)
        }
        // The source icon is always tinted as selected, while the button tint follows the
        // selection.
        v2_src_btnsvg_menu?.imageTintList = if (correctedSelectedMenu == R.id.navBtnMenu) selectedColorTint else menuColorTint
        menuSVGImageResource?.imageTintList = selectedColorTint

        this.findViewById<ImageButton>(R.id.navBtnSearch).isSelected = (correctedSelectedMenu == R.id.navBtnSearch)

        val navItemFavoritesButton = this.findViewById<ImageButton>(R.id.navBtnFavorites)
        if (correctedSelectedMenu == R.id.navBtnFavorites) {
            navItemFavoritesButton.setImageResource(R.drawable.v2_ic_fav_on)
        } else {
            navItemFavoritesButton.setImageResource(R.drawable.v2_ic_fav_off)
        }
        navItemFavoritesButton.isSelected = (correctedSelectedMenu == R.id.navBtnFavorites)
        this.findViewById<ImageButton>(R.id.navBtnPlaylist).isSelected = (correctedSelectedMenu == R.id.navBtnPlaylist)

        findViewById<ImageButton>(R.id.navBtnLocalFolders)?.isSelected = (correctedSelectedMenu == R.id.navBtnLocalFolders)
        val menuOn = (correctedSelectedMenu == R.id.navBtnMenu)
        // The side list marks a row only while the menu button is the selection; any other tab
        // clears the mark.
        val menuItemId: String? = if (menuOn) selectedMenuNavItemId else null

        menuRecyclerView
            ?.let { it.adapter as? SourceListAdapter }
            ?.let { it.setSelectedId(menuItemId) }
    }

    /**
     * Home (the up arrow) mirrors back but stays inside the content's navigation controller. It
     * steps back, or goes to the root when it cannot, and only falls back to onBackPressed when
     * there is no controller.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var b = true
        when (item.getItemId()) {
            android.R.id.home -> {
                Logger2.info(TAG, "Home pressed!")
                if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    refreshActionBarBackMenu()
                } else {
                    val baseFragment = this.supportFragmentManager.findFragmentById(R.id.content) as BaseFragment?
                    val navigationController: NavigationController? = baseFragment?.getNavigationController()
                    if (navigationController != null) {
                        if (navigationController.canGoBack()) {
                            navigationController.goBack()
                        } else {
                            navigationController.goToRoot()
                        }
                    } else {
                        onBackPressed()
                    }
                }
                b = true
            }
            else -> b = super.onOptionsItemSelected(item)
        }
        return b
    }

    /**
     * Sends a one-track move to the current session, from previousPos to the target position.
     * Example: moving from 2 to 5 sends target 6, while moving from 5 to 2 sends target 2.
     */
    override fun onTrackMoved(previousPos: Long, currentPos: Long) {
        val list: java.util.ArrayList<Long> = java.util.ArrayList<Long>()
        list.add(previousPos)
        var nextPosition2 = currentPos
        // moving a track down shifts the target position by one
        if (previousPos < currentPos) {
            nextPosition2++
        }
        Logger2.debug("Order", "PlayQueueFragmentListener_onTrackMoved:$previousPos=>$nextPosition2")
        SharedHelpers.getCurrentSession().movePlayqueueTracks(list, nextPosition2, MainActivityCallback(this, 1))

    }

    /**
     * Pushes a detail screen onto the back stack under the tag "detail". commitAllowingStateLoss
     * lets it run even after state is saved, and the back stack listener then refreshes the title
     * and up arrow.
     */
    override fun showFragment(fragment: Fragment) {
        val ft = this.supportFragmentManager.beginTransaction()
        ft.replace(R.id.content, fragment, "detail")
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }

    override fun showPlaylist(playlistFolder: Playlist) {
        delegate?.showPlaylist(playlistFolder)
    }

    override fun onTrackAction(track: Track, action: (() -> Unit)?) {
        delegate?.onTrackAction(track, action)
    }

    /**
     * Seeks the play queue to position through the current session; without an API service no call
     * is made.
     */
    override fun onTrackSelected(track: Track?, position: Int) {
        val currentSession: RemoteApiClient = SharedHelpers.getCurrentSession()

        val callback = MainActivityCallback(this, 0)
        Logger2.debug(RemoteApiClient.logTag, "sendPlayqueueSeek")
        val apiService: RemoteApi? = currentSession.apiService
        var call: Call<Void>? = null
        if (apiService != null) {
            call = apiService.seekPlayqueue(position)
        }
        if (call != null) {
            currentSession.enqueueCall(call, callback)
        }
    }

    /**
     * Deletes one play-queue entry, sending the given value as the only list element.
     */
    override fun onTrackDeleted(timeMS: Long) {
        val list: java.util.ArrayList<Long> = java.util.ArrayList<Long>()
        list.add(timeMS)
        SharedHelpers.getCurrentSession().deletePlayqueueTracks(list, MainActivityCallback(this, 2))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request arrives with empty grantResults and takes the else branch. Only the
        // first result is checked, and file logging starts only for permissionRequestCode.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == permissionRequestCode) {
                (application as PeldelinApplication).startScanFiles()
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Shown below Android M, or when no rationale should be shown for
            // WRITE_EXTERNAL_STORAGE after a denial, to point the user to the app settings.
            Toast.makeText(this, "Go to app settings and turn on permissions to enjoy complete features", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Steps the remote playback volume by 5 on a 0 to 100 scale. Example: 0.47 reads as 47, and up
     * gives 52, so 0.52 is sent. At 98, up gives 103, which is out of range, so nothing is sent
     * rather than clamped.
     */
    fun changeVolumeFromUpDown(volumeUp: Boolean) {
        Logger2.debug(TAG, "changeVolumeFromUpDown")
        if (musicService == null) {
            return
        }
        val localIOSession = musicService?.playbackManager
        // Null when there is no playback manager or volume yet; in that case nothing is changed.
        val volume: Int? = localIOSession?.audioVolume?.let { (it.value * 100).roundToInt() }
        if (volume == null) {
            return
        }
        val new_volume = volume + if (volumeUp) 5 else -5
        if (new_volume <= 100 && new_volume >= 0) {
            musicService?.playbackManager?.remoteApi?.let { client ->
                val level = new_volume.toDouble() / 100
                val callback = MainActivityCallback(this, 3)
                Logger2.debug(RemoteApiClient.logTag, "sendPlaybackVolume")
                val call: Call<Void>? = client.apiService?.setPlaybackVolume(level)
                if (call != null) {
                    client.enqueueCall(call, callback)
                }
            }
        }
    }

    /**
     * Volume keys are consumed, so they change the remote volume instead of the device's; other
     * keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                changeVolumeFromUpDown(true)
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                changeVolumeFromUpDown(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These keys must match the ones read in onCreate. expanded is taken from the live sheet, so a
     * restart reopens the sheet as it was.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectedMenu", selectedMenu)
        outState.putString("selectedMenuNavItemId", selectedMenuNavItemId)
        outState.putString("selectedMenuIcon", selectedMenuIcon)
        //
        // Bottom Sheet config
        //
        expanded = mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        outState.putBoolean("expanded", expanded)

        super.onSaveInstanceState(outState)
    }

    /**
     * In tablet landscape the title is also written into the toolbar's own view, since the action
     * bar title is hidden there.
     */
    override fun setTitle(title: CharSequence) {
        if (isTabletLandscape()) {
            titleView?.text = title
        }
        super.setTitle(title)
    }

    /**
     * With no content the home title is shown; a FragmentHolder supplies its own screen title; any
     * other content leaves the title unchanged.
     */
    fun updateTitle() {
        val fragment = this.supportFragmentManager.findFragmentById(R.id.content)
        if (fragment == null) {
            Logger2.verbose(TAG, "refreshTitle: Main Activity")
            this.setTitle(this.getString(R.string.home_title))
        } else if (fragment is FragmentHolder) {
            val fragmentList = this.supportFragmentManager.findFragmentById(R.id.content) as FragmentHolder?
            if (fragmentList != null) {
                this.setTitle(fragmentList.getScreenTitle())
            }
        }
    }

    override fun setTitle2(title: String) {
        delegate?.setTitle2(title)
    }

    /**
     * Also reached through openDetailNavItem for search result details.
     */
    override fun onNavigationItemSelected(nav: NavigationItem) {
        delegate?.onNavigationItemSelected(nav)
    }

    override fun openNavigation(origin: ToggleSettingsHost, header: StackHeader, item: NavigationItem, checked: Boolean) {
        delegate?.openNavigation(origin, header, item, checked)
    }

    override fun openNavItem(item: NavigationItem, title: String?) {
        delegate?.openNavItem(item, title)
    }

    /**
     * Only a collapsed sheet is expanded; a dragging, settling or already expanded sheet is left
     * alone.
     */
    fun expandBottomSheet() {
        if (mBottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Flips only between collapsed and expanded; any other state is left as it is.
     */
    fun toggleBottomSheet() {
        val state = mBottomSheetBehavior.state
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    companion object {
        /**
         * Used when no navigation button is restored or chosen; 0 matches none of the button ids,
         * so nothing is highlighted.
         */
        const val defaultSelection = 0

        /**
         * Get a view absolute top.
         */
        @JvmStatic
        fun getAbsoluteTop(view: View): Int {
            // Adds the view's top to the top of every ancestor, stopping at the ancestor whose
            // parent is the root view. Example: a view at top 10 in a parent at top 40 that sits
            // directly in the root gives 50.
            val top: Int
            top = if (view.parent === view.rootView) view.top else view.top + getAbsoluteTop((view.parent as View))
            return top
        }
    }
}
