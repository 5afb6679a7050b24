/*
 * Describes a progress update with a type, a computing flag, a name and a percent, all optional,
 * and packs it into a Parcel. Every field except name is preceded by an int flag, 0 for null and 1
 * for present, so reading must follow the same order and flags.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class ProgressMonitoringNotification(
    var type: ProgressUpdateType? = null,
    var computing: Boolean? = null,
    var name: String? = null,
    var percent: Double? = null
) : Parcelable {


    enum class ProgressUpdateType {
        rendaVan,
        backgroundTask
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the order type, computing, name, percent, and createFromParcel reads
     * them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type?.name)
        }
        if (computing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Computing goes as a second int after its flag, so false is written as 1, 0 and null
            // as a lone 0.
            dest.writeInt(if (computing!!) 1 else 0)
        }
        // Name has no flag because writeString records a null string itself, and readString
        // returns it as null.
        dest.writeString(name)
        if (percent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(percent!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressMonitoringNotification> =
            object : Parcelable.Creator<ProgressMonitoringNotification> {
                override fun createFromParcel(source: Parcel): ProgressMonitoringNotification {
                    // The type travels as its enum name and comes back through valueOf.
                    val type = if (source.readInt() == 0) {
                        null
                    } else {
                        ProgressUpdateType.valueOf(source.readString()!!)
                    }
                    val computing = if (source.readInt() == 0) {
                        null
                    } else {
                        val computingInt = source.readInt()
                        computingInt != 0
                    }
                    val name = source.readString()
                    val percent = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readDouble()
                    }
                    return ProgressMonitoringNotification(type, computing, name, percent)
                }

                override fun newArray(size: Int): Array<out ProgressMonitoringNotification?>? {
                    return arrayOfNulls(size)
                }

            }
    }
}
