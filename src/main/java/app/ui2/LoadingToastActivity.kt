/*
 * Base activity that adds a status banner at the bottom of the layout and a loading dialog, and
 * reacts when the remote connection drops. onPostCreate inflates the banner once and attaches it
 * to the layout root, using layout params that match the root's type. updateToastMessage then
 * restyles the banner and shows or hides it from a LoadStatus. Statuses arrive as BroadcastEvents
 * on the EventBus between onStart and onStop, and are kept across recreation under
 * "toastViewState". onResume binds MusicService, and if the current session is not connected it
 * runs handleConnectionLost, which shows the dialog and tries to reconnect.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.h_2
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.peldelin.aremote.R
import com.peldelin.aremote.appv1.services.MusicService
import com.peldelin.aremote.appv2.connection.ConnectActivity
import com.peldelin.aremote.appv2.managers.BroadcastEvent
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.websocket.model.LoadStatus
import app.connect2.ConnectResultHandler
import app.connection.ConnectionManager
import app.progress.MessageProgressDialog
import app.progress.MessageProgressDialog as LoadingDialog
import app.helpers.SharedHelpers
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.connect.DeviceSession
import version.VersionParser

abstract class LoadingToastActivity : AlertBaseActivity() {

    @JvmField
    val tag : String = LoadingToastActivity::class.java.simpleName
    /** tag, under the name the media browser connection callback (h_2) logs with. */
    @JvmField val logTag : String = LoadingToastActivity::class.java.simpleName
    /**
     * Banner root inflated from custom_toast_layout. It stays null until onPostCreate attaches it,
     * so updateToastMessage calls made before then change nothing.
     */
    var toastContainer: ViewGroup? = null
    var toastMessage: TextView? = null
    /**
     * Last status received by onMessageEvent; it is saved in the instance state and reapplied to
     * the banner after recreation.
     */
    var loadStatus : LoadStatus? = null

    companion object {

        const val DEFAULT_FLAGS = 0
    }

    /**
     * Final, so subclasses cannot replace this reconnect handling. The loading dialog is shown
     * first and is dismissed here only when autoConnectIfPossible returns false; otherwise it
     * stays up after this method returns.
     */
    final override fun handleConnectionLost() {

        Log.i(tag, "manageConnectionLost")

        super.handleConnectionLost()

        // process Load Dialog
        this.showLoadDialog()

        // Attempt to silently reconnect
        val settings = SettingsStore.instance
        // The protocol version is stored per device, so the key carries the current device id; for
        // example, device id 7 reads KEY_DEVICE_PROTOCOL_7.
        val protocolKey = "KEY_DEVICE_PROTOCOL_" + settings.currentDeviceId()
        // A parsed major version of 4 or higher picks RemoteConnectionManager, and any lower
        // result picks DeviceSession.
        var connection: ConnectionManager = if (VersionParser.parseMajorVersion(settings.preferences.getString(protocolKey, null)) >= 4) {
            RemoteConnectionManager.instance!!
        } else {
            DeviceSession.instance
        }
        Log.w(tag, "state = ${connection.state}")

        // state 3: connected
        if (connection.state != 3) {

            Log.w(tag, "autoConnectIfPossible")
            // When autoConnectIfPossible returns false, the dialog is closed and the app restarts
            // at the connect screen.
            if (!connection.autoConnectIfPossible(ConnectResultHandler(this, 3))) {
                this.dismissLoadDialog()

                // reconnect failed: restart on the device selection screen
                ActivityCompat.finishAffinity(this)
                // finishAffinity has already closed this activity and those below it in the task,
                // so ConnectActivity starts alone, with ARG_CHANGE_DEVICE_MODE set to true.
                val intent = Intent(this, ConnectActivity::class.java)
                intent.putExtra("ARG_CHANGE_DEVICE_MODE", true)
                startActivity(intent)
            }
        }
    }

    /**
     * The banner views are cleared because onPostCreate builds them; only the status is restored
     * from the bundle here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.toastContainer = null
        this.toastMessage = null
        this.loadStatus = savedInstanceState?.getParcelable("toastViewState")
    }

    /**
     * Saves the last status under the same key that onCreate and onPostCreate read; a null status
     * is stored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("toastViewState", loadStatus)
    }

    /**
     * Looks the dialog up by its fragment tag, so any holder of the activity, such as
     * TrackListCallback, can close it. Nothing happens when no dialog is attached.
     */
    final fun dismissLoadDialog() {
        Logger2.debug(javaClass.simpleName,"--load: progress_dialog_load_main")
        val fragment = supportFragmentManager.findFragmentByTag("progress_dialog_load_main")
        if (fragment != null)
        {
            (fragment as DialogFragment).dismiss()
            Logger2.debug(javaClass.simpleName,"loadDone => OK")
        }
    }

    /**
     * The tag lookup keeps this method to one loading dialog: a call made while one is attached
     * only logs a warning.
     */
    final fun showLoadDialog() {
        Logger2.debug(javaClass.simpleName,"++load: progress_dialog_load_main")
        val fragment = supportFragmentManager.findFragmentByTag("progress_dialog_load_main") as LoadingDialog?
        if (fragment == null) {
            val loadDialog = LoadingDialog.newInstance(this, R.string.v2_msg_loading)
            loadDialog.show(supportFragmentManager, "progress_dialog_load_main")
        } else {
            Logger2.warn(javaClass.simpleName,"load already running : progress_dialog_load_main")
        }
    }

    /**
     * Runs after the subclass's onCreate has set its content view, so the layout root exists to
     * host the banner.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        var stored : LoadStatus? = loadStatus
        // Falls back to the bundle only when loadStatus is still null.
        if (stored == null && savedInstanceState != null) {
            stored = savedInstanceState!!.getParcelable("toastViewState")
        }

        // If the banner already exists, only its content is refreshed, so it is never added twice.
        var infoToastContainer = this.toastContainer
        if (infoToastContainer != null) {
            // Toast - already initialised
            this.updateToastMessage(stored)
        } else {

            // Toast
            val decorView = window.decorView
            val content = decorView.findViewById<ViewGroup>(android.R.id.content)

            // The banner goes into the first child of android.R.id.content, which is the root of
            // the layout the subclass set. That view is cast to ViewGroup.
            val root = content.getChildAt(0)
            val children = root as ViewGroup
            val inflater = LayoutInflater.from(applicationContext)
            // Inflated with no parent, so the layout's own root params are not applied; the params
            // chosen below are used instead.
            val v = inflater!!.inflate(R.layout.custom_toast_layout, null)
            infoToastContainer = if (v is ViewGroup) v else null

            // Touch => ignore
            if (infoToastContainer != null) {

                infoToastContainer.isClickable = false
                infoToastContainer.setOnTouchListener(PassThroughTouchListener())

                // The params match the parent's type so the toast sits at the bottom.
                // ConstraintLayout pins the left and bottom edges, and plain params give no gravity.
                var params: ViewGroup.LayoutParams = if (children is LinearLayout) {
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                            .apply {
                                gravity = Gravity.BOTTOM
                            }
                } else if (children is RelativeLayout) {
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
                            .apply {
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            }
                } else if (children is ConstraintLayout) {
                    ConstraintLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                            .apply {
                                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                } else if (children is FrameLayout) {
                    FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM)
                } else {
                    // For any other parent type, plain params carry no position, so the banner
                    // lands wherever that parent puts a new child.
                    android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                this.toastContainer = infoToastContainer
                // Hidden until updateToastMessage receives non-empty text.
                this.toastContainer!!.visibility = View.GONE

                this.toastMessage = this.toastContainer!!.findViewById<TextView?>(R.id.message)
                this.toastMessage?.text = ""

                // The banner is added as the last child; updateToastMessage also calls
                // bringToFront to move it back to the end of the child order.
                children.addView(this.toastContainer, params)
                if (stored != null) {
                    this.updateToastMessage(stored)
                }
            }
        }
    }

    /**
     * The event type picks both background and text color. An infoline status gets the infoline
     * drawable and the highlight color; any other type, or a null status, gets the overlay
     * drawable and the primary text color. The banner is visible only for non-empty text, so "" or
     * a null status hides it.
     */
    final fun updateToastMessage(loadStatus: LoadStatus?) {

        var value : String? = loadStatus?.text

        Logger2.info(tag, "updateToastMessage : ${value ?: "null"}")

        val isInfoline = loadStatus?.event == LoadStatus.EventType.infoline

        this.toastMessage?.setBackgroundResource(if (isInfoline) R.drawable.v2_toast_background_infoline else R.drawable.v2_toast_background_overlay);
        this.toastMessage?.setTextColor(ContextCompat.getColor(this, if (isInfoline) R.color.v2Highlight else R.color.v2TextPrimary))

        this.toastContainer?.visibility = if (value == null || value!!.length <= 0) View.GONE else View.VISIBLE
        this.toastContainer?.bringToFront()

        this.toastMessage?.text = value
    }

    /**
     * The service is bound on every resume and unbound in onPause, tying the binding to the
     * visible period. A disconnected session found here triggers the same reconnect path as a lost
     * connection.
     */
    override fun onResume() {
        super.onResume()

        bindService(Intent(this@LoadingToastActivity, MusicService::class.java), serviceConnection, Context.BIND_AUTO_CREATE);

        // Remote
        var connection = SharedHelpers.getCurrentSession()
        if (!connection.isConnected) {
            handleConnectionLost()
        }
    }

    val serviceConnection: h_2 = h_2(4, this)

    /**
     * Any exception from unbindService is dropped, so super.onPause() still runs.
     */
    override fun onPause() {
        try {
            unbindService(serviceConnection)
        } catch (e: Exception) {
        }
        super.onPause()
    }

    /**
     * Registration lasts only from onStart to onStop, so events posted while the activity is
     * stopped do not reach onMessageEvent.
     */
    final override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which the view updates need. Only the loadStatus action is
     * handled; a payload that is not a LoadStatus leaves the stored status and the banner
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    final fun onMessageEvent(event: BroadcastEvent) {
        if (event.action == "com.peldelin.remote.appv2.loadStatus") {
            Logger2.debug(tag, "loadStatus")

            val stored = event.payload as? LoadStatus
            if (stored != null) {

                this.loadStatus = stored
                this.updateToastMessage(stored)
            }
        }
    }
}
