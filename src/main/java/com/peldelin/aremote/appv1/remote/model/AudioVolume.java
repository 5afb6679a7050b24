/*
 * Holds a volume reading decoded by Gson: a level, its decibel value, whether volume control
 * exists, and the mute state.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

public class AudioVolume {

    @SerializedName("Value")
    double value;

    @SerializedName("dbValue")
    double dBValue;

    @SerializedName("HasVolumeControl")
    boolean hasVolumeControl;

    @SerializedName("Mute")
    boolean mute;

    public AudioVolume() {
    }

    /**
     * Float arguments are widened to the double fields, so a volume built locally has the same
     * shape as a decoded one.
     */
    public AudioVolume(boolean hasVolumeControl, float value, float dbValue, boolean mute) {
        this.hasVolumeControl = hasVolumeControl;
        this.value = value;
        this.dBValue = dbValue;
        this.mute = mute;
    }

    public double getValue() {
        return value;
    }

    public double getdBValue() {
        return dBValue;
    }

    public boolean isHasVolumeControl() {
        return hasVolumeControl;
    }

    public boolean isMute() {
        return mute;
    }
}
