/*
 * Routes track-list row events to a stack screen's callbacks, choosing each path by kind and
 * casting owner to match. The fragment constructor takes kind from its caller, while the adapter
 * constructor fixes it at 5, so every branch outside 0 to 4 expects a StackAdapter owner. Kind 4
 * calls the fragment's callbacks directly. The adapter path goes through the adapter's listener,
 * whose own kind picks either a PresentationFragment (0) or a StackViewFragment host. Row clicks,
 * moves and updates funnel into onTrackMenu, onTrackClick and onTrackAction, which issue the menu,
 * selection and activation calls.
 */
package app.stack

import stack.StackViewFragment
import com.peldelin.aremote.appv2.remote.model.Album
import com.peldelin.aremote.appv2.remote.model.Artist
import com.peldelin.aremote.appv2.remote.model.Playlist
import com.peldelin.aremote.appv2.remote.model.SelectionItem
import com.peldelin.aremote.appv2.remote.model.StackViewItem
import com.peldelin.aremote.appv2.remote.model.TrackViewRow
import rowmenu.TrackMenuCallback
import browse.StackActionListener as FragmentStackListener
import app.callbacks.TrackRowSource
import app.ui.browse.StackAdapter
import ui.tracklist.TrackActionListener
import app.stack.PresentationFragment as StackTabsFragment

class TrackRowListener : TrackActionListener {
    /**
     * Kinds 0 to 3 pair with Album, Artist, Playlist and SelectionItem rows in onItemUpdated; kind
     * 4 is a fragment-owned track list and kind 5 an adapter-owned one.
     */
    val kind: Int
    /**
     * Held as Any because it is either a StackViewFragment or a StackAdapter. A kind paired with
     * the other owner type throws ClassCastException at the first cast.
     */
    val owner: Any
    val item: StackViewItem<*>

    constructor(owner: StackViewFragment, item: StackViewItem<*>, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.item = item
    }

    /**
     * No when lists 5, so adapter-owned instances take every else branch and are ignored by
     * onItemChecked and onRefresh.
     */
    constructor(item: StackViewItem<*>, owner: StackAdapter) {
        kind = 5
        this.item = item
        this.owner = owner
    }

    override fun onItemChecked(position: Int, isChecked: Boolean) {
        when (kind) {
            0,1,2,3,4 -> (owner as StackViewFragment).loadToRowAndScroll(position, isChecked)
        }
    }

    override fun onTrackClicked(itemRow: TrackViewRow, playlistActionBarData: TrackRowSource?) {
        when (kind) {
            0 -> {
                val item = itemRow as Album
            }
            1 -> {
                val item = itemRow as Artist
            }
            2 -> {
                val item = itemRow as Playlist
            }
            3 -> {
                val item = itemRow as SelectionItem
            }
            4 -> {
                // Kind 4 and the adapter kind answer a row click by opening the track menu.
                onTrackMenu(itemRow, playlistActionBarData)
            }
            else -> {
                onTrackMenu(itemRow, playlistActionBarData)
            }
        }
    }

    /**
     * Reports a track selection; rows without a track are ignored.
     */
    fun onTrackClick(position: Int, itemRow: TrackViewRow) {
        when (kind) {
            4 -> {
                val owner = owner as StackViewFragment
                // The type argument is erased, so this cast does not fail at runtime; a wrong
                // element type only shows up where a row is read.
                val item = item as StackViewItem<TrackViewRow>
                itemRow.track?.let { track ->
                    owner.callbacks?.onTrackSelected(item, track, position.toLong(), owner.stackHeader)
                }
            }
            else -> {
                val owner = owner as StackAdapter
                val item = item as StackViewItem<TrackViewRow>
                // The adapter path ignores the position argument and uses the row's index in the
                // item's list, found with equals. A row third in the list gives 2, a missing row
                // gives -1, and null datas or items throw.
                val position = item.datas?.items!!.indexOf(itemRow)
                itemRow.track?.let { track ->
                    owner.listener?.let { listener ->
                        val header = owner.stackHeader
                        // The adapter's listener forwards to the callbacks of the fragment it belongs to
                        val stackListener = listener as FragmentStackListener
                        // The listener's kind decides the host's type: 0 means a
                        // PresentationFragment and anything else a StackViewFragment. Both receive
                        // the same selection with the adapter's stackHeader.
                        when (stackListener.kind) {
                            0 -> (stackListener.fragment as StackTabsFragment).callbacks
                                ?.onTrackSelected(item, track, position.toLong(), header)
                            else -> (stackListener.fragment as StackViewFragment).callbacks
                                ?.onTrackSelected(item, track, position.toLong(), header)
                        }
                    }
                }
            }
        }
    }

    override fun onTrackMoved(position: Int, item: TrackViewRow) {
        when (kind) {
            0 -> {
                val item = item as Album
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }
            1 -> {
                val item = item as Artist
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }
            2 -> {
                val item = item as Playlist
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }
            3 -> {
                val item = item as SelectionItem
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }
            4 -> {
                // For kind 4 and the adapter kind, a move is reported as a selection at the given
                // position through onTrackClick.
                onTrackClick(position, item)
            }
            else -> {
                onTrackClick(position, item)
            }
        }
    }

    /**
     * Follows onTrackClick's routing and position rules but reports activation, without a header.
     */
    fun onTrackAction(position: Int, itemRow: TrackViewRow) {
        when (kind) {
            4 -> {
                val owner = owner as StackViewFragment
                val adapter = owner.singleAdapter
                val item = item as StackViewItem<TrackViewRow>
                itemRow.track?.let { track ->
                    owner.callbacks?.onTrackActivated(item, track, position.toLong())
                }
            }
            else -> {
                val owner = owner as StackAdapter
                val item = item as StackViewItem<TrackViewRow>
                val position = item.datas?.items!!.indexOf(itemRow)
                itemRow.track?.let { track ->
                    owner.listener?.let { listener ->
                        val stackListener = listener as FragmentStackListener
                        when (stackListener.kind) {
                            0 -> (stackListener.fragment as StackTabsFragment).callbacks
                                ?.onTrackActivated(item, track, position.toLong())
                            else -> (stackListener.fragment as StackViewFragment).callbacks
                                ?.onTrackActivated(item, track, position.toLong())
                        }
                    }
                }
            }
        }
    }

    override fun onItemUpdated(position: Int, item: Any) {
        // Kinds 0 to 3 treat the updated item as a browse entry and open its detail navigation
        // item. The track kinds activate it as a row, so the item must then be a TrackViewRow.
        when (kind) {
            0 -> {
                val item = item as Album
                val owner = owner as StackViewFragment
                owner.callbacks?.openNavigationItem(item.getDetailNavItem())
            }
            1 -> {
                val item = item as Artist
                val owner = owner as StackViewFragment
                owner.callbacks?.openNavigationItem(item.detailNavItem)
            }
            2 -> {
                val item = item as Playlist
                val owner = owner as StackViewFragment
                owner.callbacks?.openNavigationItem(item.detailNavItem)
            }
            3 -> {
                val item = item as SelectionItem
                val owner = owner as StackViewFragment
                // A SelectionItem without a navigationItem is ignored.
                if (item.navigationItem != null) owner.callbacks?.openNavigationItem(item.navigationItem!!)
            }
            4 -> {
                onTrackAction(position, item as TrackViewRow)
            }
            else -> {
                onTrackAction(position, item as TrackViewRow)
            }
        }
    }

    override fun onRefresh() {
        when (kind) {
            // Asks the fragment's callbacks to reload the whole item this listener was built with.
            0,1,2,3,4 -> (owner as StackViewFragment).callbacks?.refresh(item as StackViewItem<Any>)
        }
    }

    /**
     * The row must carry a track, or the !! throws. The fragment path wraps playlistActionBarData
     * in a TrackMenuCallback with code 2. The adapter path wraps it with code 4, then wraps that
     * callback again with 1 for a PresentationFragment host or 3 for a StackViewFragment host.
     */
    fun onTrackMenu(itemRow: TrackViewRow, playlistActionBarData: TrackRowSource?) {
        when (kind) {
            4 -> {
                val owner = owner as StackViewFragment
                owner.callbacks?.showTrackMenu(itemRow.track!!, TrackMenuCallback(playlistActionBarData, 2))
            }
            else -> {
                val owner = owner as StackAdapter

                owner.listener?.let { tapListener ->
                    val track = itemRow.track!!
                    val callback = TrackMenuCallback(playlistActionBarData, 4)
                    val stackListener = tapListener as FragmentStackListener
                    when (stackListener.kind) {
                        0 -> (stackListener.fragment as StackTabsFragment).callbacks
                            ?.showTrackMenu(track, TrackMenuCallback(callback, 1))
                        else -> (stackListener.fragment as StackViewFragment).callbacks
                            ?.showTrackMenu(track, TrackMenuCallback(callback, 3))
                    }
                }
            }
        }
    }
}
