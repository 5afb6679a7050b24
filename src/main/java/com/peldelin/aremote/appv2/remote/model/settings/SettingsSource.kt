package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of a settings sourcesTable: a source list entry; its type is what the new order sends.
 */
data class SettingsSource(
    var type: String? = null,
    var name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SettingsSource> {
        override fun createFromParcel(parcel: Parcel): SettingsSource = SettingsSource(
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<SettingsSource?> = arrayOfNulls(size)
    }
}
