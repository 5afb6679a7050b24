package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable
import com.peldelin.aremote.appv2.remote.model.Track
import images.buildImageUrl

/**
 * Websocket event T: the track now playing (or the one stopped on), with the queue's remaining
 * count and time and the covers of the previous and next albums. JSON keys = property names.
 */
data class NewPlayingTrack(
    var track: Track? = null,
    var stoppedTrack: Track? = null,
    var favorite: Boolean = false,
    var indexInPlayQueue: Int? = null,
    var nbRemainingTracksToPlay: Int? = null,
    var remainingTimeToPlay: Double? = null,
    var prevAlbumPictureUri: String? = null,
    var nextAlbumPictureUri: String? = null,
    var rendaVanAnalyzable: Boolean = false
) : Parcelable {

    // image URI of one of the pictures above, for the requested size
    fun getImageUri(uri: String?, size: Int): String? = buildImageUrl(uri, size)

    override fun describeContents(): Int = 0

    // Each nullable non-String value is a presence int (0 for null) then the value; CREATOR reads
    // in this order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (track == null) { out.writeInt(0) } else { out.writeInt(1); track!!.writeToParcel(out, flags) }
        if (stoppedTrack == null) { out.writeInt(0) } else { out.writeInt(1); stoppedTrack!!.writeToParcel(out, flags) }
        out.writeInt(if (favorite) 1 else 0)
        if (indexInPlayQueue == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(indexInPlayQueue!!) }
        if (nbRemainingTracksToPlay == null) { out.writeInt(0) } else { out.writeInt(1); out.writeInt(nbRemainingTracksToPlay!!) }
        if (remainingTimeToPlay == null) { out.writeInt(0) } else { out.writeInt(1); out.writeDouble(remainingTimeToPlay!!) }
        out.writeString(prevAlbumPictureUri)
        out.writeString(nextAlbumPictureUri)
        out.writeInt(if (rendaVanAnalyzable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NewPlayingTrack> {
        override fun createFromParcel(parcel: Parcel): NewPlayingTrack = NewPlayingTrack(
            if (parcel.readInt() == 0) null else Track.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Track.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0)

        override fun newArray(size: Int): Array<NewPlayingTrack?> = arrayOfNulls(size)
    }
}
