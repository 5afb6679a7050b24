/*
 * Handles a click in an alert dialog by switching on kind, which decides how host and data are
 * cast and what runs. Kind 0 acts on a track's menu to open its album or artist, kind 1 opens the
 * artist picked from a list, and kind 2 deletes a playlist. Kind 3 turns typed text into a new
 * file entry and returns it from the folder chooser. Kind 4 and every other value route a settings
 * action to the SettingsTabFragment. The creator must pass host and data of the types its kind
 * casts to, or onClick throws ClassCastException.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.Artist;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;

import java.util.List;
import java.util.NoSuchElementException;

import app.helpers.SharedHelpers;
import logging.Logger2;
import app.playlists.PlaylistFolderCallback;
import app.playlists.PlaylistsFragment;
import app.settings.FolderChooserFragment;
import app.settings.PlaylistMenuCallback;
import app.settings.SettingsTabFragment;
import unnamed.StringUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Second object, cast per kind: a Track, a StackItemActionHandler, a PlaylistsFragment, a
     * FolderChooserFragment or a SettingsTabFragment.
     */
    public final Object data;
    /**
     * First object, cast per kind: the main activity, the artist list, a Playlist, the name
     * EditText, an action id string or a SettingsItem.
     */
    public final Object host;
    /**
     * Selects the branch in onClick; 0 to 4 have their own cases and any other value takes the
     * settings-item default.
     */
    public final int kind;

    public DialogClickListener(int kind, Object host, Object data) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object data = this.data;
        Object host = this.host;
        switch (kind) {
            case 0: {
                // Kind 0: position 0 opens the album and position 1 opens the artist. Any other
                // position only closes the dialog and the bottom sheet, which happens before the
                // branch in every case.
                MainActivityV2 mainActivityV2 = (MainActivityV2) host;
                Track track = (Track) data;
                int selection = MainActivityV2.defaultSelection;
                dialogInterface.dismiss();
                mainActivityV2.toggleBottomSheet();
                if (which == 0) {
                    // The delegate can be null, and then the click does nothing beyond closing the
                    // dialog and sheet.
                    StackItemActionHandler stackItemActionHandler = mainActivityV2.getDelegate();
                    if (stackItemActionHandler != null) {
                        stackItemActionHandler.openTrackAlbum(track);
                        return;
                    }
                    return;
                } else if (which == 1 && track.getArtists() != null) {
                    List<Artist> artists = track.getArtists();
                    // Several artists open a picker, while a single artist opens its detail page
                    // directly; a list of size 1 takes the second branch.
                    if (artists.size() > 1) {
                        StackItemActionHandler stackItemActionHandler2 = mainActivityV2.getDelegate();
                        if (stackItemActionHandler2 != null) {
                            stackItemActionHandler2.showArtistPicker(artists);
                            return;
                        }
                        return;
                    } else if (artists.size() > 0) {
                        NavigationItem detailNavItem = artists.get(0).getDetailNavItem();
                        String name = detailNavItem.getName();
                        StackItemActionHandler stackItemActionHandler3 = mainActivityV2.getDelegate();
                        if (stackItemActionHandler3 != null) {
                            stackItemActionHandler3.openNavItem(detailNavItem, name);
                            return;
                        }
                        return;
                    } else {
                        // An empty, non-null artist list only logs a warning.
                        Logger2.warn(mainActivityV2.logTag, "Empty artist array!");
                        return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                // Kind 1: which indexes the host list directly, so the dialog items must be in the
                // same order as this list.
                List list = (List) host;
                StackItemActionHandler actionHandler = (StackItemActionHandler) data;
                dialogInterface.dismiss();
                NavigationItem artistNavItem = ((Artist) list.get(which)).getDetailNavItem();
                actionHandler.openNavItem(artistNavItem, artistNavItem.getName());
                return;
            }
            case 2: {
                // Kind 2: the current session deletes the playlist, and a PlaylistFolderCallback
                // of kind 2, bound to the fragment, receives the outcome.
                Playlist playlist = (Playlist) host;
                PlaylistsFragment playlistsFragment = (PlaylistsFragment) data;
                int resultNone = PlaylistsFragment.RESULT_NONE;
                dialogInterface.dismiss();
                SharedHelpers.getCurrentSession().deletePlaylist(playlist, new PlaylistFolderCallback(playlistsFragment, 2));
                return;
            }
            case 3: {
                // Kind 3: host is the name field and data the folder chooser whose root folder
                // gets the new file.
                EditText editText = (EditText) host;
                FolderChooserFragment folderChooserFragment = (FolderChooserFragment) data;
                String tag = FolderChooserFragment.TAG;
                String input = editText.getText().toString();
                LocalFolder localFolder = folderChooserFragment.root;
                // With no root folder, or a root without a path, the click does nothing.
                if (localFolder != null) {
                    String path = localFolder.getPath();
                    if (path != null) {
                        // A trailing slash or backslash means no separator is added; otherwise the
                        // root's own style is reused, slash if it contains one, else backslash.
                        boolean endsWithSeparator = path.endsWith("/") || path.endsWith("\\");
                        boolean usesSlash = path.contains("/");
                        String[] strArr = folderChooserFragment.folderFilters;
                        // The first folder filter is used as the file extension; an empty filter
                        // array throws NoSuchElementException.
                        if (strArr.length != 0) {
                            String fileName = input + '.' + strArr[0];
                            // separator is omitted when the path already ends with one
                            String fullPath = StringUtils.concat(new StringBuilder().append(path), endsWithSeparator ? "" : usesSlash ? "/" : "\\", fileName);
                            // Example: root /music with input mix and first filter m3u gives file
                            // mix.m3u and path /music/mix.m3u; a root C:\Music gets a backslash,
                            // C:\Music\mix.m3u.
                            LocalFolder newFolder = new LocalFolder(fileName, fullPath, false, false, true);
                            PlaylistMenuCallback playlistMenuCallback = folderChooserFragment.listener;
                            // With no listener the new entry is built but never returned, and the
                            // chooser stays open.
                            if (playlistMenuCallback != null) {
                                // The listener must be a FolderChooserActivityV2. It returns
                                // RESULT_OK with the new folder under "ARG_ROOT" and
                                // finishes.
                                Activity activity = (FolderChooserActivityV2) playlistMenuCallback;
                                Intent intent = new Intent();
                                intent.putExtra("ARG_ROOT", newFolder);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                                return;
                            }
                            return;
                        }
                        throw new NoSuchElementException("Array is empty.");
                    }
                    return;
                }
                return;
            }
            case 4: {
                // Kind 4: the action runs first and the dialog is dismissed after it.
                String actionId = (String) host;
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) data;
                String tag = SettingsTabFragment.TAG;
                settingsTabFragment.handleAction(actionId);
                dialogInterface.dismiss();
                return;
            }
            default: {
                // Any other kind: an item without an action id only dismisses the dialog.
                SettingsItem settingsItem = (SettingsItem) host;
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) data;
                String tag = SettingsTabFragment.TAG;
                String actionId = settingsItem.getActionId();
                if (actionId != null) {
                    settingsTabFragment.handleAction(actionId);
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
