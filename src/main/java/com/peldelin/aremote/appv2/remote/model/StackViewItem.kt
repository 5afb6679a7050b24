/*
 * Holds one level of a stacked view, with the ids and service that select its contents plus an
 * optional typed response payload, and parcels it field by field. Nullable Long and Boolean fields
 * are written as an int presence flag followed by the value, and strings are written directly. The
 * Creator rebuilds the object by assigning properties in the same order, so any added field must
 * be written and read at the same position on both sides.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class StackViewItem <T>(
    var title: String? = null,
    var viewType: String? = null,
    var integerId:Long? = null,
    var service: String? = null,
    var stringId: String? = null,
    var otherIntegerId:Long? = null,
    var streamingArtistId:Long? = null,
    var otherStringId: String? = null,
    var option: Boolean? = null,
    var allowCollapsedDisplay:Boolean = false,
    /**
     * The data
     */
    var datas: StackViewItemResponse<T>? = null
): Parcelable {

    fun isAlbum(): Boolean { return (viewType == VIEW_TYPE_TRACKS_OF_ALBUM) }
    /**
     * A null service is what marks an item as local.
     */
    fun isLocal(): Boolean { return service == null}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(viewType)
        // For example, integerId 42 writes int 1 then long 42, while null writes only int 0.
        integerId.let {parcel.writeInt(if(it == null) 0 else 1) ; if(it!= null) parcel.writeLong(it) }
        parcel.writeString(service)
        parcel.writeString(stringId)
        otherIntegerId.let {parcel.writeInt(if(it == null) 0 else 1) ; if(it!= null) parcel.writeLong(it) }
        streamingArtistId.let {parcel.writeInt(if(it == null) 0 else 1) ; if(it!= null) parcel.writeLong(it) }
        parcel.writeString(otherStringId)
        option.let{parcel.writeInt(if(it == null) 0 else 1) ; if(it!= null) parcel.writeInt(if (it) 1 else 0) }
        // This non-null Boolean takes one int with no presence flag.
        parcel.writeInt(if(allowCollapsedDisplay) 1 else 0)
        // The payload writes its own fields after the flag and is read back by
        // StackViewItemResponse.CREATOR.
        datas.let {parcel.writeInt(if(it == null) 0 else 1) ; if(it!= null) it.writeToParcel(parcel, flags) }
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        val VIEW_TYPE_TRACKS_OF_ALBUM = "tracksOfAlbum"

        @JvmField
        val CREATOR: Parcelable.Creator<StackViewItem<*>> = StackViewItem.Creator()
    }

    class Creator : Parcelable.Creator<StackViewItem<*>> {

        /** Cette methode rétabli un objet en le reconstruisant à partir de la cargaison "parcel".
         * Note: Les objet rétablit doivent lire dans le meme ordre que "writeToParcel(Parcel out, int flags)"
         */
        override fun createFromParcel(parcel: Parcel): StackViewItem<*> {
            // The type argument T is not stored in the parcel, so the item is created with
            // StackViewItem<*> as T and the payload is cast to match.
            return StackViewItem<StackViewItem<*>>().apply {
                title = parcel.readString()
                viewType = parcel.readString()
                integerId = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                service = parcel.readString()
                stringId = parcel.readString()
                otherIntegerId = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                streamingArtistId = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
                otherStringId = parcel.readString()
                option = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
                // Reads exactly the one int written for allowCollapsedDisplay, with no flag before
                // it.
                allowCollapsedDisplay = parcel.readInt() != 0
                datas = parcel.readInt().let { if (it == 0) null else StackViewItemResponse.CREATOR.createFromParcel(parcel) as StackViewItemResponse<StackViewItem<*>> }
            }
        }
        override fun newArray(size: Int): Array<StackViewItem<*>?> {
            return arrayOfNulls<StackViewItem<*>>(size)
        }
    }
}
