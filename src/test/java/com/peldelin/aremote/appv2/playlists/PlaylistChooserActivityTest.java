package com.peldelin.aremote.appv2.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PlayerStandIn;
import start.AppHost;

/** Tracks added to a playlist chosen in the chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class PlaylistChooserActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** An album's "Add to playlist" opens the chooser; the chosen playlist gets its tracks on the stand-in; the page's late header answer finds it gone. */
    @Test
    public void chosenPlaylistGetsTheTracks() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Open Sockets"), 5000));
        host.press("Open Sockets");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("More"), 5000));
        List<Long> expected = AppHost.tracksOf(standIn, 1);
        expected.addAll(List.of(130L, 131L));
        host.pressButton("More");
        host.pick("Add to a playlist");
        host.follow(PlaylistChooserActivity.class, 5000);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Favourites Mix"), 5000));
        host.press("Favourites Mix");
        assertTrue(AppHost.tracksOf(standIn, 1).toString(), host.waitFor(() -> AppHost.tracksOf(standIn, 1).equals(expected), 5000));

        // back from the chooser, the album page reloads its header: the answer comes once the user is on the playlists tab
        host.pressButton("More");
        host.pick("Add to a playlist");
        host.follow(PlaylistChooserActivity.class, 5000);
        synchronized (standIn.getState()) {
            host.back();
            main.findViewById(R.id.navBtnPlaylist).performClick();
            host.idle();
        }
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Mixes"), 5000));
    }
}
