/*
 * Holds a nullable list of available engine names and the active one, sent through Android
 * Parcels; writeToParcel and Creator must keep the same field order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class AudioEngine(var available: List<String>? = null,
                       var active: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(available)
        out.writeString(active)
    }


    class Creator : Parcelable.Creator<AudioEngine> {
        override fun createFromParcel(p: Parcel) =
            AudioEngine(p.createStringArrayList(), p.readString())

        override fun newArray(size: Int) = arrayOfNulls<AudioEngine>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioEngine> = Creator()
    }
}
