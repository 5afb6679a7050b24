/*
 * Carries one page of a stack view's items along with paging, playback-position and index
 * metadata, and moves it through Android Parcels. writeToParcel and CREATOR.createFromParcel must
 * walk the fields in exactly the same order. Each nullable field is preceded by a presence int,
 * and the nested IndexLetter and Action lists are written as a count followed by each element.
 * Equality and hashing cover only the constructor fields, so items and the derived indexLettersMap
 * play no part in them, and neither of those two is written to the parcel.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

/**
 * T is unconstrained, and createFromParcel builds the Any? form, so a parcelled copy does not keep
 * the element type.
 */
data class StackViewItemResponse<T>(
    var objectType: ObjectType? = null,
    var totalItems: Int = 0,
    var totalDuration: Double = 0.0,
    var totalTracks: Int? = null,
    var offset: Int = 0,
    var limit: Int = 0,
    var playingItemIndex: Int? = null,
    var imageAspectRatio: Float = 1.0f,
    var showTrackImages: Boolean = true,
    var initialFirstVisibleItemIndex: Int? = null,
    var indexLetters: ArrayList<IndexLetter>? = null,
    var viewId: Long? = null,
    var title: String? = null,
    var actions: List<Action>? = null
) : Parcelable {
    var items: List<T> = arrayListOf()
        set(value) {
            field = value
        }
    /**
     * Letter-to-index lookup that is built from indexLetters on first read and then cached, so
     * later changes to indexLetters are not reflected once it is non-null. With letters A at 0 and
     * B at 12, the map is {A=0, B=12}, and a repeated letter keeps its last index.
     */
    var indexLettersMap: Map<String, Int>? = null
        get() {
            // While indexLetters is null the result stays null, so the build is tried again on
            // every read until letters are present.
            if (field == null) {
                field = indexLetters?.associateBy({ it.letter }, { it.index })
            }
            return field
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StackViewItemResponse<*>) return false

        if (objectType != other.objectType) return false
        if (totalItems != other.totalItems) return false
        // Double.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 apart from -0.0,
        // which is consistent with the Double.hashCode used below.
        if (java.lang.Double.compare(totalDuration, other.totalDuration) != 0) return false
        if (totalTracks != other.totalTracks) return false
        if (offset != other.offset) return false
        if (limit != other.limit) return false
        if (playingItemIndex != other.playingItemIndex) return false
        if (java.lang.Float.compare(imageAspectRatio, other.imageAspectRatio) != 0) return false
        if (showTrackImages != other.showTrackImages) return false
        if (initialFirstVisibleItemIndex != other.initialFirstVisibleItemIndex) return false
        if (indexLetters != other.indexLetters) return false
        if (viewId != other.viewId) return false
        if (title != other.title) return false
        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable receiver gives 0 for null, so absent fields still fold in; the
        // fields hashed are the same ones equals compares.
        var result = objectType.hashCode()
        result = 31 * result + totalItems
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + (totalTracks.hashCode())
        result = 31 * result + offset
        result = 31 * result + limit
        result = 31 * result + (playingItemIndex.hashCode())
        result = 31 * result + imageAspectRatio.hashCode()
        result = 31 * result + (if (showTrackImages) 1 else 0)
        result = 31 * result + (initialFirstVisibleItemIndex.hashCode())
        result = 31 * result + (indexLetters.hashCode())
        result = 31 * result + (viewId.hashCode())
        result = 31 * result + (title.hashCode())
        result = 31 * result + (actions.hashCode())
        return result
    }

    override fun describeContents() = 0

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each write here has a matching read at the same position in createFromParcel, so adding
        // or reordering a field means changing both together.
        out.apply {
            if (objectType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(objectType!!.name)
            }
            writeInt(totalItems)
            writeDouble(totalDuration)
            if (totalTracks == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalTracks!!)
            }
            writeInt(offset)
            writeInt(limit)
            if (playingItemIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(playingItemIndex!!)
            }
            writeFloat(imageAspectRatio)
            writeInt(if (showTrackImages) 1 else 0)
            if (initialFirstVisibleItemIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(initialFirstVisibleItemIndex!!)
            }
            if (indexLetters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A list goes out as its size followed by each element, which lets the reader
                // presize the list and loop exactly that many times.
                writeInt(indexLetters!!.size)
                for (letter in indexLetters!!) {
                    letter.writeToParcel(out, flags)
                }
            }
            if (viewId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(viewId!!)
            }
            // writeString accepts null itself, so title needs no presence flag.
            writeString(title)
            if (actions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(actions!!.size)
                for (action in actions!!) {
                    action.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StackViewItemResponse<*>> {
        /**
         * Named arguments are evaluated in the order written, which keeps these reads aligned with
         * the writes. An objectType name that matches no constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = StackViewItemResponse<Any?>(
            objectType = if (parcel.readInt() == 0) null else ObjectType.valueOf(parcel.readString()!!),
            totalItems = parcel.readInt(),
            totalDuration = parcel.readDouble(),
            totalTracks = if (parcel.readInt() == 0) null else parcel.readInt(),
            offset = parcel.readInt(),
            limit = parcel.readInt(),
            playingItemIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
            imageAspectRatio = parcel.readFloat(),
            showTrackImages = parcel.readInt() != 0,
            initialFirstVisibleItemIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
            indexLetters = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<IndexLetter>(size).apply {
                    repeat(size) { add(IndexLetter.CREATOR.createFromParcel(parcel)) }
                }
            },
            viewId = if (parcel.readInt() == 0) null else parcel.readLong(),
            title = parcel.readString(),
            actions = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Action>(size).apply {
                    repeat(size) { add(Action.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<StackViewItemResponse<*>>(size)
    }

    /**
     * Constants are parcelled by name, so renaming one changes what valueOf accepts when reading.
     */
    enum class ObjectType {
        album,
        track,
        artist,
        playlist,
        selectionItem,
        folder,
        genre
    }

    /**
     * An action with an id and a display name; both strings default to empty and are non-null, so
     * they are written without presence flags.
     */
    data class Action(
        var actionId: String = "",
        var name: String = ""
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(actionId)
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Action> {
            /**
             * Reads the id and then the name, the order writeToParcel used; a null string from the
             * parcel fails the !! check.
             */
            override fun createFromParcel(parcel: Parcel) = Action(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Action>(size)
        }
    }
}
