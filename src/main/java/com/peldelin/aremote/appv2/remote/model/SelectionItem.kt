/*
 * Holds an optional Item and an optional NavigationItem and moves them through an Android Parcel.
 * Each nullable member is written as an int flag, 0 when absent and 1 when present, and only a
 * present member's own data follows its flag. createFromParcel reads the flags and payloads in the
 * same order as writeToParcel, so the two must change together. Item writes its five strings in a
 * fixed order, and its private constructor reads them back in that same order.
 */
package com.peldelin.aremote.appv2.remote.model

import images.buildImageUrl

data class SelectionItem(
    val item: Item? = null,
    val navigationItem: NavigationItem? = null
) : android.os.Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The flag comes before the payload, so the reader can tell whether to call the nested
        // creator or return null without reading any further.
        if (this.item == null) dest.writeInt(0) else { dest.writeInt(1); this.item.writeToParcel(dest, flags) }
        if (this.navigationItem == null) dest.writeInt(0) else { dest.writeInt(1); this.navigationItem.writeToParcel(dest, flags) }

    }

    class Item(
        var service: String? = null,
        var imageUri: String? = null,
        var id: String? = null,
        var name: String? = null,
        var type: String? = null
    ) : android.os.Parcelable {
        /**
         * The stored imageUri and the requested size are passed to buildImageUrl, which produces
         * the URL that is returned.
         */
        fun getImageUri(coverSize: Int): String? = buildImageUrl(imageUri, coverSize)


        override fun describeContents() = 0
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(this.service)
            dest.writeString(this.imageUri)
            dest.writeString(this.id)
            dest.writeString(this.name)
            dest.writeString(this.type)
        }

        /**
         * The reads must mirror the write order in writeToParcel exactly, because strings carry no
         * field names and reordering either side would swap values silently.
         */
        private constructor(parcel: android.os.Parcel) : this() {
            service = parcel.readString()
            imageUri = parcel.readString()
            id = parcel.readString()
            name = parcel.readString()
            type = parcel.readString()
        }

        companion object CREATOR : android.os.Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: android.os.Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object CREATOR : android.os.Parcelable.Creator<SelectionItem> {
        /**
         * Kotlin evaluates these arguments left to right, so the first readInt is the Item flag
         * and the second is the NavigationItem flag, matching the write order.
         */
        override fun createFromParcel(parcel: android.os.Parcel) = SelectionItem(
            if (parcel.readInt() == 0) null else Item.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else NavigationItem.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<SelectionItem?> = arrayOfNulls(size)
    }
}
