package app.stack

import android.content.Intent
import app.alert.showError
import errors.ErrorType
import logging.Logger2
import app.progress.loadProgressDialog
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import t9.d_2
import t9.g_2
import t9.j_2

// mode 0 handles the stack header request, any other mode the stack page request
class StackResponseCallback(val fragment: MainStackFragment, val mode: Int) : j_2 {

    /**
     * On failure mode 0 uses the nullable context; the other mode uses requireContext, which
     * throws if the fragment is detached.
     */
    override fun g(call: g_2<*>, t: Throwable) {
        val ce = ErrorType.ConnectionError
        when(mode) {
            0 -> {
                t.printStackTrace()
                fragment.context.showError(ce)
            }
            else -> {
                loadProgressDialog(fragment)
                fragment.requireContext().showError(ce)
            }
        }
    }

    override fun h(call: g_2<*>, response: d_2<*>) {
        val ue = ErrorType.UnknownError
        when(mode) {
            0 -> {
                // The body is asserted non-null and cast; a null or differently typed body throws.
                if (response.a.g()) {
                    (response.b!! as StackHeader).let { stackHeader ->
                        Logger2.debug(MainStackFragment.TAG, "updateStackHeader")
                        // The header is stored and put into the pager's page before the broadcast,
                        // so receivers reading the parent's header see the new one.
                        fragment.stackHeader = stackHeader
                        (fragment.mPager.adapter as StackPagerAdapter).stackPage.setHeader(fragment.stackHeader)

                        fragment.setupTabs()

                        Logger2.debug(MainStackFragment.TAG, "broadcastHeader")
                        val intent = Intent("com.peldelin.aremote.appv2.stackheader.MainStackViewFragment.INTENT_BROADCAST_HEADER")
                        intent.putExtra("header", fragment.stackHeader)
                        fragment.context?.sendBroadcast(intent)
                    }
                } else fragment.context.showError(ue)
            }
            else -> {
                // loadProgressDialog runs whichever way the page request ends.
                loadProgressDialog(fragment)
                if (response.a.g()) {
                    (response.b!! as ViewStackPage).let { stackPage ->
                        Logger2.debug(MainStackFragment.TAG, "updateStackPage")
                        fragment.stackPage = stackPage
                        // The pager is set up only after the new page is stored.
                        fragment.setupPager()
                    }
                } else fragment.requireContext().showError(ue)
            }
        }
    }
}
