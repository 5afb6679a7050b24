/*
 * Robolectric tests of the v1 home screen against a PlayerStandIn. One compares the full home
 * list: the library section, then the logged-in streaming service with its views. The other opens
 * the service's Favorites view, checks that it starts on an empty playlist list, and switches it
 * to albums.
 */
package com.peldelin.aremote.appv1.fragments;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The library sources, then each streaming service the player reports as logged in, with its views. */
    @Test
    public void homeListsLibraryAndStreamingServices() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView list = main.findViewById(R.id.list);
        // More than five items means the home list is filled.
        host.waitFor(() -> list.getAdapter().getItemCount() > 5, 10000);
        // Nine strings: the library header, its four entries, then the service name and its three
        // views.
        List<String> expected = List.of(main.getString(R.string.Local_Service), main.getString(R.string.albums_title),
                main.getString(R.string.tracks_title), main.getString(R.string.artists_title), main.getString(R.string.playlists_title),
                "Stand-in Music", "New releases", "Genres", "Favorites");
        assertEquals(expected, host.rows(list));
    }

    /** The service's Favorites view opens on its favorite playlists (none), then shows its favorite albums. */
    @Test
    public void serviceFavoritesShowFromHome() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Favorites") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Favorites");
        // The view has opened once its segments include Playlists; that type is shown first.
        host.waitFor(() -> AppHost.texts(main.findViewById(R.id.segmented_control)).contains(main.getString(R.string.Playlists)), 10000);
        // The service has no favorite playlists, so the list has no rows.
        assertEquals(List.of(), host.rows(main.findViewById(R.id.list)));
        host.tap(main.findViewById(R.id.segmented_control), main.getString(R.string.Albums));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Quiet Rooms") != null, 10000);
        // Each favorite album gives a title and an artist.
        assertEquals(List.of("Quiet Rooms", "Loopback Quartet"), host.rows(main.findViewById(R.id.list)));
    }
}
