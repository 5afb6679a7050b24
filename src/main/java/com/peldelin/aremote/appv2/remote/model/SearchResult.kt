/*
 * Holds a search result (optional tops, sections keyed by string, optional view id) and carries it
 * through an Android Parcel. writeToParcel writes a flag and the tops, then the section count and
 * key/section pairs, then a flag and the view id. CREATOR.createFromParcel reads them back in that
 * same order and rebuilds the sections as a LinkedHashMap, so their iteration order is kept.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    var searchResultTops: SearchResultTops?,
    var items: MutableMap<String, SearchResultSection> = LinkedHashMap(),
    val viewId: Long?,
) : Parcelable {
    
    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 1 is followed by the tops' own parcel data; flag 0 means the reader skips the tops
        // creator and passes null.
        searchResultTops.let {
            if (it == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // Two sections are written as 2, keyA, sectionA, keyB, sectionB. Keys come from a map, so
        // the reader never meets a duplicate.
        items.let { map ->
            out.writeInt(map.size)
            for (entry in map.entries) {
                out.writeString(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        }
        viewId.let {
            if (it == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            // A count of 0 yields an empty map. Reading in any other order would misread the
            // section data as flags or keys.
            override fun createFromParcel(parcel: Parcel): SearchResult =
                SearchResult(
                    if (parcel.readInt() == 0)
                        null
                    else
                        SearchResultTops.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { count ->
                        LinkedHashMap<String, SearchResultSection>(count).apply {
                            repeat(count) {
                                put(parcel.readString()!!,SearchResultSection.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readLong(),
                )
            override fun newArray(size: Int): Array<SearchResult?> =
                arrayOfNulls(size)
    
        }
    }
}
