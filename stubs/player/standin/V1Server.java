// Stand-in for the desktop player (a host program that can't be had here): the v1 binary socket protocol on its own loopback port.
package standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves protocol.md section 2 from the same {@link PlayerState} as the v2 server: every packet is a
 * 16-byte big-endian header (command, tag, body length, command again) and a JSON body. Tagged
 * requests are answered under their tag; commands with bit 0x8000 carry tag 0 and get no answer;
 * notifications go out under tag 0. {@link V1Commands} does the work.
 */
public final class V1Server {
    /** The protocol version: TXT protovers of the v1 service and the answer to command 0. */
    public static final String PROTOCOL_VERSION = "2.1.0";

    final PlayerState state;
    final V1State v1 = new V1State();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final V1Commands commands;
    private ServerSocket server;
    private int port;

    V1Server(PlayerState state) {
        this.state = state;
        this.commands = new V1Commands(this);
    }

    /** Listens on the loopback address: the first start on -Dstandin.v1port (0 = a free port), a restart on the same port. */
    public synchronized void start() throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                port != 0 ? port : Integer.getInteger("standin.v1port", 0)));
        server = s;
        port = s.getLocalPort();
        Thread accept = new Thread(() -> acceptLoop(s), "standin-v1-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Closes the port and every connection (the app sees the connection lost). */
    public synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        server = null;
        dropConnections();
    }

    /** Drops every app connection and keeps listening, as a player whose network hiccups. */
    public void dropConnections() {
        for (Session s : sessions) s.close();
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    public int getPort() {
        return port;
    }

    /** "2.1.0": the TXT protovers to announce for this port. */
    public String getVersion() {
        return PROTOCOL_VERSION;
    }

    /** The TXT osversion to announce (the app requires the key for v1). */
    public String getOsVersion() {
        return System.getProperty("os.name");
    }

    /** Open connections, and those logged in with a paired key (command 1). */
    public int getConnectionCount() {
        return sessions.size();
    }

    public int getLoggedInCount() {
        int n = 0;
        for (Session s : sessions) if (s.loggedIn) n++;
        return n;
    }

    /** The UID of the preferred (active) audio device. */
    public String getActiveAudioDevice() {
        synchronized (state) {
            return v1.activeDevice;
        }
    }

    /** Whether the v1 side holds the album of this id among its favourites. */
    public boolean isFavoriteAlbum(long albumId) {
        synchronized (state) {
            return v1.favoriteAlbums.contains(albumId);
        }
    }

    /** After the state was changed from outside (tests, the v2 side): now playing, status, position, volume, queue to every app. */
    public void pushPlayerState() {
        commands.pushPlayerState();
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket socket = s.accept();
                socket.setTcpNoDelay(true);
                Session session = new Session(socket);
                sessions.add(session);
                Thread reader = new Thread(session::readLoop, "standin-v1-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One app connection: what it logged in as and what it subscribed to. */
    final class Session {
        final Socket socket;
        volatile boolean loggedIn;
        /** Command 32785: now-playing track and position pushes, the artwork width in the track push. */
        volatile boolean trackInfo;
        volatile boolean positionInfo;
        volatile int artworkWidth;
        /** Command 33536: 0 = no audio-device pushes, 1 or 2 = pushes. */
        volatile int audioDevicesLevel;

        Session(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) {
                    int cmd = in.readInt();
                    long tag = in.readInt() & 0xFFFFFFFFL;
                    int length = in.readInt();
                    int cmdAgain = in.readInt();
                    if (length < 0) break;
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (cmd != cmdAgain) continue; // an invalid header, dropped as the app drops one
                    commands.handle(this, cmd, tag, body);
                }
            } catch (IOException e) {
                // the app closed the connection, or the stand-in dropped it
            } finally {
                close();
            }
        }

        /** One write for header and body: the app reads the 16-byte header with a single read. */
        synchronized void send(int cmd, long tag, byte[] body) {
            ByteBuffer packet = ByteBuffer.allocate(16 + body.length);
            packet.putInt(cmd).putInt((int) tag).putInt(body.length).putInt(cmd).put(body);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(packet.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
