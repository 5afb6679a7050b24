/*
 * Carries a title and a text string through an Android Parcel, writing and reading them in the
 * same order, with the title first.
 */
package com.peldelin.aremote.appv2.remote.model.settings

import android.os.Parcel
import android.os.Parcelable

data class SettingsInfoDialog(var title : String = "", var text : String = "") : Parcelable {

        companion object {

            @JvmField val CREATOR = object : Parcelable.Creator<SettingsInfoDialog> {

                override fun createFromParcel(parcel: Parcel): SettingsInfoDialog {
                    // The argument order matches writeToParcel: the first string is the title and
                    // the second is the text, and changing the order on only one side would swap
                    // the two fields without any error.
                    return SettingsInfoDialog(parcel.readString() as String, parcel.readString() as String)
                }

                override fun newArray(size: Int): Array<SettingsInfoDialog?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(text)
        }
    }
