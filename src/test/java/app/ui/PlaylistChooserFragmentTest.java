package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.activities.PlaylistChooserActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Library;
import standin.PlayerStandIn;
import start.AppHost;

/** Making and editing v1 playlists: the playlist's menu and the playlist chooser. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistChooserFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();
    private MainActivity main;

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    private Library.Playlist playlist(String name) {
        // The state's monitor is held while iterating, so changes made under that same lock do not
        // interleave with the walk. The first playlist whose title matches is returned, or null if
        // none does, and the deletion checks rely on that null.
        synchronized (standIn.getState()) {
            for (Library.Playlist p : standIn.getState().library.playlists.values()) if (p.title.equals(name)) return p;
            return null;
        }
    }

    /** From the start to the tracks of Favourites Mix, then "add to playlist" on its track Listen: the chooser's "new playlist" name dialog. */
    private PlaylistChooserActivity newPlaylistFromTrack() throws Exception {
        standIn.start(0);
        main = host.v1Main(standIn);
        // Each wait lets a page's list load before one of its rows is tapped. R.id.list is looked
        // up again each time because each page that opens shows its own list.
        host.waitFor(() -> host.row(main.findViewById(R.id.list), main.getString(R.string.playlists_title)) != null, 10000);
        host.tapRow(main.findViewById(R.id.list), main.getString(R.string.playlists_title));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Favourites Mix") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Favourites Mix");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Listen") != null, 10000);
        host.row(main.findViewById(R.id.list), "Listen").findViewById(R.id.ivMore).performClick();
        host.pick(main.getString(R.string.trackmenu_playlist_add));
        // reach gives back the chooser activity once it has started. It stays open until its
        // cancel action ends it.
        PlaylistChooserActivity chooser = host.reach(PlaylistChooserActivity.class, 5000);
        host.press(main.getString(R.string.new_playlist)).pick(main.getString(R.string.playlist_chooser_Normal));
        return chooser;
    }

    /** A new playlist takes a track chosen in the chooser; the playlist is renamed, moved into a folder and deleted, leaving its page. */
    @Test
    public void playlistIsMadeFilledRenamedMovedAndDeleted() throws Exception {
        PlaylistChooserActivity chooser = newPlaylistFromTrack();
        // The typed name creates the playlist through the player. Tapping its row in the chooser
        // then adds the track Listen to it.
        host.type("Night Drive").press(main.getString(R.string.OK));
        host.waitFor(() -> host.row(chooser.findViewById(R.id.list), "Night Drive") != null, 5000);
        host.tapRow(chooser.findViewById(R.id.list), "Night Drive");
        host.waitFor(() -> host.row(chooser.findViewById(R.id.list), "1 titles") != null, 5000);
        assertEquals(List.of(130L), playlist("Night Drive").getTrackIds());
        // Cancelling the chooser leaves main's playlist page in front, and the more menu below
        // acts on that page's playlist.
        host.menu(chooser, R.id.action_cancel).endFinished();

        host.menu(main, R.id.action_more).pick(main.getString(R.string.playlist_rename_title));
        host.type("Best Mix").press(main.getString(R.string.folder_rename_action));
        host.waitFor(() -> "Best Mix".contentEquals(main.getSupportActionBar().getTitle()), 5000);
        assertNotNull(playlist("Best Mix"));

        host.menu(main, R.id.action_more).pick(main.getString(R.string.playlist_move_action));
        PlaylistChooserActivity mover = host.reach(PlaylistChooserActivity.class, 5000);
        host.tapRow(mover.findViewById(R.id.list), "Mixes");
        host.press(main.getString(R.string.playlist_move_here, "Mixes"));
        host.waitFor(() -> Long.valueOf(3).equals(playlist("Best Mix").getParentId()), 5000);
        host.menu(mover, R.id.action_cancel).endFinished();

        host.menu(main, R.id.action_more).pick(main.getString(R.string.playlist_delete_action));
        host.press(main.getString(R.string.OK));
        host.waitFor(() -> playlist("Best Mix") == null, 5000);
        assertNull(playlist("Best Mix"));
        // Once the playlist is deleted, the app leaves its page, so the title no longer reads Best
        // Mix.
        assertTrue(host.waitFor(() -> !"Best Mix".contentEquals(main.getSupportActionBar().getTitle()), 5000));
    }

    /** A folder deleted from its own page goes, and the app leaves its page for the playlists. */
    @Test
    public void folderDeletedFromItsPageLeavesIt() throws Exception {
        standIn.start(0);
        main = host.v1Main(standIn);
        // Mixes is a folder holding Road Trip. Deleting it must bring back the playlists list,
        // where Favourites Mix shows under the playlists title.
        host.tapRow(host.fromHome(main, main.getString(R.string.playlists_title)), "Mixes");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Road Trip") != null, 10000);
        host.menu(main, R.id.action_more).pick(main.getString(R.string.folder_delete_action));
        // The confirming button carries the same folder_delete_action text as the menu item that
        // opened the dialog.
        host.press(main.getString(R.string.folder_delete_action));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Favourites Mix") != null, 5000);
        assertNull(playlist("Mixes"));
        assertEquals(main.getString(R.string.playlists_title), main.getSupportActionBar().getTitle());
    }

    /** An empty name is refused: the player answers no, the app says so and lists no new playlist. */
    @Test
    public void emptyNameIsRefused() throws Exception {
        PlaylistChooserActivity chooser = newPlaylistFromTrack();
        // The count is taken while the dialog is open, so a refused create must leave it
        // unchanged.
        int before = standIn.getState().library.playlists.size();
        host.type("").press(main.getString(R.string.OK));
        host.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals("UnknownError", ShadowToast.getTextOfLatestToast());
        assertEquals(before, standIn.getState().library.playlists.size());
        // the playlists that can take tracks, as before
        assertEquals(List.of("Favourites Mix", "4 titles", "Mixes", "Loopstream Picks", "3 titles"), host.rows(chooser.findViewById(R.id.list)));
    }
}
