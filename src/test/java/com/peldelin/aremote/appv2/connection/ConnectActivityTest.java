package com.peldelin.aremote.appv2.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The launcher's own jobs: finding desktop players, and telling why it can't go on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        standIn.stop();
    }

    private static String text(int id) {
        return AppHost.context().getString(id);
    }

    /** The network chooser lists each announced player by its name. */
    @Test
    public void chooserListsEveryAnnouncedPlayer() throws Exception {
        AppHost host = new AppHost().start();
        host.announce("Studio", 8765, "4.1.0", null);
        host.announce("Office", 8766, "2.1.0", "10.15");
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains("Studio") && texts.contains("Office"));
    }

    /** With Wi-Fi off the app warns and waits, instead of looking for players. */
    @Test
    public void wifiOffShowsTheWarning() {
        new AppHost().wifi(false).start();
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains(text(R.string.wifi_disabled_title)));
        assertTrue(texts.toString(), texts.contains(text(R.string.wifi_disabled_message)));
    }

    /** A chosen player that doesn't answer ends in the connection error dialog. */
    @Test
    public void silentPlayerShowsTheConnectionError() throws Exception {
        int silentPort;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silentPort = free.getLocalPort();
        }
        AppHost host = new AppHost().start();
        host.announce("Gone", silentPort, "4.1.0", null);
        RecyclerView list = host.launcher.get().findViewById(R.id.list);
        View row = list.getChildAt(0);
        row.performClick();
        String message = text(R.string.error_connection);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains(message), 10000));
    }

    /** A chosen player that drops the connection while the user has left the app: the error waits for the user's return. */
    @Test
    public void connectionErrorInTheBackgroundShowsOnReturn() throws Exception {
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        try (ServerSocket player = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (ServerSocket closing = player; java.net.Socket connection = player.accept()) {
                    left.await();
                } catch (Exception ignored) {
                    // the player goes: its connection closes unanswered, and a new one is refused
                }
            }).start();
            AppHost host = new AppHost().start();
            host.announce("Dropping", player.getLocalPort(), "4.1.0", null);
            RecyclerView list = host.launcher.get().findViewById(R.id.list);
            list.getChildAt(0).performClick();
            assertTrue(host.waitFor(() -> AppHost.texts().contains(text(R.string.msg_loading)), 5000));
            host.launcher.pause().saveInstanceState(new android.os.Bundle()).stop();
            left.countDown();
            assertTrue(host.waitFor(() -> host.launcher.get().getSupportFragmentManager().findFragmentByTag("alert_dialog") != null, 10000));
            host.launcher.start().resume();
            String message = text(R.string.error_connection);
            assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains(message), 10000));
        }
    }

    /** A player of a protocol the app doesn't speak shows that error, with no loading dialog left behind it. */
    @Test
    public void unknownProtocolLeavesNoLoadingDialog() throws Exception {
        new AppHost().start().announce("Future", 8765, "5.0.0", null).choose("Future");
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), texts.contains(text(R.string.error_protocol)));
        assertFalse(texts.toString(), texts.contains(text(R.string.msg_loading)));
    }

    /** The player saved by an earlier pairing is reconnected at start, without the chooser, up to the main screen. */
    @Test
    public void savedPlayerIsReconnectedAtStart() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost().paired(standIn).start();
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(standIn.getComputerName()));
        host.main(standIn);
    }
}
