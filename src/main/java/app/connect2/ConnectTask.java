package app.connect2;

/**
 * Implemented by the activity that hosts DeviceNameFragment (ConnectActivity); onAttach rejects any
 * other host.
 */
public interface ConnectTask {
}
