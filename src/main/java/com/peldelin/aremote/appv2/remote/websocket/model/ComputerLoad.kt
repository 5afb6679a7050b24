/*
 * Holds CPU and RAM load as two floats in a Parcelable, written cpu first and read back in that
 * order.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class ComputerLoad(var cpu: Float = 0f, var ram: Float = 0f) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(cpu)
        parcel.writeFloat(ram)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ComputerLoad> {
        override fun createFromParcel(parcel: Parcel): ComputerLoad {
            // Arguments evaluate left to right, so the first readFloat becomes cpu and the second
            // becomes ram; swapping the two writes would swap the values.
            return ComputerLoad(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<ComputerLoad?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComputerLoad> = Creator()
    }
}
