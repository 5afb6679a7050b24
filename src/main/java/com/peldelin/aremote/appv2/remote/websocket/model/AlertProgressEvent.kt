/*
 * Defines parcelable message types for alert and progress popups. Show carries a popup's full
 * content, and the other classes carry smaller changes such as new text, new buttons, progress
 * values, an end result or a certified-device change. Each class's writeToParcel and Parcel
 * constructor handle the same fields in the same order, and any edit to one must be mirrored in
 * the other. Nullable enums, numbers, booleans and nested objects are preceded by an int presence
 * flag: 0 means null and nothing follows, and 1 means the value follows. Enums travel by constant
 * name and are rebuilt with valueOf.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Has no members of its own and only groups the nested event types and the EventType tag.
 */
class AlertProgressEvent {
    /**
     * Full description of a popup, with every field optional; which fields matter depends on
     * popupType, for example device fields for certifiedDevice or updateProgress for
     * progressOperation.
     */
    data class Show(
        var event: EventType? = null,
        var popupType: PopupType? = null,
        var title: String? = null,
        var text: String? = null,
        var htmltext: String? = null,
        var buttons: ArrayList<String>? = null,
        var canBeDisabledText: String? = null,
        var deviceCertifiedLabel: String? = null,
        var deviceCapabilities: String? = null,
        var deviceModels: ArrayList<DeviceModel>? = null,
        var deviceModelSelectRequest: String? = null,
        var selectedModel: Int? = null,
        var selectedDeviceImageUrl: String? = null,
        var deviceHasAlreadyRecommendedSettings: Boolean? = null,
        var deviceApplyRecommendedSettingsButton: String? = null,
        var deviceRecommendedSettingsAppliedButton: String? = null,
        var manufacturerPageUrl: String? = null,
        var updateProgress: UpdateProgress? = null,
        var endProgress: ProgressEnd? = null
    ) :
        Parcelable {
        /**
         * Written by name and rebuilt with valueOf, so renaming a constant makes reading a parcel
         * with the old name throw IllegalArgumentException.
         */
        enum class PopupType {
            htmlAlert,
            alert,
            progressOperation,
            certifiedDevice,
        }

        /**
         * Has no presence flag of its own; Show writes a list count and then each model's fields
         * back to back, and reads them by calling this constructor directly.
         */
        data class DeviceModel(
            var name: String? = null,
            var imageUrl: String? = null,
            var hasRecommendedSettings: Boolean? = null
        ) : Parcelable {
            /**
             * Reads in the order written: two strings, then the boolean as two ints. A presence
             * flag of 0 gives null, and otherwise the next int is the value, so true is 1,1, false
             * is 1,0 and null is a single 0.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(imageUrl)
                // The elvis branch runs only when hasRecommendedSettings is null, because the let
                // block returns Unit, which is not null.
                hasRecommendedSettings?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named CREATOR because Parcelable reading looks up a creator by that name.
             */
            companion object CREATOR : Parcelable.Creator<DeviceModel> {
                override fun createFromParcel(parcel: Parcel): DeviceModel {
                    return DeviceModel(parcel)
                }

                override fun newArray(size: Int): Array<DeviceModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Each flagged field consumes one extra int before its value. For example, event = close
         * reads 1 then "close", while a null event reads only 0. The !! throws if the flag is 1
         * but the string that follows is null.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else PopupType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // Size-prefixed list of models, each read without a per-item null marker
                val size = parcel.readInt()
                // A negative size read from a corrupt parcel makes the ArrayList constructor throw
                // IllegalArgumentException, while zero yields an empty list, which is kept apart
                // from null by the preceding flag.
                ArrayList<DeviceModel>(size).apply { repeat(size) { add(DeviceModel(parcel)) } }
            },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else UpdateProgress(parcel),
            if (parcel.readInt() == 0) null else ProgressEnd(parcel)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the flag and then the enum name, matching the valueOf read in the
            // constructor.
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            popupType?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeString(title)
            out.writeString(text)
            out.writeString(htmltext)
            // Strings and string lists need no separate flag because Parcel encodes null for them
            // itself, and createStringArrayList returns null for a null list.
            out.writeStringList(buttons)
            out.writeString(canBeDisabledText)
            out.writeString(deviceCertifiedLabel)
            out.writeString(deviceCapabilities)
            // For two models the layout is 1, 2, then model 0's fields, then model 1's. An empty
            // list is written as 1, 0 and so is read back as an empty list, not null.
            deviceModels?.let {
                out.writeInt(1)
                out.writeInt(it.size)
                for (model in it) {
                    model.writeToParcel(out, flags)
                }
            } ?: out.writeInt(0)
            out.writeString(deviceModelSelectRequest)
            // selectedModel is written as a flag and the plain Int, so a value of 0 stays apart
            // from null.
            selectedModel?.let { out.writeInt(1); out.writeInt(it) } ?: out.writeInt(0)
            out.writeString(selectedDeviceImageUrl)
            deviceHasAlreadyRecommendedSettings?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: out.writeInt(0)
            out.writeString(deviceApplyRecommendedSettingsButton)
            out.writeString(deviceRecommendedSettingsAppliedButton)
            out.writeString(manufacturerPageUrl)
            // Nested objects are written inline after their flag, using this parcel and the same
            // flags, and are read back through their Parcel constructors rather than their
            // CREATOR.
            updateProgress?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
            endProgress?.let { out.writeInt(1); it.writeToParcel(out, flags) } ?: out.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Show> {
            override fun createFromParcel(parcel: Parcel): Show {
                return Show(parcel)
            }

            override fun newArray(size: Int): Array<Show?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries only the event tag, which is encoded the same way as in the other types.
     */
    data class Close(var event: EventType? = null) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!))

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel): Close {
                return Close(parcel)
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Replaces only the popup text. A null text is written and read as a null string.
     */
    data class UpdateText(
        var event: EventType? = null,
        var text: String? = null,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<UpdateText> {
            override fun createFromParcel(parcel: Parcel): UpdateText {
                return UpdateText(parcel)
            }

            override fun newArray(size: Int): Array<UpdateText?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Replaces the button labels. A null list and an empty list stay distinct in the parcel.
     */
    data class SetButtons(
        var event: EventType? = null,
        var buttons: ArrayList<String>? = null
    ) :
        Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            parcel.createStringArrayList()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeStringList(buttons)
        }

        companion object CREATOR : Parcelable.Creator<SetButtons> {
            override fun createFromParcel(parcel: Parcel): SetButtons {
                return SetButtons(parcel)
            }

            override fun newArray(size: Int): Array<SetButtons?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Progress fields have no presence flags, so a default instance still writes the flag for
     * event, then 0, 0, 0 and a null string.
     */
    data class UpdateProgress(
        var event: EventType? = null,
        var progressOperationCompleted: Boolean = false,
        var progressCurrent: UInt = 0u,
        var progressTotal: UInt = 0u,
        var progressText: String? = null
    ) :
        Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readInt().toUInt(),
            parcel.readInt().toUInt(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeInt(if (progressOperationCompleted) 1 else 0)
            out.writeInt(progressCurrent.toInt())
            out.writeInt(progressTotal.toInt())
            out.writeString(progressText)
        }

        companion object CREATOR : Parcelable.Creator<UpdateProgress> {
            override fun createFromParcel(parcel: Parcel): UpdateProgress {
                return UpdateProgress(parcel)
            }

            override fun newArray(size: Int): Array<UpdateProgress?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * progressOperationCompleted defaults to true here, unlike in UpdateProgress, but reading from
     * a parcel always uses the written value instead of the default.
     */
    data class ProgressEnd(
        var event: EventType? = null,
        var progressOperationCompleted: Boolean = true,
        var aboveText: String? = null,
        var resultText: String? = null,
        var bottomText: String? = null
    ) :
        Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeInt(if (progressOperationCompleted) 1 else 0)
            out.writeString(aboveText)
            out.writeString(resultText)
            out.writeString(bottomText)
        }

        companion object CREATOR : Parcelable.Creator<ProgressEnd> {
            override fun createFromParcel(parcel: Parcel): ProgressEnd {
                return ProgressEnd(parcel)
            }

            override fun newArray(size: Int): Array<ProgressEnd?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the subset of Show's certified-device fields that can change after the popup is
     * shown. Its flagged Int and Boolean fields use the same encoding as in Show.
     */
    data class CertifiedDeviceUpdate(
        var event: EventType? = null,
        var text: String? = null,
        var buttons: ArrayList<String>? = null,
        var selectedModel: Int? = null,
        var selectedDeviceImageUrl: String? = null,
        var deviceHasAlreadyRecommendedSettings: Boolean? = null
    ) :
        Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            event?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
            out.writeString(text)
            out.writeStringList(buttons)
            selectedModel?.let { out.writeInt(1); out.writeInt(it) } ?: out.writeInt(0)
            out.writeString(selectedDeviceImageUrl)
            deviceHasAlreadyRecommendedSettings?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0) } ?: out.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CertifiedDeviceUpdate> {
            override fun createFromParcel(parcel: Parcel): CertifiedDeviceUpdate {
                return CertifiedDeviceUpdate(parcel)
            }

            override fun newArray(size: Int): Array<CertifiedDeviceUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Constant names are the wire form for every type here, and valueOf is case-sensitive, so
     * "Show" would not match show.
     */
    enum class EventType {
        show, close, updateText, setButtons, updateProgress, endProgress, updateCertifiedDevice
    }

}
