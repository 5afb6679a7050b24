package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is required and read-only; none has a default.
 */
@Parcelize
data class StreamingServiceConnection (
    val displayName : String,
    val loggedIn : Boolean,
    val playlistImageRatio : Float,
    val iconDark : String) : Parcelable {
}
