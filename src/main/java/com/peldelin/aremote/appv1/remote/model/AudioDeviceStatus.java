package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import n6.b_2;

public class AudioDeviceStatus {

    /**
     * The active device is held apart from the connected list; nothing here ensures it appears in
     * that list.
     */
    @b_2("Active")
    AudioDevice activeDevice;

    @b_2("Connected")
    List<AudioDevice> connectedDevices;

    @b_2("AudioEngine")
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
