/*
 * Robolectric test that the v1 MainActivity turns the device's volume keys into volume changes on
 * the PlayerStandIn. It waits for the app to hold the player's volume, presses up and then down,
 * and checks both the PlayerStandIn's volume and the app's own copy.
 */
package com.peldelin.aremote.appv1.activities;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 main screen and the device's volume keys. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityVolumeKeysTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** Each press of a volume key moves the player's volume by 5 steps of 100, up or down. */
    @Test
    public void volumeKeysChangeThePlayersVolume() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        // The check below calls getValue on audioVolume, so it must be non-null before any key is
        // sent.
        assertTrue(host.waitFor(() -> main.getMusicService().remoteClient.audioVolume != null, 5000));
        press(host, main, KeyEvent.KEYCODE_VOLUME_UP);
        // One press moves the volume by 5 steps of 100, which is 0.05, so 0.5 goes to 0.55. The
        // down press brings it back to 0.5. Doubles are compared within 0.001.
        assertTrue(host.waitFor(() -> Math.abs(standIn.getVolume() - 0.55) < 0.001, 5000));
        assertTrue(host.waitFor(() -> Math.abs(main.getMusicService().remoteClient.audioVolume.getValue() - 0.55) < 0.001, 5000));
        press(host, main, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(host.waitFor(() -> Math.abs(standIn.getVolume() - 0.5) < 0.001, 5000));
    }

    /**
     * Sends a full press, down then up, and idles so any work posted by the key handling runs
     * before the caller's checks.
     */
    private static void press(AppHost host, MainActivity main, int key) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        host.idle();
    }
}
