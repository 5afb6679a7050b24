package com.peldelin.aremote.appv1.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** Connecting to a desktop player that speaks the v1 socket protocol, and losing it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The chosen v1 player pairs with its PIN and the v1 main screen opens, logged in. */
    @Test
    public void choosingAV1PlayerOpensTheV1MainScreen() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        assertNotNull(AppHost.texts().toString(), main);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(main.getString(R.string.albums_title)));
        assertEquals(1, standIn.getV1().getLoggedInCount());
    }

    /** The player drops the connection; the app goes back to connecting and reopens the main screen. */
    @Test
    public void droppedConnectionReconnects() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity first = host.v1Main(standIn);
        standIn.getV1().dropConnections();
        MainActivity again = host.reach(MainActivity.class, 15000);
        assertNotNull(AppHost.texts().toString(), again);
        assertTrue(first.isFinishing());
        assertTrue(host.waitFor(() -> standIn.getV1().getLoggedInCount() == 1, 5000));
    }
}
