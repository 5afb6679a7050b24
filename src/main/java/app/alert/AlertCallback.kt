package app.alert

/**
 * The host of the Wi-Fi alert (AlertDialogFragment): told when its button has turned Wi-Fi on
 * (app.ui.DialogClickHandler kind 4).
 */
interface AlertCallback {
    fun onWifiEnabled()
}
