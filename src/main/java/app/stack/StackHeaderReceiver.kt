/*
 * Listens for broadcasts on behalf of a StackViewFragment, with behaviour fixed by the mode given
 * at construction. In mode 0 a reload request either refreshes all data after an appearance
 * settings change, or re-shows the stack row or single view whose view id matches. Other modes
 * ignore the intent's action and extras. They copy the parent MainStackFragment's current header
 * into the fragment and its page, then refresh the adapter headers.
 */
package app.stack

import stack.StackViewFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger2
import app.ui.browse.StackAdapter
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import com.peldelin.aremote.appv2.remote.websocket.model.ReloadView

// mode 0 handles view reload requests, any other mode handles header broadcasts
class StackHeaderReceiver(
    val fragment: StackViewFragment,
    val mode: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when (mode) {
            0 -> {
                // Intents with another action, or without a ReloadView under the data extra, are
                // dropped.
                if (intent.action == "com.peldelin.remote.appv2.reloadView") {
                    val data = intent.getParcelableExtra<ReloadView>("data") ?: return
                    Logger2.d(StackViewFragment.TAG, "onReloadView")
                    if (!fragment.isFragmentReady()) {
                        Logger2.warn(StackViewFragment.TAG, "checkFragmentState == false")
                        return
                    }
                    val viewId = data.id
                    if (data.type == ReloadView.ViewType.settings && data.page == "appearance") {
                        fragment.refreshDataAndStack()
                    } else if (data.type === ReloadView.ViewType.view && viewId != null) {
                        val page: ViewStackPage? = fragment.stackPage
                        if (page == null) {
                            Logger2.warn(StackViewFragment.TAG, "null page loaded")
                            return
                        }
                        // Throws if the loaded page has null views. A page with zero views matches
                        // neither branch and does nothing.
                        val views = page.views!!
                        if (views.size > 1) {
                            val adapter = fragment.mList.adapter as StackAdapter

                            // reload only the row whose view id matches the request
                            for (i in 0 until views.size) {
                                // The loop runs to the page's view count but reads rows from the
                                // adapter, so missing rows give null and are skipped.
                                val v = adapter.getItemAt(i)?.item
                                if (v?.datas?.viewId == viewId && v != null) {
                                    val adapter = fragment.mList.adapter as StackAdapter
                                    // Only the first matching row is re-shown, then the receiver
                                    // returns.
                                    fragment.showStackListPart(v, i, true)
                                    return
                                }
                            }
                        } else if (views.size == 1) {
                            // With one view, the id is checked against the fragment's stackItem
                            // instead of the adapter rows.
                            if (fragment.stackItem?.datas?.viewId == viewId) {
                                fragment.showStackSingle()
                            }
                        }
                    }
                }
            }
            else -> {
                // Nothing happens unless the parent is a MainStackFragment with a non-null header.
                // The header extra carried by the broadcast is never read.
                Logger2.info(StackViewFragment.TAG, "BROADCAST_HEADER <<<")
                (fragment.parentFragment as? MainStackFragment)?.stackHeader?.let { stackHeader ->
                    fragment.stackPage?.header = stackHeader
                    fragment.stackHeader = stackHeader

                    Logger2.d(StackViewFragment.TAG, "RECEIVE INTENT_BROADCAST_HEADER")

                    fragment.refreshAdapterHeaders()
                }
            }
        }
    }
}
