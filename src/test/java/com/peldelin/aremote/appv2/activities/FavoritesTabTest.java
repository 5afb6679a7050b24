package com.peldelin.aremote.appv2.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.player.HistoryActivityV2Test;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PlayerStandIn;
import start.AppHost;

/** Favorites, added from an album's and a track's menus, in the favorites tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class FavoritesTabTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The user taps the favorite button of the list's row that shows this title. */
    private void tapFavorite(MainActivityV2 main, String title) {
        // list returns the first innermost RecyclerView that has rows, so the row is found on
        // whichever page is showing.
        RecyclerView list = HistoryActivityV2Test.list(main.getWindow().getDecorView());
        host.row(list, title).findViewById(R.id.btnFav).performClick();
        host.idle();
    }

    private boolean favorite(java.util.Set<Long> set, long id) {
        synchronized (standIn.getState()) {
            return set.contains(id);
        }
    }

    @Test
    public void albumAndTrackFavoritedShowInTheTabAndOneIsRemoved() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        // Waiting for the album's title makes sure the page has loaded before it is pressed.
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Open Sockets"), 5000));
        host.press("Open Sockets");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Accept"), 5000));
        host.pressButton("More");
        host.pick("Add to favorites");
        assertTrue(host.waitFor(() -> favorite(standIn.getState().favoriteAlbums, 13L), 5000));
        tapFavorite(main, "Accept");
        assertTrue(host.waitFor(() -> favorite(standIn.getState().favoriteTracks, 131L), 5000));

        // In the favorites tab the album shows again under its title, and its Tracks page must
        // list the track favorited above.
        main.findViewById(R.id.navBtnFavorites).performClick();
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Open Sockets"), 5000));
        host.press("Tracks");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Accept"), 5000));
        tapFavorite(main, "Accept");
        assertTrue(host.waitFor(() -> !favorite(standIn.getState().favoriteTracks, 131L), 5000));
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> !AppHost.texts().contains("Accept"), 5000));
        // Checked once more after the list changed, so the test also fails if the track reappears
        // in the set.
        assertFalse(favorite(standIn.getState().favoriteTracks, 131L));
    }

    /** A favorite removed from its own page (the album's menu) leaves the favorites tab that the user goes back to. */
    @Test
    public void favoriteRemovedFromItsPageLeavesTheTab() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnFavorites).performClick();
        host.press("Quiet Rooms");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("First Room"), 5000));
        host.pressButton("More");
        host.pick("Remove from favorites");
        assertTrue(host.waitFor(() -> !favorite(standIn.getState().favoriteAlbums, 12L), 5000));
        // Back on the favorites tab, the Albums heading must still show while the removed album is
        // gone.
        host.back();
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Albums") && !AppHost.texts().contains("Quiet Rooms"), 5000));
    }
}
