/*
 * Immutable pairing of an audio device with two flags, connected and selected, fixed when the
 * object is built.
 */
package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.AudioDevice;

public final class AudioDeviceState
{

    public final boolean connected;
    public final AudioDevice device;
    public final boolean selected;

    /**
     * Argument order is device, connected, selected.
     */
    public AudioDeviceState(AudioDevice audiodevice, boolean flag, boolean flag1)
    {
        device = audiodevice;
        connected = flag;
        selected = flag1;
    }
}
