/*
 * Drives the app from its start through Settings, Library and the ReplayGain analysis screen,
 * selects one album and presses the screen's action button. It then checks the player's library
 * state: every track of that album gains a replay gain, while not every track of the other album
 * has one.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The ReplayGain analysis of albums. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRgAnalysisFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * True when every library track whose album title equals the given one has a replay gain. A
     * title that matches no track also yields true, since allMatch on an empty stream is true.
     */
    private boolean analysed(String album) {
        // Locks the shared state object while its tracks are streamed, so the read sees no change
        // from code holding the same lock.
        synchronized (standIn.getState()) {
            return standIn.getState().library.tracks.values().stream().filter(t -> t.album.title.equals(album))
                    .allMatch(t -> t.replayGain != null);
        }
    }

    /** The albums selected on the screen are analysed by the player, and no others. */
    @Test
    public void analysesTheSelectedAlbums() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Library");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("/Music"), 5000));
        host.press("ReplayGain analysis");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("First Light"), 5000));
        host.press("First Light");
        AlbumRgAnalysisFragment screen = (AlbumRgAnalysisFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        screen.mBtnAction.performClick();
        assertTrue(host.waitFor(() -> analysed("First Light"), 5000));
        // Checked once, with no wait, right after the first album is done: some track of the other
        // album still lacks a replay gain.
        assertFalse(analysed("Evening Set"));
    }
}
