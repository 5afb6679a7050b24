/*
 * Handles MainStackFragment's two Retrofit calls, chosen by mode. Mode 0 stores the received
 * header, writes it into the pager adapter's page, rebuilds the tabs and broadcasts it. Other
 * modes call loadProgressDialog, store the received page and set up the pager. Transport failures
 * show a connection error and non-2xx responses an unknown error.
 */
package app.stack

import android.content.Intent
import app.alert.showError
import errors.ErrorType
import logging.Logger2
import app.alert.BaseFragment.loadProgressDialog
import com.peldelin.aremote.appv2.remote.model.StackHeader
import com.peldelin.aremote.appv2.remote.model.ViewStackPage
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

// mode 0 handles the stack header request, any other mode the stack page request
class StackResponseCallback(val fragment: MainStackFragment, val mode: Int) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val ce = ErrorType.ConnectionError
        when(mode) {
            0 -> {
                t.printStackTrace()
                fragment.context.showError(ce)
            }
            else -> {
                loadProgressDialog(fragment)
                // requireContext throws if the fragment is no longer attached, unlike the nullable
                // context used in mode 0.
                fragment.requireContext().showError(ce)
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val ue = ErrorType.UnknownError
        when(mode) {
            0 -> {
                // A null body, or a body of another type, throws here rather than showing an
                // error.
                if (response.raw().isSuccessful) {
                    (response.body()!! as StackHeader).let { stackHeader ->
                        Logger2.d(MainStackFragment.TAG, "updateStackHeader")
                        // The header is stored before the pager cast below, which throws unless
                        // mPager already holds a StackPagerAdapter.
                        fragment.stackHeader = stackHeader
                        (fragment.mPager.adapter as StackPagerAdapter).stackPage.header = fragment.stackHeader

                        fragment.setupTabs()

                        Logger2.d(MainStackFragment.TAG, "broadcastHeader")
                        // Sent after the fragment's header is set, so a receiver reading the
                        // parent's stackHeader, as StackHeaderReceiver does, sees the new value.
                        val intent = Intent("com.peldelin.aremote.appv2.stackheader.MainStackViewFragment.INTENT_BROADCAST_HEADER")
                        intent.putExtra("header", fragment.stackHeader)
                        fragment.context?.sendBroadcast(intent)
                    }
                } else fragment.context.showError(ue)
            }
            else -> {
                // Called before the success check, so in this mode it runs for every response, as
                // it does in onFailure.
                loadProgressDialog(fragment)
                if (response.raw().isSuccessful) {
                    (response.body()!! as ViewStackPage).let { stackPage ->
                        Logger2.d(MainStackFragment.TAG, "updateStackPage")
                        fragment.stackPage = stackPage
                        fragment.setupPager()
                    }
                } else fragment.requireContext().showError(ue)
            }
        }
    }
}
