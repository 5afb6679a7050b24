/*
 * Pairs a token string with an optional startup phase and parcels them in order: the token, then a
 * 0/1 presence int, then the nested StartupPhase's own fields when it is present. createFromParcel
 * reads them back in that same order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class TokenResponse(val token: String, val startupPhase: StartupPhase?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        if (startupPhase == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            startupPhase.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TokenResponse> {
        override fun createFromParcel(parcel: Parcel) = TokenResponse(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else StartupPhase.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<TokenResponse>(size)
    }
}
