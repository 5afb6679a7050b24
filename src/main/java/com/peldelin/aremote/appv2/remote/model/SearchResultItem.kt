/*
 * Holds one search hit and turns it into what other screens consume: a NavigationItem for album,
 * artist or playlist hits, or a Track for track hits. It implements Parcelable by hand, so
 * createFromParcel must read fields in exactly the order writeToParcel writes them. Nullable
 * hitScore and id travel behind an int presence flag, and the three booleans travel as ints.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse.ObjectType

import images.buildImageUrl

data class SearchResultItem(
    var type: ObjectType,
    var objectSource: String? = null,
    var hitScore: Float? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var imageUrl: String? = null,
    var id: Long? = null,
    var streamingId: String? = null,
    var streamingService: String? = null,
    var isMqa: Boolean = false,
    var isHires: Boolean = false,
    var isComposer: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResultItem> {
            // The type is read through valueOf with !!, so a parcel whose first string is null or
            // not an ObjectType name throws instead of producing an item.
            override fun createFromParcel(parcel: Parcel) = SearchResultItem(
                ObjectType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<SearchResultItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getDetailNavItem(): NavigationItem? {
        // Only three types map to a detail view; any other type, track included, returns null, so
        // track hits go through getTrack instead.
        val viewType = when (type) {
            ObjectType.album -> "albumDetails"
            ObjectType.artist -> "artistDetails"
            ObjectType.playlist -> "playlistDetails"
            else -> return null
        }

        val item = NavigationItem()
        item.viewType = viewType
        item.service = this.streamingService
        item.stringId = this.streamingId
        // objectSource has no field of its own on the navigation item and is carried in
        // otherStringId.
        item.otherStringId = this.objectSource
        item.integerId = this.id
        item.name = this.title
        return item
    }

    fun getImageUri(maxSize: Int): String? = buildImageUrl(this.imageUrl, maxSize)

    /**
     * Returns null unless the type is track, and copies only the id, service, streamingId and
     * objectSource, not the title or image.
     */
    fun getTrack(): Track? {
        if (type == ObjectType.track) {
            val track = Track()
            track.track_id = id
            track.service = streamingService
            track.streamingId = streamingId
            track.objectSource = objectSource
            return track
        }
        return null
    }

    fun getUniqueId(): String {
        // Null parts appear as the text "null", so service "x", streamingId null and id 5 give
        // "x-null-5", and two items missing the same fields can share a key.
        return "$streamingService-$streamingId-$id"
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@SearchResultItem.type.name)
            writeString(objectSource)
            // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
            if (hitScore == null) writeInt(0)
            else {
                writeInt(1)
                writeFloat(hitScore!!)
            }
            writeString(title)
            writeString(subtitle)
            writeString(imageUrl)
            // Same presence-flag pattern as hitScore, matching the readInt check before readLong
            // in CREATOR.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id!!)
            }
            writeString(streamingId)
            writeString(streamingService)
            // Booleans are written as 1 or 0 and read back as "not equal to 0".
            writeInt(if (isMqa) 1 else 0)
            writeInt(if (isHires) 1 else 0)
            writeInt(if (isComposer) 1 else 0)
        }
    }
}
