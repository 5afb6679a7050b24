/*
 * AudioDevice is a mutable holder for one audio output device's settings, including sample rates,
 * DoP level, MQA modes, UPnP limits and a Chromecast flag, and it can be sent through an Android
 * Parcel. Null fields mean "not set". Three getters turn numeric codes into string resource IDs
 * for display. writeToParcel and Creator.createFromParcel share one fixed field order, in which
 * each optional value is preceded by an int flag (0 for null, 1 for present). Adding or reordering
 * a field therefore needs matching changes in the writer, the reader and the positional
 * constructor call at the end of createFromParcel.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.peldelin.aremote.R

data class AudioDevice(
    var uid: String? = null,
    var modelId: String? = null,
    var name: String? = null,
    var type: Int = 0,
    var deviceType: DeviceType? = null,

    var pcmRates: List<Int>? = null,
    var dsdRates: List<Int>? = null,

    var dopLevel: Int? = null,

    var mqa: Int? = null,
    var overrideMqa: Int? = null,

    var uPnPMaxPcm: Int? = null,
    var uPnPMaxDsd: Int? = null,

    var uPnPMaxBitdepth: Int? = null,

    var uPnPAvoidRawPcm: Boolean? = null,
    var uPnPNativeDsd: Boolean = false,
    var uPnPUniversalGapless: Boolean? = null,

    var chromecastForceHires: Boolean? = null
) : Parcelable {

    /**
     * Only the constant's name goes into the parcel, and valueOf throws IllegalArgumentException
     * for any name that is not one of these constants.
     */
    enum class DeviceType {
        local,
        upnp,
        chromecast
    }

    /**
     * Returns a resource ID rather than text: a dopLevel of 1 or 2 picks a specific DoP string,
     * and null, 0 or any other value falls back to the auto string.
     */
    val dopLevelString: Int
        get() = when (dopLevel) {
            1 -> R.string.audiodevice_DoP1_0
            2 -> R.string.audiodevice_DoP1_1
            else -> R.string.audiodevice_DSDauto
        }

    /**
     * When deviceType is null, a type of 0 gives local and any other type gives upnp (for example,
     * type 3 gives upnp), so chromecast is returned only when deviceType is set explicitly.
     */
    val compatDeviceType: DeviceType
        get() = deviceType ?: if (type == 0) DeviceType.local else DeviceType.upnp

    /**
     * Codes 0 to 2 map to their own strings; null and any other code both give the not-set string,
     * so the null branch returns the same result as else.
     */
    val mQAString: Int
        get() = when (mqa) {
            0 -> R.string.audiodevice_MQA_None
            1 -> R.string.audiodevice_MQA_Renderer
            2 -> R.string.audiodevice_MQA_Decoder
            null -> R.string.audiodevice_not_set
            else -> R.string.audiodevice_not_set
        }

    /**
     * Uses the same code scheme as mQAString, but with a separate set of override strings.
     */
    val overrideMQAString: Int
        get() = when (overrideMqa) {
            0 -> R.string.audiodevice_MQAOverride_None
            1 -> R.string.audiodevice_MQAOverride_Renderer
            2 -> R.string.audiodevice_MQAOverride_Decoder
            null -> R.string.audiodevice_not_set
            else -> R.string.audiodevice_not_set
        }

    override fun describeContents() = 0

    /**
     * uid, modelId, name and type are written without a flag, so these four values always come
     * first and always take four slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(modelId)
        out.writeString(name)
        out.writeInt(type)
        // A non-null deviceType is written as flag 1 followed by its name string; the reader
        // relies on that string being present whenever the flag is 1.
        if (deviceType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(deviceType!!.name)
        }

        // Lists are written as a presence flag, the element count, then the elements
        if (pcmRates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pcmRates!!.size)
            for (pcmRate in pcmRates!!) {
                out.writeInt(pcmRate)
            }
        }

        if (dsdRates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dsdRates!!.size)
            for (dsdRate in dsdRates!!) {
                out.writeInt(dsdRate)
            }
        }

        // For example, a dopLevel of 2 writes the ints 1 and 2, while null writes only 0. Each
        // optional Int therefore takes one or two slots.
        if (dopLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dopLevel!!)
        }

        if (mqa == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mqa!!)
        }

        if (overrideMqa == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(overrideMqa!!)
        }

        if (uPnPMaxPcm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(uPnPMaxPcm!!)
        }

        if (uPnPMaxDsd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(uPnPMaxDsd!!)
        }

        if (uPnPMaxBitdepth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(uPnPMaxBitdepth!!)
        }

        // A nullable Boolean is encoded as a presence flag and then 1 or 0, so true is written as
        // the pair 1, 1 and null as a single 0.
        if (uPnPAvoidRawPcm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (uPnPAvoidRawPcm!!) 1 else 0)
        }

        // uPnPNativeDsd cannot be null, so it takes exactly one int with no flag, matching the
        // single read in createFromParcel.
        out.writeInt(if (uPnPNativeDsd) 1 else 0)

        if (uPnPUniversalGapless == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (uPnPUniversalGapless!!) 1 else 0)
        }

        if (chromecastForceHires == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (chromecastForceHires!!) 1 else 0)
        }
    }

    /**
     * Reads must follow writeToParcel step for step: one missing or extra read shifts every later
     * value into the wrong field.
     */
    class Creator : Parcelable.Creator<AudioDevice> {
        override fun createFromParcel(`in`: Parcel): AudioDevice{
            val uid = `in`.readString()
            val modelId = `in`.readString()
            val name = `in`.readString()
            val type = `in`.readInt()

            val deviceType = if (`in`.readInt() == 0) null else DeviceType.valueOf(`in`.readString()!!)

            val pcmRates: MutableList<Int>?
            if (`in`.readInt() == 0) {
                pcmRates = null
            } else {
                // For example, pcmRates [44100, 48000] arrives as 1, 2, 44100, 48000. Here
                // rateCount is 2, and the list is presized to that count before the loop.
                val rateCount = `in`.readInt()
                pcmRates = ArrayList(rateCount)
                for (i in 0 until rateCount) {
                    pcmRates.add(`in`.readInt())
                }
            }

            val dsdRates: MutableList<Int>?
            if (`in`.readInt() == 0) {
                dsdRates = null
            } else {
                val rateCount = `in`.readInt()
                dsdRates = ArrayList(rateCount)
                for (i in 0 until rateCount) {
                    dsdRates.add(`in`.readInt())
                }
            }

            val dopLevel: Int?
            if (`in`.readInt() == 0) {
                dopLevel = null
            } else {
                dopLevel = `in`.readInt()
            }

            val mqa: Int?
            if (`in`.readInt() == 0) {
                mqa = null
            } else {
                mqa = `in`.readInt()
            }

            val overrideMqa: Int?
            if (`in`.readInt() == 0) {
                overrideMqa = null
            } else {
                overrideMqa = `in`.readInt()
            }

            val uPnPMaxPcm: Int?
            if (`in`.readInt() == 0) {
                uPnPMaxPcm = null
            } else {
                uPnPMaxPcm = `in`.readInt()
            }

            val uPnPMaxDsd: Int?
            if (`in`.readInt() == 0) {
                uPnPMaxDsd = null
            } else {
                uPnPMaxDsd = `in`.readInt()
            }

            val uPnPMaxBitdepth: Int?
            if (`in`.readInt() == 0) {
                uPnPMaxBitdepth = null
            } else {
                uPnPMaxBitdepth = `in`.readInt()
            }

            val uPnPAvoidRawPcm: Boolean?
            if (`in`.readInt() == 0) {
                uPnPAvoidRawPcm = null
            } else {
                // Any nonzero int after the flag is read as true, not only 1.
                uPnPAvoidRawPcm = `in`.readInt() != 0
            }

            val uPnPNativeDsd = `in`.readInt() != 0

            val uPnPUniversalGapless: Boolean?
            if (`in`.readInt() == 0) {
                uPnPUniversalGapless = null
            } else {
                uPnPUniversalGapless = `in`.readInt() != 0
            }

            val chromecastForceHires: Boolean?
            if (`in`.readInt() == 0) {
                chromecastForceHires = null
            } else {
                chromecastForceHires = `in`.readInt() != 0
            }

            // Arguments are positional, so they must follow the constructor's declaration order.
            // Swapping two values of the same type, such as uPnPMaxPcm and uPnPMaxDsd, would still
            // compile but would fill the wrong fields.
            return AudioDevice(uid, modelId, name, type, deviceType, pcmRates, dsdRates, dopLevel, mqa, overrideMqa, uPnPMaxPcm, uPnPMaxDsd, uPnPMaxBitdepth, uPnPAvoidRawPcm, uPnPNativeDsd, uPnPUniversalGapless, chromecastForceHires)
        }

        /**
         * Returns an array of size i in which every slot is null, to be filled by the caller.
         */
        override fun newArray(i: Int): Array<AudioDevice?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioDevice> = Creator()
    }
}
