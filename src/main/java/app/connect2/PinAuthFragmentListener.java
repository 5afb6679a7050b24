package app.connect2;

/**
 * Implemented by the activity that hosts PinAuthFragment (ConnectActivity); onAttach rejects any
 * other host.
 */
public interface PinAuthFragmentListener {
}
