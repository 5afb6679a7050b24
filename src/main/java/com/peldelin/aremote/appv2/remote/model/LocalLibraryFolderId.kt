/*
 * Identifies a local library folder by a device UUID string and a relative path, both nullable,
 * and parcels them as two strings in that fixed order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class LocalLibraryFolderId (
    var deviceUuid:String ?= null,
    var relPath:String ?= null

) : Parcelable{
    /**
     * Parcel.readString returns null for a string written as null, so either field may come back
     * null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceUuid)
        parcel.writeString(relPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalLibraryFolderId> {
        override fun createFromParcel(parcel: Parcel): LocalLibraryFolderId {
            return LocalLibraryFolderId(parcel)
        }

        override fun newArray(size: Int): Array<LocalLibraryFolderId?> {
            return arrayOfNulls(size)
        }
    }
}
