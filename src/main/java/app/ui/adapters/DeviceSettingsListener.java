package app.ui.adapters;

/**
 * The host of the v1 audio device settings list (AudioDeviceFragment): the list's row clicks
 * (ClickDispatcher kinds 9 to 11) reach it through the adapter's listener and act on its active
 * device.
 */
public interface DeviceSettingsListener {
}
