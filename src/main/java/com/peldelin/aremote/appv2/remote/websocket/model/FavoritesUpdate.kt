/*
 * Carries two strings, type and stackViewType, as a Parcelable so they can travel inside Android
 * Intents or Bundles. writeToParcel and CREATOR must agree on the order of the fields.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class FavoritesUpdate(var type: String = "", var stackViewType: String = "") : Parcelable {

    enum class FavoriteTypeUpdate {
        album,
        track,
        artist,
        radio,
        podcast
    }

    /**
     * Writes type before stackViewType, and createFromParcel reads them back in that same order,
     * so changing the order on only one side would swap the two values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(stackViewType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesUpdate> = object : Parcelable.Creator<FavoritesUpdate> {
            override fun createFromParcel(source: Parcel): FavoritesUpdate {
                return FavoritesUpdate(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<out FavoritesUpdate?>? {
                return arrayOfNulls(size)
            }

        }
    }
}
