/*
 * Carries the fields of a header whose kind is one of HeaderType's values, plus two checks on its
 * objectSource, and moves it between Android components as a Parcelable. writeToParcel writes
 * every field in constructor order and Creator.createFromParcel reads them back positionally in
 * that same order, so any field added, removed or reordered must change in both places together.
 * Non-string nullable fields are preceded by an int flag (0 for null, 1 for present), lists then
 * add their size and each element's own parcel form, enums travel by name, and booleans travel as
 * 1 or 0.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable
import images.buildImageUrl

/**
 * Every parameter has a default, so StackHeader() builds an empty header; the properties are var,
 * so fields can be set after construction.
 */
data class StackHeader(
    var id: String? = null,
    var isComplete: Boolean = false,
    var type: HeaderType? = null,
    var title: String? = null,
    var tabs: List<HeaderTab>? = null,
    var statInfos: String? = null,
    var secondaryInfoLine: String? = null,
    var image: String? = null,
    var imageShallAspectFill: Boolean? = null,
    var similarArtists: List<Artist>? = null,
    var text: String? = null,
    var albumArtists: List<Artist>? = null,
    var albumLabel: String? = null,
    var albumReleaseDate: Long? = null,
    var albumRating: Int? = null,
    var bookletURL: String? = null,
    var playAllItem: Int? = null,
    var canSortView: Boolean = false,
    var canFilterView: Boolean = false,
    var nbActiveFilters: Int? = null,
    var playlistFromItunes: Boolean = false,
    var favorite: Boolean? = null,
    var objectSource: String? = null,
    var playlistType: Playlist.PlaylistType? = null,
    var itemsViewType: ItemsViewType? = null,
    var vignettesViewType: ItemsViewType? = null,
    var mqa: Boolean = false,
    var hiRes: Boolean = false,
    var techSpecs: String? = null) : Parcelable {

    /**
     * Constants are parcelled by name and read back with valueOf, so renaming one makes reading an
     * older parcel that holds the old name throw IllegalArgumentException.
     */
    enum class HeaderType {
        none,artist,album,playlist
    }
    enum class ItemsViewType {
        rows,vignettes
    }

    fun getImageUri(rendererId : Int) : String? = buildImageUrl(image,rendererId)
    /**
     * Only the exact strings "radio" and "podcast" turn this off; a null or any other objectSource
     * returns true.
     */
    fun isFavoriteEnabled() : Boolean = when(objectSource) {
        "radio","podcast" -> false
        else -> true
    }
    /**
     * For example, objectSource "album" with type artist returns false, while the same source with
     * type album or a null type returns true.
     */
    fun isMoreEnabled() : Boolean = when(objectSource) {
        "radio", "podcast" -> false
        else -> type != HeaderType.artist
    }

    class Creator : Parcelable.Creator<StackHeader> {
        /**
         * Each argument consumes the parcel in the exact sequence writeToParcel produced; a single
         * extra or missing read shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): StackHeader = StackHeader(
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else HeaderType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // Each list is written as its size followed by its items
                val size = parcel.readInt()
                val list = ArrayList<HeaderTab>(size)
                var i = 0
                // A flag of 1 with size 0 yields an empty list rather than null, so empty and
                // absent lists stay distinct.
                while (i != size) { list.add(HeaderTab.CREATOR.createFromParcel(parcel)); i++ }
                list
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else {
                // Same layout as the tabs list, here for similarArtists.
                val size = parcel.readInt()
                val list = ArrayList<Artist>(size)
                var i = 0
                while (i != size) { list.add(Artist.CREATOR.createFromParcel(parcel)); i++ }
                list
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // Same layout again, for albumArtists.
                val size = parcel.readInt()
                val list = ArrayList<Artist>(size)
                var i = 0
                while (i != size) { list.add(Artist.CREATOR.createFromParcel(parcel)); i++ }
                list
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else Playlist.PlaylistType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else ItemsViewType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else ItemsViewType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString())
        /**
         * Returns an array of nulls; the caller fills the slots.
         */
        override fun newArray(size: Int): Array<StackHeader?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, the form Android's Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StackHeader> = Creator()
    }

    /**
     * Writes fields in constructor order; a flag int precedes each non-string nullable field so
     * the reader knows whether a value follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isComplete) 1 else 0)
        if (type == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeString(type!!.name) }
        out.writeString(title)
        // For two tabs this writes 1, then 2, then each tab's own fields in list order.
        if (tabs == null) { out.writeInt(0) }
        else {
            out.writeInt(1); out.writeInt(tabs!!.size); val iterator = tabs!!.iterator()
            while (iterator.hasNext()) { (iterator.next() as HeaderTab).writeToParcel(out, flags) }
        }
        out.writeString(statInfos)
        out.writeString(secondaryInfoLine)
        out.writeString(image)
        // Writing a flag then 0 or 1 keeps all three states of a nullable Boolean: null, false and
        // true.
        if (imageShallAspectFill == null) { out.writeInt(0)}
        else { out.writeInt(1); out.writeInt(if (imageShallAspectFill!!) 1 else 0) }
        if (similarArtists == null) { out.writeInt(0) }
        else {
            out.writeInt(1); out.writeInt(similarArtists!!.size); val iterator = similarArtists!!.iterator()
            while (iterator.hasNext()) { (iterator.next() as Artist).writeToParcel(out, flags) }
        }
        out.writeString(text)
        if (albumArtists == null) { out.writeInt(0) }
        else {
            out.writeInt(1); out.writeInt(albumArtists!!.size); val iterator = albumArtists!!.iterator()
            while (iterator.hasNext()) { (iterator.next() as Artist).writeToParcel(out, flags) }
        }
        out.writeString(albumLabel)
        // The release date goes as a long, matching readLong on the reading side; a mismatch in
        // width would misalign all following fields.
        if (albumReleaseDate == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeLong(albumReleaseDate!!) }
        if (albumRating == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeInt(albumRating!!) }
        out.writeString(bookletURL)
        if (playAllItem == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeInt(playAllItem!!) }
        // Non-null booleans need no flag and take exactly one int each.
        out.writeInt(if (canSortView) 1 else 0)
        out.writeInt(if (canFilterView) 1 else 0)
        if (nbActiveFilters == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeInt(nbActiveFilters!!) }
        out.writeInt(if (playlistFromItunes) 1 else 0)
        if (favorite == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeInt(if (favorite!!) 1 else 0) }
        // Strings skip the flag because writeString accepts null and readString returns it.
        out.writeString(objectSource)
        if (playlistType == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeString(playlistType!!.name) }
        if (itemsViewType == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeString(itemsViewType!!.name) }
        if (vignettesViewType == null) { out.writeInt(0) }
        else { out.writeInt(1); out.writeString(vignettesViewType!!.name) }
        // mqa, hiRes and techSpecs are the last three fields read by createFromParcel, in this
        // order.
        out.writeInt(if (mqa) 1 else 0)
        out.writeInt(if (hiRes) 1 else 0)
        out.writeString(techSpecs)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
