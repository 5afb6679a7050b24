/*
 * Holds one FolderChooserFragment in a final field fixed at construction.
 */
package app.settings;

public final class ChooserHolder {
    public final FolderChooserFragment chooser;

    public ChooserHolder(FolderChooserFragment folderChooserFragment) {
        this.chooser = folderChooserFragment;
    }
}
