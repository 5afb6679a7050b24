/*
 * Parcelable description of a view to reload: its type, id, page and item, each optional.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class ReloadView(
    var type : ViewType? = null,
    var id : Long? = null,
    var page : String? = null,
    var item : String? = null) : Parcelable
{
    enum class ViewType
    {
        view, sourcelist, settings
    }

    override fun describeContents(): Int = 0

    // Nullable non-String values are preceded by a 0/1 presence int; CREATOR reads in this order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is written by name and restored with valueOf, so reading needs the same
        // constant names. A 0 flag stands for null: a null id writes only 0, while id 5 writes 1
        // and then 5.
        if (type == null) { out.writeInt(0) } else { out.writeInt(1); out.writeString(type!!.name) }
        if (id == null) { out.writeInt(0) } else { out.writeInt(1); out.writeLong(id!!) }
        out.writeString(page)
        out.writeString(item)
    }

    // Reads fields in the order writeToParcel writes them. page and item are read directly,
    // because writeString records null itself.
    companion object CREATOR : Parcelable.Creator<ReloadView> {
        override fun createFromParcel(parcel: Parcel): ReloadView = ReloadView(
            if (parcel.readInt() == 0) null else ViewType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<ReloadView?> = arrayOfNulls(size)
    }
}
