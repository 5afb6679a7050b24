/*
 * Robolectric test of a v1 streaming service's Genres view against a PlayerStandIn. It checks the
 * first category's tracks and then its albums. It picks another category from the menu and checks
 * that its albums show and that switching back to tracks keeps that category.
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

/** A v1 streaming service's featured view. */
@RunWith(RobolectricTestRunner.class)
public class StreamingServiceFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The Genres view shows its first category's tracks; albums, then another category, change what shows; the category stays for tracks. */
    @Test
    public void categoriesAndTypesChangeTheView() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Genres") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Genres");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Listen") != null, 10000);
        // Two tracks with three strings each: title, artist, album.
        assertEquals(List.of("Listen", "Ada Port", "Open Sockets", "Accept", "Ada Port", "Open Sockets"), host.rows(main.findViewById(R.id.list)));

        host.tap(main.findViewById(R.id.segmented_control), main.getString(R.string.Albums));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Ada Port") != null, 10000);
        // One album, title and artist.
        assertEquals(List.of("Open Sockets", "Ada Port"), host.rows(main.findViewById(R.id.list)));

        host.menu(main, R.id.action_category);
        // The category chooser marks the current one, which is the first category shown.
        assertEquals("Electronic", AppHost.checked());
        host.pick("Jazz");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Quiet Rooms") != null, 10000);
        // The list changes to the Jazz category's albums.
        assertEquals(List.of("Quiet Rooms", "Loopback Quartet"), host.rows(main.findViewById(R.id.list)));

        host.tap(main.findViewById(R.id.segmented_control), main.getString(R.string.Tracks));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "First Room") != null, 10000);
        // "First Room" comes first, a Jazz track, so the chosen category is kept when the type
        // changes back to tracks.
        assertEquals("First Room", host.rows(main.findViewById(R.id.list)).get(0));
    }
}
