/*
 * Pairs an AudioDevice with whether it is chosen; OptionHolder keeps one as its item.
 */
package app.settings;

import com.peldelin.aremote.appv2.remote.model.AudioDevice;

public final class DeviceSelection {
    public final AudioDevice device;
    public final boolean selected;

    public DeviceSelection(AudioDevice audioDevice, boolean selected) {
        this.device = audioDevice;
        this.selected = selected;
    }
}
