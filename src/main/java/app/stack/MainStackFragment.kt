/*
 * Hosts a stack page as a pager of tabbed pages, built from the "stackPage", "data" and "name"
 * arguments read in onCreate. onCreateView inflates the layout, sets the rating prompt's
 * visibility and click handlers, and builds the pager, whose adapter then drives the tab strip.
 * When the page's header is not complete, onCreateView also sends a request for it through the
 * current session. loadPlaylist sends a playlist's chosen view type and shows a loading dialog
 * while the call runs.
 */
package app.stack

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import app.alert.BaseFragment2
import app.helpers.SharedHelpers
import app.remote2.RemoteApiClient
import app.ui2.RequestCallback2
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.model.NavigationItem
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.google.android.material.tabs.TabLayout
import logging.Logger2
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Date

class MainStackFragment : BaseFragment2() {
	lateinit var mPager: ViewPager2
	@JvmField var pagerAdapter: StackPagerAdapter? = null
	private lateinit var mTabPageIndicator: TabLayout

	/**
	 * Set only in onCreate from the arguments, so the fragment needs arguments holding a page with
	 * a header and a name; otherwise the first read in onCreateView throws.
	 */
	lateinit var stackPage: ViewStackPage
	var savedData: Parcelable? = null
		private set

	lateinit var stackHeader: StackHeader

	private lateinit var mLytRate: View

	/** The view is made again (Back to this page): its pager then restores the tab the user was on. */
	private var viewMadeAgain = false

	lateinit var stackTitle: String

	override fun getTitle(): String = stackTitle

	/**
	 * The page brings its own navigation tabs: their list is fixed, so the tab strip is not
	 * refreshed when the pager adapter changes.
	 */
	private fun usesNativeTabs(): Boolean = stackPage.navigationTabs != null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let { args ->
			stackPage = args.getParcelable("stackPage")!!
			savedData = args.getParcelable("data")
			stackTitle = args.getString("name")!!

			stackHeader = stackPage.header!!
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		Logger2.debug(TAG, "onCreateView: ${stackHeader.title}")

		val view = inflater.inflate(R.layout.v2_fragment_main_stack_view, container, false)

		// mPager is already set only when an earlier view of this same instance existed, which is
		// how a rebuilt view is told apart from the first one.
		viewMadeAgain = this::mPager.isInitialized
		mPager = view.findViewById(R.id.pager)
		// Swiping is off, so pages change only through the tab strip or code.
		mPager.isUserInputEnabled = false
		mTabPageIndicator = view.findViewById(R.id.tabPageIndicator)

		mLytRate = view.findViewById(R.id.rateLyt)
		updateRateVisibility()
		val noThanksBtn: View? = mLytRate.findViewById(R.id.tvDislike)
		val yesBtn: Button = mLytRate.findViewById(R.id.btnLike)
		yesBtn.setOnClickListener(RatingPromptClickListener(this, 0))
		noThanksBtn?.setOnClickListener(RatingPromptClickListener(this, 1))

		setupPager()
		// If the session has no api, no request is sent and the header stays as it came in the
		// arguments.
		if (!stackHeader.isComplete) {
			val session = SharedHelpers.getCurrentSession()
			val callback = StackResponseCallback(this, 0)
			Logger2.debug(RemoteApiClient.TAG, "getHeader:")
			val call = session.api?.getStackHeader(stackHeader.id)
			if (call != null) {
				session.enqueue(call, callback)
			}
		} // else header already fetched

		return view
	}

	/**
	 * The prompt shows only if every check passes. For example, with the first use recorded 8 days
	 * ago, a use count of 1 and 4 significant events, it shows; with 3 events it stays hidden. A
	 * stored first-use time of 0 counts as never recorded, so the prompt stays hidden.
	 */
	fun updateRateVisibility() {
		var show = false

		val navItem = stackPage.navigationItem
		if (navItem != null && (navItem.integerId == -1L) && (navItem.option == false) && (navItem.service == null) &&
			(navItem.stringId == "") && (
					(navItem.viewType == "albumsFavorites") ||
							navItem.viewType == "albumsFavorites") &&
				// Not done yet
			!SettingsStore.instance.preferences.getBoolean("KEY_RATING_DONE", false)
		) {
			val firstUseTime = SettingsStore.instance.preferences.getLong("KEY_RATING_FIRST_DAY_USE", 0L)
			val firstUse = if (firstUseTime == 0L) null else Date(firstUseTime)
			// At least one week since the first use
			if (firstUse != null && Date().time - firstUse.time >= 604800000L) {
				val countFirstUseDate = SettingsStore.instance.preferences.getInt("KEY_RATING_FIRST_USE_COUNT", 0)
				if (countFirstUseDate >= 1) {
					val significant = SettingsStore.instance.preferences.getInt("KEY_RATING_SIGNIFICANT_EVENTS", 0)
					if (significant >= 4) {
						show = true
					}
				}
			}
		}

		mLytRate.visibility = if (show) View.VISIBLE else View.GONE
	}

	fun setupTabs() {
		// Reads the adapter that setupPager sets just before, so this must run after it.
		val count = pagerAdapter?.getPageCount()!!
		// With zero or one page the strip is hidden and the current page is left as is.
		if (count <= 1) {
			mTabPageIndicator.visibility = View.GONE

		} else {
			mTabPageIndicator.visibility = View.VISIBLE

			when {
				usesNativeTabs() -> {
					TabLayoutMediator(
						mTabPageIndicator, mPager, false,
						TabTitleProvider(this, 0)
					).attach()
				}

				else -> {
					TabLayoutMediator(
						mTabPageIndicator, mPager, true,
						TabTitleProvider(this, 1)
					).attach()
				}
			}
			// Picks the starting tab by matching the page's navigation item id. For example, with
			// tabs [a, b, c] and item b, it opens page 1. Without native tabs the index is 0, and
			// a missing match (-1) falls back to 0.
			val uniqueId = stackPage.navigationItem?.uniqueId
			val index = stackPage.navigationTabs?.indexOfFirst { item ->
				item.uniqueId == uniqueId
			} ?: 0

			// Skipped on a rebuilt view, so the pager keeps the tab it restored.
			if (!viewMadeAgain) mPager.currentItem = if (index != -1) {
				index
			} else {
				0
			}
		}
	}

	fun setupPager() {
		Logger2.debug(TAG, "refreshContent")
		// Create pages
		val adapter = StackPagerAdapter(this, stackPage, this)
		pagerAdapter = adapter
		mPager.adapter = adapter
		setupTabs()
	}

	/** Switches the page between vignettes and rows (the header's view type button): loadPlaylist. */
	fun showVignettes(header: StackHeader, item: NavigationItem, vignettes: Boolean) = loadPlaylist(header, item, vignettes)

	/**
	 * Only a navigation item that converts to a Playlist sends a request; for any other object
	 * nothing happens.
	 */
	fun loadPlaylist(header: StackHeader, item: NavigationItem, isAlbumViewType: Boolean) {
		val viewType = if (isAlbumViewType) {
			"album"
		} else {
			"track"
		}

		header.playlistFromItunes
		val obj = item.convertNavItemToObject(header)
		if (obj is Playlist) {
			val session = SharedHelpers.getCurrentSession()
			val callback = RequestCallback2(8, this, item)
			Logger2.debug(RemoteApiClient.TAG, "setPlaylistViewType")
			val call = session.api?.setPlaylistViewType(obj.playlist_id, obj.streamingId,
				obj.service, obj.iTunesPlaylist, viewType)
			if (call != null) {
				// The loading dialog is shown only when a call exists, so there is always a
				// request whose callback follows it.
				showLoading(R.string.v2_msg_loading, "progress_dialog_load")
				session.enqueue(call, callback)
			}
		}
	}

	companion object {
		@JvmField
		val TAG = MainStackFragment::class.simpleName
	}
}
