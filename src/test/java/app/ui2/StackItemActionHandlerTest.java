/*
 * Robolectric test that plays from a v2 album page and checks the PlayerStandIn's play queue of
 * track ids. It connects MainActivityV2, opens an album from the local library and presses Play.
 * It then uses two track rows' info menus for "play next" and "add to play queue", waiting on the
 * queue's size after each action so each answer is in before the next menu opens.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.browse.TrackMoreAdapter;
import standin.PlayerStandIn;
import start.AppHost;

/** Playing items from an album's page. */
@RunWith(RobolectricTestRunner.class)
public class StackItemActionHandlerTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    /**
     * Like the PlayerStandIn, the AppHost is made anew for each test instance.
     */
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The album played now, then a track of it to play next and one to add at the end: the stand-in's queue holds them in that order. */
    @Test
    public void anAlbumNowATrackNextAndOneAtTheEnd() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        host.source("Local library");
        host.press("Open Sockets");
        // A list backed by TrackMoreAdapter shows that the album page is open.
        assertTrue(host.waitFor(() -> AppHost.list(TrackMoreAdapter.class) != null, 10000));
        host.press("Play");
        // Playing the album fills the queue with its two track ids, 130 and 131.
        assertTrue(host.waitFor(() -> standIn.getPlayQueue().equals(List.of(130L, 131L)), 10000));
        RecyclerView tracks = AppHost.list(TrackMoreAdapter.class);
        host.row(tracks, "Accept").findViewById(R.id.btnInfo).performClick();
        host.idle();
        host.pick(main.getString(R.string.v2_trackmenu_playnext));
        assertTrue(host.waitFor(() -> standIn.getPlayQueue().size() == 3, 10000));
        host.row(tracks, "Listen").findViewById(R.id.btnInfo).performClick();
        host.idle();
        host.pick(main.getString(R.string.v2_trackmenu_add_playqueue));
        assertTrue(host.waitFor(() -> standIn.getPlayQueue().size() == 4, 10000));
        // The queue started as 130, 131, and the two added ids are 131 and 130, so Accept is track
        // 131 and Listen is track 130.
        assertEquals(List.of(130L, 131L, 131L, 130L), standIn.getPlayQueue());
    }
}
