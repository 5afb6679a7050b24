// Stand-in for the desktop player (a host program that can't be had here): its computer, pairing and playback state.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Everything the stand-in knows; the server reads and changes it under its lock. */
public final class PlayerState {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String computerName;
    public final String uuid = UUID.randomUUID().toString();
    public final String version = "4.1.0";
    /** The PIN the computer shows for pairing: 6 digits, no leading zero (the app sends it as an int). */
    public int pin;
    /** startupPhase: initializing, notLoggedIn, starting or started. */
    public String startupPhase = "started";

    /** device uuid -> pairing key (kept over a restart, as the player keeps its paired devices). */
    public final Map<String, String> pairedKeys = new LinkedHashMap<>();
    /** device uuids that asked to pair (command=initiate) and may now send the PIN. */
    final Set<String> pairingRequests = new HashSet<>();
    /** session token -> device uuid (lost on a restart). */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** account authorization codes handed out by the stand-in's own sign-in page, not used yet. */
    final Set<String> authCodes = new HashSet<>();

    public final Library library = new Library();
    /** The play queue: track ids in play order. */
    public final List<Long> playQueue = new ArrayList<>();
    public int playingIndex;
    /** playStatus: playing, paused or stopped. */
    public String playStatus = "stopped";
    /** Position in the playing track, in seconds. */
    public long position;
    /** Linear volume 0..1. */
    public double volume = 0.5;
    public boolean mute;
    public boolean shuffle;
    /** loopMode: none, one or all. */
    public String loopMode = "none";
    /** Player settings, by setting id. */
    public final Map<String, String> settings = new LinkedHashMap<>();

    /** Track ids played, the latest first. */
    public final List<Long> history = new ArrayList<>();
    /** Favorite albums and artists, in the order they were added (tracks: Track.favorite and this order). */
    public final Set<Long> favoriteAlbums = new LinkedHashSet<>();
    public final Set<Long> favoriteArtists = new LinkedHashSet<>();
    public final Set<Long> favoriteTracks = new LinkedHashSet<>();
    /** Search queries kept by POST /search/savequery, the latest first. */
    public final List<String> pastQueries = new ArrayList<>();
    /** The views the app has asked for (by key), with their sort, filters and display. */
    final Map<String, Views.ViewState> views = new LinkedHashMap<>();
    final Map<Long, Views.ViewState> viewsById = new LinkedHashMap<>();
    long nextViewId = 1;

    /** The rendavan analysis: running, of which track, its result (null before one ends). */
    boolean rendaVanRunning;
    long rendaVanTrack;
    Map<String, Object> rendaVanResult;

    /** The setting-side state: audio devices, streaming logins, library folders, files, logs. */
    final Settings.Data setup = new Settings.Data();

    /** Alert shown on the app through the websocket (null when none), and the buttons pressed on it. */
    public String alertTitle;
    public final List<Integer> pressedButtons = new ArrayList<>();

    PlayerState(String computerName, int pin) {
        this.computerName = computerName;
        this.pin = pin;
        playQueue.addAll(library.albums.get(10L).tracks.stream().map(t -> t.track_id).toList());
        settings.put("language", "English");
        settings.put("showHiResBadges", "true");
        settings.put("volumeStep", "5");
        history.add(111L);
        history.add(120L);
        favoriteAlbums.add(12L);
        favoriteArtists.add(3L);
        favoriteTracks.add(101L);
        library.tracks.get(101L).favorite = true;
    }

    static int randomPin() {
        return 100000 + RANDOM.nextInt(900000);
    }

    static String newSecret() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A device asks to pair: the computer now shows its PIN; false = the app must ask the user for it. */
    synchronized boolean initiatePairing(String deviceUuid) {
        if (deviceUuid == null) return false;
        pairingRequests.add(deviceUuid);
        return false;
    }

    /** The device sends the PIN the user typed: a new key when it is the shown one, else null. */
    synchronized String pairWithPin(String deviceUuid, String userKey) {
        if (deviceUuid == null || !pairingRequests.contains(deviceUuid)) return null;
        int typed;
        try {
            typed = Integer.parseInt(userKey == null ? "" : userKey.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (typed != pin) return null;
        pairingRequests.remove(deviceUuid);
        return pair(deviceUuid);
    }

    /** Accepts the device as paired and returns its new key. */
    public synchronized String pair(String deviceUuid) {
        String key = newSecret();
        pairedKeys.put(deviceUuid, key);
        return key;
    }

    /** A new session token for a paired device whose key matches, else null. */
    synchronized String login(String deviceUuid, String key) {
        if (deviceUuid == null || key == null || !key.equals(pairedKeys.get(deviceUuid))) return null;
        String token = newSecret();
        tokens.put(token, deviceUuid);
        return token;
    }

    public synchronized boolean isValidToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    synchronized String newAuthCode() {
        String code = newSecret();
        authCodes.add(code);
        return code;
    }

    /** Uses up an authorization code from the sign-in page: the account is then logged in. */
    synchronized boolean useAuthCode(String code) {
        return code != null && authCodes.remove(code);
    }
}
