/*
 * Models an audio quality report as titled string pairs, a quality-confirmed flag and a Bandwidth
 * block holding a frequency response list, all Parcelable. writeToParcel flattens this tree in
 * declaration order, with Bandwidth and each FrequencyValue written inline into the same Parcel
 * rather than as separately tagged parcelables. Each Creator reads back the identical sequence.
 * Any field that is added, removed or reordered must change both sides in step, or every later
 * read picks up the wrong values.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class RendaVanResponse(
    val expectedQualityTitle: String,
    val expectedQuality: String,
    val detectedQualityTitle: String,
    val detectedQuality: String,
    val qualityConfirmed: Boolean,
    val bandwidth: Bandwidth,
    val computedBitdepthTitle: String,
    val computedBitdepth: String,
    val bandwidthInfoTitle: String,
    val bandwidthInfo: String,
    val channelIssuesTitle: String,
    val channelIssues: String,
    val dcIssuesTitle: String,
    val dcIssues: String,
    val comment: String
) : Parcelable {

    data class Bandwidth(
        val asExpected: Boolean,
        val computedBandwidth: Long,
        val fileSampleRate: Long,
        val plotSampleRate: Long,
        val frequencyResponse: List<FrequencyValue>
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are stored as an Int, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            out.writeInt(if (asExpected) 1 else 0)
            out.writeLong(computedBandwidth)
            out.writeLong(fileSampleRate)
            out.writeLong(plotSampleRate)
            // The count precedes the entries so the reader knows how many FrequencyValue records
            // follow; for example, a 3-point response writes 3 and then six doubles.
            out.writeInt(frequencyResponse.size)
            frequencyResponse.forEach { it.writeToParcel(out, flags) }
        }

        class Creator : Parcelable.Creator<Bandwidth> {
            override fun createFromParcel(parcel: Parcel): Bandwidth {
                return Bandwidth(
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    ArrayList<FrequencyValue>().apply {
                        // Reads the count first, then that many FrequencyValue records; a count of
                        // 0 gives an empty list. FrequencyValue's Creator is called directly
                        // because the entries were written with no type information.
                        repeat(parcel.readInt()) {
                            add(FrequencyValue.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Bandwidth>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bandwidth> = Creator()
        }
    }

    // f is the frequency, a the amplitude at that frequency
    data class FrequencyValue(
        val f: Double,
        val a: Double
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes f and then a, 16 bytes per point; Creator reads them back in the same order.
            out.writeDouble(f)
            out.writeDouble(a)
        }

        class Creator : Parcelable.Creator<FrequencyValue> {
            override fun createFromParcel(parcel: Parcel): FrequencyValue {
                return FrequencyValue(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<FrequencyValue>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FrequencyValue> = Creator()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(expectedQualityTitle)
        out.writeString(expectedQuality)
        out.writeString(detectedQualityTitle)
        out.writeString(detectedQuality)
        out.writeInt(if (qualityConfirmed) 1 else 0)
        // Bandwidth is written inline in the middle of the stream, between the flag and
        // computedBitdepthTitle, so it must be read back at exactly that position.
        bandwidth.writeToParcel(out, flags)
        out.writeString(computedBitdepthTitle)
        out.writeString(computedBitdepth)
        out.writeString(bandwidthInfoTitle)
        out.writeString(bandwidthInfo)
        out.writeString(channelIssuesTitle)
        out.writeString(channelIssues)
        out.writeString(dcIssuesTitle)
        out.writeString(dcIssues)
        out.writeString(comment)
    }

    class Creator : Parcelable.Creator<RendaVanResponse> {
        override fun createFromParcel(parcel: Parcel): RendaVanResponse {
            // Every string property here is non-null, so each !! throws if the parcel holds a null
            // at that position, for example when the writer's field order differs.
            return RendaVanResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                Bandwidth.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RendaVanResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RendaVanResponse> = Creator()
    }
}
