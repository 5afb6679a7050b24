/*
 * Carries a reload flag with an optional count of remaining tracks and an optional remaining play
 * time, packed into a Parcel. The reload flag is always written as 1 or 0, while each nullable
 * field gets a 0 or 1 presence flag before its value.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class ReloadPlayQueue(
    val reload: Boolean = false,
    var nbRemainingTracksToPlay: Int? = null,
    var remainingTimeToPlay: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (reload) 1 else 0)
        // For example, reload true with three tracks and no time gives the ints 1, 1, 3, followed
        // by a lone 0.
        if (nbRemainingTracksToPlay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nbRemainingTracksToPlay!!)
        }

        if (remainingTimeToPlay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(remainingTimeToPlay!!)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReloadPlayQueue> = object : Parcelable.Creator<ReloadPlayQueue> {
            override fun createFromParcel(source: Parcel): ReloadPlayQueue {
                // Reads in the same order as writeToParcel, and a 0 flag yields null without
                // reading a value.
                val reload = source.readInt() != 0
                val nbRemainingTracksToPlay = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
                val remainingTimeToPlay = if (source.readInt() == 0) {
                    null
                } else {
                    source.readDouble()
                }

                return ReloadPlayQueue(reload, nbRemainingTracksToPlay, remainingTimeToPlay)
            }

            override fun newArray(size: Int): Array<out ReloadPlayQueue?> {
                return arrayOfNulls(size)
            }

        }
    }
}
