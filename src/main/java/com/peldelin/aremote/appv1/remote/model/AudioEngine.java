package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import n6.b_2;

public class AudioEngine {

    @b_2("Active")
    String active;

    @b_2("Available")
    List<String> available;

    /**
     * Nothing here checks that this name appears in getAvailable().
     */
    public String getActive() {
        return active;
    }

    public List<String> getAvailable() {
        return available;
    }
}
