/*
 * Parcelable record of a streaming service connection: display name, login state, playlist image
 * ratio and dark icon name.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class StreamingServiceConnection (
    val displayName : String,
    val loggedIn : Boolean,
    val playlistImageRatio : Float,
    val iconDark : String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        // The Boolean is stored as an int, and createFromParcel treats any nonzero value as true.
        out.writeInt(if (loggedIn) 1 else 0)
        out.writeFloat(playlistImageRatio)
        out.writeString(iconDark)
    }

    companion object CREATOR : Parcelable.Creator<StreamingServiceConnection> {
        /**
         * Reads fields in write order. Both strings are non-null properties, so a null read throws
         * at the !!.
         */
        override fun createFromParcel(parcel: Parcel): StreamingServiceConnection = StreamingServiceConnection(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readFloat(),
            parcel.readString()!!)

        override fun newArray(size: Int): Array<StreamingServiceConnection?> = arrayOfNulls(size)
    }
}
