package app.localfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.browse.AlbumListAdapter;
import app.ui.browse.TrackMoreAdapter;
import standin.PlayerStandIn;
import start.AppHost;
import unnamed.DeviceSettingsAdapter;

/** The local folders tab and the local library's genres, and their vignettes / list display. */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The local folders tab, once it lists the stand-in's library folders. */
    private MainActivityV2 folders() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnLocalFolders).performClick();
        assertTrue(host.waitFor(() -> AppHost.list(DeviceSettingsAdapter.class) != null && AppHost.texts().contains("Music"), 10000));
        return main;
    }

    /** The folders tab lists the library's folders and opens one; the genres tab lists the genres and opens one. */
    @Test
    public void foldersAndGenresListAndOpen() throws Exception {
        folders();
        host.press("Music");
        assertTrue(host.waitFor(() -> AppHost.list(AlbumListAdapter.class) != null, 10000));
        assertTrue(host.rows(AppHost.list(DeviceSettingsAdapter.class)).containsAll(java.util.List.of("The Standins", "Ada Port")));
        assertTrue(host.rows(AppHost.list(AlbumListAdapter.class)).contains("Quiet Rooms"));
        host.source("Local library").press("Genres");
        assertTrue(host.waitFor(() -> AppHost.texts().containsAll(java.util.List.of("Rock", "Jazz", "Electronic")), 10000));
        host.press("Jazz");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Quiet Rooms"), 10000));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("1 album  |  3 tracks  |  20min 30s") && !AppHost.texts().contains("Open Sockets"));
    }

    /** The list button shows the folder's tracks in rows and tells the stand-in; vignettes show its albums again. */
    @Test
    public void vignettesAndListSwitchTheDisplay() throws Exception {
        MainActivityV2 main = folders();
        host.press("Music");
        assertTrue(host.waitFor(() -> AppHost.list(AlbumListAdapter.class) != null, 10000));
        main.findViewById(R.id.btn_mode_list).performClick();
        assertTrue(host.waitFor(() -> AppHost.list(TrackMoreAdapter.class) != null, 10000));
        assertTrue(host.rows(AppHost.list(TrackMoreAdapter.class)).contains("Morning Handshake"));
        assertTrue(main.findViewById(R.id.btn_mode_list).isSelected());
        main.findViewById(R.id.btn_mode_thumb).performClick();
        assertTrue(host.waitFor(() -> AppHost.list(AlbumListAdapter.class) != null, 10000));
        assertEquals(2, standIn.getRequests().stream().filter(r -> r.startsWith("POST /view/vignettesViewType/")).count());
    }
}
