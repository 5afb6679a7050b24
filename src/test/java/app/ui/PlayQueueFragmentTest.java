package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.activities.PlayQueueActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 play queue screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /**
     * Opened from the player, the queue lists the player's queue; its delete button clears
     * the queue but for the playing track, and the list follows.
     */
    @Test
    public void listsTheQueueAndDeletesAllButThePlayingTrack() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView albums = host.fromHome(main, main.getString(R.string.albums_title));
        host.tapRow(albums, "First Light");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Keep Alive") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Keep Alive");
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus()), 5000));
        main.findViewById(R.id.layout_header).performClick();
        host.idle();

        // This button on the full player's view starts PlayQueueActivity. host.follow gives that
        // activity back once it has started.
        main.musicPlayerFragment.playQueueFragment.getView().findViewById(R.id.ivMenuAction).performClick();
        PlayQueueActivity queue = host.follow(PlayQueueActivity.class, 5000);
        RecyclerView list = queue.findViewById(R.id.list);
        // Four rows match the four tracks of First Light that were queued by playing one of them.
        // containsAll is used below, so the order of the rows is not checked.
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 4, 5000));
        List<String> rows = host.rows(list);
        assertTrue(rows.toString(), rows.containsAll(List.of("Morning Handshake", "Keep Alive", "Open Port", "Dawn Chorus")));

        queue.findViewById(R.id.fab_delete).performClick();
        assertTrue(host.waitFor(() -> standIn.getPlayQueue().size() == 1, 5000));
        // The one id left, 101, is Keep Alive, the track that was playing when delete was pressed.
        assertEquals(List.of(101L), standIn.getPlayQueue());
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(host.rows(list).contains("Keep Alive"));
    }
}
