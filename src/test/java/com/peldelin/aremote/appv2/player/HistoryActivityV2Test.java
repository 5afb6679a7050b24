package com.peldelin.aremote.appv2.player;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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

/** The listening history from the player's history button. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityV2Test {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The first innermost list in this view that shows rows (a page's list rather than its pager; null if none). */
    public static RecyclerView list(View view) {
        // Children are searched before the view itself, so a page's list inside a pager is found
        // before the pager; a RecyclerView with no adapter or zero items is skipped, and null
        // comes back if none is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        return null;
    }

    @Test
    public void historyListsThePlayedTracksLatestFirst() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        List<String> played = new ArrayList<>();
        synchronized (standIn.getState()) {
            for (long id : standIn.getState().history) played.add(standIn.getState().library.tracks.get(id).title);
        }

        PlayQueueActivityV2Test.player(main).findViewById(R.id.ibtn_history).performClick();
        HistoryActivityV2 history = host.follow(HistoryActivityV2.class, 5000);
        List<String> shown = new ArrayList<>();
        // The list is looked up and read again on each poll, since it may show up or fill late;
        // retainAll drops any row text that is not a played title before the ordered comparison.
        assertTrue(shown.toString(), host.waitFor(() -> {
            shown.clear();
            if (list(history.getWindow().getDecorView()) != null) shown.addAll(host.rows(list(history.getWindow().getDecorView())));
            shown.retainAll(played);
            return played.equals(shown);
        }, 5000));
    }
}
