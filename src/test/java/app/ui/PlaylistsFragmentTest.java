/*
 * Robolectric tests of the v1 playlists screens, run against a PlayerStandIn and checked by the
 * text of the list rows. Each test starts the PlayerStandIn and has AppHost open the v1
 * MainActivity. It then moves by tapping rows whose text matches and waits on AppHost.waitFor
 * before each assertion, because lists fill in only after the player answers. The one
 * PlayerStandIn field is shared by a test's steps, and the @After method tears down the app
 * process and then the PlayerStandIn.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import standin.PlayerStandIn;
import start.AppHost;

/** The v1 playlists screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsFragmentTest {
    /**
     * JUnit builds a new test class instance for each test method, so each test gets its own
     * PlayerStandIn.
     */
    private final PlayerStandIn standIn = new PlayerStandIn();

    /**
     * Runs after each test, whether it passed or failed, so the next test starts with no app
     * process and no running PlayerStandIn.
     */
    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The root's playlists and folders, a folder's playlists, a playlist's tracks. */
    @Test
    public void foldersAndPlaylistTracksShow() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView home = main.findViewById(R.id.list);
        // More than five home rows means the home list has been filled. The waitFor result is
        // ignored here, so a timeout only shows up when the tap or an assertion after it fails.
        host.waitFor(() -> home.getAdapter().getItemCount() > 5, 10000);
        host.tapRow(home, main.getString(R.string.playlists_title));
        // The list is looked up again on each poll so the check reads whichever list is on screen
        // after the tap, not the home list captured above.
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Mixes") != null, 10000);
        // Rows come flattened into strings: each playlist gives its name and a count line, while
        // the folder "Mixes" gives only its name, so 3 playlists and 1 folder make 7 strings.
        assertEquals(List.of("Favourites Mix", "4 titles", "Mixes", "Loopstream Picks", "3 titles", "Smart Picks", "7 titles"),
                host.rows(main.findViewById(R.id.list)));

        host.tapRow(main.findViewById(R.id.list), "Mixes");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Road Trip") != null, 10000);
        // The folder holds a single playlist, which gives two strings.
        assertEquals(List.of("Road Trip", "4 titles"), host.rows(main.findViewById(R.id.list)));

        host.tapRow(main.findViewById(R.id.list), "Road Trip");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Accept") != null, 10000);
        // Each track gives three strings (title, artist, album), so the 4 tracks make 12. The wait
        // above is on "Accept", the last track's title, so all rows are present before this check.
        assertEquals(List.of("Open Port", "The Standins", "First Light", "Dawn Chorus", "The Standins", "First Light",
                "Last Request", "The Standins", "Evening Set", "Accept", "Ada Port", "Open Sockets"), host.rows(main.findViewById(R.id.list)));
        // The action bar title follows the opened playlist's name.
        assertEquals("Road Trip", main.getSupportActionBar().getTitle());
    }

    /** Back from a folder lists each of the root's entries once. */
    @Test
    public void backFromAFolderListsTheRootOnce() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView root = host.fromHome(main, main.getString(R.string.playlists_title));
        host.tapRow(root, "Mixes");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Road Trip") != null, 10000);
        host.back();
        RecyclerView list = main.findViewById(R.id.list);
        // Four items are the root's three playlists plus the Mixes folder.
        host.waitFor(() -> list.getAdapter().getItemCount() >= 4, 10000);
        // a second answer would come right after the first
        host.waitFor(() -> list.getAdapter().getItemCount() > 4, 2000);
        // If the root entries were listed twice, this would hold 14 strings instead of 7. The wait
        // just above is expected to time out when the screen is right; it only gives a duplicate
        // list 2 s to appear.
        assertEquals(List.of("Favourites Mix", "4 titles", "Mixes", "Loopstream Picks", "3 titles", "Smart Picks", "7 titles"), host.rows(list));
    }

    /** A playlist shown as albums, then as tracks again before the albums came: its tracks show. */
    @Test
    public void aModeChosenWhileAPageLoadsGetsItsList() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.tapRow(host.fromHome(main, main.getString(R.string.playlists_title)), "Favourites Mix");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Morning Handshake") != null, 10000);
        SegmentedControl modes = main.findViewById(R.id.segmentedControlType);
        // Albums (segment 1) and then tracks (segment 0) are chosen back to back with no idling
        // between them, so the tracks mode is picked while the albums page is still loading.
        modes.setSelectedSegment(1);
        modes.setSelectedSegment(0);
        // The test passes only if a track row is in the list within 10 s after both switches.
        assertTrue(host.waitFor(() -> host.row(main.findViewById(R.id.list), "Morning Handshake") != null, 10000));
    }

    /** The track list sort chosen in the preferences orders a smart playlist's tracks: genre, composer, album. */
    @Test
    public void theChosenTrackSortOrdersASmartPlaylist() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        // Opens the preferences tab; idle lets the tab's views be built before its sort row is
        // clicked.
        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        main.findViewById(R.id.filteroptions_item_tracks).performClick();
        // The chosen sort is stored before the playlists are opened, so the smart playlist is
        // loaded under it.
        host.pick(main.getString(R.string.TracksListSortOptions_Genre_Composer_Album));
        host.tapRow(host.fromHome(main, main.getString(R.string.playlists_title)), "Smart Picks");
        // "Dawn Chorus" is used only as a sign that the track list has loaded; the order is
        // checked by the first string alone.
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Dawn Chorus") != null, 10000);
        assertEquals("Last Request", host.rows(main.findViewById(R.id.list)).get(0));
    }
}
