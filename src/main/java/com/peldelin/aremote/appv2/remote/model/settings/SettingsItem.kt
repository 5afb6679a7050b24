/*
 * Holds one settings entry as a type tag plus many optional strings, flags, numbers and nested
 * lists, and makes it Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two methods must always be
 * changed together. Nested folders and sources are written and read by their own writeToParcel and
 * CREATOR. The companion CREATOR hands Creator to the platform.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * A plain constructor call gives a title item with every other field null. Equality, hashCode and
 * copy cover all 23 constructor fields.
 */
data class SettingsItem(
    var type: SettingsItemType = SettingsItemType.title,
    var name: String? = null,
    var text: String? = null,
    var helptext: String? = null,
    var actionId: String? = null,
    var confirmationText: String? = null,
    var confirmationButton: String? = null,
    var minusActionId: String? = null,
    var plusActionId: String? = null,
    var enabled: Boolean? = null,
    var icon: String? = null,
    var reloadId: String? = null,
    var settingId: String? = null,
    var boolValue: Boolean? = null,
    var selectedValueIndex: Int? = null,
    var enumValues: List<String>? = null,
    var minValue: Double? = null,
    var maxValue: Double? = null,
    var currentValue: Double? = null,
    var isInt: Boolean? = null,
    var localFolders: List<SettingsLocalFolder>? = null,
    var sources: List<SettingsSource>? = null,
    var percent: Double? = null
): Parcelable {

    /**
     * Constants travel through the parcel by name. Renaming one makes valueOf throw
     * IllegalArgumentException when it reads a parcel that holds the old name.
     */
    enum class SettingsItemType {
        pageTitle,
        pageSubtitle,
        title,
        subtitle,
        info,
        helptext,
        boolean_,
        enum_,
        slider,
        stepper,
        action,
        folderTable,
        sourcesTable,
        service,
        backgroundProgress,
        preferredServer
    }

    // Nullable values are written with a leading 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The type is never null, so it is written without a flag. The reader relies on that when
        // it applies !! before valueOf.
        out.writeString(type.name)
        // writeString encodes null by itself, so string fields need no presence flag.
        out.writeString(name)
        out.writeString(text)
        out.writeString(helptext)
        out.writeString(actionId)
        out.writeString(confirmationText)
        out.writeString(confirmationButton)
        out.writeString(minusActionId)
        out.writeString(plusActionId)
        // A Boolean takes two ints when present and one when absent. For example, false writes
        // 1,0, true writes 1,1 and null writes 0.
        enabled?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: run { out.writeInt(0) }
        out.writeString(icon)
        out.writeString(reloadId)
        out.writeString(settingId)
        boolValue?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: run { out.writeInt(0) }
        selectedValueIndex?.let { out.writeInt(1); out.writeInt(it) } ?: run { out.writeInt(0) }
        // writeStringList marks a null list itself, and createStringArrayList on the read side
        // gives null back.
        out.writeStringList(enumValues)
        minValue?.let { out.writeInt(1); out.writeDouble(minValue!!) } ?: run { out.writeInt(0) }
        maxValue?.let { out.writeInt(1); out.writeDouble(maxValue!!) } ?: run { out.writeInt(0) }
        currentValue?.let { out.writeInt(1); out.writeDouble(currentValue!!) } ?: run { out.writeInt(0) }
        isInt?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: run { out.writeInt(0) }
        // A list writes its flag, then its size, then each element. Two folders write 1, 2,
        // folder, folder. An empty list writes 1,0 and reads back as an empty list, not null.
        localFolders?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (folder in it) {
                folder.writeToParcel(out, flags)
            }
        } ?: run { out.writeInt(0) }
        sources?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (source in it) {
                source.writeToParcel(out, flags)
            }
        } ?: run { out.writeInt(0) }
        percent?.let { out.writeInt(1); out.writeDouble(percent!!) } ?: run { out.writeInt(0) }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    class Creator: Parcelable.Creator<SettingsItem> {
        /**
         * Arguments are positional and are read in writeToParcel's order. One read out of place
         * shifts every later field and can throw or give wrong values.
         */
        override fun createFromParcel(parcel: Parcel): SettingsItem = SettingsItem(
            SettingsItemType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            when (parcel.readInt()) {
                // A zero flag means absent. Any other flag value means the payload int follows.
                0 -> null
                else -> parcel.readInt() != 0
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            },
            parcel.createStringArrayList(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            when (parcel.readInt()) {
                0 -> null
                else -> {
                    // The size is read before the elements and also serves as the list's initial
                    // capacity.
                    val size = parcel.readInt()
                    ArrayList<SettingsLocalFolder>(size).apply {
                        repeat(size) { add(SettingsLocalFolder.CREATOR.createFromParcel(parcel)) }
                    }
                }
            },
            when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    ArrayList<SettingsSource>(size).apply {
                        repeat(size) { add(SettingsSource.CREATOR.createFromParcel(parcel)) }
                    }
                }
            },
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
        )

        /**
         * The array starts with all entries null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<SettingsItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsItem> = Creator()
    }
}
