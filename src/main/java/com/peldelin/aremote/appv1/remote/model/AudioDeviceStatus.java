/*
 * Groups the active device, the connected devices and the audio engine state that Gson decodes
 * together from one status payload.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioDeviceStatus {

    @SerializedName("Active")
    AudioDevice activeDevice;

    @SerializedName("Connected")
    List<AudioDevice> connectedDevices;

    @SerializedName("AudioEngine")
    AudioEngine audioEngine;

    public AudioDevice getActiveDevice() {
        return activeDevice;
    }

    public AudioEngine getAudioEngine() {
        return audioEngine;
    }

    public List<AudioDevice> getConnectedDevices() {
        return connectedDevices;
    }
}
