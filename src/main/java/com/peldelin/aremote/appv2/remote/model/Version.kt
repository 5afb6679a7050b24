/*
 * Carries a three-part version number and writes it to a Parcel as three ints: Major, Minor, then
 * BugFix. The parcel constructor reads them back in that same order, so both must change together.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class Version(
    val Major: Int,
    val Minor: Int,
    val BugFix: Int
) : Parcelable {
    /**
     * No null flags are needed because all three fields are non-null Int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Major)
        parcel.writeInt(Minor)
        parcel.writeInt(BugFix)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<Version> {
        override fun createFromParcel(parcel: Parcel): Version {
            return Version(parcel)
        }

        override fun newArray(size: Int): Array<Version?> {
            return arrayOfNulls(size)
        }
    }
}
