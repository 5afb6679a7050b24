/*
 * Wraps a single Long play position as a Parcelable, and the parcel holds only that one long,
 * written by writeToParcel and read back by CREATOR.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class PlayPosition(val position: Long) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayPosition> = object : Parcelable.Creator<PlayPosition> {
            override fun createFromParcel(source: Parcel): PlayPosition {
                // Reads the single long that writeToParcel wrote, since the record holds nothing
                // else.
                return PlayPosition(source.readLong())
            }

            override fun newArray(size: Int): Array<out PlayPosition?>? {
                return arrayOfNulls(size)
            }

        }
    }
}
