// Stand-in for the desktop player (a host program that can't be had here): its play queue, transport, clock, waveform and rendavan analysis.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

/**
 * /transport/*, /playqueue/*, /audioanalysis/rendavan*. The queue is {@link PlayerState#playQueue}
 * (track ids in play order) with {@link PlayerState#playingIndex}; a one-second clock moves the
 * position of a playing track and goes on to the next one at its end. Every change pushes the
 * events the app listens for: T (NewPlayingTrack), S (PlayStatus), P (PlayPosition), V (AudioVolume),
 * Q (ReloadPlayQueue), L (LoadStatus), M (ProgressMonitoringNotification, rendavan).
 */
final class Playback {
    private final PlayerStandIn server;
    private final PlayerState state;
    private final Random random = new Random(7);

    Playback(PlayerStandIn server) {
        this.server = server;
        this.state = server.state;
    }

    MockResponse handle(PlayerStandIn.Req r) {
        String key = r.method + " " + r.path;
        synchronized (state) {
            switch (key) {
                case "POST /transport/play":
                    return play();
                case "POST /transport/pause":
                    if (state.playStatus.equals("playing")) setStatus("paused");
                    return PlayerStandIn.ok();
                case "POST /transport/stop":
                    stop();
                    return PlayerStandIn.ok();
                case "POST /transport/next":
                    next(true);
                    return PlayerStandIn.ok();
                case "POST /transport/previous":
                    previous("true".equals(r.form.get("forceseek")));
                    return PlayerStandIn.ok();
                case "POST /transport/seek":
                    return seek(r.form.get("position"));
                case "POST /transport/volume":
                    return volume(r.form.get("linearvalue"));
                case "POST /transport/mute":
                    state.mute = "true".equals(r.form.get("mute"));
                    pushVolume();
                    return PlayerStandIn.ok();
                case "POST /transport/repeat":
                    String mode = r.form.getOrDefault("mode", "");
                    if (!List.of("none", "all", "one").contains(mode)) return PlayerStandIn.status(400);
                    state.loopMode = mode;
                    pushStatus();
                    return PlayerStandIn.ok();
                case "POST /transport/shuffle":
                    state.shuffle = "true".equals(r.form.get("shuffle"));
                    pushStatus();
                    return PlayerStandIn.ok();
                case "GET /transport/waveform":
                    return PlayerStandIn.json(waveForm());
                case "POST /transport/playqueue/seek":
                    return seekQueue(r.form.get("index"));
                case "POST /playqueue/add/viewitem":
                    return addViewItem(r);
                case "POST /playqueue/add/tracks":
                    return addTracks(r);
                case "POST /playqueue/reorder":
                    return reorder(r.form.get("from"), r.form.get("to"));
                case "DELETE /playqueue/tracks":
                    return delete(r.form.get("indexes"));
                case "DELETE /playqueue":
                    clear();
                    return PlayerStandIn.ok();
                case "GET /audioanalysis/rendavan/help":
                    return PlayerStandIn.json("RendaVan listens to the playing track and compares the bandwidth it finds with "
                            + "the one its format promises: a lossy or upsampled source shows a lower cut-off.");
                case "POST /audioanalysis/rendavan":
                    return startRendaVan();
                case "GET /audioanalysis/rendavan/results":
                    return rendaVanResults();
                default:
                    return null;
            }
        }
    }

    // ---- transport ----------------------------------------------------------------------------

    private MockResponse play() {
        if (state.playQueue.isEmpty()) return PlayerStandIn.status(409);
        if (state.playStatus.equals("stopped")) {
            startTrack(state.playingIndex, true);
        } else if (state.playStatus.equals("paused")) {
            Library.Track t = playingTrack();
            if (t != null && (state.history.isEmpty() || state.history.get(0) != t.track_id)) played(t);
            setStatus("playing");
        }
        return PlayerStandIn.ok();
    }

    void stop() {
        state.position = 0;
        setStatus("stopped");
        pushPosition();
    }

    private void setStatus(String status) {
        state.playStatus = status;
        pushStatus();
    }

    /** user = a next command (with repeat one it still goes on); false = the track came to its end. */
    void next(boolean user) {
        int size = state.playQueue.size();
        if (size == 0) return;
        if (!user && state.loopMode.equals("one")) {
            startTrack(state.playingIndex, true);
            return;
        }
        int next;
        if (state.shuffle && size > 1) {
            next = random.nextInt(size - 1);
            if (next >= state.playingIndex) next++;
        } else {
            next = state.playingIndex + 1;
        }
        if (next >= size) {
            if (state.loopMode.equals("all")) {
                next = 0;
            } else {
                // the end of the queue: stopped on its last track
                stop();
                pushPlayingTrack();
                return;
            }
        }
        startTrack(next, state.playStatus.equals("playing"));
    }

    /** Within the first 3 seconds (or with forceseek) the previous track, else the start of this one. */
    private void previous(boolean forceSeek) {
        if (state.playQueue.isEmpty()) return;
        if (!forceSeek && state.position > 3) {
            state.position = 0;
            pushPosition();
            return;
        }
        int prev = state.playingIndex - 1;
        if (prev < 0) prev = state.loopMode.equals("all") ? state.playQueue.size() - 1 : 0;
        startTrack(prev, state.playStatus.equals("playing"));
    }

    private MockResponse seek(String value) {
        Library.Track t = playingTrack();
        if (t == null) return PlayerStandIn.status(409);
        double seconds;
        try {
            seconds = Double.parseDouble(value);
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        state.position = (long) Math.max(0, Math.min(seconds, t.totalTime));
        pushPosition();
        return PlayerStandIn.ok();
    }

    private MockResponse volume(String value) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        if (Double.isNaN(v)) return PlayerStandIn.status(400);
        state.volume = Math.max(0, Math.min(1, v));
        pushVolume();
        return PlayerStandIn.ok();
    }

    /** Starts the queue's track at index: position 0, into the history, pushes T, L, P, Q and S. */
    void startTrack(int index, boolean playing) {
        if (index < 0 || index >= state.playQueue.size()) return;
        state.playingIndex = index;
        state.position = 0;
        Library.Track t = playingTrack();
        if (playing) played(t);
        if (playing) state.playStatus = "playing";
        pushPlayingTrack();
        pushLoadStatus(t);
        pushPosition();
        pushRemaining(false);
        pushStatus();
    }

    /** Counts a play and puts the track first in the history. */
    private void played(Library.Track t) {
        t.playCount++;
        state.history.remove(t.track_id);
        state.history.add(0, t.track_id);
        server.views().reloadView("history");
    }

    /** One second of the clock: a playing track moves on, and at its end the next one starts. */
    void tick() {
        synchronized (state) {
            if (!state.playStatus.equals("playing")) return;
            Library.Track t = playingTrack();
            if (t == null) {
                stop();
                return;
            }
            state.position++;
            if (state.position >= (long) t.totalTime) {
                next(false);
            } else {
                pushPosition();
            }
        }
    }

    Library.Track playingTrack() {
        if (state.playingIndex < 0 || state.playingIndex >= state.playQueue.size()) return null;
        return state.library.tracks.get(state.playQueue.get(state.playingIndex));
    }

    // ---- the queue ----------------------------------------------------------------------------

    private MockResponse seekQueue(String index) {
        int i;
        try {
            i = Integer.parseInt(index);
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        if (i < 0 || i >= state.playQueue.size()) return PlayerStandIn.status(400);
        startTrack(i, true);
        return PlayerStandIn.ok();
    }

    /** The tracks of a view (an album, a playlist, a list ...), with itemIndex as the first to play. */
    private MockResponse addViewItem(PlayerStandIn.Req r) {
        Views.ViewState view = server.views().viewFor(r.form);
        if (view == null) return PlayerStandIn.status(404);
        List<Library.Track> tracks = new ArrayList<>();
        int first = server.views().tracksOf(view, r.longOrNull("itemIndex"), tracks);
        if (tracks.isEmpty()) return PlayerStandIn.status(409);
        List<Long> ids = new ArrayList<>();
        for (Library.Track t : tracks) ids.add(t.track_id);
        if ("true".equals(r.form.get("shuffle"))) {
            Long firstId = ids.remove(first);
            java.util.Collections.shuffle(ids, random);
            ids.add(0, firstId);
            first = 0;
        }
        return insert(ids, r.form.get("insertAction"), first);
    }

    /** tracks = [{"track_id":1,"service":null,...}]; firstTrackToPlay = the index among them to start with. */
    private MockResponse addTracks(PlayerStandIn.Req r) {
        List<Long> ids = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(r.form.getOrDefault("tracks", "")).getAsJsonArray();
            for (JsonElement e : array) {
                JsonElement id = e.getAsJsonObject().get("track_id");
                if (id == null || id.isJsonNull() || !state.library.tracks.containsKey(id.getAsLong())) {
                    return PlayerStandIn.status(404);
                }
                ids.add(id.getAsLong());
            }
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        if (ids.isEmpty()) return PlayerStandIn.status(400);
        Long first = r.longOrNull("firstTrackToPlay");
        int start = first == null || first < 0 || first >= ids.size() ? 0 : first.intValue();
        return insert(ids, r.form.get("insertAction"), start);
    }

    /** replace: the queue becomes ids, playing from start; playNext: after the playing track; addToEnd. */
    private MockResponse insert(List<Long> ids, String action, int start) {
        if (action == null) action = "replace";
        switch (action) {
            case "replace":
                state.playQueue.clear();
                state.playQueue.addAll(ids);
                startTrack(start, true);
                break;
            case "playNext":
                int at = state.playQueue.isEmpty() ? 0 : state.playingIndex + 1;
                state.playQueue.addAll(at, ids);
                break;
            case "addToEnd":
                state.playQueue.addAll(ids);
                break;
            default:
                return PlayerStandIn.status(400);
        }
        queueChanged();
        return PlayerStandIn.ok();
    }

    /** from = queue indexes "2,5"; to = the index, in the queue as it is, that they go before. */
    private MockResponse reorder(String from, String to) {
        List<Integer> moved = indexes(from, state.playQueue.size());
        Long target = PlayerStandIn.parseLong(to);
        if (moved == null || moved.isEmpty() || target == null) return PlayerStandIn.status(400);
        state.playingIndex = move(state.playQueue, moved, target.intValue(), state.playingIndex);
        queueChanged();
        return PlayerStandIn.ok();
    }

    private MockResponse delete(String indexesText) {
        List<Integer> gone = indexes(indexesText, state.playQueue.size());
        if (gone == null || gone.isEmpty()) return PlayerStandIn.status(400);
        boolean playingGone = gone.contains(state.playingIndex);
        int before = 0;
        for (int i : gone) if (i < state.playingIndex) before++;
        gone.sort(Comparator.reverseOrder());
        for (int i : gone) state.playQueue.remove(i);
        if (state.playQueue.isEmpty()) {
            state.playingIndex = 0;
            stop();
        } else {
            state.playingIndex = Math.min(state.playingIndex - before, state.playQueue.size() - 1);
            if (playingGone) {
                // the playing track was removed: the one that took its place plays (or waits, stopped)
                startTrack(state.playingIndex, state.playStatus.equals("playing"));
            }
        }
        queueChanged();
        return PlayerStandIn.ok();
    }

    void clear() {
        state.playQueue.clear();
        state.playingIndex = 0;
        stop();
        queueChanged();
    }

    /** After an edit of the queue: Q (reload), the queue's view reloads, T for the new index. */
    private void queueChanged() {
        pushPlayingTrack();
        pushRemaining(true);
        server.views().reloadView("playQueue");
        pushStatus();
    }

    /** Comma-joined indexes, each within 0..size-1, no repeats; null when one is not. */
    static List<Integer> indexes(String text, int size) {
        if (text == null || text.isBlank()) return null;
        List<Integer> list = new ArrayList<>();
        for (String part : text.split(",")) {
            Long v = PlayerStandIn.parseLong(part.trim());
            if (v == null || v < 0 || v >= size || list.contains(v.intValue())) return null;
            list.add(v.intValue());
        }
        return list;
    }

    /**
     * Moves the entries at indexes moved (kept in their order) before index target of the list as
     * it was; returns where the entry at tracked went.
     */
    static <T> int move(List<T> list, List<Integer> moved, int target, int tracked) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) order.add(i);
        List<Integer> sorted = new ArrayList<>(moved);
        sorted.sort(null);
        int at = Math.max(0, Math.min(target, list.size()));
        for (int i : sorted) if (i < at) at--;
        order.removeAll(sorted);
        order.addAll(Math.min(at, order.size()), sorted);
        List<T> copy = new ArrayList<>(list);
        list.clear();
        for (int i : order) list.add(copy.get(i));
        return Math.max(0, order.indexOf(tracked));
    }

    // ---- events -------------------------------------------------------------------------------

    JsonObject playingTrackEvent() {
        JsonObject event = new JsonObject();
        Library.Track t = playingTrack();
        if (t == null) {
            event.addProperty("favorite", false);
            event.addProperty("rendaVanAnalyzable", false);
            return event;
        }
        JsonObject track = server.views().trackJson(t);
        track.addProperty("indexInPlayQueue", state.playingIndex);
        event.add("track", track);
        if (state.playStatus.equals("stopped")) event.add("stoppedTrack", track);
        event.addProperty("favorite", t.favorite);
        event.addProperty("indexInPlayQueue", state.playingIndex);
        event.addProperty("nbRemainingTracksToPlay", remainingTracks());
        event.addProperty("remainingTimeToPlay", remainingTime());
        Library.Track prev = state.playingIndex > 0 ? state.library.tracks.get(state.playQueue.get(state.playingIndex - 1)) : null;
        Library.Track next = state.playingIndex + 1 < state.playQueue.size()
                ? state.library.tracks.get(state.playQueue.get(state.playingIndex + 1)) : null;
        if (prev != null) event.addProperty("prevAlbumPictureUri", prev.album.imageUri);
        if (next != null) event.addProperty("nextAlbumPictureUri", next.album.imageUri);
        event.addProperty("rendaVanAnalyzable", true);
        return event;
    }

    void pushPlayingTrack() {
        server.push("T", playingTrackEvent());
    }

    Map<String, Object> playStatus() {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("playStatus", state.playStatus);
        status.put("loopMode", state.loopMode);
        status.put("shuffle", state.shuffle);
        List<String> allowed = new ArrayList<>();
        if (!state.playQueue.isEmpty()) {
            allowed.add("stop");
            allowed.add(state.playStatus.equals("playing") ? "pause" : "play");
            allowed.add("prev");
            allowed.add("next");
            allowed.add("seek");
        }
        status.put("allowedActions", allowed);
        return status;
    }

    void pushStatus() {
        server.push("S", playStatus());
    }

    Map<String, Object> audioVolume() {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("hasVolumeControl", true);
        v.put("value", state.volume);
        v.put("dbValue", state.volume <= 0 ? -96.0 : Math.max(-96.0, 20 * Math.log10(state.volume)));
        v.put("mute", state.mute);
        return v;
    }

    void pushVolume() {
        server.push("V", audioVolume());
    }

    void pushPosition() {
        server.pushPosition();
    }

    private int remainingTracks() {
        return state.playQueue.isEmpty() ? 0 : Math.max(0, state.playQueue.size() - state.playingIndex - 1);
    }

    private double remainingTime() {
        double total = 0;
        for (int i = state.playingIndex + 1; i < state.playQueue.size(); i++) {
            Library.Track t = state.library.tracks.get(state.playQueue.get(i));
            if (t != null) total += t.totalTime;
        }
        Library.Track t = playingTrack();
        if (t != null) total += Math.max(0, t.totalTime - state.position);
        return total;
    }

    /** Q: reload = the queue's content changed; else only what is left to play. */
    void pushRemaining(boolean reload) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("reload", reload);
        q.put("nbRemainingTracksToPlay", remainingTracks());
        q.put("remainingTimeToPlay", remainingTime());
        server.push("Q", q);
    }

    /** L: the new track is loaded at once; two buffers, as the player screen reads both. */
    private void pushLoadStatus(Library.Track t) {
        long length = (long) (t.totalTime * 1000);
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("event", "loadStatus");
        l.put("text", t.title);
        l.put("buffers", List.of(Map.of("start", 0L, "end", length, "loadComplete", true),
                Map.of("start", length, "end", length, "loadComplete", true)));
        l.put("songTotalLength", length);
        server.push("L", l);
    }

    // ---- waveform -----------------------------------------------------------------------------

    /** Pairs of (low, high) amplitudes in -1..1, one pair per bar; totalwidth = the number of bars. */
    private Map<String, Object> waveForm() {
        Library.Track t = playingTrack();
        List<Double> data = new ArrayList<>();
        if (t != null) {
            int bars = 120;
            for (int i = 0; i < bars; i++) {
                double envelope = 0.35 + 0.3 * Math.sin(i * Math.PI / bars) + 0.25 * Math.abs(Math.sin(i * 0.37 + t.track_id));
                double a = Math.min(1, envelope);
                data.add(-a);
                data.add(a);
            }
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("totalwidth", (long) data.size() / 2);
        w.put("data", data);
        return w;
    }

    // ---- rendavan -----------------------------------------------------------------------------

    private MockResponse startRendaVan() {
        if (state.rendaVanRunning) return PlayerStandIn.json(409, Map.of("error", "in_progress"));
        Library.Track t = playingTrack();
        if (t == null) return PlayerStandIn.json(409, Map.of("error", "no_track"));
        state.rendaVanRunning = true;
        state.rendaVanTrack = t.track_id;
        state.rendaVanResult = null;
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            final int step = i;
            server.schedule(() -> {
                synchronized (state) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", "rendaVan");
                    m.put("name", t.title);
                    if (step < steps) {
                        m.put("computing", true);
                        m.put("percent", step / (double) steps);
                    } else {
                        state.rendaVanResult = rendaVan(t);
                        state.rendaVanRunning = false;
                        m.put("computing", false);
                        m.put("percent", 1.0);
                    }
                    server.push("M", m);
                }
            }, 150L * (i + 1), TimeUnit.MILLISECONDS);
        }
        return PlayerStandIn.ok();
    }

    private MockResponse rendaVanResults() {
        if (state.rendaVanRunning) return PlayerStandIn.json(409, Map.of("error", "in_progress"));
        // the results belong to the track scanned: another track playing has none
        Library.Track t = playingTrack();
        if (state.rendaVanResult == null || t == null || t.track_id != state.rendaVanTrack) return PlayerStandIn.json(409, Map.of("error", "not_started"));
        return PlayerStandIn.json(state.rendaVanResult);
    }

    /**
     * The analysis of a track: its format promises a bandwidth of half its sample rate; the curve
     * found is flat up to a cut-off then falls. Hi-res files keep their promise; a CD-format file
     * is found cut at 20 kHz (as expected for 44.1 kHz), and "Test tones" are found band-limited.
     */
    static Map<String, Object> rendaVan(Library.Track t) {
        long nyquist = t.sampleRate / 2;
        boolean tone = "Test tones".equals(t.album.genre);
        long cutoff = tone ? 16000 : t.sampleRate >= 88200 ? Math.min(nyquist, 40000) : 20000;
        boolean asExpected = !tone;
        List<Map<String, Double>> curve = new ArrayList<>();
        for (int i = 0; i <= 64; i++) {
            double f = nyquist * i / 64.0;
            double a = f <= cutoff ? -12 - 6 * (f / nyquist) : -12 - 6 * (f / nyquist) - 60 * (f - cutoff) / Math.max(1, nyquist - cutoff);
            curve.add(Map.of("f", f, "a", Math.max(-120, a)));
        }
        String expected = t.bitdepth + " bit / " + (t.sampleRate / 1000.0) + " kHz";
        Map<String, Object> bandwidth = new LinkedHashMap<>();
        bandwidth.put("asExpected", asExpected);
        bandwidth.put("computedBandwidth", cutoff);
        bandwidth.put("fileSampleRate", (long) t.sampleRate);
        bandwidth.put("plotSampleRate", (long) t.sampleRate);
        bandwidth.put("frequencyResponse", curve);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("expectedQualityTitle", "Expected quality");
        r.put("expectedQuality", expected);
        r.put("detectedQualityTitle", "Detected quality");
        r.put("detectedQuality", asExpected ? expected : "Lossy source (about " + cutoff / 1000 + " kHz)");
        r.put("qualityConfirmed", asExpected);
        r.put("bandwidth", bandwidth);
        r.put("computedBitdepthTitle", "Computed bit depth");
        r.put("computedBitdepth", t.bitdepth + " bit");
        r.put("bandwidthInfoTitle", "Bandwidth");
        r.put("bandwidthInfo", cutoff / 1000.0 + " kHz of " + nyquist / 1000.0 + " kHz");
        r.put("channelIssuesTitle", "Channels");
        r.put("channelIssues", "None");
        r.put("dcIssuesTitle", "DC offset");
        r.put("dcIssues", "None");
        r.put("comment", t.title + " - " + t.album.title);
        return r;
    }
}
