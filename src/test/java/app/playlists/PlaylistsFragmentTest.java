package app.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.playlists.PlaylistChooserActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The playlists tab. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h900dp")
public class PlaylistsFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** Whether the screen shows this text, its lists scrolled as the user does. */
    boolean shows(String text) {
        try {
            host.scrollTo(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The tab lists the stand-in's playlists and folders; a folder and a playlist open. */
    @Test
    public void tabListsPlaylistsAndFoldersAndOpensOne() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnPlaylist).performClick();
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().containsAll(List.of("Favourites Mix", "Mixes")), 5000));
        host.press("Mixes");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Road Trip"), 5000));
        host.press("Road Trip");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> shows("Last Request"), 5000));
    }

    private String title(long playlist) {
        synchronized (standIn.getState()) {
            standin.Library.Playlist p = standIn.getState().library.playlists.get(playlist);
            return p == null ? null : p.title;
        }
    }

    /** From the start to the playlists tab, and its folder "Mixes" opened. */
    private void openMixes() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnPlaylist).performClick();
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Mixes"), 5000));
        host.press("Mixes");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Road Trip"), 5000));
    }

    /** A folder renamed and deleted from its menu; an empty name goes to the player, which refuses it, and the app shows the failed request. */
    @Test
    public void folderRenamedAndDeletedAnEmptyNameRefused() throws Exception {
        openMixes();

        host.press("More").pick("Rename");
        host.type("");
        host.press("Rename");
        String failed = AppHost.context().getString(R.string.v2_error_request);
        assertTrue(host.waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("Mixes", title(3));

        host.press("More").pick("Rename");
        host.type("Trips");
        host.press("Rename");
        assertTrue(host.waitFor(() -> "Trips".equals(title(3)), 5000));

        host.press("More").pick("Delete folder");
        host.press("Delete");
        assertTrue(host.waitFor(() -> title(3) == null && title(2) == null, 5000));
    }

    private String parentTitle(long playlist) {
        synchronized (standIn.getState()) {
            Long parent = standIn.getState().library.playlists.get(playlist).getParentId();
            return parent == null ? null : title(parent);
        }
    }

    /** A folder moved into a folder that the user makes in the move's chooser. */
    @Test
    public void folderMovedIntoAFolderMadeInTheChooser() throws Exception {
        openMixes();

        host.press("More").pick("Move folder");
        host.follow(PlaylistChooserActivity.class, 5000);
        host.pressButton("New folder").type("Archive").press("OK");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Archive"), 5000));
        host.press("Archive").pressButton("Move to Archive");
        assertTrue(host.waitFor(() -> "Archive".equals(parentTitle(3)), 5000));
    }

    /** A playlist's rename dialog says so; an empty name goes to the player, which refuses it, and the app shows the failed request. */
    @Test
    public void playlistRenameAnEmptyNameRefused() throws Exception {
        openMixes();
        host.press("Road Trip");
        host.pressButton("More").pick("Rename playlist");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Rename playlist"));
        host.type("").press("Rename");
        String failed = AppHost.context().getString(R.string.v2_error_request);
        assertTrue(host.waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** A streaming playlist found by search is subscribed to from its page's menu; the favorites' Playlists tab lists it. */
    @Test
    public void streamingPlaylistSubscribedFromItsPage() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnSearch).performClick();
        host.idle();
        ((androidx.appcompat.widget.SearchView) main.findViewById(R.id.searchView)).setQuery("Loopstream", false);
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Loopstream Picks"), 5000));
        host.press("Loopstream Picks").pressButton("More").pick("Subscribe");
        assertTrue(host.waitFor(() -> Boolean.TRUE.equals(standIn.getState().library.playlists.get(4L).favorite), 5000));
        main.findViewById(R.id.navBtnFavorites).performClick();
        host.idle();
        host.press("Playlists");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Loopstream Picks"), 5000));
    }
}
