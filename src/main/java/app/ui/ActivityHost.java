package app.ui;

/**
 * Interface implemented by the host activity.
 */
public interface ActivityHost {
}
