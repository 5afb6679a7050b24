/*
 * Holds a named folder, its id and an optional list of subfolders, and flattens the whole tree
 * into a Parcel so it can pass between Android components. Writing and reading walk the tree depth
 * first in the same order: name, id fields, a presence flag for children, then the count and each
 * child.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class LocalLibraryFolder (
        var name:String,
        var folderId:LocalLibraryFolderId,
        var children: List<LocalLibraryFolder>? = null
) : Parcelable{
    // Not part of the constructor, so not parcelled nor used in equals/hashCode/toString
    var level: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a flag of 0 means children was
     * null, so a null list and an empty list come back as different values.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            LocalLibraryFolderId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<LocalLibraryFolder>(size)
                // Each child is read by recursing through CREATOR, which consumes that child's
                // whole subtree before the next sibling starts.
                repeat(size) { list.add(CREATOR.createFromParcel(parcel)) }
                list
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        folderId.writeToParcel(parcel, flags)
        // Copied into a local so the null check smart-casts it, which the mutable property itself
        // would not allow.
        val children = this.children
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalLibraryFolder> {
        override fun createFromParcel(parcel: Parcel): LocalLibraryFolder {
            return LocalLibraryFolder(parcel)
        }

        override fun newArray(size: Int): Array<LocalLibraryFolder?> {
            return arrayOfNulls(size)
        }
    }
}
