/*
 * Robolectric test of the v1 favorites tab against a PlayerStandIn. It checks the library's
 * favorite albums and artists, then switches the service segment and checks the extra type that
 * service offers and its favorite tracks. Every step waits for a known row before comparing the
 * whole list.
 */
package com.peldelin.aremote.appv1.fragments;

import static org.junit.Assert.assertEquals;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 favorites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The library's favorite albums, then artists; the streaming service with its own types, then its tracks. */
    @Test
    public void favoritesShowPerServiceAndType() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_favorites).performClick();
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Quiet Rooms") != null, 10000);
        // An album row gives two strings, title then artist.
        assertEquals(List.of("Quiet Rooms", "Loopback Quartet"), host.rows(main.findViewById(R.id.list)));
        List<String> services = List.of(main.getString(R.string.Local_Service), "Stand-in Music");
        // The result of this wait is not checked; the assertion that follows does the failing.
        host.waitFor(() -> services.equals(AppHost.texts(main.findViewById(R.id.segmentControlService))), 5000);
        assertEquals(services, AppHost.texts(main.findViewById(R.id.segmentControlService)));
        // The library offers three types; Playlists appears only for the streaming service.
        assertEquals(List.of(main.getString(R.string.Tracks), main.getString(R.string.Albums), main.getString(R.string.Artists)),
                AppHost.texts(main.findViewById(R.id.segmentedControlType)));

        host.tap(main.findViewById(R.id.segmentedControlType), main.getString(R.string.Artists));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Ada Port") != null, 10000);
        // A single favorite artist, one string.
        assertEquals(List.of("Ada Port"), host.rows(main.findViewById(R.id.list)));

        // Switching the service reloads both the type segments and the list.
        host.tap(main.findViewById(R.id.segmentControlService), "Stand-in Music");
        // the service's own types, then its favorite artists
        host.waitFor(() -> AppHost.texts(main.findViewById(R.id.segmentedControlType)).contains(main.getString(R.string.Playlists))
                && host.row(main.findViewById(R.id.list), "Ada Port") != null, 10000);
        // The service adds a fourth type, Playlists, after the library's three.
        assertEquals(List.of(main.getString(R.string.Tracks), main.getString(R.string.Albums), main.getString(R.string.Artists),
                main.getString(R.string.Playlists)), AppHost.texts(main.findViewById(R.id.segmentedControlType)));
        host.tap(main.findViewById(R.id.segmentedControlType), main.getString(R.string.Tracks));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Keep Alive") != null, 10000);
        // A track row gives three strings: title, artist, album.
        assertEquals(List.of("Keep Alive", "The Standins", "First Light"), host.rows(main.findViewById(R.id.list)));
    }
}
