/*
 * Holds the metadata of one album or playlist and flattens it into an Android Parcel so it can be
 * passed between components. The helper methods derive a combined id, an MQA flag, a navigation
 * item for the detail screen and a sized image URL from these fields. writeToParcel emits the
 * fields in primary-constructor order, and CREATOR rebuilds an Album by reading them back
 * positionally, so both sides must change together. Nested artists and the composer are written
 * and read by Artist's own parcel methods.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable
import images.buildImageUrl

data class Album (

    var album_id : Long? = null,
    var streamingId : String? = null,
    var service : String? = null,
    var isPlaylist : Boolean = false,// true for playlist, album otherwise
    var type : Int? = null,
    var objectSource : String? = null,

    var title : String? = null,       //name of the album
    var subtitle : String? = null,
    var sortTitle : String? = null,
    var sampleRate : Int? = null,
    var bitdepth: Int? = null,
    var audioChannels : Int? = null,
    var releaseDate : Long? = null,
    var isReleaseDateYearOnly : Boolean? = null,
    var isRatingComputed : Boolean? = null,
    var mqa : Int? = null,

    var isHiRes:Boolean = false,
    var isPlayable : Boolean = true,

    var sortBinaryAlbumArtists: String? = null,

    var artists: List<Artist>? = null,

    var composer: Artist? = null,

    var musicalFormat: Int? = null,
    var upc : String? = null,
    var imageUri : String? = null,

    var strmThumbnail : String? = null,
    var strmSmallImage : String? = null,
    var strmLargeImage : String? = null,
    var genre : String? = null,
    var labelName : String? = null,
    var labelId : String? = null,

    var discsCount : Int? = null,
    var totalTracks: Int? = null,

    var totalDuration : Double? = null,

    ) : Parcelable{

    /**
     * Nulls are not skipped: the string template prints them as "null", so service "x",
     * streamingId null and album_id 5 give "x-null-5".
     */
    fun getUniqueId () = "$service-$streamingId-$album_id"
    /**
     * Null, zero and negative values all count as not MQA; for example, mqa = 2 gives true.
     */
    fun isMqa () = (mqa ?: 0) > 0

    fun  getDetailNavItem (): NavigationItem{
        val navItem = NavigationItem()
        // Only isPlaylist picks the detail screen; type and musicalFormat play no part here.
        navItem.viewType = if(isPlaylist) "playlistDetails" else "albumDetails"
        navItem.service = service
        navItem.integerId = album_id
        navItem.stringId = streamingId
        // objectSource travels as the navigation item's secondary string id, alongside
        // streamingId.
        navItem.otherStringId = objectSource
        navItem.name = title
        return navItem
    }

    // image URI for the requested size
    fun getImageUri (size: Int) =  buildImageUrl(imageUri, size)

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable non-String field is a presence int (0 for null) followed by its value; lists
     * are the presence int, the size, then the items. CREATOR reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag first: null writes a single 0, and 42 writes 1 followed by the long 42.
        if (album_id == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(album_id!!) }
        out.writeString(streamingId)
        out.writeString(service)
        // Non-null Booleans are written as a bare 1 or 0, with no presence flag.
        out.writeInt(if (isPlaylist) 1 else 0)
        if (type == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(type!!) }
        out.writeString(objectSource)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(sortTitle)
        if (sampleRate == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(sampleRate!!) }
        if (bitdepth == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(bitdepth!!) }
        if (audioChannels == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(audioChannels!!) }
        if (releaseDate == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(releaseDate!!) }
        // Nullable Booleans take two ints: null gives 0, false gives 1 then 0, and true gives 1
        // then 1.
        if (isReleaseDateYearOnly == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (isReleaseDateYearOnly!!) 1 else 0) }
        if (isRatingComputed == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(if (isRatingComputed!!) 1 else 0) }
        if (mqa == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(mqa!!) }
        out.writeInt(if (isHiRes) 1 else 0)
        out.writeInt(if (isPlayable) 1 else 0)
        out.writeString(sortBinaryAlbumArtists)
        // A null list writes just 0, while an empty list writes 1 and then size 0 with no items,
        // so null and empty stay distinct.
        if (artists == null) { out.writeInt(0) } else {
            out.writeInt(1)
            out.writeInt(artists!!.size)
            // Each artist is written inline with the same flags, and the reader parses them back
            // with Artist.CREATOR.
            for (artist in artists!!) { artist.writeToParcel(out, flags) }
        }
        if (composer == null) { out.writeInt(0) } else { out.writeInt(1); composer!!.writeToParcel(out, flags) }
        if (musicalFormat == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(musicalFormat!!) }
        // Strings are written directly because Parcel.writeString and readString already carry
        // null.
        out.writeString(upc)
        out.writeString(imageUri)
        out.writeString(strmThumbnail)
        out.writeString(strmSmallImage)
        out.writeString(strmLargeImage)
        out.writeString(genre)
        out.writeString(labelName)
        out.writeString(labelId)
        if (discsCount == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(discsCount!!) }
        if (totalTracks == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(totalTracks!!) }
        // totalDuration is the final entry, so the reader's last read is this flag plus a double.
        if (totalDuration == null) { out.writeInt(0) } else { out.writeInt(1); out.writeDouble(totalDuration!!) }
    }

    companion object CREATOR : Parcelable.Creator<Album> {
        /**
         * Kotlin evaluates the arguments left to right, so each read consumes the parcel in
         * exactly the order writeToParcel wrote it. The arguments are positional, so inserting or
         * reordering a constructor parameter without matching the write order would shift every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): Album = Album(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // The size is read before any items and used to presize the list; a size of 0
                // yields an empty list rather than null.
                val size = parcel.readInt()
                ArrayList<Artist>(size).apply { repeat(size) { add(Artist.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else Artist.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble())

        /**
         * The array starts filled with nulls, which is what Parcel expects from newArray.
         */
        override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
    }

}
