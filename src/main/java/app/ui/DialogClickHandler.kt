/*
 * Handles a dialog button click in one of several ways, chosen by the integer kind, and target
 * holds the object that way casts to and acts on. Each branch dismisses either the dialog or the
 * target fragment. Some branches also pop the activity back stack, try to switch Wi-Fi on, or pass
 * the click on to another listener.
 */
package app.ui

import android.content.DialogInterface
import android.net.wifi.WifiManager
import app.alert.AlertDialogFragment as WifiAlertFragment
import com.peldelin.aremote.appv1.activities.MainActivity
import com.peldelin.aremote.appv2.connection.ConnectActivity

/**
 * target must match the cast for the chosen kind, or a ClassCastException is thrown. That is
 * FilterEditFragment for 0, MessageDialogFragment for 1, the Wi-Fi alert fragment for 4, and a
 * DialogInterface.OnClickListener for any unlisted kind. Kinds 2 and 3 never read it.
 */
class DialogClickHandler(val kind: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // The back stack is popped only when no criteria are set and the fragment has a
                // listener. Otherwise the click just dismisses the dialog.
                if (FilterEditFragment.currentCriteria == null) {
                    val listener = (target as FilterEditFragment).listener
                    if (listener != null) {
                        (listener as MainActivity).supportFragmentManager.popBackStack()
                    }
                }
            }
            1 -> {
                val dialogFragment = target as MessageDialogFragment
                dialogFragment.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                // Turn Wi-Fi on and notify the activity when that succeeds
                val host = (target as WifiAlertFragment).host
                if (host != null) {
                    val activity = host as ConnectActivity
                    val systemService = activity.applicationContext.getSystemService("wifi")
                    // onWifiEnabled runs only when setWifiEnabled returns true. If it returns
                    // false or host is null, the dialog is still dismissed below.
                    if ((systemService as WifiManager).setWifiEnabled(true)) {
                        activity.onWifiEnabled()
                    }
                }
                dialog.dismiss()
            }
            else -> {
                // Generic: dismiss + forward to the wrapped listener
                dialog.dismiss()
                (target as DialogInterface.OnClickListener).onClick(dialog, which)
            }
        }
    }
}
