package app.ui;

/**
 * Implemented by the host activity of PlayQueueFragment (the v1 PlayQueueActivity).
 */
public interface PlayQueueInteractionListener {
}
