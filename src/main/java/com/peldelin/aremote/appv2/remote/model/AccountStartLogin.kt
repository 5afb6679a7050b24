/*
 * Carries the authorization and redirect URIs for starting a login and moves them through an
 * Android Parcel. Both strings are written and read in the same fixed order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class AccountStartLogin(
    val authorizationUri : String? = null,
    val redirectUri : String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(authorizationUri)
            writeString(redirectUri)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountStartLogin> {
        override fun createFromParcel(parcel: Parcel): AccountStartLogin {
            // The order here must match writeToParcel; swapping the reads would silently swap the
            // two URIs.
            return AccountStartLogin(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AccountStartLogin?> {
            return arrayOfNulls(size)
        }
    }
}
