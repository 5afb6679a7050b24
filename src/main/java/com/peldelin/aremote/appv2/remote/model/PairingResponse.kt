/*
 * Carries the outcome of a pairing request as a nullable result flag and a nullable key, and
 * parcels them so that null, true and false stay distinct.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class PairingResponse(val result:Boolean?,
                      val key:String?) :Parcelable {
    /**
     * Reads a presence int first; only when it is non-zero does a second int follow, where
     * non-zero means true.
     */
    private constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if(result == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Because result is a val, the null check above smart-casts it to Boolean here.
            parcel.writeInt(if (result) 1 else 0)
        }

        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PairingResponse> {
        override fun createFromParcel(parcel: Parcel): PairingResponse {
            return PairingResponse(parcel)
        }

        override fun newArray(size: Int): Array<PairingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
