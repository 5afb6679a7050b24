/*
 * Pairs a letter string with an int index and carries both through an Android Parcel. The string
 * is written first and the int second, and createFromParcel reads them back in that same order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class IndexLetter(val letter: String, val index: Int) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<IndexLetter> {
        override fun createFromParcel(parcel: Parcel): IndexLetter {
            return IndexLetter(
                letter = parcel.readString(),
                index = parcel.readInt())
        }

        override fun newArray(size: Int): Array<IndexLetter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(letter)
        out.writeInt(index)
    }
}
