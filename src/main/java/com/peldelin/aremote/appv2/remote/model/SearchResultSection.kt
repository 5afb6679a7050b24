/*
 * Groups search hits under a title, with an optional link to a "see all" view, and parcels itself
 * by hand, delegating each item to SearchResultItem's own write and CREATOR. Field order must stay
 * identical in writeToParcel and createFromParcel. The item list sits between the title and
 * seeAllViewType, so a miscounted list misaligns every field after it.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResultSection(
    var title: String,
    var items: List<SearchResultItem> = ArrayList(),
    var seeAllViewType: String?,
    var seeAllOption: Boolean = false,
    var resultId: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResultSection> {
            override fun createFromParcel(parcel: Parcel): SearchResultSection {
                // Title is non-null by contract, and !! throws if the parcel holds null.
                val title = parcel.readString()!!
                // Items are written as a count followed by each item without a null marker
                val size = parcel.readInt()
                // The count read first presizes the list; with a count of 0 the loop is skipped
                // and the section has an empty list.
                val items = ArrayList<SearchResultItem>(size)
                for (i in 0 until size) {
                    items.add(SearchResultItem.CREATOR.createFromParcel(parcel))
                }
                return SearchResultSection(
                    title,
                    items,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SearchResultSection?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getDetailNavItem(): NavigationItem? {
        // Both resultId and seeAllViewType must be present. resultId only gates the result and is
        // not copied, while service and ids are explicitly cleared.
        if (this.resultId != null && seeAllViewType != null) {
            val item = NavigationItem()
            item.viewType = seeAllViewType
            item.service = null
            item.integerId = null
            item.stringId = null
            item.option = seeAllOption
            item.name = title
            return item
        }
        return null
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@SearchResultSection.title)
            // The count goes first so the reader knows how many items follow, and items are
            // written inline with no per-item null marker.
            writeInt(this@SearchResultSection.items.size)
            for (item in this@SearchResultSection.items) {
                item.writeToParcel(parcel, flags)
            }
            writeString(this@SearchResultSection.seeAllViewType)
            writeInt(if (seeAllOption) 1 else 0)
            writeString(this@SearchResultSection.resultId)
        }
    }
}
