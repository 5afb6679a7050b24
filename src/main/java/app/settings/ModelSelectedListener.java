package app.settings;

/**
 * Listener of an AudioDeviceListAdapter (AudioSettingsFragment2); the rows' clicks cast it back to
 * AudioSettingsFragment2 to send the chosen device or network interface.
 */
public interface ModelSelectedListener {
}
