/*
 * Describes an audio output device as decoded by Gson: its identity, its supported PCM and DSD
 * rates, and its UPnP limits. Three switch methods turn the DoP level, MQA mode and MQA override
 * codes into Android string resource ids for display. Setters change the DoP level, the MQA
 * override and the UPnP limits on this copy.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.peldelin.aremote.R;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AudioDevice {
    /**
     * Starts at 0, which getMQAString maps to audiodevice_MQA_None when the payload omits the key.
     */
    @SerializedName("MQA")
    int mqa = 0;

    @SerializedName("ModelID")
    String modelID;

    @SerializedName("Name")
    String name;

    @SerializedName("Type")
    int type;

    @SerializedName("UID")
    String uid;

    @SerializedName("DsdRates")
    List<Integer> dsdRates;

    @SerializedName("PcmRates")
    List<Integer> pcmRates;

    @SerializedName("DopLevel")
    int dopLevel;

    @SerializedName("UPnPMaxDSD")
    int upnpMaxDSD;

    @SerializedName("OverrideMQA")
    int overrideMQA;

    @SerializedName("UPnPMaxPCM")
    int upnpMaxPCM;

    @SerializedName("UPnPMaxBitepth")
    int upnpMaxBitepth;

    @SerializedName("UPnPNativeDSD")
    boolean upnpNativeDSD;


    public int getDopLevel() {
        return dopLevel;
    }

    /**
     * Returns a resource id, not text. Level 1 gives audiodevice_DoP1_0, level 2 gives
     * audiodevice_DoP1_1, and every other level, 0 included, gives audiodevice_DSDauto.
     */
    public int getDopLevelString() {
        switch (dopLevel) {
            case 1:
                return R.string.audiodevice_DoP1_0;
            case 2:
                return R.string.audiodevice_DoP1_1;
            default:
                return R.string.audiodevice_DSDauto;
        }
    }

    public List<Integer> getDsdRates() {
        return dsdRates;
    }

    /**
     * Codes 0, 1 and 2 map to the None, Renderer and Decoder strings, and any other code, such as
     * 3 or -1, falls to audiodevice_not_set.
     */
    public int getMQAString() {
        switch (mqa) {
            case 0:
                return R.string.audiodevice_MQA_None;
            case 1:
                return R.string.audiodevice_MQA_Renderer;
            case 2:
                return R.string.audiodevice_MQA_Decoder;
            default:
                return R.string.audiodevice_not_set;
        }
    }

    public String getModelID() {
        return modelID;
    }

    public int getMqa() {
        return mqa;
    }

    public String getName() {
        return name;
    }

    public int getOverrideMQA() {
        return overrideMQA;
    }

    /**
     * Uses the same mapping as getMQAString, but reads overrideMQA and returns the MQAOverride
     * strings, with the same not-set fallback.
     */
    public int getOverrideMQAString() {
        switch (overrideMQA) {
            case 0:
                return R.string.audiodevice_MQAOverride_None;
            case 1:
                return R.string.audiodevice_MQAOverride_Renderer;
            case 2:
                return R.string.audiodevice_MQAOverride_Decoder;
            default:
                return R.string.audiodevice_not_set;
        }
    }

    public List<Integer> getPcmRates() {
        return pcmRates;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getUpnpMaxBitepth() {
        return upnpMaxBitepth;
    }

    public int getUpnpMaxDSD() {
        return upnpMaxDSD;
    }

    public int getUpnpMaxPCM() {
        return upnpMaxPCM;
    }

    public boolean getUpnpNativeDSD() {
        return upnpNativeDSD;
    }

    public void setDopLevel(int dopLevel) {
        this.dopLevel = dopLevel;
    }

    public void setOverrideMQA(int overrideMQA) {
        this.overrideMQA = overrideMQA;
    }

    public void setUpnpMaxBitepth(int upnpMaxBitepth) {
        this.upnpMaxBitepth = upnpMaxBitepth;
    }

    public void setUpnpMaxDSD(int upnpMaxDSD) {
        this.upnpMaxDSD = upnpMaxDSD;
    }

    public void setUpnpMaxPCM(int upnpMaxPCM) {
        this.upnpMaxPCM = upnpMaxPCM;
    }
}
