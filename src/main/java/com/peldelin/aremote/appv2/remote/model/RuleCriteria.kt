/*
 * Carries one rule criterion as an id and a display name, passed between Android components as a
 * Parcelable. The constructor reads both strings in the same order writeToParcel writes them. A
 * null string read from the parcel makes the !! throw.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class RuleCriteria(
    val id: String,
    val name: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RuleCriteria> {
        override fun createFromParcel(parcel: Parcel): RuleCriteria {
            return RuleCriteria(parcel)
        }

        override fun newArray(size: Int): Array<RuleCriteria?> {
            return arrayOfNulls(size)
        }
    }
}
