/*
 * Drives the device-connection screen: it picks a remote device, connects to it, and moves on to
 * the main screen. Each time the activity comes to the foreground with Wi-Fi on, one connect step
 * runs: it reconnects to the saved device using its stored protocol, or it shows the network
 * chooser. Selecting a device routes through a ConnectionManager chosen by protocol version,
 * either the RemoteConnectionManager or the DeviceSession singleton, and results return through
 * callback objects that hold this activity. Errors become message dialogs, a tagged progress
 * dialog keeps at most one loading indicator, and mainActivityShown blocks later screen swaps once
 * the hand-off to the main screen has started.
 */
package com.peldelin.aremote.appv2.connection

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Button
import app.alert.AlertCallback
import app.alert.AlertDialogFragment
import app.bonjour.ResolvedService
import app.connect.DeviceSession
import app.connect.MultiCallback
import app.connect2.ConnectResultHandler
import app.connect2.ClientCallback
import app.connect2.ConnectTask
import app.connect2.DeviceConnectedCallback
import app.connect2.DeviceNameFragment
import app.connect2.ErrorCheckLambda
import app.connect2.NetworkChooserFragment
import app.connect2.NetworkChooserListener
import app.connect2.PinAuthFragmentListener
import logging.Logger2
import app.progress.MessageProgressDialog
import app.remote2.RemoteApiClient
import app.connection.ConnectionManager
import errors.ErrorType
import app.ui.MessageDialogFragment
import app.ui.MultiEventListener
import app.ui2.AlertBaseActivity
import app.ui2.RequestCallback2
import version.VersionParser as ActionBarHelper
import com.peldelin.aremote.R
import com.peldelin.aremote.appv1.activities.MainActivity
import com.peldelin.aremote.appv2.activities.MainActivityV2
import com.peldelin.aremote.appv2.managers.ManagerConstants
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager
import com.peldelin.aremote.appv2.managers.SettingsStore
import com.peldelin.aremote.appv2.remote.model.AccountStartLogin

class ConnectActivity : AlertBaseActivity(), NetworkChooserListener, ConnectTask, AlertCallback, PinAuthFragmentListener {
    /**
     * Read from the launching intent. When true, the saved-device screen and auto-connect are
     * skipped, and the chooser is shown instead.
     */
    @JvmField var changeDeviceMode = false
    /**
     * True only between onResume and onPause.
     */
    @JvmField var resumed = false
    /**
     * Set once by showMainActivity and never reset here. After that, repeat hand-offs and fragment
     * swaps return early.
     */
    private var mainActivityShown = false
    /**
     * Ensures a single connect step per foreground visit. onResume or onWifiEnabled consumes it,
     * and onPause arms it again, so returning to the app reconnects.
     */
    private var firstResume = true
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     */
    @JvmField val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.v2_activity_connect)
        val btnSend: Button? = findViewById(R.id.btnSendCrash)

        if (null != intent) {
            changeDeviceMode = intent.getBooleanExtra(ARG_CHANGE_DEVICE_MODE, false)
        }
        // A null state means a fresh start. On recreation the fragment manager restores the
        // existing fragment, and replacing it again is avoided.
        if (null == savedInstanceState) {
            val deviceName = SettingsStore.instance.getDeviceName()
            // For example, a saved name "Den" outside change-device mode shows the detail fragment
            // for "Den".
            if (!changeDeviceMode && null != deviceName) {
                showDeviceDetail(deviceName)
            }
        }
        Log.w(TAG, "ConnectActivity: onCreate!!! change = $changeDeviceMode")

    }

    override fun onResume() {
        super.onResume()
        Logger2.debug(TAG, "onResume mChangeDeviceMode = $changeDeviceMode")
        resumed = true

        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The method returns before firstResume is consumed, so onWifiEnabled can still run the
        // connect step once the user turns Wi-Fi on from the alert.
        if (!wifi.isWifiEnabled) {
            AlertDialogFragment().show(supportFragmentManager, "dialog")
            return
        }

        if(firstResume) {
            firstResume = false
            if (!changeDeviceMode) {
                autoConnect()
            } else {
                showChooseNetwork()
            }
        }
    }

    /**
     * Wi-Fi was turned on from the alert: the connect step that onResume skipped runs now.
     */
    override fun onWifiEnabled() {
        // This uses the same flag as onResume, so the connect step runs only once even if both
        // paths fire in one visit.
        if (firstResume) {
            firstResume = false
            if (!changeDeviceMode) {
                autoConnect()
            } else {
                showChooseNetwork()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Arming the flag here makes the next onResume connect again.
        firstResume = true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-inflating the layout picks up resources for the new configuration.
        setContentView(R.layout.v2_activity_connect)
    }

    fun autoConnect() {
        Log.i(TAG, "autoConnect: ${SettingsStore.instance.getDeviceName()}")

        val settings = SettingsStore.instance
        // The key is built per device name, for example "KEY_DEVICE_PROTOCOL_Den". With no saved
        // name, the template yields "KEY_DEVICE_PROTOCOL_null".
        val key = "KEY_DEVICE_PROTOCOL_" + settings.getDeviceName()
        val protocol = settings.preferences.getString(key, null)

        val manager = getDeviceConnection(protocol)

        // When the manager reports false, meaning no connect attempt, the user falls back to
        // picking a device by hand.
        if(!manager.tryConnect(ConnectResultHandler(this, DEFAULT_FLAGS))) {
            showChooseNetwork()
        }
    }

    override fun onDeviceSelected(device: ResolvedService, errorCheck: ErrorCheckLambda?) {
        Log.i(TAG, "NetworkChooserFragment_onDeviceToConnectSelected")

        // The body runs on the main thread because it commits fragments and shows a dialog.
        runOnUiThread {
            // The name is stored first, so a later autoConnect looks up this device's protocol
            // key.
            SettingsStore.instance.setDeviceName(device.name)

            val manager = getDeviceConnection(getDeviceProtocol(device))

            // A paired device reconnects and logs in; a new one connects, then pairs by PIN.
            if (SettingsStore.instance.isConnectionSaved(device.name)) {
                manager.updateDeviceAndReconnect(device, DeviceConnectedCallback(this@ConnectActivity, device, errorCheck))
            } else {
                showLoadingDialog(this@ConnectActivity)
                manager.connectService(device, ClientCallback(manager, this@ConnectActivity, 0))
            }
        }
    }


    fun onNeedAccountLogin(protocol: String?) {
        Log.i(TAG, "onDeviceConnected: NeedAccountLogin")

        val manager = getDeviceConnection(protocol)

        // Account login applies only to the protocol 4+ manager. With other managers nothing
        // happens.
        if(manager is RemoteConnectionManager) {
            Logger2.debug(TAG, "onNeedAccountLogin")

            showLoadingDialog(this)

            val remoteApi = manager.remoteApi
            if (remoteApi != null) {
                // MultiEventListener with id 0 and this activity receives the login-start
                // response.
                val callback = MultiEventListener(0, this)
                Logger2.debug(RemoteApiClient.TAG, "getAccountStartLogin")
                val call: retrofit2.Call<AccountStartLogin>? = remoteApi.apiService?.getAccountStartLogin()
                if (call != null) {
                    remoteApi.enqueue(call, callback)
                }
            }
        }
    }

    override fun onError(error: ErrorType) {
        Logger2.debug(TAG, "showConnectionError: $error")
        // No dialog is added once the activity is finishing, because it would be torn down
        // immediately.
        if (isFinishing) {
            Logger2.error(TAG, "showConnectionError: already finishing")
            return
        }

        var resId = 0
        // Connection, timeout and both discovery failures share one message. Token and protocol
        // errors get their own messages, and anything else shows the generic text.
        if (error == ErrorType.ConnectionError || error == ErrorType.TimeoutError || error == ErrorType.DiscoveryTimeoutError || error == ErrorType.DiscoveryResolveError) {
            resId = R.string.error_connection
        } else if (error == ErrorType.TokenError) {
            resId = R.string.error_token
        } else if (error == ErrorType.ProtocolVersionError) {
            resId = R.string.error_protocol
        } else {
            resId = R.string.error_unknown
        }

        val df = MessageDialogFragment()

        val bundle = Bundle()
        bundle.putInt("title_id", R.string.error_dlg_title)
        bundle.putInt("message_id", resId)
        df.arguments = bundle
        // commitAllowingStateLoss lets the dialog be added after onSaveInstanceState without an
        // IllegalStateException, at the cost that it may not be restored.
        supportFragmentManager.beginTransaction().add(df, "alert_dialog").commitAllowingStateLoss()
    }

    fun showChooseNetwork() {
        Logger2.debug(TAG, "showChooseNetwork")
        if (isFinishing || mainActivityShown) {
            return
        }

        val chooserFragment = NetworkChooserFragment()
        val arguments = Bundle()
        // The chooser receives the same mode flag the activity was started with.
        arguments.putBoolean(ARG_CHANGE_DEVICE_MODE, changeDeviceMode)
        chooserFragment.arguments = arguments

        val transaction = supportFragmentManager.beginTransaction()
        // Replace removes whatever sits in R.id.content, including the "detail" fragment, so the
        // two screens never stack.
        transaction.replace(
            R.id.content,
            chooserFragment,
            null
        )
        transaction.commitAllowingStateLoss()
    }

    fun showDeviceDetail(device: String?) {
        if (isFinishing || mainActivityShown) {
            return
        }

        val fragment = DeviceNameFragment()
        val args = Bundle()
        args.putString("device-name", device)
        fragment.arguments = args

        val t = supportFragmentManager.beginTransaction()
        t.replace(R.id.content, fragment, "detail")
        t.commitAllowingStateLoss()
    }

    fun showMainActivity(protocol: String?) {
        if (mainActivityShown) {
            Logger2.warn(TAG, "showMainActivity: skipped")
            return
        }
        // The flag is set before any work, so a second call is skipped even if loading later fails
        // or returns early.
        mainActivityShown = true
        Logger2.debug(TAG, "showMainActivity")

        // For protocol 4+, the icon list is fetched first. RequestCallback2 passes its result to a
        // MultiCallback, and that callback in turn notifies a ConnectResultHandler.
        if(ActionBarHelper.protocolVersion(protocol) >= 4) {
            // connection still exists?
            val manager = RemoteConnectionManager.instance ?: return

            val onLoaded = ConnectResultHandler(this, 2)
            Logger2.debug("l", "loadAppData")
            val fileHelper = ManagerConstants.fileHelper
            val onIconsCached = MultiCallback(0, manager, onLoaded)
            Logger2.debug(fileHelper.logTag(), "cacheIcons")
            val remoteApi = RemoteConnectionManager.instance?.remoteApi
            if (remoteApi != null) {
                val callback = RequestCallback2(3, this, onIconsCached)
                Logger2.debug(RemoteApiClient.TAG, "getIconList")
                val call: retrofit2.Call<List<String>>? = remoteApi.apiService?.getIconList()
                if (call != null) {
                    remoteApi.enqueue(call, callback)
                }
            }
        } else {
            // Only versions below 4 reach this branch, so the inner check selects MainActivity.
            // finish() only schedules destruction, so the start that follows still goes through.
            finish()
            startActivity(
                if (ActionBarHelper.protocolVersion(protocol) >= 4) Intent(
                    this,
                    MainActivityV2::class.java
                ) else Intent(this, MainActivity::class.java)
            )
        }
    }

    // Helpers

    private fun getDeviceProtocol(deviceToConnect: ResolvedService): String? {
        // The protocol comes from the resolved service's "protovers" attribute and feeds
        // getDeviceConnection.
        val deviceProtocol = deviceToConnect.getAttribute("protovers")
        Logger2.debug(
            TAG,
            "getDeviceProtocol: ${deviceToConnect.name} => $deviceProtocol"
        )
        return deviceProtocol
    }


    companion object {
        private const val DEFAULT_FLAGS = 0
        private const val TAG = "ConnectActivity"
        private const val ARG_CHANGE_DEVICE_MODE = "ARG_CHANGE_DEVICE_MODE"
        private const val TAG_LOAD_DIALOG = "progress_dialog_load"

        @JvmStatic
        fun getDeviceConnection(deviceProtocol: String?): ConnectionManager {
            // Version 4 and up use RemoteConnectionManager, and anything lower uses DeviceSession.
            // If the chosen singleton is null, the !! throws NullPointerException.
            return if (ActionBarHelper.protocolVersion(deviceProtocol) >= 4) {
                RemoteConnectionManager.instance!!
            } else {
                DeviceSession.instance!!
            }
        }

        @JvmStatic
        fun showLoadingDialog(activity: ConnectActivity) {
            Logger2.debug(TAG, "++load: $TAG_LOAD_DIALOG")
                // The tag lookup keeps only one loading dialog. showNow commits synchronously, so
                // an immediate second call already finds it.
                if ((activity.supportFragmentManager.findFragmentByTag(TAG_LOAD_DIALOG) as MessageProgressDialog?) == null) {
                    MessageProgressDialog.newInstance(activity, R.string.msg_loading)
                        .showNow(activity.supportFragmentManager, TAG_LOAD_DIALOG)
                } else {
                    Logger2.warn(TAG, "load already running : $TAG_LOAD_DIALOG")
                }
        }

        @JvmStatic
        fun dismissLoadingDialog(activity: ConnectActivity) {
            Logger2.debug(TAG, "--load: $TAG_LOAD_DIALOG")
            val dialog = activity.supportFragmentManager
                .findFragmentByTag(TAG_LOAD_DIALOG) as androidx.fragment.app.DialogFragment?
            if (dialog != null) {
                // When no dialog carries the tag, the call does nothing. dismissAllowingStateLoss
                // also works after state has been saved.
                dialog.dismissAllowingStateLoss()
                Logger2.debug(TAG, "loadDone => OK")
            }
        }
    }
}
