/*
 * Wraps a single startup-phase value and parcels it as the enum constant's name, which
 * createFromParcel turns back into a constant with valueOf; a null name or one that matches no
 * constant throws there.
 */
package com.peldelin.aremote.appv2.remote.model

import android.os.Parcel
import android.os.Parcelable

data class StartupPhase(val startupPhase: StartupPhaseType) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startupPhase.name)
    }

    companion object CREATOR : Parcelable.Creator<StartupPhase> {
        override fun createFromParcel(parcel: Parcel) = StartupPhase(
            StartupPhaseType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<StartupPhase>(size)
    }

    enum class StartupPhaseType {
        initializing,
        notLoggedIn,
        starting,
        started
    }
}
