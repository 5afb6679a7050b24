/*
 * Pairs one network interface from an audio-devices list with a flag telling whether it is the
 * active one, as the model for a list row.
 */
package app.settings;

import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;

public final class NetworkInterfaceItem {
    public final AudioDevicesList.NetworkInterface networkInterface;

    public final boolean active;

    public NetworkInterfaceItem(AudioDevicesList.NetworkInterface networkInterface, boolean active) {
        this.networkInterface = networkInterface;
        this.active = active;
    }
}
