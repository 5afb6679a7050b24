/*
 * Holds one row of a track list view and copies it through an Android Parcel and back. Each
 * nullable field except name is written as an int flag (0 for null, 1 for present) followed by its
 * value. The parcel constructor reads the same sequence, so writeToParcel and the constructor must
 * change together. A mismatch shifts every later read.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class TrackViewRow(
    var type: TrackViewType? = null,
    var track: Track? = null,
    var name: String? = null,
    var indexInPlaylist: Int? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them. A flag of 0 yields null and reads
     * nothing more for that field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { nullIndicator ->
            if (nullIndicator == 0) null else {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                TrackViewType.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let { nullIndicator ->
            if (nullIndicator == 0) null else {
                // Track reads its own fields from the current position, so it must consume exactly
                // what Track.writeToParcel wrote.
                Track.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString(),
        parcel.readInt().let { nullIndicator ->
            if (nullIndicator == 0) null else {
                parcel.readInt()
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, type = disc writes 1 then "disc", while null writes only 0.
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        track.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                // 1 marks a non-null value that follows
                parcel.writeInt(1)
                // The nested track's data sits inline, between the type and the name.
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(name)
        indexInPlaylist.also { it ->
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Constant names are what go into the parcel, so renaming one breaks reading parcels written
     * with the old name.
     */
    enum class TrackViewType {
        track,
        grouping,
        disc
    }
    companion object CREATOR : Parcelable.Creator<TrackViewRow> {
        override fun createFromParcel(parcel: Parcel): TrackViewRow {
            return TrackViewRow(parcel)
        }

        override fun newArray(size: Int): Array<TrackViewRow?> {
            return arrayOfNulls(size)
        }
    }
}
