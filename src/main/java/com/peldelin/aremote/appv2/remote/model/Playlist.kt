/*
 * Holds one playlist's metadata, either from the local library or from a streaming service, and
 * lets it travel between Android components as a Parcelable. It also builds the navigation item
 * that opens the playlist's detail view, and the image URIs used to display it. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Each nullable
 * non-string field is preceded by an int flag, where 0 means null and 1 means a value follows.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable
import images.buildImageUrl

data class Playlist(
    var service: String? = null,

    var objectSource: String? = null,

    var title: String? = null,

    var streamingId: String? = null,

    var playlist_id: Long? = null,

    var subtitle: String? = null,

    var imageUri: String? = null,

    var favorite: Boolean? = null,

    var mqa: Int? = null,

    var isHiRes: Boolean = false,

    var isPlayable: Boolean = false,

    var type: PlaylistType? = null,

    var viewType: PlaylistViewType? = null,

    var iTunesPlaylist: Boolean = false,

    var remoteIcon: String? = null,

    var image_id: String? = null,

    var imageUrls: List<String>? = null
) : Parcelable {
    /**
     * Mirrors writeToParcel step by step: a flag of 0 yields null, otherwise the value that
     * follows is read. Enum names go through valueOf, so a name missing from the enum throws
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PlaylistType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else PlaylistViewType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    val detailNavItem: NavigationItem
        get() {
            val navItem = NavigationItem()
            navItem.viewType = "playlistDetails"
            navItem.service = service
            navItem.integerId = playlist_id
            navItem.stringId = streamingId
            // True only when type is iTunesNormal or iTunesFolder; a null type gives false.
            navItem.option = type?.name?.startsWith("iTunes") ?: false
            navItem.name = title
            return navItem
        }

    fun getImageUri(size: Int): String? {
        return buildImageUrl(imageUri, size)
    }

    fun getRootImageUri(size: Int): String? {
        var uri: String? = null
        if (image_id != null || imageUrls != null) {
            if (image_id != null) uri = "localdb://image/" + image_id else if (imageUrls != null) uri =
                "composed-http://playlistimage?urls=" + imageUrls!!.joinToString(",")
        } else if (service == null) {
            uri = "localdb://playlistimage/" + playlist_id
        }
        return buildImageUrl(uri, size)
    }

    /**
     * Matches on service, playlist_id and streamingId only, unlike the data-class equals, which
     * compares every property. Two copies with different titles or favorite flags still count as
     * the same playlist.
     */
    fun isEqual(other: Playlist): Boolean {
        return (service == other.service
                && playlist_id == other.playlist_id
                && streamingId == other.streamingId)
    }

    /**
     * A playlist counts as local exactly when no service is set, the same test getRootImageUri
     * uses.
     */
    fun isLocal(): Boolean {
        var isLocal = false
        if (service == null) {
            isLocal = true
        }
        return isLocal
    }

    fun isPublic(): Boolean {
        return type == PlaylistType.streamingShared
    }

    enum class PlaylistType {
        folder,
        normal,
        smart,
        streamingNormal,
        streamingShared,
        iTunesNormal,
        iTunesFolder,
        sourceGroup
    }

    enum class PlaylistViewType {
        track, album
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service)
        parcel.writeString(objectSource)
        parcel.writeString(title)
        parcel.writeString(streamingId)
        // Every nullable non-string field writes a presence flag before its value, so the reader
        // knows whether to read the value.
        if (playlist_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(playlist_id!!)
        }
        parcel.writeString(subtitle)
        parcel.writeString(imageUri)
        if (favorite == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (favorite!!) 1 else 0)
        }
        if (mqa == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(mqa!!)
        }
        parcel.writeInt(if (isHiRes) 1 else 0)
        parcel.writeInt(if (isPlayable) 1 else 0)
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Enums are stored by name, so the constructor's valueOf can rebuild them.
            parcel.writeString(type!!.name)
        }
        if (viewType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(viewType!!.name)
        }
        parcel.writeInt(if (iTunesPlaylist) 1 else 0)
        parcel.writeString(remoteIcon)
        parcel.writeString(image_id)
        // A null list is written so that createStringArrayList reads it back as null, which keeps
        // imageUrls nullable across the round trip.
        parcel.writeStringList(imageUrls)
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist {
            return Playlist(parcel)
        }

        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }
}
