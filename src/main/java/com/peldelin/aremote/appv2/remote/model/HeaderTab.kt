/*
 * Describes a header tab with an optional type and an optional name, and carries it through an
 * Android Parcel. The type is encoded as a presence flag followed by the enum constant's name, so
 * the reader must check the flag before reading the name.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class HeaderTab(var type: HeaderTabType? = null , var name: String? = null) : Parcelable {

    enum class HeaderTabType {
        main,
        description,
        booklet
    }

    companion object CREATOR : Parcelable.Creator<HeaderTab> {
        override fun createFromParcel(parcel: Parcel): HeaderTab {
            // A flag of 0 means no type string follows. Otherwise the next string is the constant
            // name, so 1 followed by "booklet" gives HeaderTabType.booklet, and an unknown name
            // makes valueOf throw IllegalArgumentException.
            val type = when (parcel.readInt()) {
                0 -> null
                else -> HeaderTabType.valueOf(parcel.readString())
            }
            val name = parcel.readString()
            return HeaderTab(type, name)
        }

        override fun newArray(size: Int): Array<HeaderTab?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying type into a local val lets the else branch smart-cast it to non-null, which the
        // mutable property does not allow.
        when (val type = type) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeString(type.name)
            }
        }
        out.writeString(name)
    }


}
