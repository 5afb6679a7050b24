/*
 * Holds a title and a map of keyed top hits, parcelled as the title, the entry count, then key and
 * item pairs. New instances default to an ArrayMap, but reading back builds a LinkedHashMap, which
 * keeps entries in the order they were written, that is, the source map's iteration order.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap

import java.util.LinkedHashMap

data class SearchResultTops(var title: String, var items: MutableMap<String, SearchResultItem> = ArrayMap()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResultTops> {
            override fun createFromParcel(parcel: Parcel): SearchResultTops {
                val title = parcel.readString()!!
                val size = parcel.readInt()
                // A repeated key in the parcel would overwrite the earlier entry, leaving fewer
                // entries than the count.
                val items = LinkedHashMap<String, SearchResultItem>(size)
                for (s in 0 until size) {
                    val key = parcel.readString()!!
                    val item = SearchResultItem.CREATOR.createFromParcel(parcel)
                    items[key] = item
                }
                return SearchResultTops(title, items)
            }

            override fun newArray(size: Int): Array<SearchResultTops?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@SearchResultTops.title)
            writeInt(this@SearchResultTops.items.size)
            for (item in this@SearchResultTops.items) {
                // Each key precedes its item, and the reader consumes them in that same pairing.
                writeString(item.key)
                item.value.writeToParcel(parcel, flags)
            }
        }
    }
}
