/*
 * Holds a snapshot of audio settings, namely a lock flag plus four optional sections, and moves it
 * across Android Parcels by hand. Each type's writeToParcel writes its fields in a fixed order,
 * and its nested Creator reads them back in exactly that order, so the two sides must be changed
 * together. Optional objects and lists are preceded by an int flag, 0 for null and 1 for present,
 * and lists then carry their size followed by each item. Decoding descends through the CREATOR
 * fields, from SettingsAudioItems to ProcessingPath, then ProcessingPathItem, then AudioProcess.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so an instance built with no arguments is unlocked and has all
 * four sections null.
 */
data class SettingsAudioItems(
    var settingsLocked: Boolean = false,
    var exclusiveAccess: ExclusiveAccess? = null,
    var audioDevice: SettingsAudioDevice? = null,
    var computer: Computer? = null,
    var processingPath: ProcessingPath? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (settingsLocked) 1 else 0)
        // Each optional section gets a presence flag that the Creator checks before calling the
        // matching CREATOR. For example, with only computer set, the parcel holds the ints 0, 0,
        // 0, 1, then the four computer strings, then 0.
        exclusiveAccess.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        audioDevice.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        computer.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // processingPath is written last, so its nested flags and lists end the parcel.
        processingPath.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class ExclusiveAccess(
        var title: String = "",
        var unlockButtonicon: String? = null,
        var informativeText: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The title slot must hold a non-null string, because createFromParcel reads it with
            // !! and a null there throws NullPointerException.
            parcel.writeString(title)
            parcel.writeString(unlockButtonicon)
            parcel.writeString(informativeText)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ExclusiveAccess> {
            override fun createFromParcel(parcel: Parcel): ExclusiveAccess {
                // Arguments are read positionally, so their order must match the write order:
                // title, unlockButtonicon, informativeText.
                return ExclusiveAccess(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Used when the platform unparcels arrays of this type; every slot starts as null.
             */
            override fun newArray(size: Int): Array<ExclusiveAccess?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExclusiveAccess> = Creator()
        }
    }

    data class SettingsAudioDevice(
        var title: String = "",
        var name: String = "",
        var type: String = "",
        var certifiedIcon: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(name)
            parcel.writeString(type)
            parcel.writeString(certifiedIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<SettingsAudioDevice> {
            override fun createFromParcel(parcel: Parcel): SettingsAudioDevice {
                // The first three strings are read with !!, so only certifiedIcon may arrive as
                // null.
                return SettingsAudioDevice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SettingsAudioDevice?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SettingsAudioDevice> = Creator()
        }
    }

    data class Computer(
        var title: String = "",
        var osVersion: String = "",
        var cpuLabel: String = "",
        var ramLabel: String = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(osVersion)
            parcel.writeString(cpuLabel)
            parcel.writeString(ramLabel)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Computer> {
            override fun createFromParcel(parcel: Parcel): Computer {
                // All four strings are read with !!, so any null written here makes reading fail.
                return Computer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Computer?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Computer> = Creator()
        }
    }

    /**
     * enabled has no default, so callers must always pass it, even when the other fields keep
     * their defaults.
     */
    data class ProcessingPath(
        var title: String = "",
        var steps: MutableList<ProcessingPathItem>? = mutableListOf<ProcessingPathItem>(),
        var enabled: Boolean
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // Lists are written as a presence flag, then the size, then each item
            steps.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The size follows the flag, so an empty list is written as 1, 0 and stays
                    // distinct from a null list, which is written as a single 0.
                    parcel.writeInt(it.size)
                    for (item in it) {
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
            // enabled comes after every step, so the reader can only reach it once the whole list
            // has been consumed.
            parcel.writeInt(if (enabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * One entry in a processing path, holding its own optional list of audio processes.
         */
        data class ProcessingPathItem(
            var title: String = "",
            var steps: MutableList<AudioProcess>? = mutableListOf<AudioProcess>()
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                // Uses the same flag, size and items layout as ProcessingPath.steps, so both
                // readers share one decoding pattern.
                steps.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        for (item in it) {
                            item.writeToParcel(parcel, flags)
                        }
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Leaf type of the structure; it holds only strings and has no nested parcelables.
             */
            data class AudioProcess(
                var id: String = "",
                var title: String = "",
                var summary: String? = null,
                var format: String? = null
            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // id and title must be non-null, because the reader applies !! to them, while
                    // summary and format may be null.
                    parcel.writeString(id)
                    parcel.writeString(title)
                    parcel.writeString(summary)
                    parcel.writeString(format)
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<AudioProcess> {
                    override fun createFromParcel(parcel: Parcel): AudioProcess {
                        return AudioProcess(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<AudioProcess?> {
                        return arrayOfNulls(size)
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AudioProcess> = Creator()
                }
            }

            class Creator : Parcelable.Creator<ProcessingPathItem> {
                override fun createFromParcel(parcel: Parcel): ProcessingPathItem {
                    val title = parcel.readString()!!
                    val steps: ArrayList<AudioProcess>?
                    if (parcel.readInt() == 0) {
                        steps = null
                    } else {
                        val size = parcel.readInt()
                        // The list is pre-sized to the count read, and a negative count would make
                        // the ArrayList constructor throw IllegalArgumentException.
                        steps = ArrayList(size)
                        for (i in 0 until size) {
                            // Each AudioProcess consumes exactly its four strings, leaving the
                            // parcel positioned at the next item.
                            steps.add(AudioProcess.CREATOR.createFromParcel(parcel))
                        }
                    }
                    // Item lists restore as ArrayList, whatever MutableList type was written.
                    return ProcessingPathItem(title, steps)
                }

                override fun newArray(size: Int): Array<ProcessingPathItem?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ProcessingPathItem> = Creator()
            }
        }

        class Creator : Parcelable.Creator<ProcessingPath> {
            override fun createFromParcel(parcel: Parcel): ProcessingPath {
                // Reading starts with title because writeToParcel writes it first.
                val title = parcel.readString()!!
                val steps: ArrayList<ProcessingPathItem>?
                if (parcel.readInt() == 0) {
                    steps = null
                } else {
                    val size = parcel.readInt()
                    steps = ArrayList(size)
                    for (i in 0 until size) {
                        // Each nested item reads its title and then its own flagged list before
                        // the next item begins.
                        steps.add(ProcessingPathItem.CREATOR.createFromParcel(parcel))
                    }
                }
                // enabled must be read after the list, and reading it earlier would take a list
                // int as the flag and misalign everything that follows.
                val enabled = parcel.readInt() != 0
                return ProcessingPath(title, steps, enabled)
            }

            override fun newArray(size: Int): Array<ProcessingPath?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProcessingPath> = Creator()
        }
    }

    class Creator : Parcelable.Creator<SettingsAudioItems> {
        override fun createFromParcel(parcel: Parcel): SettingsAudioItems {
            // Kotlin evaluates named arguments in the order they are written here, so each flag is
            // read immediately before its section, mirroring writeToParcel.
            return SettingsAudioItems(
                settingsLocked = (parcel.readInt() != 0),
                exclusiveAccess = if (parcel.readInt() == 0) null else ExclusiveAccess.CREATOR.createFromParcel(parcel),
                audioDevice = if (parcel.readInt() == 0) null else SettingsAudioDevice.CREATOR.createFromParcel(parcel),
                computer = if (parcel.readInt() == 0) null else Computer.CREATOR.createFromParcel(parcel),
                processingPath = if (parcel.readInt() == 0) null else ProcessingPath.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Creates an array for unparcelling arrays of SettingsAudioItems, with every element null.
         */
        override fun newArray(size: Int): Array<SettingsAudioItems?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is the entry point for decoding, and it delegates each section to that section's
         * own CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsAudioItems> = Creator()
    }
}
