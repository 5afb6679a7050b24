package app.playlists;

import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.player.HistoryActivityV2Test;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** V2-13: the playlists tab. */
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

    /** V2-13: the tab lists the stand-in's playlists and folders; a folder and a playlist open. */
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
}
