/*
 * Holds the settings state of one streaming service (login state, account details, quality
 * choices, autoplay and editorial-reference options) and makes it Parcelable so Android components
 * can pass it to each other. writeToParcel writes the fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, passing each value positionally to
 * the constructor. The two methods must therefore stay in step: adding, removing or reordering a
 * field in one requires the same change in the other.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/* ====== SETTINGS STREAMING ====== */
data class SettingsStreamingInfos(
        var service: String = "",
        var name: String = "",
        var icon: String? = null,
        var loginMethod: SettingsLoginMethod? = null,
        var connectButton: String? = null,
        var isLoggedIn: Boolean = false,
        var disconnectButton: String? = null,
        var accountName: String? = null,
        var subscription: String? = null,
        var qualityChoices: List<String>? = null,
        var qualityChoiceTitle: String? = null,
        var selectedQuality: Int? = null,
        var canAutoplay: Boolean? = null,
        var autoplayTitle: String? = null,
        var autoplayActive: Boolean? = null,
        var canEditorialReference: Boolean? = null,
        var isEditorialReferenceOne: Boolean? = null,
        var editorialReferenceTitle: String? = null
): Parcelable {
    /**
     * Derived from icon and not parcelled itself, so it is rebuilt after unparcelling; an icon of
     * "logo.png" yields "/icon/logo.png", and a null icon yields null.
     */
    val imageUri: String? get() { return if (icon != null) "/icon/${icon}" else null }

    /* ====== PARCELABLE ====== */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsStreamingInfos> = Creator()
    }

    class Creator : Parcelable.Creator<SettingsStreamingInfos> {
        /**
         * Each nullable enum, Int or Boolean arrives as a presence int followed by its value; 0
         * alone means null. For example, selectedQuality 2 arrives as the ints 1 then 2. The !! on
         * service and name rely on writeToParcel writing non-null strings, which their non-null
         * types ensure.
         */
        override fun createFromParcel(parcel: Parcel): SettingsStreamingInfos {
            return SettingsStreamingInfos(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SettingsLoginMethod.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() !=0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SettingsStreamingInfos?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * valueOf needs the written name to match a constant exactly, so renaming a constant changes
     * what can be read back.
     */
    enum class SettingsLoginMethod { oauth, password }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(service)
            writeString(name)
            writeString(icon)
            // Only a non-null method writes its constant name, after a flag of 1.
            if (loginMethod == null) { writeInt(0) } else { writeInt(1); writeString(loginMethod!!.name) }
            writeString(connectButton)
            // Encoded as 1 or 0, and decoded by comparing against 0.
            writeInt(if(isLoggedIn) 1 else 0)
            writeString(disconnectButton)
            writeString(accountName)
            writeString(subscription)
            // A null list is written so that createStringArrayList returns null, keeping null
            // distinct from an empty list.
            writeStringList(qualityChoices)
            writeString(qualityChoiceTitle)
            // Nullable values are written as a presence flag followed by the value
            if (selectedQuality == null) { writeInt(0) } else { writeInt(1); writeInt(selectedQuality!!) }
            // true becomes the ints 1 and 1, false becomes 1 and 0, and null becomes a single 0.
            if (canAutoplay == null) { writeInt(0) } else { writeInt(1); writeInt(if (canAutoplay!!) 1 else 0) }
            writeString(autoplayTitle)
            if (autoplayActive == null) { writeInt(0) } else { writeInt(1); writeInt(if (autoplayActive!!) 1 else 0) }
            if (canEditorialReference == null) { writeInt(0) } else { writeInt(1); writeInt(if (canEditorialReference!!) 1 else 0) }
            if (isEditorialReferenceOne == null) { writeInt(0) } else { writeInt(1); writeInt(if (isEditorialReferenceOne!!) 1 else 0) }
            writeString(editorialReferenceTitle)
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int { return 0 }
/* ====== PARCELABLE ====== */
}
