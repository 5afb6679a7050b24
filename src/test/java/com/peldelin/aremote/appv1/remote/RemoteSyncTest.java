/*
 * Checks that a request queued through sendCommand before the writer loop starts is still written
 * to the socket. A loopback server socket plays the player; the test sets RemoteSync's queue,
 * pending map and output stream directly, queues command 2, runs ReaderWriterLoop on its own
 * thread and reads the first int the player side receives.
 */
package com.peldelin.aremote.appv1.remote;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The v1 socket's writer thread. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSyncTest {

    /** A request queued before the writer thread first sleeps (the pairing, sent as soon as the socket is up) still goes out. */
    @Test
    public void aRequestQueuedBeforeTheWriterSleepsIsSent() throws Exception {
        // Port 0 lets the system pick a free port; accept returns the player's end of the client's
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket player = server.accept()) {
            RemoteSync remote = new RemoteSync(RuntimeEnvironment.getApplication());
            remote.requestQueue = new ArrayList<>();
            remote.pendingRequests = new ConcurrentHashMap<>();
            remote.socketOutput = new DataOutputStream(client.getOutputStream());
            // Queued before the writer thread exists, so the test passes only if the loop sends
            // what was already waiting.
            remote.sendCommand(2, "{}".getBytes(), (error, data) -> { });
            Thread writer = new Thread(new ReaderWriterLoop(remote, 1));
            writer.start();
            // Without this timeout, readInt would block forever if nothing was sent; with it the
            // test fails after five seconds.
            player.setSoTimeout(5000);
            assertEquals(2, new DataInputStream(player.getInputStream()).readInt());
            // stopping is set before the notify so that the woken loop sees it, and join then
            // waits up to five seconds.
            remote.stopping = true;
            remote.notifySendThread();
            writer.join(5000);
        }
    }
}
