package app.animation;

/**
 * Tells the touch callback whether a row may be picked up (read by LastItemGuardAdapter).
 */
public interface ItemSelectionCallback {
    boolean isItemSelectable(int position);
}
