/*
 * Shows playlists in a ViewPager2, one page per entry of services, with a tab strip for switching
 * because swiping is turned off. The title of the chosen page is kept in preferences under
 * V2_KEY_FAVORITE_SELECTED_SERVICE. That title is read in onCreate and onCreateView, written in
 * onPause, and used by refreshContent to reopen the same page. When services is empty,
 * onCreateView shows a loading indicator and asks the current session for playlists through a
 * MultiEventListener.
 */
package app.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.alert.BaseFragment2
import app.helpers.SharedHelpers
import logging.Logger2
import app.ui.MultiEventListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.peldelin.aremote.appv2.remote.model.Playlist

class PlaylistsFragment2 : BaseFragment2() {
    override fun getTitle(): String {
        return getString(R.string.v2_Playlists)
    }

    lateinit var mAdapter: PlaylistsPagerAdapter
    lateinit var mPager: ViewPager2
    lateinit var mTabPageIndicator: TabLayout
    var selectedService: String? = null
    /**
     * The pages come from this list, which starts empty.
     */
    var services: List<Playlist> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedService = SettingsStore.instance
                    .preferences
                    .getString("V2_KEY_FAVORITE_SELECTED_SERVICE", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.v2_fragment_playlists_main, container, false)

        mPager = view.findViewById<View>(R.id.pager) as ViewPager2
        mPager.isUserInputEnabled = false // Disable swipe

        mTabPageIndicator = view.findViewById<View>(R.id.tabPageIndicator) as TabLayout
        selectedService = SettingsStore.instance
            .preferences
            .getString("V2_KEY_FAVORITE_SELECTED_SERVICE", null)

        refreshContent()

        if (services.isEmpty()) {
            Logger2.d(TAG, "updateServiceList")
            showLoading(R.string.v2_msg_loading, "progress_dialog_load")
            SharedHelpers.getCurrentSession()
                .getPlaylists(null, null, null, true, MultiEventListener(6, this))
        }

        return view
    }

    override fun onPause() {
        super.onPause()

        // mAdapter is set only by refreshContent, which can return early, so this check avoids
        // reading an uninitialised lateinit; a page without a title, or no page at the current
        // index, keeps the earlier selection.
        if (::mAdapter.isInitialized) {
            mAdapter.playlists.getOrNull(mPager.currentItem)?.title?.let { selectedService = it }
        }

        val c: SettingsStore = SettingsStore.instance
        val j0: String? = selectedService
        val editor = c.preferences.edit()
        editor.putString("V2_KEY_FAVORITE_SELECTED_SERVICE", j0)
        // commit writes the preferences synchronously before the pause continues.
        editor.commit()
    }

    override fun onResume() {
        super.onResume()
    }

    fun refreshContent() {
        Logger2.d(TAG, "refreshContent")

        if (!isFragmentReady) {
            Logger2.warn(TAG, "refreshContent: Fragment not started")
            return
        }

        // A new adapter is built on every call so the pager reflects the current services list.
        mAdapter = PlaylistsPagerAdapter(this)
        mAdapter.playlists = services

        mPager.adapter = mAdapter
        // With titles A, B and C and B selected, the index is 1 and the pager jumps there without
        // animation; no match gives -1 and the pager stays on its first page.
        val selectedIndex = services.indexOfFirst { it.title == selectedService }
        if (selectedIndex >= 0) {
            mPager.setCurrentItem(selectedIndex, false)
        }


        // A single page or none needs no tabs.
        if (mAdapter.playlists.size <= 1) {
            mTabPageIndicator.visibility = View.GONE
        } else {
            mTabPageIndicator.visibility = View.VISIBLE

            // Tapping a tab selects the matching page, since swiping is off. Each tab shows its
            // playlist's title.
            TabLayoutMediator(mTabPageIndicator,mPager,{tab,position->
               tab.text=mAdapter.playlists[position].title
            }).attach()
        }
    }

    companion object {
        val TAG = PlaylistsFragment2::class.java.simpleName
    }
}
