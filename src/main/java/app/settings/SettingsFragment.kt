/*
 * Shows the settings screen as a tab strip over a ViewPager2 whose swiping is turned off, and
 * requests the tab list from the remote API as soon as the view is built. onCreateView inflates
 * the layout, binds tabLayout and viewPager, then calls refreshContent. That method shows a
 * loading dialog and enqueues the settingsGetTabs call on the current session, passing a
 * MultiEventListener built with the code 12 and this fragment.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.alert.BaseFragment2
import app.helpers.SharedHelpers
import logging.Logger2
import app.remote2.RemoteApiClient
import app.ui.MultiEventListener
import com.peldelin.aremote.R
import com.google.android.material.tabs.TabLayout

class SettingsFragment: BaseFragment2() {
	lateinit var tabLayout: TabLayout
	lateinit var viewPager: ViewPager2

	@JvmField
	var pagerAdapter: TabPagerAdapter? = null

	override fun getTitle(): String = getString(R.string.v2_Settings)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		Logger2.d(TAG, "onCreateView: ")

		val rootView = inflater.inflate(R.layout.v2_fragment_settingsv2_main, container, false)
		viewPager = rootView.findViewById(R.id.pager)
		viewPager.isUserInputEnabled = false
		tabLayout = rootView.findViewById(R.id.tabPageIndicator)
		// The views are bound before this call, so whatever handles the response can use them.
		refreshContent()
		return rootView
	}

	private fun refreshContent() {
		Logger2.d(TAG, "refreshContent")
		showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load")
		val session = SharedHelpers.getCurrentSession()
		val listener = MultiEventListener(12, this)
		Logger2.d(RemoteApiClient.TAG, "settingsGetTabs")
		val call = session.apiService?.settingsGetTabs()
		// When the session has no API service, the call is null and no request is enqueued.
		if (call != null) {
			session.enqueue(call, listener)
		}
	}

	companion object {
		@JvmField
		val TAG = SettingsFragment::class.simpleName
	}
}
