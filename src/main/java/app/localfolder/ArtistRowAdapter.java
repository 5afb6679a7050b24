package app.localfolder;

/**
 * The local folder screen's reaction to a tap in its folder tree (unnamed.DeviceSettingsAdapter's
 * activeDevice): it holds the screen, and the tree's row click (unnamed.ClickDispatcher kind 0)
 * opens or closes the tapped folder, selects it and shows its content in the screen's detail pane.
 */
public final class ArtistRowAdapter {
    public final LocalFolderFragment fragment;

    public ArtistRowAdapter(LocalFolderFragment fragment) {
        this.fragment = fragment;
    }
}
