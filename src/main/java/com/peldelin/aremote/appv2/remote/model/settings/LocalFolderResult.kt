/*
 * Wraps a list of LocalFolder entries so a whole listing can travel in one Parcel. writeToParcel
 * writes the count first and then each entry's fields inline. createFromParcel reads the count and
 * calls LocalFolder's creator that many times, so both sides depend on LocalFolder keeping its
 * field order.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

data class LocalFolderResult(var items : List<LocalFolder> = ArrayList()) : Parcelable {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<LocalFolderResult> {


            override fun createFromParcel(parcel: Parcel): LocalFolderResult {
                val count = parcel.readInt()
                // The list is sized from the count so it never has to grow, and a count of 0 gives
                // an empty result.
                val list = ArrayList<LocalFolder>(count)
                var i = 0
                while (i != count) {
                    list.add(LocalFolder.CREATOR.createFromParcel(parcel))
                    i++
                }
                return LocalFolderResult(list)
            }

            override fun newArray(size: Int): Array<LocalFolderResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Written as the item count followed by each folder's own fields
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val items = this.items
        parcel.writeInt(items.size)
        for (folder in items) {
            folder.writeToParcel(parcel, flags)
        }
    }
}
