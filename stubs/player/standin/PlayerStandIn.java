// Stand-in for the desktop player (a host program that can't be had here): a plain v2 REST + websocket server on loopback.
package standin;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves the v2 contract (protocol.md section 3) from {@link PlayerState}: HTTP and the websocket
 * /playbackevents on one loopback port. Tests start it on port 0 (a free port); main() is the
 * command-line start.
 */
public final class PlayerStandIn {
    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    final PlayerState state;
    final List<EventSocket> sockets = new CopyOnWriteArrayList<>();
    /** The v1 socket protocol on its own loopback port, started and stopped with this server. */
    final V1Server v1;
    private MockWebServer server;
    private int port;
    private boolean log;
    /** The one-second playback clock and the delayed steps of background work. */
    private volatile ScheduledExecutorService clock;
    private final Playback playback;
    private final Views views;
    private final MyMusic myMusic;
    private final Settings settings;

    public PlayerStandIn() {
        this("Stand-in Computer", Integer.getInteger("standin.pin", PlayerState.randomPin()));
    }

    public PlayerStandIn(String computerName, int pin) {
        this.state = new PlayerState(computerName, pin);
        this.v1 = new V1Server(state);
        this.playback = new Playback(this);
        this.views = new Views(this);
        this.myMusic = new MyMusic(this);
        this.settings = new Settings(this);
    }

    Playback playback() {
        return playback;
    }

    Views views() {
        return views;
    }

    /** Runs a step of background work later, on the stand-in's clock thread (dropped once stopped). */
    void schedule(Runnable step, long delay, TimeUnit unit) {
        ScheduledExecutorService c = clock;
        if (c == null) return;
        try {
            c.schedule(step, delay, unit);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // stopped meanwhile
        }
    }

    // ---- life cycle -------------------------------------------------------------------------

    /** Listens on the loopback address; port 0 takes a free port (see {@link #getPort()}). */
    public synchronized void start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = handle(request);
                // a session token in a URL stays out of the log
                String line = request.getMethod() + " " + String.valueOf(request.getPath()).replaceAll("token=[^&]*", "token=...")
                        + " -> " + response.getStatus();
                synchronized (state) {
                    state.setup.log(line);
                }
                if (log) System.out.println(line);
                return response;
            }
        });
        if (port == 0) {
            // MockWebServer binds an explicit port with SO_REUSEADDR only, and a restart on the same
            // port needs it while the old connections wind down: so pick the free port here.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        s.start(InetAddress.getLoopbackAddress(), port);
        this.server = s;
        this.port = s.getPort();
        v1.start();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(playback::tick, 1, 1, TimeUnit.SECONDS);
        clock.scheduleAtFixedRate(this::pushComputerLoad, 2, 2, TimeUnit.SECONDS);
    }

    /** Closes the port and every connection; the sessions (tokens) are lost, the paired keys and library kept. */
    public synchronized void stop() {
        if (server == null) return;
        v1.stop();
        clock.shutdownNow();
        clock = null;
        for (EventSocket socket : sockets) socket.close();
        sockets.clear();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = null;
        synchronized (state) {
            state.tokens.clear();
        }
    }

    /** Stops and starts again on the same port, as a desktop player that quits and comes back. */
    public synchronized void restart() throws IOException {
        stop();
        start(port);
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    // ---- accessors for tests ----------------------------------------------------------------

    public int getPort() {
        return port;
    }

    /** The loopback address it listens on, as text. */
    public String getHost() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /** The v1 port, its protovers and osversion for the TXT record. */
    public V1Server getV1() {
        return v1;
    }

    public String getComputerName() {
        return state.computerName;
    }

    public String getUuid() {
        return state.uuid;
    }

    /** "4.1.0": the TXT protovers to announce and the GET /version answer. */
    public String getVersion() {
        return state.version;
    }

    public int getPin() {
        synchronized (state) {
            return state.pin;
        }
    }

    public void setPin(int pin) {
        synchronized (state) {
            state.pin = pin;
        }
    }

    public PlayerState getState() {
        return state;
    }

    /** The play queue (track ids in play order), a copy. */
    public List<Long> getPlayQueue() {
        synchronized (state) {
            return new ArrayList<>(state.playQueue);
        }
    }

    /** playing, paused or stopped. */
    public String getPlayStatus() {
        synchronized (state) {
            return state.playStatus;
        }
    }

    /** The track id playing (or ready to play), null with an empty queue. */
    public Long getPlayingTrackId() {
        synchronized (state) {
            Library.Track t = playback.playingTrack();
            return t == null ? null : t.track_id;
        }
    }

    public double getVolume() {
        synchronized (state) {
            return state.volume;
        }
    }

    /** device uuid -> pairing key, a copy. */
    public Map<String, String> getPairedKeys() {
        synchronized (state) {
            return new LinkedHashMap<>(state.pairedKeys);
        }
    }

    /** Pairs a device as a PIN pairing would, returning its key (for tests that start already paired). */
    public String pair(String deviceUuid) {
        return state.pair(deviceUuid);
    }

    /** The requests received so far, each as "METHOD path -> status", oldest first (the last 200). */
    public List<String> getRequests() {
        synchronized (state) {
            List<String> lines = new ArrayList<>();
            for (String line : state.setup.log) lines.add(line.substring(line.indexOf(' ') + 1));
            return lines;
        }
    }

    public String getStartupPhase() {
        synchronized (state) {
            return state.startupPhase;
        }
    }

    /** Moves the startup phase (initializing, notLoggedIn, starting, started) and pushes event A. */
    public void setStartupPhase(String phase) {
        synchronized (state) {
            state.startupPhase = phase;
        }
        pushToAll("A", Map.of("startupPhase", phase));
    }

    public List<Integer> getPressedButtons() {
        synchronized (state) {
            return new ArrayList<>(state.pressedButtons);
        }
    }

    /** The title of the alert shown on the app, null when none. */
    public String getAlertTitle() {
        synchronized (state) {
            return state.alertTitle;
        }
    }

    /** Open websocket connections, and those bound to a live session (event=A with a token). */
    public int getSocketCount() {
        return sockets.size();
    }

    public int getBoundSocketCount() {
        int n = 0;
        for (EventSocket s : sockets) if (state.isValidToken(s.token)) n++;
        return n;
    }

    // ---- pushes -----------------------------------------------------------------------------

    /** The computer's library changed (a rescan): every view the app has asked for is told to reload (R). */
    public void libraryChanged() {
        synchronized (state) {
            views().reloadAll();
        }
    }

    /** Event L with event loadStatus. */
    public void pushLoadStatus(String text) {
        pushLoadStatus("loadStatus", text);
    }

    /** Event L; event is loadStatus, infoline or overlayMessage. */
    public void pushLoadStatus(String event, String text) {
        push("L", Map.of("event", event, "text", text));
    }

    /** Event U show: an alert with these buttons; the app's answer lands in {@link #getPressedButtons()}. */
    public void showAlert(String title, String text, String... buttons) {
        synchronized (state) {
            state.alertTitle = title;
        }
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("event", "show");
        show.put("popupType", "alert");
        show.put("title", title);
        show.put("text", text);
        show.put("buttons", List.of(buttons));
        push("U", show);
    }

    /** Event U close. */
    public void closeAlert() {
        synchronized (state) {
            state.alertTitle = null;
        }
        push("U", Map.of("event", "close"));
    }

    /** A socket bound to a session gets the player's state at once: T, S, V and N. */
    void onSocketBound(EventSocket socket) {
        synchronized (state) {
            socket.send("T", GSON.toJson(playback.playingTrackEvent()));
            socket.send("S", GSON.toJson(playback.playStatus()));
            socket.send("V", GSON.toJson(playback.audioVolume()));
            socket.send("N", GSON.toJson(settings.servicesStatus()));
        }
    }

    void onAlertButton(int button) {
        synchronized (state) {
            state.pressedButtons.add(button);
        }
        closeAlert();
    }

    /** Event P (to sockets subscribed to P): the playing position in seconds. */
    public void pushPosition() {
        long position;
        synchronized (state) {
            position = state.position;
        }
        pushSubscribed("P", Map.of("position", position));
    }

    /** Event C (to sockets subscribed to C): this computer's CPU and memory use, in percent. */
    public void pushComputerLoad() {
        com.sun.management.OperatingSystemMXBean os =
                (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        double cpu = Math.max(0, os.getCpuLoad()) * 100;
        long total = os.getTotalMemorySize();
        double ram = total == 0 ? 0 : (total - os.getFreeMemorySize()) * 100.0 / total;
        pushSubscribed("C", Map.of("cpu", (float) cpu, "ram", (float) ram));
    }

    /** The audio engine, output device (uid) and network interface (id) that the app chose. */
    public List<String> getAudioChoice() {
        synchronized (state) {
            return List.of(state.setup.engine, state.setup.activeDevice, state.setup.activeInterface);
        }
    }

    /** Whether the app is logged into this streaming service (by its id), and under which account (null if not). */
    public String getStreamingAccount(String service) {
        synchronized (state) {
            return state.setup.services.get(service).account;
        }
    }

    /** The library's folders, and the files in the computer's folders (backups) with their contents. */
    public List<String> getLibraryFolders() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.setup.libraryFolders);
        }
    }

    public Map<String, String> getFiles() {
        synchronized (state) {
            return new java.util.TreeMap<>(state.setup.files);
        }
    }

    /** The requests the app sent, a line each ("HH:MM:SS METHOD /path -> status"), the latest 200. */
    public List<String> getRequestLog() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.setup.log);
        }
    }

    /** To every open socket: the startup phase comes before the app has a session. */
    private void pushToAll(String code, Object content) {
        String json = GSON.toJson(content);
        for (EventSocket s : sockets) s.send(code, json);
    }

    /** To the sockets bound to a live session. */
    void push(String code, Object content) {
        String json = GSON.toJson(content);
        for (EventSocket s : sockets) if (state.isValidToken(s.token)) s.send(code, json);
    }

    private void pushSubscribed(String code, Object content) {
        String json = GSON.toJson(content);
        for (EventSocket s : sockets) if (state.isValidToken(s.token) && s.isSubscribed(code)) s.send(code, json);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        String method = request.getMethod();
        Map<String, String> form = form(request.getBody());

        boolean open = path.equals("/version") || path.startsWith("/remote/") || path.equals("/startup/phase")
                || path.startsWith("/account/") || path.startsWith("/icon/") || path.equals("/file")
                || path.equals("/playbackevents") || path.startsWith("/streaming-login/");
        // a browser page (GET /settings/debuglogs?token=..) brings its token in the query
        String token = request.getHeader("X-App-Auth");
        if (token == null || token.isEmpty()) token = url == null ? null : url.queryParameter("token");
        if (!open && !state.isValidToken(token)) {
            return new MockResponse().setResponseCode(403);
        }
        Req req = new Req(method, path, url, form, base(request));

        switch (method + " " + path) {
            case "GET /version":
                return version();
            case "GET /startup/phase":
                return json(Map.of("startupPhase", getStartupPhase()));
            case "POST /remote/pairing":
                return pairing(form);
            case "POST /remote/login":
                return login(form);
            case "GET /account/startLogin":
                return json(Map.of("authorizationUri", base(request) + "/account/authorize",
                        "redirectUri", base(request) + "/account/redirect"));
            case "GET /account/authorize":
                return authorizePage(request);
            case "GET /account/redirect":
                return html("<p>Signed in. You can go back to the app.</p>");
            case "POST /account/authCode":
                return authCode(form);
            case "GET /playbackevents":
                if (!"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().setResponseCode(400);
                }
                return new MockResponse().withWebSocketUpgrade(new EventSocket(this));
            case "GET /iconlist":
                return json(Images.ICONS);
            case "GET /sourcelist":
                return json(sourceList());
            case "GET /file":
                return file(url);
            default:
                if (method.equals("GET") && path.startsWith("/icon/")) {
                    return icon(path.substring("/icon/".length()));
                }
                MockResponse response = settings.signInPage(req);
                if (response == null) response = playback.handle(req);
                if (response == null) response = views.handle(req);
                if (response == null) response = myMusic.handle(req);
                if (response == null) response = settings.handle(req);
                return response != null ? response : new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse version() {
        String[] v = state.version.split("\\.");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Major", Integer.parseInt(v[0]));
        body.put("Minor", Integer.parseInt(v[1]));
        body.put("BugFix", Integer.parseInt(v[2]));
        return json(body);
    }

    /** command=initiate: the PIN is needed (result false); command=request with userKey: a key for the right PIN. */
    private MockResponse pairing(Map<String, String> form) {
        String command = form.getOrDefault("command", "");
        String uuid = form.get("uuid");
        if (command.equals("initiate")) {
            return json(Map.of("result", state.initiatePairing(uuid)));
        }
        if (command.equals("request")) {
            String key = state.pairWithPin(uuid, form.get("userKey"));
            return json(key != null ? Map.of("result", true, "key", key) : Map.of("result", false));
        }
        return new MockResponse().setResponseCode(400);
    }

    private MockResponse login(Map<String, String> form) {
        String token = state.login(form.get("uuid"), form.get("key"));
        if (token == null) return new MockResponse().setResponseCode(403);
        return json(Map.of("token", token, "startupPhase", Map.of("startupPhase", getStartupPhase())));
    }

    /** The stand-in's own sign-in page: signs in at once and redirects to redirectUri with a code. */
    private MockResponse authorizePage(RecordedRequest request) {
        return redirect(base(request) + "/account/redirect?code=" + state.newAuthCode());
    }

    /** A sign-in page that signs in at once: 302 to target (which carries the code). */
    static MockResponse redirect(String target) {
        return new MockResponse().setResponseCode(302).setHeader("Location", target)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<p><a href=\"" + target + "\">Continue</a></p>");
    }

    /** codeUri = the redirect URL the sign-in page led to; its code logs the account in and pairs the device. */
    private MockResponse authCode(Map<String, String> form) {
        String code = null;
        HttpUrl codeUri = form.get("codeUri") == null ? null : HttpUrl.parse(form.get("codeUri"));
        if (codeUri != null) code = codeUri.queryParameter("code");
        String uuid = form.get("uuid");
        if (uuid == null || !state.useAuthCode(code)) {
            return json(400, Map.of("message", "Unknown authorization code"));
        }
        String key = state.pair(uuid);
        if (!getStartupPhase().equals("started")) setStartupPhase("started");
        return json(Map.of("result", "logged", "key", key));
    }

    private MockResponse icon(String name) {
        if (name.endsWith(".svg")) name = name.substring(0, name.length() - 4);
        if (!Images.ICONS.contains(name)) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "image/svg+xml").setBody(Images.svgIcon(name));
    }

    /**
     * GET /file?url=<uri>&width=N: an N x N PNG (300 by default) for an image URI ("localdb://image/...",
     * those the library hands out and any other of that scheme), or an album's booklet PDF.
     */
    private MockResponse file(HttpUrl url) {
        String uri = url.queryParameter("url");
        if (uri == null) return new MockResponse().setResponseCode(400);
        synchronized (state) {
            for (Library.Album a : state.library.albums.values()) {
                if (uri.equals(a.booklet)) {
                    return new MockResponse().setHeader("Content-Type", "application/pdf")
                            .setBody(new Buffer().write(Images.booklet(a.title, a.subtitle, a.tracks.size())));
                }
            }
        }
        if (!uri.startsWith("localdb://image/")) return new MockResponse().setResponseCode(404);
        int width = 300;
        try {
            if (url.queryParameter("width") != null) width = Integer.parseInt(url.queryParameter("width"));
        } catch (NumberFormatException e) {
            return new MockResponse().setResponseCode(400);
        }
        width = Math.max(1, Math.min(width, 1024));
        return new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(Images.png(uri, width)));
    }

    /**
     * The sources, in the order set in the appearance settings: play queue, history, my music
     * (favorites, the playlists with a shortcut for each), the local library; then each streaming
     * service one is logged into.
     */
    private Map<String, Object> sourceList() {
        Map<String, Object> albums = nav("Albums", "Local library", "localAlbumsBrowse");
        Map<String, List<Object>> byType = new LinkedHashMap<>();
        List<Object> services = new ArrayList<>();
        synchronized (state) {
            List<Object> playlists = new ArrayList<>();
            for (Library.Playlist p : state.library.playlists.values()) {
                if (p.isFolder() || p.service != null) continue;
                Map<String, Object> nav = nav(p.title, "Playlists", "playlistDetails");
                nav.put("integerId", p.playlist_id);
                playlists.add(source(p.title, "myMusic", "playlist", nav, "playlistShortcut", "none", null));
            }
            List<Object> local = List.of(
                    source("Artists", "localLibrary", "artists", nav("Artists", "Local library", "localArtistsBrowse"), "none", "none", null),
                    source("Albums", "localLibrary", "albums", albums, "none", "none", null),
                    source("Tracks", "localLibrary", "tracks", nav("Tracks", "Local library", "localTracksBrowse"), "none", "none", null),
                    source("Genres", "localLibrary", "genres", nav("Genres", "Local library", "localGenresBrowse"), "none", "none", null),
                    source("Folders", "localLibrary", "folders", nav("Folders", "Local library", "localFoldersBrowse"), "none", "explorer", null));
            Map<String, Object> favorites = nav("Favorites", "Favorites", "albumsFavorites");
            favorites.put("integerId", -1L);
            favorites.put("option", false);
            favorites.put("stringId", "");
            byType.put("playQueue", List.of(source("Play queue", "playQueue", "playQueue", nav("Play queue", "Play queue", "tracksPlayQueue"), "none", "none", null)));
            byType.put("history", List.of(source("History", "history", "history", nav("History", "History", "tracksHistory"), "none", "none", null)));
            byType.put("myMusic", List.of(source("Favorites", "myMusic", "favorite", favorites, "none", "none", null),
                    source("Playlists", "myMusic", "playlists", nav("Playlists", "Playlists", "playlistsBrowse"), "none", "plus", playlists)));
            byType.put("localLibrary", List.of(source("Local library", "localLibrary", "localLibrary", albums, "none", "none", local)));
            for (Settings.Service svc : state.setup.services.values()) {
                if (!svc.loggedIn) continue;
                Map<String, Object> nav = nav(svc.name, svc.name, "playlistsBrowse");
                nav.put("service", svc.id);
                Map<String, Object> item = source(svc.name, "streaming", svc.icon(), nav, "none", "none", null);
                item.put("service", svc.id);
                services.add(item);
            }
        }
        List<Object> items = new ArrayList<>();
        synchronized (state) {
            for (String type : state.setup.sourceOrder) items.addAll(byType.getOrDefault(type, List.of()));
        }
        items.addAll(services);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("initialNavItem", albums);
        body.put("items", items);
        return body;
    }

    private static Map<String, Object> nav(String name, String rootName, String viewType) {
        Map<String, Object> nav = new LinkedHashMap<>();
        nav.put("name", name);
        nav.put("rootName", rootName);
        nav.put("isChildOfPrevnavItem", false);
        nav.put("viewType", viewType);
        return nav;
    }

    private static Map<String, Object> source(String name, String type, String icon, Map<String, Object> nav,
                                              String specialType, String accessory, List<Object> children) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("displayName", name);
        item.put("type", type);
        item.put("expanded", children != null);
        item.put("navItem", nav);
        item.put("specialType", specialType);
        item.put("remoteIcon", icon);
        item.put("accessoryButton", accessory);
        if (children != null) item.put("children", children);
        return item;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** http://host:port as the app reached it (its Host header). */
    private String base(RecordedRequest request) {
        String host = request.getHeader("Host");
        return "http://" + (host != null ? host : getHost() + ":" + port);
    }

    private static Map<String, String> form(Buffer body) {
        Map<String, String> form = new LinkedHashMap<>();
        String text = body.clone().readUtf8();
        if (text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }

    static MockResponse json(Object body) {
        return json(200, body);
    }

    static MockResponse ok() {
        return new MockResponse().setResponseCode(200);
    }

    static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    /** A whole number, or null (absent, "null" or not a number). */
    static Long parseLong(String text) {
        if (text == null) return null;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer parseInt(String text) {
        Long v = parseLong(text);
        return v == null || v < Integer.MIN_VALUE || v > Integer.MAX_VALUE ? null : v.intValue();
    }

    /** A request as the handlers read it: method, path (encoded), URL, form fields, and the base URL the app used. */
    static final class Req {
        final String method;
        final String path;
        final HttpUrl url;
        final Map<String, String> form;
        final String base;

        Req(String method, String path, HttpUrl url, Map<String, String> form, String base) {
            this.method = method;
            this.path = path;
            this.url = url;
            this.form = form;
            this.base = base;
        }

        boolean is(String method, String path) {
            return this.method.equals(method) && this.path.equals(path);
        }

        /** The decoded path segments. */
        String[] segments() {
            return url == null ? new String[0] : url.pathSegments().toArray(new String[0]);
        }

        Long longOrNull(String field) {
            return parseLong(form.get(field));
        }
    }

    static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><body>" + body + "</body></html>");
    }

    /** Starts the stand-in: port from the first argument or -Dstandin.port (0 = a free port). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 0);
        PlayerStandIn standIn = new PlayerStandIn();
        standIn.log = true;
        standIn.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Desktop player stand-in \"" + standIn.getComputerName() + "\" listening on "
                + standIn.getHost() + ":" + standIn.getPort() + " (protovers " + standIn.getVersion()
                + "), pairing PIN " + standIn.getPin());
        System.out.println("port=" + standIn.getPort());
        System.out.println("v1port=" + standIn.getV1().getPort() + " (protovers " + standIn.getV1().getVersion() + ")");
        Thread.currentThread().join();
    }
}
