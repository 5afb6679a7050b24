package app.settings;

/**
 * The activity that hosts FolderChooserFragment (FolderChooserActivityV2); the chosen folder is
 * returned through it as the activity result.
 */
public interface PlaylistMenuCallback {
}
