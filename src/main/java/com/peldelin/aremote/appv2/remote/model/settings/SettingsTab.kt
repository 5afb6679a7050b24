/*
 * Holds one settings tab as an id and a title, and makes it Parcelable by writing both strings in
 * order and reading them back in the same order.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/* ====== SETTINGS TAB ====== */
data class SettingsTab(
        var id: String = "",
        var title: String = ""
): Parcelable {

    /* ====== PARCELABLE ====== */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsTab> = Creator()
    }

    class Creator : Parcelable.Creator<SettingsTab> {
        /**
         * Reads id, then title, matching the write order; the !! rely on the non-null fields
         * having been written.
         */
        override fun createFromParcel(parcel: Parcel): SettingsTab {
            return SettingsTab(
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SettingsTab?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(title)
        }
    }

    override fun describeContents(): Int { return 0 }
/* ====== PARCELABLE ====== */
}
