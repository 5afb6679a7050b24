/*
 * Describes a search source by numeric id and name, and parcels it as a long followed by a string,
 * which createFromParcel reads back in the same order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class SearchSource(
    var id: Long,
    var name: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchSource> {
            override fun createFromParcel(parcel: Parcel) = SearchSource(
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SearchSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(this@SearchSource.id)
            writeString(this@SearchSource.name)
        }
    }
}
