/*
 * Callbacks that a playlists screen uses to ask its host to open navigation items or playlists,
 * move a playlist, or reset.
 */
package app.playlists;

import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;

public interface PlaylistNavigationListener
{

    void openNavItem(NavigationItem item, String name);
    void showPlaylist(Playlist playlist);
    void openPlaylist(Playlist playlist);
    void movePlaylist(Playlist playlist, Playlist destination, int mode, Object payload);
    void reset();
}
