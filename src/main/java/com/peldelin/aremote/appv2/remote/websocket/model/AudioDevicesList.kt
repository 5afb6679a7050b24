/*
 * Carries the audio-setup state as one Android Parcelable: the active and connected audio devices,
 * the audio engine, title and footer texts for the engine, device and network-interface sections,
 * and the network interfaces with a string for the active one. writeToParcel flattens the fields
 * in one fixed order, and Creator.createFromParcel reads them back in that same order, so the two
 * must always change together. Nested objects are written by their own writeToParcel and rebuilt
 * through their CREATOR. NetworkInterface follows the same pattern with its two strings.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable
import com.peldelin.aremote.appv2.remote.model.AudioDevice
import com.peldelin.aremote.appv2.remote.model.AudioEngine

/**
 * Represents a list of available audio devices.
 *
 * @property active the active audio device
 * @property connected a list of connected audio devices
 */
data class AudioDevicesList(
        var active: AudioDevice? = null,
        var connected: List<AudioDevice>? = null,
        var audioEngine: AudioEngine? = null,
        var audioEnginesTitle: String? = null,
        var audioEnginesFooter: String? = null,
        var audioDevicesTitle: String? = null,
        var audioDevicesFooter: String? = null,
        var networkInterfacesTitle: String? = null,
        var networkInterfacesFooter: String? = null,
        var networkInterfaces: List<NetworkInterface>? = null,
        var activeNetworkInterface: String? = null
) : Parcelable {

        /**
         * Writes every field in declaration order with no markers in between. A write that is
         * inserted, dropped or moved here without the same change in Creator.createFromParcel
         * shifts every later read onto the wrong bytes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Nullable values are preceded by a 0/1 presence flag, lists also by their size
                val active = this.active
                if (active == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // The device writes its own fields right after the flag; the reader relies
                        // on AudioDevice.CREATOR consuming exactly what this call wrote.
                        active.writeToParcel(parcel, flags)
                }
                val connected = this.connected
                if (connected == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // The count comes before the elements so the reader knows how many to
                        // read. An empty list writes 1 then 0 and comes back as an empty list, not
                        // null.
                        parcel.writeInt(connected.size)
                        for (device in connected) {
                                device.writeToParcel(parcel, flags)
                        }
                }
                val audioEngine = this.audioEngine
                if (audioEngine == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        audioEngine.writeToParcel(parcel, flags)
                }
                // Parcel.writeString records null by itself, so the six text fields and
                // activeNetworkInterface need no presence flag.
                parcel.writeString(audioEnginesTitle)
                parcel.writeString(audioEnginesFooter)
                parcel.writeString(audioDevicesTitle)
                parcel.writeString(audioDevicesFooter)
                parcel.writeString(networkInterfacesTitle)
                parcel.writeString(networkInterfacesFooter)
                val networkInterfaces = this.networkInterfaces
                if (networkInterfaces == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(networkInterfaces.size)
                        for (networkInterface in networkInterfaces) {
                                networkInterface.writeToParcel(parcel, flags)
                        }
                }
                parcel.writeString(activeNetworkInterface)
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Mirrors writeToParcel step by step: a presence flag of 0 yields null, otherwise the
         * object or the sized list follows.
         */
        class Creator : Parcelable.Creator<AudioDevicesList> {
                override fun createFromParcel(parcel: Parcel): AudioDevicesList {
                        val active: AudioDevice? =
                                if (parcel.readInt() == 0) null else AudioDevice.CREATOR.createFromParcel(parcel)
                        val connected: ArrayList<AudioDevice>?
                        if (parcel.readInt() == 0) {
                                connected = null
                        } else {
                                val size = parcel.readInt()
                                // Presized to the written count; the loop then reads exactly that
                                // many devices.
                                connected = ArrayList(size)
                                for (index in 0 until size) {
                                        connected.add(AudioDevice.CREATOR.createFromParcel(parcel))
                                }
                        }
                        val audioEngine: AudioEngine? =
                                if (parcel.readInt() == 0) null else AudioEngine.CREATOR.createFromParcel(parcel)
                        // Read in the same order they were written, title before footer for each
                        // section.
                        val audioEnginesTitle = parcel.readString()
                        val audioEnginesFooter = parcel.readString()
                        val audioDevicesTitle = parcel.readString()
                        val audioDevicesFooter = parcel.readString()
                        val networkInterfacesTitle = parcel.readString()
                        val networkInterfacesFooter = parcel.readString()
                        var networkInterfaces: ArrayList<NetworkInterface>? = null
                        // Any nonzero flag counts as present, so the 1 written above restores the
                        // list; otherwise the variable stays null.
                        if (parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                val list = ArrayList<NetworkInterface>(size)
                                for (index in 0 until size) {
                                        list.add(NetworkInterface.CREATOR.createFromParcel(parcel))
                                }
                                networkInterfaces = list
                        }
                        val activeNetworkInterface = parcel.readString()
                        // Positional arguments follow the primary constructor's order. Swapping
                        // two of the String arguments would still compile but would move texts
                        // between fields.
                        return AudioDevicesList(
                                active,
                                connected,
                                audioEngine,
                                audioEnginesTitle,
                                audioEnginesFooter,
                                audioDevicesTitle,
                                audioDevicesFooter,
                                networkInterfacesTitle,
                                networkInterfacesFooter,
                                networkInterfaces,
                                activeNetworkInterface
                        )
                }

                /**
                 * Used by the framework to build typed arrays; the slots stay null until filled.
                 */
                override fun newArray(size: Int): Array<AudioDevicesList?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AudioDevicesList> = Creator()
        }

        /**
         * Represents a network interface.
         *
         * @property id the interface ID
         * @property name the interface name
         */
        data class NetworkInterface(
                var id: String? = null,
                var name: String? = null
        ) : Parcelable {

                /**
                 * Writes id then name; the Creator below reads them in that order.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(id)
                        parcel.writeString(name)
                }

                override fun describeContents(): Int {
                        return 0
                }

                class Creator : Parcelable.Creator<NetworkInterface> {
                        override fun createFromParcel(parcel: Parcel): NetworkInterface {
                                // Kotlin evaluates arguments left to right, so the first
                                // readString fills id and the second fills name.
                                return NetworkInterface(parcel.readString(), parcel.readString())
                        }

                        override fun newArray(size: Int): Array<NetworkInterface?> {
                                return arrayOfNulls(size)
                        }
                }

                companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<NetworkInterface> = Creator()
                }
        }
}
