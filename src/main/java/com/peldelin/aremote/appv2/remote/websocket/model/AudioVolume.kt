/*
 * Holds volume state (whether volume can be controlled, the level, the decibel value and mute) as
 * a Parcelable that writes four primitives in a fixed order and reads them back in that order.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class AudioVolume(var hasVolumeControl: Boolean = false, var value: Double = 0.0, var dbValue: Double = 0.0, var mute: Boolean = false ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as the ints 1 or 0 and restored with != 0, so mute true writes 1 and
        // reads back as true.
        parcel.writeInt(if (hasVolumeControl) 1 else 0)
        parcel.writeDouble(value)
        parcel.writeDouble(dbValue)
        parcel.writeInt(if (mute) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AudioVolume> {
        override fun createFromParcel(parcel: Parcel): AudioVolume {
            // Arguments are evaluated left to right, matching the write order of int, double,
            // double, int.
            return AudioVolume(
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AudioVolume?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioVolume> = Creator()
    }
}
