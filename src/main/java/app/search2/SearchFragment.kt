/*
 * Runs a search screen against the current remote session and shows the replies in one list.
 * onCreateView wires the SearchView, the list and a single-section header, then either reattaches
 * a kept adapter or calls loadSearch. loadSearch picks one of three remote calls from the
 * fragment's state (past queries, a new "globalSearch" view stack, or a query update), and
 * SearchResponseCallback handles the replies. applyResults turns results into a
 * SearchResultAdapter, and updateSectionHeader shows the recent-search header only while a
 * PastQueriesAdapter is set. handleIntent refreshes the playing marker on a playing-track action
 * and drops the adapter and reloads on a streaming-status action.
 */
package app.search2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.BaseFragment2
import analytics.crashlytics.ClickAction
import app.clicks.ReceiverDispatcher
import app.helpers.SharedHelpers
import logging.Logger2
import app.remote.util.RemoteUtils
import app.remote2.ClientCallback
import app.remote2.RemoteApiClient
import theme.ThemeUtils
import app.ui.MultiEventListener
import com.peldelin.aremote.R
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.remote.model.SearchResult
import com.peldelin.aremote.appv2.remote.model.SearchResultSection
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack
import com.welvovan.utils.ui.list.EmptyRecyclerView

/**
 * Implements TrackSearchHost so that applyResults can pass this fragment to SearchResultAdapter as
 * its host.
 */
class SearchFragment() : BaseFragment2(), TrackSearchHost {

    @JvmField
    var searchResult: SearchResult? = null
    var searchView: SearchView? = null
    @JvmField
    var resultsList: EmptyRecyclerView? = null
    var sectionView: View? = null
    var sectionTitle: TextView? = null
    var seeAllView: TextView? = null
    /**
     * A null or empty query makes loadSearch ask for past queries instead of running a search.
     */
    var query: String? = null
    /**
     * Source of the sections for applyResults; when it is null, applyResults sets a null adapter
     * and the list is cleared.
     */
    @JvmField
    var results: List<SearchResultSection>? = null
    /**
     * Chooses the loadSearch branch: null opens a new global search stack, non-null only updates
     * its query; onPause sets it back to null.
     */
    var viewStack: ViewStackPage? = null
    override fun getTitle(): String
        = getString(R.string.v2_title_search)
    var listener: SearchFragmentListener? = null
    /**
     * Kept across view recreation, so onCreateView can reattach it instead of fetching again;
     * refreshPlayingTrack and updateSectionHeader act on its concrete type.
     */
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    val handler = Handler()

    /**
     * Registered in onStart and unregistered in onStop, so it only receives broadcasts while the
     * fragment is started.
     */
    val reloadReceiver = ReceiverDispatcher(17, this)

    /**
     * Fails fast when the host does not implement SearchFragmentListener; the reference is dropped
     * again in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is SearchFragmentListener) {
            throw RuntimeException("$context must implement SearchFragmentListener")
        }
        listener = context
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Log.i("f", "onCreateOptionsMenu")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(R.layout.v2_fragment_search, container, false)
        searchView = inflate.findViewById<SearchView>(R.id.searchView)
        resultsList = inflate.findViewById<EmptyRecyclerView>(R.id.list)
        sectionView = inflate.findViewById(R.id.lytSingleSection)
        sectionTitle = sectionView?.findViewById<TextView>(R.id.tvTitle)
        seeAllView = sectionView?.findViewById<TextView>(R.id.tvSeeAll)
        resultsList!!.setEmptyView(inflate.findViewById(R.id.lytEmptyView))
        resultsList!!.layoutManager = LinearLayoutManager(context)
        setClickAction(inflate, ClickAction(9, this))
        // Tints the search and close icons with the theme's search text colour so they match the
        // typed text.
        searchView?.let {
            val attrColor: Int =
                ThemeUtils.resolveColor(
                    it.getContext(),
                    R.attr.v2ColorSearchText
                )
            val imageView: ImageView = it.findViewById(R.id.search_button)
            imageView.setColorFilter(attrColor)
            val imageView2: ImageView = it.findViewById(R.id.search_close_btn)
            imageView2.setColorFilter(attrColor, PorterDuff.Mode.SRC_IN)
            it.setOnQueryTextListener(MultiEventListener(6, this))
        }
        // With no adapter (first creation or after resetAdapter) results are fetched; otherwise
        // the kept adapter goes back on the new RecyclerView and the earlier results reappear
        // without a remote call.
        if (adapter == null) {
            updateSectionHeader()
            loadSearch()
        } else {
            updateSectionHeader()
            resultsList!!.setAdapter(adapter)
            updateSectionHeader()
        }
        return inflate
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        menuItem.itemId
        return false
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the base class receiver; reloadReceiver is handled separately in onStop.
        val context: Context? = context
        if (context != null) {
            context.unregisterReceiver(receiver)
        }
        // Clearing the stack means the first search after a pause opens a new global search stack
        // rather than updating the old one.
        viewStack = null
    }

    override fun onResume() {
        super.onResume()
        setLoadingState(false, true)
        refreshPlayingTrack()
    }

    /**
     * Paired with onStop; a register without the matching unregister would leak the receiver.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.peldelin.remote.appv2.reloadView")
        requireActivity().registerReceiver(reloadReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(reloadReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {}

    /**
     * Actions other than the two checked here are logged and ignored.
     */
    override fun handleIntent(intent: Intent) {
        Log.i("f", "manageRemoteSyncNotification action=" + intent.action)
        if (intent.action == "com.peldelin.remote.appv2.playingTrackInfo") {
            refreshPlayingTrack()
        } else {
            if (intent.action == "com.peldelin.remote.appv2.streamingServicesStatus") {
                resetAdapter()
            }
        }
    }

    /**
     * The loading dialog is shown before the branch is chosen, also when no call gets enqueued.
     * Example: query "abc" with viewStack null calls getViewStack("globalSearch", ...,
     * RemoteUtils.search("abc"), false, null); the same query with a stack present calls
     * updateSearchQuery("abc").
     */
    fun loadSearch() {
        showLoading(
            R.string.v2_msg_loading,
            "progress_dialog_load"
        )
        val str: String? = query
        if (str != null && str.length != 0) {
            if (viewStack == null) {
                // First query: open a new global search view stack.
                val currentSession: RemoteApiClient = SharedHelpers.getCurrentSession()
                val callback = SearchResponseCallback(this, 0)
                Logger2.d(RemoteApiClient.logTag, "searchStartGetViewStack")
                val search = RemoteUtils.search(str)
                // When the session has no service the call is null and nothing is enqueued.
                val call = currentSession.service?.getViewStack("globalSearch", null, null, search, false, null)
                if (call != null) {
                    currentSession.enqueueCall(call, callback)
                }
            } else {
                // A view stack exists: only update its query.
                val currentSession: RemoteApiClient = SharedHelpers.getCurrentSession()
                val currentQuery: String = query!!
                val callback = SearchResponseCallback(this, 0)
                Logger2.d(RemoteApiClient.logTag, "searchUpdateQueryViewItem")
                val call = currentSession.service?.updateSearchQuery(currentQuery)
                if (call != null) {
                    // Unlike the other two branches, this reply reaches SearchResponseCallback
                    // through a ClientCallback wrapper.
                    currentSession.enqueueCall(call, ClientCallback(currentSession, callback, 1))
                }
            }
        } else {
            // Recent searches only.
            val currentSession: RemoteApiClient = SharedHelpers.getCurrentSession()
            // Built with 1 where both search branches pass 0.
            val callback = SearchResponseCallback(this, 1)
            Logger2.d(RemoteApiClient.logTag, "searchGetPastQueries")
            val call = currentSession.service?.getPastQueries()
            if (call != null) {
                currentSession.enqueueCall(call, callback)
            }
        }
    }

    /** updateSectionHeader, under the name the past-queries reply (SearchResponseCallback) calls. */
    fun updateRecentSearchVisibility() = updateSectionHeader()

    /**
     * Returns early while the fragment is not added, because getString needs an attached context.
     * The title is always the recent-search text and "see all" is always hidden; only the header's
     * visibility depends on the adapter type.
     */
    fun updateSectionHeader() {
        if (!isAdded) {
            return
        }
        val showRecent: Boolean = adapter is PastQueriesAdapter
        sectionView?.visibility = if (showRecent) View.VISIBLE else View.GONE
        sectionTitle?.text = (getString(R.string.v2_recent_search))
        seeAllView?.visibility = (View.GONE)
    }

    /**
     * Both references are cleared so the list empties at once and later type checks see no
     * adapter; loadSearch then fetches anew.
     */
    fun resetAdapter() {
        adapter = null
        resultsList?.adapter = null
        loadSearch()
    }

    /**
     * Only a SearchResultAdapter receives the playing track and a full rebind; other adapters are
     * left alone. A missing connection manager sets the track to null and clears the marker.
     */
    fun refreshPlayingTrack() {
        val instance: RemoteConnectionManager? = RemoteConnectionManager.instance
        val newPlayingTrack: NewPlayingTrack? = if (instance != null) instance.playingTrack else null
        val adapter: RecyclerView.Adapter<*>? = adapter
        val searchResultAdapter: SearchResultAdapter?
        if (adapter is SearchResultAdapter) {
            searchResultAdapter = adapter
        } else {
            searchResultAdapter = null
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.playingTrack = newPlayingTrack?.track
            searchResultAdapter.notifyDataSetChanged()
        }
    }

    companion object {

        val DEFAULT_VALUE = 0

        // Returns the sections of the map without the "topResults" one.
        /** removeTopResults, under the name the search replies (SearchResponseCallback, MultiCallback) call. */
        @JvmStatic
        fun buildSectionList(fragment: SearchFragment, map: Map<String, SearchResultSection>): ArrayList<SearchResultSection> =
            removeTopResults(fragment, map)

        /**
         * Relies on keys and values of the same map iterating in the same order. Example: keys
         * [artists, topResults, tracks] give indexOf 1, so the second value is removed, leaving
         * the artists and tracks sections in map order.
         */
        fun removeTopResults(fragment: SearchFragment, map: Map<String, SearchResultSection>): ArrayList<SearchResultSection> {
            val indexOf: Int = map.keys.indexOf("topResults")
            val arrayList: ArrayList<SearchResultSection> = ArrayList(map.values)
            if (indexOf != -1) {
                arrayList.removeAt(indexOf)
            }
            return arrayList
        }

        @JvmStatic
        fun applyResults(fragment: SearchFragment) {
            var searchResultAdapter: SearchResultAdapter? = null
            if (fragment.results != null) {
                val instance: RemoteConnectionManager? = RemoteConnectionManager.instance
                searchResultAdapter = SearchResultAdapter(fragment.results!!, if (instance != null) instance.playingTrack?.track else null, fragment)
            }
            fragment.adapter = searchResultAdapter
            fragment.resultsList?.setAdapter(searchResultAdapter)
            fragment.updateSectionHeader()
        }
    }
}
