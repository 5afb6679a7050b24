package app.settings;

/**
 * The activity that hosts LocalTrashFragment; the fragment requires it on attach.
 */
public interface TrashFragmentListener {
}
