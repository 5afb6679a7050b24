/*
 * Holds the result of an account authorization step and moves it through an Android Parcel.
 * writeToParcel writes a presence int for result, then its enum name if present, then key,
 * message, authorizationUri and redirectUri. CREATOR.createFromParcel must read in exactly that
 * order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class AccountAuthCode(
    val result : AuthResult? = null,
    val key : String? = null,
    val message : String? = null,
    val authorizationUri : String? = null,
    val redirectUri : String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Writing 0 means no name string follows, so the reader skips straight to key.
            if ( result == null )
                writeInt(0)
            else {
                writeInt(1)
                // The constant's name is stored rather than its ordinal, so reordering the enum
                // keeps parcels readable.
                writeString(result.name)
            }
            writeString(key)
            writeString(message)
            writeString(authorizationUri)
            writeString(redirectUri)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class AuthResult {
        logged,
        passwordReset
    }

    companion object CREATOR : Parcelable.Creator<AccountAuthCode> {
        override fun createFromParcel(parcel: Parcel): AccountAuthCode {
            // On 0, result becomes null; on any other int, a name is read, and valueOf throws if
            // it matches no AuthResult constant.
            return AccountAuthCode(
                parcel.readInt().let { if ( it == 0 ) null else AuthResult.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountAuthCode?> {
            return arrayOfNulls(size)
        }
    }
}
