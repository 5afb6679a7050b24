/*
 * Carries a settings folder row through a Parcel. writeToParcel writes the seven properties in
 * declaration order, and CREATOR hands its reads straight to the constructor by position, so both
 * must follow the declaration order.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of a settings folderTable: a watched local folder, whether it can be synced now, and the
 * texts of its sync/remove dialog.
 */
data class SettingsLocalFolder(
    var path: String? = null,
    var syncTitle: String? = null,
    var syncButton: String? = null,
    var syncEnabled: Boolean = false,
    var removeButton: String? = null,
    var removeConfirmationText: String? = null,
    var removeConfirmationButton: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeString(syncTitle)
        out.writeString(syncButton)
        // The Boolean travels as an int, 1 for true; createFromParcel treats any non-zero int as
        // true.
        out.writeInt(if (syncEnabled) 1 else 0)
        out.writeString(removeButton)
        out.writeString(removeConfirmationText)
        out.writeString(removeConfirmationButton)
    }

    companion object CREATOR : Parcelable.Creator<SettingsLocalFolder> {
        /**
         * Arguments are matched by position, so swapping two String properties in the declaration
         * without changing writeToParcel would swap their values after a round trip.
         */
        override fun createFromParcel(parcel: Parcel): SettingsLocalFolder = SettingsLocalFolder(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<SettingsLocalFolder?> = arrayOfNulls(size)
    }
}
