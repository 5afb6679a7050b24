/*
 * Holds one listing entry, made of a name, a path and three flags, and flattens it to and from an
 * Android Parcel. createFromParcel must read the fields in the same order that writeToParcel
 * writes them: the two strings first, then the three booleans as ints.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

data class LocalFolder(var name: String = "", var path: String = "", var notFolder:Boolean = true, var hasSubfolders: Boolean = false, var file: Boolean = false) : Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalFolder> {

            override fun createFromParcel(source: Parcel): LocalFolder {
                return LocalFolder(
                    source.readString() as String,
                    source.readString() as String,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LocalFolder?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        // Each boolean is written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (notFolder) 1 else 0)
        dest.writeInt(if (hasSubfolders) 1 else 0)
        dest.writeInt(if (file) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
