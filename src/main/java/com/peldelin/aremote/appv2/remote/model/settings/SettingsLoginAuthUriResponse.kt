package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a streaming service's (or the account's) web login starts, and the redirect that ends it.
 * JSON keys = property names.
 */
data class SettingsLoginAuthUriResponse(
    val requesturi: String?,
    val redirecturi: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requesturi)
        out.writeString(redirecturi)
    }

    companion object CREATOR : Parcelable.Creator<SettingsLoginAuthUriResponse> {
        override fun createFromParcel(parcel: Parcel): SettingsLoginAuthUriResponse =
            SettingsLoginAuthUriResponse(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SettingsLoginAuthUriResponse?> = arrayOfNulls(size)
    }
}
