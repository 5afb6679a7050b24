/*
 * Holds a waveform's total width and a list of sample values, and copies both through a Parcel.
 * The Long width goes first, then a null flag, and for a non-null list its size followed by each
 * Double. The constructor reads the same order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class WaveForm(
    var totalwidth: Long = 0,
    var data: List<Double>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        data = parcel.readInt().let {
            if (it == 0) null else {
                val count = parcel.readInt()
                // For example, [0.5, 1.0] is written as 1, 2, 0.5, 1.0. An empty list writes 1 and
                // 0 and reads back as an empty list, not null.
                ArrayList<Double>(count).apply {
                    repeat(count) {
                        this.add(parcel.readDouble())
                    }
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalwidth)
        data.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                // non-null marker, then the element count
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaveForm> {
        override fun createFromParcel(parcel: Parcel): WaveForm {
            return WaveForm(parcel)
        }

        override fun newArray(size: Int): Array<WaveForm?> {
            return arrayOfNulls(size)
        }
    }
}
