package com.peldelin.aremote.appv2.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The play queue from the player's queue button. */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueActivityV2Test {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        synchronized (standIn.getState()) {
            for (long id : standIn.getState().playQueue) titles.add(standIn.getState().library.tracks.get(id).title);
        }
        return titles;
    }

    /** The user opens the player (taps the mini player's header): the full player's view. */
    static android.view.View player(MainActivityV2 main) {
        main.mMusicPlayerFragment.getView().findViewById(R.id.layout_header).performClick();
        // Runs the click's pending work on the main looper, so that the player_fragment exists
        // when it is looked up by tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return main.mMusicPlayerFragment.getChildFragmentManager().findFragmentByTag("player_fragment").getView();
    }

    /** The titles the list shows, in order, among those of the library's tracks. */
    private List<String> shown(RecyclerView list) {
        // Keeps only row texts that are track titles, in list order, so any other text in the rows
        // is left out of the comparison.
        List<String> all = new ArrayList<>();
        for (standin.Library.Track t : standIn.getState().library.tracks.values()) all.add(t.title);
        List<String> titles = new ArrayList<>(host.rows(list));
        titles.retainAll(all);
        return titles;
    }

    /** The queue shows the stand-in's queue; a drag, a swipe, a tap and the clear button change it there. */
    @Test
    public void queueShowsAndEditsTheStandInsQueue() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        player(main).findViewById(R.id.ibtn_playqueue).performClick();
        host.idle();
        PlayQueueActivityV2 queue = host.follow(PlayQueueActivityV2.class, 5000);
        RecyclerView list = queue.findViewById(R.id.list);
        List<String> before = queueTitles();
        // The row count is awaited first, so shown is compared only after every row is there.
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == before.size(), 5000));
        assertEquals(before, shown(list));

        List<String> moved = new ArrayList<>(before);
        // Expected result of the drag below: a queue A,B,C,D becomes C,A,B,D.
        moved.add(0, moved.remove(2));
        host.drag(list, 2, 0);
        assertTrue(queueTitles().toString(), host.waitFor(() -> queueTitles().equals(moved), 5000));
        assertTrue(host.waitFor(() -> shown(list).equals(moved), 5000));
        // row 1 dropped onto row 3
        moved.add(2, moved.remove(0));
        host.drag(list, 0, 2);
        assertTrue(queueTitles().toString(), host.waitFor(() -> queueTitles().equals(moved), 5000));
        assertTrue(host.waitFor(() -> shown(list).equals(moved), 5000));

        List<String> left = new ArrayList<>(moved);
        // Swiping row 1 removes the second title: A,B,C,D leaves A,C,D.
        left.remove(1);
        host.swipe(list, 1);
        assertTrue(queueTitles().toString(), host.waitFor(() -> queueTitles().equals(left), 5000));

        host.tapRow(list, left.get(2));
        assertTrue(host.waitFor(() -> standIn.getState().playingIndex == 2 && "playing".equals(standIn.getState().playStatus), 5000));

        queue.findViewById(R.id.fab_delete).performClick();
        assertTrue(host.waitFor(() -> standIn.getState().playQueue.isEmpty() && list.getAdapter().getItemCount() == 0, 5000));
    }
}
