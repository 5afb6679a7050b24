/*
 * Describes one entry of a source list tree, with optional nested children, and flattens it into
 * an Android Parcel. writeToParcel emits the fields in a fixed order, putting an int presence flag
 * before each nullable non-string field. The Creator reads them back in exactly that order, so the
 * two sides must change together. Enum fields travel by constant name, and children are written
 * recursively, one full item after another.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class SourceListItem(
    var displayName:String? = null,
    var type:SourceType? = null,
    var service:String? = null,
    var expanded : Boolean? = null,
    var navItem: NavigationItem? = null,
    var specialType : SourceSpecialType? = null,
    var remoteIcon:String? = null,
    var accessoryButton: SourceAccessoryButton? = null,
    var children: List<SourceListItem>? = null
) : Parcelable {

    enum class SourceType() {
        playQueue,
        history,
        myMusic,
        radios,
        podcasts,
        streaming,
        localLibrary,
    }

    enum class SourceAccessoryButton(){
        none, plus, explorer,
    }

    enum class SourceIcon(){
        none, playQueue, history, favorite, playlists,
    }

    enum class SourceSpecialType {
        none, playlistShortcut, newlyCreatedPlaylist
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        // Flag 0 means type is null and nothing follows. Flag 1 is followed by the constant name,
        // which createFromParcel resolves with valueOf, so a name the reader does not know throws
        // IllegalArgumentException.
        parcel.writeInt(type.let { if(it == null) 0 else 1 })
        type?.let { parcel.writeString(it.name) }
        parcel.writeString(service)
        // A present Boolean takes two ints, the flag 1 and then 1 for true or 0 for false; null
        // takes only the single 0.
        expanded.let { parcel.writeInt(if(it == null) 0 else 1); if(it!= null) parcel.writeInt(if (it) 1 else 0)}
        // The navigation item's own fields are written inline right here and are read back by
        // NavigationItem.CREATOR at the same position.
        navItem.let { parcel.writeInt(if(it == null) 0 else 1); it?.writeToParcel(parcel, flags)}
        specialType.let { parcel.writeInt(if(it == null) 0 else 1); if(it!= null) parcel.writeString(it.name)}
        parcel.writeString(remoteIcon)
        accessoryButton.let { parcel.writeInt(if(it == null) 0 else 1); if(it!= null) parcel.writeString(it.name)}
        // presence flag, then the element count, then each child
        children.let { parcel.writeInt(if(it == null) 0 else 1); if(it!= null) { parcel.writeInt(it.size); it.forEach { child -> child.writeToParcel(parcel, flags) } }}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<SourceListItem> = SourceListItem.Creator()
    }

    class Creator : Parcelable.Creator<SourceListItem> {

        /**
         * Kotlin evaluates these constructor arguments left to right, so each positional read
         * consumes the parcel in the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): SourceListItem {
            return SourceListItem(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else SourceType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else NavigationItem.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else SourceSpecialType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else SourceAccessoryButton.valueOf(parcel.readString()!!) },
                parcel.readInt().let {
                    // For two children the stream holds 1, 2, then each child's fields in full. A
                    // null list wrote only 0, while an empty list wrote 1, 0 and reads back as an
                    // empty list rather than null.
                    if(it == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<SourceListItem>(size).apply {
                            // Each child is rebuilt through the same CREATOR, so nesting depth is
                            // limited only by what was written.
                            for (i in 0 until size) add(SourceListItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SourceListItem?> {
            return arrayOfNulls<SourceListItem>(size)
        }
    }

}
