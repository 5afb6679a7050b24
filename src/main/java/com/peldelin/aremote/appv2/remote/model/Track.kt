/*
 * Holds one track's metadata and carries it across Android Parcel boundaries. writeToParcel writes
 * the fields in constructor order. Each nullable number or nested object is preceded by an int
 * flag, 0 for null and 1 for present, and booleans go out as 1 or 0. Creator.createFromParcel
 * reads the same sequence back as positional constructor arguments, so adding, removing or
 * reordering a field must be done identically in the constructor, the writer and the reader. Three
 * helper methods derive an artist string, a composite key and an MQA flag from the fields.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is mutable. All are nullable except the four booleans, which default to false.
 * Data-class equality and hashCode cover every constructor property, including indexInPlayQueue,
 * so the same track at two queue positions compares unequal.
 */
data class Track(
    var streamingId: String? = null,
    var track_id: Long? = null,
    var service: String? = null,
    var type: Int? = null,
    var isPlayable: Boolean = false,
    var favorite: Boolean = false,
    var mbDataLoaded: Boolean = false,
    var title: String? = null,
    var sortTitle: String? = null,
    var sortBinaryTitle: String? = null,
    var artists: List<Artist>? = null,
    var sortBinaryArtists: String? = null,
    var album: Album? = null,
    var sortBinaryAlbum: String? = null,
    var sortBinaryAlbumArtists: String? = null,
    var composer: Artist? = null,
    var sortBinaryComposer: String? = null,
    var isrc: String? = null,
    var startFrame: Long? = null,
    var lastFrame: Long? = null,
    var lengthFrames: Long? = null,
    var totalTime: Double? = null,
    var trackNumber: Int? = null,
    var discNumber: Int? = null,
    var bitrate: Int? = null,
    var sampleRate: Int? = null,
    var bitdepth: Int? = null,
    var audioChannels: Int? = null,
    var mqa: Int? = null,
    var hiRes: Boolean = false,
    var playCount: Int? = null,
    var skipCount: Int? = null,
    var replayGain: Float? = null,
    var objectSource: String? = null,
    var fileType: String? = null,
    /**
     * Index de la track dans la file de lecture.
     */
    var indexInPlayQueue: Int? = null

) : Parcelable {

    /**
     * Returns null when artists is null and an empty string when the list is empty; otherwise
     * names are joined with ", ".
     */
    fun getArtistDescription (): String? {
        return artists?.joinToString(", ") { a -> a.name}
    }

    /**
     * String templates render nulls as "null", so a track with only service "x" set yields
     * "x-null-null-null".
     */
    fun getUniqueId (): String {
        return "$service-$streamingId-$objectSource-$track_id"
    }

    /**
     * Any positive mqa value counts. Null, zero and negative values all give false, so mqa = 2 is
     * true and mqa = 0 is false.
     */
    fun isMqa (): Boolean {
        return mqa?.let { if (it > 0) true else false } ?: false
    }


    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        const val OBJECTSOURCE_RADIO = "radio"
        const val OBJECTSOURCE_PODCAST = "podcast"

        @JvmField
        val CREATOR: Parcelable.Creator<Track> = Creator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streamingId)
        // With track_id = 42 this writes int 1 then long 42. With null it writes only int 0, so
        // the reader must test the flag before reading any value.
        if (track_id == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(track_id!!)
        }
        out.writeString(service)
        if (type == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(type!!)
        }
        // Booleans are encoded as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isPlayable) 1 else 0)
        out.writeInt(if (favorite) 1 else 0)
        out.writeInt(if (mbDataLoaded) 1 else 0)
        out.writeString(title)
        out.writeString(sortTitle)
        out.writeString(sortBinaryTitle)
        // A list is written as a flag, a count, then each Artist's own encoding. An empty list
        // writes 1 then 0 and reads back as an empty list, not null.
        if (artists == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(artists!!.size)
            for (artist in artists!!) {
                artist.writeToParcel(out, flags)
            }
        }
        out.writeString(sortBinaryArtists)
        if (album == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // Nested objects delegate to their own writeToParcel. The reader uses Album.CREATOR,
            // so Album's writer and reader must stay symmetric for this stream to stay aligned.
            album!!.writeToParcel(out, flags)
        }
        out.writeString(sortBinaryAlbum)
        out.writeString(sortBinaryAlbumArtists)
        if (composer == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            composer!!.writeToParcel(out, flags)
        }
        out.writeString(sortBinaryComposer)
        out.writeString(isrc)
        if (startFrame == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(startFrame!!)
        }
        if (lastFrame == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(lastFrame!!)
        }
        if (lengthFrames == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(lengthFrames!!)
        }
        // totalTime is written as a double and replayGain as a float. The reader must use the
        // matching read width, or every later field shifts.
        if (totalTime == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeDouble(totalTime!!)
        }
        if (trackNumber == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(trackNumber!!)
        }
        if (discNumber == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(discNumber!!)
        }
        if (bitrate == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(bitrate!!)
        }
        if (sampleRate == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(sampleRate!!)
        }
        if (bitdepth == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(bitdepth!!)
        }
        if (audioChannels == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(audioChannels!!)
        }
        if (mqa == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(mqa!!)
        }
        out.writeInt(if (hiRes) 1 else 0)
        if (playCount == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(playCount!!)
        }
        if (skipCount == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(skipCount!!)
        }
        if (replayGain == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeFloat(replayGain!!)
        }
        out.writeString(objectSource)
        out.writeString(fileType)
        // indexInPlayQueue is the last field written, matching its position as the final
        // constructor parameter and final read.
        if (indexInPlayQueue == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(indexInPlayQueue!!)
        }
    }

    class Creator : Parcelable.Creator<Track> {
        /**
         * Kotlin evaluates arguments left to right, which makes each read consume the parcel in
         * the order writeToParcel produced it. Each flag read happens inside the argument
         * expression that decides between null and the value.
         */
        override fun createFromParcel(input: Parcel): Track {
            return Track(
                input.run { readString() },
                if (input.readInt() == 0) { null } else { input.readLong() },
                input.run { readString() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                input.run { readInt() != 0 },
                input.run { readInt() != 0 },
                input.run { readInt() != 0 },
                input.run { readString() },
                input.run { readString() },
                input.run { readString() },
                if (input.readInt() == 0) null else input.run {
                    // The count is read before any artist, matching the size the writer put after
                    // the presence flag.
                    val count = readInt()
                    val artists = ArrayList<Artist>(count)
                    repeat(count) {
                        // Inside run, this is input, so each Artist consumes its bytes from the
                        // shared parcel cursor.
                        artists.add(Artist.CREATOR.createFromParcel(this))
                    }
                    artists
                },
                input.run { readString() },
                if (input.readInt() == 0) { null } else { Album.CREATOR.createFromParcel(input) },
                input.run { readString() },
                input.run { readString() },
                if (input.readInt() == 0) { null } else { Artist.CREATOR.createFromParcel(input) },
                input.run { readString() },
                input.run { readString() },
                if (input.readInt() == 0) { null } else { input.readLong() },
                if (input.readInt() == 0) { null } else { input.readLong() },
                if (input.readInt() == 0) { null } else { input.readLong() },
                if (input.readInt() == 0) { null } else { input.readDouble() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                input.run { readInt() != 0 },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readInt() },
                if (input.readInt() == 0) { null } else { input.readFloat() },
                input.run { readString() },
                input.run { readString() },
                if (input.readInt() == 0) { null } else { input.readInt() }
            )
        }

        /**
         * Returns an array of nulls that the Parcelable framework fills when it unparcels Track
         * arrays.
         */
        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
