/*
 * Holds the name of the active audio engine and the names of the available engines, as decoded by
 * Gson.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioEngine {

    @SerializedName("Active")
    String active;

    @SerializedName("Available")
    List<String> available;

    public String getActive() {
        return active;
    }

    public List<String> getAvailable() {
        return available;
    }
}
