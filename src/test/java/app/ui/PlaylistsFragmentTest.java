package app.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 playlists screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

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
        host.waitFor(() -> home.getAdapter().getItemCount() > 5, 10000);
        host.tapRow(home, main.getString(R.string.playlists_title));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Mixes") != null, 10000);
        assertEquals(List.of("Favourites Mix", "4 titles", "Mixes", "Loopstream Picks", "3 titles", "Smart Picks", "7 titles"),
                host.rows(main.findViewById(R.id.list)));

        host.tapRow(main.findViewById(R.id.list), "Mixes");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Road Trip") != null, 10000);
        assertEquals(List.of("Road Trip", "4 titles"), host.rows(main.findViewById(R.id.list)));

        host.tapRow(main.findViewById(R.id.list), "Road Trip");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Accept") != null, 10000);
        assertEquals(List.of("Open Port", "The Standins", "First Light", "Dawn Chorus", "The Standins", "First Light",
                "Last Request", "The Standins", "Evening Set", "Accept", "Ada Port", "Open Sockets"), host.rows(main.findViewById(R.id.list)));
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
        host.waitFor(() -> list.getAdapter().getItemCount() >= 4, 10000);
        // a second answer would come right after the first
        host.waitFor(() -> list.getAdapter().getItemCount() > 4, 2000);
        assertEquals(List.of("Favourites Mix", "4 titles", "Mixes", "Loopstream Picks", "3 titles", "Smart Picks", "7 titles"), host.rows(list));
    }
}
