/*
 * Describes one entry in a navigation stack, parcels it field by field, and can turn itself into
 * an Artist, Album or Playlist chosen by a StackHeader's type. Nullable Boolean and Long fields
 * are parcelled as a presence int followed by the value, so null stays distinct from false or
 * zero. The private constructor must read in the same order that writeToParcel writes. Equality,
 * hashCode and uniqueId are all built from the same fields other than name and rootName, so two
 * items that differ only in those names count as the same entry.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class NavigationItem(
    var name:String? = null,
    var rootName:String? = null,
    var isChildOfPrevnavItem:Boolean? = null,
    var viewType:String? = null,
    var integerId:Long? = null,
    var service:String? = null,
    var stringId:String? = null,
    var option:Boolean? = null,
    var otherStringId:String? = null
):Parcelable {
    /**
     * For example, isChildOfPrevnavItem = true is read as the pair 1, 1, while null is read as a
     * single 0 and the next read moves on to viewType.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if(parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(rootName)

        if (isChildOfPrevnavItem == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (isChildOfPrevnavItem == true) 1 else 0)
        }

        parcel.writeString(viewType)

        if (integerId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The !! is needed because integerId is a var, so the earlier null check cannot
            // smart-cast it.
            parcel.writeLong(integerId!!)
        }

        parcel.writeString(service)
        parcel.writeString(stringId)

        if (option == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (option == true) 1 else 0)
        }

        parcel.writeString(otherStringId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // name and rootName are not compared
    override fun equals(other: Any?): Boolean {
        if (other is NavigationItem) {
            if (isChildOfPrevnavItem == other.isChildOfPrevnavItem && viewType == other.viewType
                    && integerId == other.integerId && service == other.service
                    && stringId == other.stringId && option == other.option
                    && otherStringId == other.otherStringId) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes the same seven fields that equals compares, packed into a list, so equal items always
     * give equal hashes.
     */
    override fun hashCode(): Int = listOf(isChildOfPrevnavItem, viewType, integerId, service,
            stringId, option, otherStringId).hashCode()

    companion object CREATOR : Parcelable.Creator<NavigationItem> {
        override fun createFromParcel(parcel: Parcel): NavigationItem {
            return NavigationItem(parcel)
        }

        override fun newArray(size: Int): Array<NavigationItem?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Returns null for any header type other than artist, album and playlist; the album branch
     * also copies objectSource from the header, and the playlist branch copies the type, favorite
     * and iTunes flags.
     */
    fun convertNavItemToObject(header: StackHeader): Any? {
        when(header.type){
            StackHeader.HeaderType.artist -> {
                val artist = Artist()
                artist.integerId = integerId
                artist.service = service
                artist.streamingId = integerId
                artist.name = name
                return artist
            }
            StackHeader.HeaderType.album -> {
                val albumAppv2 = Album()
                albumAppv2.album_id = integerId
                albumAppv2.service = service
                albumAppv2.objectSource = header.objectSource
                albumAppv2.streamingId = stringId
                albumAppv2.title = name
                return albumAppv2

            }
            StackHeader.HeaderType.playlist -> {
                val playlist = Playlist()
                playlist.playlist_id = integerId
                playlist.service = service
                playlist.streamingId= stringId
                playlist.type = header.playlistType
                playlist.title = name
                playlist.favorite = header.favorite
                playlist.iTunesPlaylist = header.playlistFromItunes
                return playlist
            }
            else -> return null
        }
    }

    /**
     * Joins six fields with dashes, and a null field appears as the text null; for example,
     * service "x", viewType "y" and the rest null give x-y-null-null-null-null.
     */
    val uniqueId: String
        get() = service+"-"+viewType+"-"+integerId+"-"+stringId+"-"+option+"-"+otherStringId

}
