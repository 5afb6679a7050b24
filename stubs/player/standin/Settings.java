// Stand-in for the desktop player (a host program that can't be had here): its settings, audio devices, streaming logins, library folders, files and logs.
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * /settings/*: tabs and their items answered from the stand-in's settings; parameters and actions
 * change them and push R (ReloadView, type settings) for the tab. Audio devices push D
 * (AudioDevicesList), streaming logins N (StreamingServicesConnectionStatus), background work
 * (folder resync, ReplayGain analysis, rescan) M (ProgressMonitoringNotification), a library import
 * U (AlertProgress, a progress operation).
 */
final class Settings {
    private static final Gson GSON = new Gson();

    /** A streaming service one can log into: by OAuth (the stand-in's own sign-in page) or by password. */
    static final class Service {
        final String id;
        final String name;
        final String loginMethod;
        boolean loggedIn;
        String account;
        int quality = 1;
        boolean autoplay = true;
        /** Codes handed out by the sign-in page, not used yet. */
        final List<String> codes = new ArrayList<>();

        Service(String id, String name, String loginMethod) {
            this.id = id;
            this.name = name;
            this.loginMethod = loginMethod;
        }

        /** Its icon in /iconlist, as the app names a source's icon: "source" + the capitalised id. */
        String icon() {
            return "source" + Character.toUpperCase(id.charAt(0)) + id.substring(1);
        }
    }

    /** The setting side of the stand-in's state. */
    static final class Data {
        // audio
        final List<Map<String, Object>> devices = new ArrayList<>();
        String activeDevice = "builtin";
        final List<String> engines = List.of("Core", "Exclusive");
        String engine = "Core";
        final List<Map<String, String>> interfaces = List.of(Map.of("id", "lo", "name", "Loopback"),
                Map.of("id", "eth0", "name", "Ethernet"));
        String activeInterface = "lo";
        int audioLevel;
        // streaming
        final Map<String, Service> services = new LinkedHashMap<>();
        // library folders and the computer's file tree (directories, and files with their content)
        final List<String> libraryFolders = new ArrayList<>(List.of("/Music"));
        final TreeSet<String> dirs = new TreeSet<>();
        final Map<String, String> files = new TreeMap<>();
        // background work
        String progressText = "Fingerprinting: idle";
        double progress;
        boolean busy;
        // the order of the source list (SettingsSource types)
        final List<String> sourceOrder = new ArrayList<>(List.of("playQueue", "history", "myMusic", "localLibrary"));
        // sort criteria set "for all views", by object type
        final Map<String, List<int[]>> sortForAll = new LinkedHashMap<>();
        // the request log (GET /settings/debuglogs)
        final Deque<String> log = new ArrayDeque<>();

        Data() {
            devices.add(device("builtin", "Built-in Output", 0, "local"));
            devices.add(device("usb-dac", "Loopback USB DAC", 0, "local"));
            Map<String, Object> upnp = device("upnp-living", "Living Room Streamer", 1, "upnp");
            upnp.put("uPnPMaxPcm", 192000);
            upnp.put("uPnPMaxBitdepth", 24);
            upnp.put("uPnPAvoidRawPcm", false);
            upnp.put("uPnPUniversalGapless", true);
            devices.add(upnp);
            services.put("loopstream", new Service("loopstream", "Loopstream", "oauth"));
            services.put("portify", new Service("portify", "Portify", "password"));
            for (String d : List.of("/", "/Music", "/Incoming", "/Incoming/Field Recordings", "/Backups")) dirs.add(d);
        }

        void log(String line) {
            log.addLast(java.time.LocalTime.now().withNano(0) + " " + line);
            while (log.size() > 200) log.removeFirst();
        }
    }

    private static Map<String, Object> device(String uid, String name, int type, String deviceType) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", uid);
        d.put("modelId", uid + "-model");
        d.put("name", name);
        d.put("type", type);
        d.put("deviceType", deviceType);
        d.put("pcmRates", List.of(44100, 48000, 88200, 96000, 176400, 192000));
        d.put("dsdRates", type == 0 ? List.of(2822400) : List.of());
        d.put("dopLevel", 0);
        d.put("mqa", 0);
        d.put("overrideMqa", 0);
        d.put("uPnPNativeDsd", false);
        return d;
    }

    /** A parameter of a tab: boolean, enum (values) or slider (min, max). */
    private record Param(String id, String tab, String kind, String name, List<String> values, double min, double max) {
    }

    private static final List<Param> PARAMS = List.of(
            new Param("language", "general", "enum", "Language", List.of("English", "Français", "Deutsch"), 0, 0),
            new Param("showHiResBadges", "general", "boolean", "Show hi-res badges", null, 0, 0),
            new Param("crossfade", "general", "slider", "Crossfade (seconds)", null, 0, 12),
            new Param("autoScan", "library", "boolean", "Watch the folders for changes", null, 0, 0),
            new Param("theme", "appearance", "enum", "Theme", List.of("Dark", "Light"), 0, 0),
            new Param("rgEnabled", "audio/volumeLeveling", "boolean", "Volume leveling (ReplayGain)", null, 0, 0),
            new Param("rgMode", "audio/volumeLeveling", "enum", "Leveling mode", List.of("Track", "Album"), 0, 0));

    private final PlayerStandIn server;
    private final PlayerState state;
    private final Data data;

    Settings(PlayerStandIn server) {
        this.server = server;
        this.state = server.state;
        this.data = server.state.setup;
        synchronized (state) {
            state.settings.putIfAbsent("crossfade", "0");
            state.settings.putIfAbsent("autoScan", "true");
            state.settings.putIfAbsent("theme", "Dark");
            state.settings.putIfAbsent("rgEnabled", "false");
            state.settings.putIfAbsent("rgMode", "Album");
            for (Library.Album a : state.library.albums.values()) {
                // the album's folder and the folders above it
                String d = "/" + a.folder;
                while (d.length() > 1) {
                    data.dirs.add(d);
                    d = d.substring(0, d.lastIndexOf('/'));
                }
            }
            data.files.put("/Backups/library-2024.peldelin_bck", snapshot());
        }
    }

    MockResponse handle(PlayerStandIn.Req r) {
        if (!r.path.startsWith("/settings")) return null;
        synchronized (state) {
            String[] s = r.segments();
            String key = r.method + " " + r.path;
            switch (key) {
                case "GET /settings":
                    return PlayerStandIn.json(List.of(tab("general", "General"), tab("audio", "Audio"), tab("library", "Library"),
                            tab("streaming", "Streaming"), tab("appearance", "Appearance"), tab("about", "About")));
                case "GET /settings/audio":
                    return PlayerStandIn.json(audioItems());
                case "GET /settings/credits":
                    return PlayerStandIn.json(Map.of("title", "Credits", "text",
                            "Desktop player stand-in " + state.version + ". Test tones by the Sweep Generator."));
                case "GET /settings/debuginfo":
                    return PlayerStandIn.json(Map.of("title", "Debug information", "text", debugInfo()));
                case "GET /settings/debuglogs":
                    String logs = String.join("\n", data.log);
                    if (r.url.queryParameter("token") != null) {
                        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(logs);
                    }
                    return PlayerStandIn.json(Map.of("title", "Logs", "text", logs));
                case "POST /settings/audio/subscribe":
                    Integer level = PlayerStandIn.parseInt(r.form.get("level"));
                    if (level == null || level < 0) return PlayerStandIn.status(400);
                    data.audioLevel = level;
                    if (level > 0) pushDevices();
                    return PlayerStandIn.ok();
                case "POST /settings/audio/device":
                    return saveDevice(r.form);
                case "POST /settings/audio/engine":
                    if (!data.engines.contains(r.form.get("engine"))) return PlayerStandIn.status(400);
                    data.engine = r.form.get("engine");
                    audioChanged();
                    return PlayerStandIn.ok();
                case "POST /settings/audio/networkInterface":
                    String id = r.form.get("interface");
                    if (data.interfaces.stream().noneMatch(i -> i.get("id").equals(id))) return PlayerStandIn.status(400);
                    data.activeInterface = id;
                    audioChanged();
                    return PlayerStandIn.ok();
                case "POST /settings/appearance/sourcelistorder":
                    return sourceOrder(r.form.get("order"));
                case "GET /settings/local/subfolders":
                    return subfolders(r.url);
                case "POST /settings/local/addfolder":
                    return addFolder(r.form.get("folder"));
                case "DELETE /settings/local/folder":
                    return removeFolder(r.form.get("folder"));
                case "POST /settings/local/resyncfolder":
                    if (!data.libraryFolders.contains(r.form.get("folder"))) return PlayerStandIn.status(404);
                    return background("Fingerprinting " + r.form.get("folder"), () -> { });
                case "GET /settings/local/fingerprintingProgress":
                    return PlayerStandIn.json(data.progressText);
                case "POST /settings/local/backup":
                    return backup(r.form.get("file"));
                case "POST /settings/local/import":
                    return importBackup(r.form.get("file"));
                case "DELETE /settings/local/trashedTracks":
                    return trash(r.form.get("trashedTrackIds"), false);
                case "POST /settings/local/restoreTrashedTracks":
                    return trash(r.form.get("trashedTrackIds"), true);
                case "POST /settings/local/albumsRgAnalysis":
                    return replayGain(r.form.get("albumIds"));
                default:
                    break;
            }
            if (s.length >= 3 && s[1].equals("parameter") && r.method.equals("POST")) {
                return parameter(r.path.substring("/settings/parameter/".length()), r.form.get("value"));
            }
            if (s.length == 3 && s[1].equals("action") && r.method.equals("POST")) return action(s[2]);
            if (s.length >= 3 && s[1].equals("streaming")) return streaming(r, s);
            if (r.method.equals("GET") && s.length >= 2) {
                List<Map<String, Object>> items = items(r.path.substring("/settings/".length()));
                return items == null ? PlayerStandIn.status(404) : PlayerStandIn.json(items);
            }
            return null;
        }
    }

    private static Map<String, String> tab(String id, String title) {
        return Map.of("id", id, "title", title);
    }

    // ---- tabs and their items -----------------------------------------------------------------

    private static Map<String, Object> item(String type, String name) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("type", type);
        i.put("name", name);
        return i;
    }

    private static Map<String, Object> action(String name, String actionId) {
        Map<String, Object> i = item("action", name);
        i.put("actionId", actionId);
        i.put("enabled", true);
        return i;
    }

    private Map<String, Object> param(String id) {
        Param p = PARAMS.stream().filter(x -> x.id().equals(id)).findFirst().orElseThrow();
        String value = state.settings.get(id);
        Map<String, Object> i;
        switch (p.kind()) {
            case "boolean":
                i = item("boolean_", p.name());
                i.put("boolValue", "true".equals(value));
                break;
            case "enum":
                i = item("enum_", p.name());
                i.put("enumValues", p.values());
                i.put("selectedValueIndex", Math.max(0, p.values().indexOf(value)));
                i.put("text", value);
                break;
            default:
                i = item("slider", p.name());
                i.put("minValue", p.min());
                i.put("maxValue", p.max());
                i.put("currentValue", Double.parseDouble(value));
                i.put("isInt", true);
                i.put("text", "s");
                break;
        }
        i.put("settingId", id);
        i.put("enabled", true);
        return i;
    }

    /** The items of a tab (or of an audio process page, "audio/id"); null for an unknown one. */
    private List<Map<String, Object>> items(String tab) {
        List<Map<String, Object>> items = new ArrayList<>();
        switch (tab) {
            case "general": {
                items.add(item("pageTitle", "General"));
                items.add(param("language"));
                items.add(param("showHiResBadges"));
                items.add(param("crossfade"));
                Map<String, Object> step = item("stepper", "Volume step");
                step.put("settingId", "volumeStep");
                step.put("text", state.settings.get("volumeStep") + " %");
                step.put("currentValue", Double.parseDouble(state.settings.get("volumeStep")));
                step.put("minusActionId", "action:volumeStepMinus");
                step.put("plusActionId", "action:volumeStepPlus");
                items.add(step);
                Map<String, Object> help = item("helptext", null);
                help.put("text", "The volume step is the change of one press on the volume buttons of the player.");
                items.add(help);
                Map<String, Object> info = item("info", "Computer");
                info.put("text", state.computerName);
                items.add(info);
                items.add(item("preferredServer", "Computer"));
                Map<String, Object> stop = action("Stop the playback", "action:askStopPlayback");
                stop.put("confirmationText", "Stop the playback now?");
                stop.put("confirmationButton", "Stop");
                items.add(stop);
                break;
            }
            case "library": {
                items.add(item("pageTitle", "Library"));
                items.add(item("title", "Folders"));
                Map<String, Object> folders = item("folderTable", "Folders");
                List<Map<String, Object>> list = new ArrayList<>();
                for (String f : data.libraryFolders) {
                    Map<String, Object> lf = new LinkedHashMap<>();
                    lf.put("path", f);
                    lf.put("syncTitle", "Synchronize");
                    lf.put("syncButton", "Resync");
                    lf.put("syncEnabled", !data.busy);
                    lf.put("removeButton", "Remove");
                    lf.put("removeConfirmationText", "Remove " + f + " from the library?");
                    lf.put("removeConfirmationButton", "Remove");
                    list.add(lf);
                }
                folders.put("localFolders", list);
                items.add(folders);
                items.add(action("Add a folder", "addfolder"));
                Map<String, Object> progress = item("backgroundProgress", data.progressText);
                progress.put("percent", data.progress);
                progress.put("reloadId", "fingerprintingProgress");
                items.add(progress);
                items.add(param("autoScan"));
                items.add(action("Recycle bin", "show:localRecycleBin"));
                items.add(action("ReplayGain analysis", "show:localAlbumsRgAnalysis"));
                items.add(action("Back up the library", "actionParam:localLibraryBackup"));
                items.add(action("Import a backup", "actionParam:localLibraryImport"));
                Map<String, Object> rescan = action("Rescan the library", "action:rescanLibrary");
                rescan.put("confirmationText", "Rescan every folder of the library?");
                rescan.put("confirmationButton", "Rescan");
                items.add(rescan);
                break;
            }
            case "streaming":
                items.add(item("pageTitle", "Streaming services"));
                for (Service s : data.services.values()) {
                    Map<String, Object> i = item("service", s.name);
                    i.put("settingId", s.id);
                    i.put("icon", s.id);
                    i.put("text", s.loggedIn ? "Connected as " + s.account : "Not connected");
                    i.put("enabled", true);
                    items.add(i);
                }
                break;
            case "appearance": {
                items.add(item("pageTitle", "Appearance"));
                items.add(param("theme"));
                for (String[] local : new String[][]{{"remote:albumsAsVignettes", "Albums as vignettes"},
                        {"remote:artistsAsVignettes", "Artists as vignettes"}, {"remote:showPlayerWaveform", "Waveform in the player"}}) {
                    Map<String, Object> i = item("boolean_", local[1]);
                    i.put("settingId", local[0]);
                    i.put("boolValue", false);
                    i.put("enabled", true);
                    items.add(i);
                }
                Map<String, Object> tap = item("enum_", "Tapping a track");
                tap.put("settingId", "remote:defaultTapAction");
                tap.put("enumValues", List.of("Play now", "Play next", "Add to the end"));
                tap.put("selectedValueIndex", 0);
                tap.put("enabled", true);
                items.add(tap);
                Map<String, Object> sources = item("sourcesTable", "Source list order");
                List<Map<String, String>> list = new ArrayList<>();
                for (String type : data.sourceOrder) list.add(Map.of("type", type, "name", sourceName(type)));
                sources.put("sources", list);
                items.add(sources);
                break;
            }
            case "about": {
                items.add(item("pageTitle", "About"));
                Map<String, Object> version = item("info", "Version");
                version.put("text", state.version);
                items.add(version);
                items.add(action("Credits", "show:myaccountCredits"));
                items.add(action("Debug information", "show:debugInfo"));
                items.add(action("Logs", "show:debuglogs"));
                items.add(action("Help", "https://example.org/standin/help"));
                items.add(action("Contact support", "mailto:support@example.org?subject=Stand-in"));
                break;
            }
            case "audio/volumeLeveling":
                items.add(item("pageTitle", "Volume leveling"));
                items.add(param("rgEnabled"));
                items.add(param("rgMode"));
                break;
            case "audio/output": {
                items.add(item("pageTitle", "Output"));
                Map<String, Object> dev = activeDevice();
                Map<String, Object> info = item("info", "Device");
                info.put("text", dev.get("name"));
                items.add(info);
                items.add(action("Choose the output device", "show:audioDeviceSelection"));
                break;
            }
            default:
                return null;
        }
        return items;
    }

    private static String sourceName(String type) {
        switch (type) {
            case "playQueue": return "Play queue";
            case "history": return "History";
            case "myMusic": return "My music";
            default: return "Local library";
        }
    }

    private MockResponse parameter(String id, String value) {
        Param p = PARAMS.stream().filter(x -> x.id().equals(id)).findFirst().orElse(null);
        if (p == null) return PlayerStandIn.status(404);
        if (value == null) return PlayerStandIn.status(400);
        switch (p.kind()) {
            case "boolean":
                if (!value.equals("true") && !value.equals("false")) return PlayerStandIn.status(400);
                state.settings.put(id, value);
                break;
            case "enum":
                Integer index = PlayerStandIn.parseInt(value);
                if (index == null || index < 0 || index >= p.values().size()) return PlayerStandIn.status(400);
                state.settings.put(id, p.values().get(index));
                break;
            default:
                double v;
                try {
                    v = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return PlayerStandIn.status(400);
                }
                if (v < p.min() || v > p.max()) return PlayerStandIn.status(400);
                state.settings.put(id, String.valueOf(Math.round(v)));
                break;
        }
        reloadSettings(p.tab(), id);
        return PlayerStandIn.ok();
    }

    private MockResponse action(String id) {
        switch (id) {
            case "volumeStepMinus":
            case "volumeStepPlus": {
                int step = Integer.parseInt(state.settings.get("volumeStep")) + (id.endsWith("Plus") ? 1 : -1);
                if (step < 1 || step > 10) return PlayerStandIn.status(409);
                state.settings.put("volumeStep", String.valueOf(step));
                reloadSettings("general", "volumeStep");
                return PlayerStandIn.ok();
            }
            case "askStopPlayback":
                server.playback().stop();
                return PlayerStandIn.ok();
            case "rescanLibrary":
                return background("Rescanning the library", () -> server.views().reloadAll());
            default:
                return PlayerStandIn.status(404);
        }
    }

    private void reloadSettings(String page, String item) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", "settings");
        r.put("page", page);
        if (item != null) r.put("item", item);
        server.push("R", r);
    }

    private MockResponse sourceOrder(String order) {
        List<String> types = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(order == null ? "" : order).getAsJsonArray()) types.add(e.getAsString());
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        if (types.size() != data.sourceOrder.size() || !new TreeSet<>(types).equals(new TreeSet<>(data.sourceOrder))) {
            return PlayerStandIn.status(400);
        }
        data.sourceOrder.clear();
        data.sourceOrder.addAll(types);
        server.push("R", Map.of("type", "sourcelist"));
        reloadSettings("appearance", null);
        return PlayerStandIn.ok();
    }

    private String debugInfo() {
        return "Player " + state.version + " on " + System.getProperty("os.name") + "\n"
                + "Computer: " + state.computerName + "\n"
                + "Library: " + state.library.albums.size() + " albums, " + state.library.tracks.size() + " tracks\n"
                + "Play queue: " + state.playQueue.size() + " tracks, " + state.playStatus + "\n"
                + "Output: " + activeDevice().get("name") + " (" + data.engine + ")";
    }

    // ---- audio --------------------------------------------------------------------------------

    private Map<String, Object> activeDevice() {
        for (Map<String, Object> d : data.devices) if (d.get("uid").equals(data.activeDevice)) return d;
        return data.devices.get(0);
    }

    private Map<String, Object> audioItems() {
        Map<String, Object> dev = activeDevice();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("settingsLocked", false);
        a.put("audioDevice", Map.of("title", "Audio device", "name", dev.get("name"), "type", dev.get("deviceType")));
        a.put("computer", Map.of("title", "Computer", "osVersion", System.getProperty("os.name") + " " + System.getProperty("os.version"),
                "cpuLabel", "CPU", "ramLabel", "RAM"));
        Map<String, Object> leveling = new LinkedHashMap<>();
        leveling.put("id", "volumeLeveling");
        leveling.put("title", "Volume leveling");
        leveling.put("summary", "true".equals(state.settings.get("rgEnabled")) ? "ReplayGain (" + state.settings.get("rgMode") + ")" : "Off");
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("id", "output");
        output.put("title", "Output");
        output.put("summary", dev.get("name") + " (" + data.engine + ")");
        Library.Track t = server.playback().playingTrack();
        if (t != null) output.put("format", "PCM " + t.bitdepth + " bit / " + t.sampleRate / 1000.0 + " kHz");
        a.put("processingPath", Map.of("title", "Processing", "enabled", true, "steps", List.of(
                Map.of("title", "Source", "steps", List.of(leveling)),
                Map.of("title", "Output", "steps", List.of(output)))));
        return a;
    }

    private Map<String, Object> devicesList() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("active", activeDevice());
        d.put("connected", data.devices);
        d.put("audioEngine", Map.of("available", data.engines, "active", data.engine));
        d.put("audioEnginesTitle", "Audio engine");
        d.put("audioEnginesFooter", "");
        d.put("audioDevicesTitle", "Output device");
        d.put("audioDevicesFooter", "");
        d.put("networkInterfacesTitle", "Network interface");
        d.put("networkInterfacesFooter", "For the network devices");
        d.put("networkInterfaces", data.interfaces);
        d.put("activeNetworkInterface", data.activeInterface);
        return d;
    }

    void pushDevices() {
        server.push("D", devicesList());
    }

    private void audioChanged() {
        pushDevices();
        reloadSettings("audio", null);
    }

    /** The device chosen (uid) becomes the output; its settings sent (non-null, -1 = unset) are kept. */
    private MockResponse saveDevice(Map<String, String> form) {
        Map<String, Object> dev = null;
        for (Map<String, Object> d : data.devices) if (d.get("uid").equals(form.get("uid"))) dev = d;
        if (dev == null) return PlayerStandIn.status(404);
        for (String k : List.of("dopLevel", "overrideMqa", "uPnPMaxPcm", "uPnPMaxDsd", "uPnPMaxBitdepth")) {
            Integer v = PlayerStandIn.parseInt(form.get(k));
            if (v != null && v >= 0) dev.put(k, v);
        }
        for (String[] k : new String[][]{{"upnpAvoidRawPcm", "uPnPAvoidRawPcm"}, {"uPnPUniversalGapless", "uPnPUniversalGapless"},
                {"chromecastForceHires", "chromecastForceHires"}}) {
            Integer v = PlayerStandIn.parseInt(form.get(k[0]));
            if (v != null && v >= 0) dev.put(k[1], v == 1);
        }
        data.activeDevice = (String) dev.get("uid");
        audioChanged();
        return PlayerStandIn.ok();
    }

    // ---- streaming ----------------------------------------------------------------------------

    private Map<String, Object> streamingInfos(Service s) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("service", s.id);
        i.put("name", s.name);
        i.put("icon", s.id);
        i.put("loginMethod", s.loginMethod);
        i.put("connectButton", "Connect");
        i.put("isLoggedIn", s.loggedIn);
        i.put("disconnectButton", "Disconnect");
        if (s.loggedIn) {
            i.put("accountName", s.account);
            i.put("subscription", "Lossless");
            i.put("qualityChoices", List.of("Normal", "High", "Lossless"));
            i.put("qualityChoiceTitle", "Streaming quality");
            i.put("selectedQuality", s.quality);
            i.put("canAutoplay", true);
            i.put("autoplayTitle", "Autoplay similar tracks");
            i.put("autoplayActive", s.autoplay);
            i.put("canEditorialReference", false);
        }
        return i;
    }

    /** N: every service's connection. */
    Map<String, Object> servicesStatus() {
        Map<String, Object> n = new LinkedHashMap<>();
        for (Service s : data.services.values()) {
            n.put(s.id, Map.of("displayName", s.name, "loggedIn", s.loggedIn, "playlistImageRatio", 1.0f, "iconDark", s.id));
        }
        return n;
    }

    private void servicesChanged() {
        server.push("N", servicesStatus());
        reloadSettings("streaming", null);
        server.push("R", Map.of("type", "sourcelist"));
    }

    private MockResponse streaming(PlayerStandIn.Req r, String[] s) {
        Service svc = data.services.get(s[2]);
        if (svc == null) return PlayerStandIn.status(404);
        String sub = s.length > 3 ? s[3] : "";
        if (s.length == 3 && r.method.equals("GET")) return PlayerStandIn.json(streamingInfos(svc));
        if (sub.equals("loginauthuri") && r.method.equals("GET")) {
            if (!svc.loginMethod.equals("oauth")) return PlayerStandIn.status(409);
            Map<String, String> uri = new LinkedHashMap<>();
            uri.put("requesturi", r.base + "/streaming-login/" + svc.id + "/authorize");
            uri.put("redirecturi", r.base + "/streaming-login/" + svc.id + "/done");
            return PlayerStandIn.json(uri);
        }
        if (sub.equals("loginoauthcode") && r.method.equals("POST")) {
            // responseuri = what follows the redirect URI: "?code=..."
            String response = r.form.getOrDefault("responseuri", "");
            HttpUrl parsed = HttpUrl.parse("http://x/" + (response.startsWith("?") ? response : "?" + response));
            String code = parsed == null ? null : parsed.queryParameter("code");
            if (code == null || !svc.codes.remove(code)) return PlayerStandIn.json(400, Map.of("message", "Unknown code"));
            svc.loggedIn = true;
            svc.account = "listener@" + svc.id;
            servicesChanged();
            return PlayerStandIn.ok();
        }
        if (sub.equals("loginlegacy") && r.method.equals("POST")) {
            if (!svc.loginMethod.equals("password")) return PlayerStandIn.status(409);
            String user = r.form.get("username");
            String password = r.form.get("password");
            if (user == null || user.isBlank() || password == null || password.isEmpty()) return PlayerStandIn.status(400);
            if (password.equals("wrong")) return PlayerStandIn.status(401);
            svc.loggedIn = true;
            svc.account = user;
            servicesChanged();
            return PlayerStandIn.ok();
        }
        if (sub.equals("logout") && r.method.equals("POST")) {
            if (!svc.loggedIn) return PlayerStandIn.status(409);
            svc.loggedIn = false;
            svc.account = null;
            servicesChanged();
            return PlayerStandIn.ok();
        }
        if (sub.equals("parameter") && s.length == 5 && r.method.equals("POST")) {
            if (!svc.loggedIn) return PlayerStandIn.status(409);
            String value = r.form.get("value");
            switch (s[4]) {
                case "streamingQuality":
                    Integer q = PlayerStandIn.parseInt(value);
                    if (q == null || q < 0 || q > 2) return PlayerStandIn.status(400);
                    svc.quality = q;
                    break;
                case "streamingAutoplay":
                    if (!"true".equals(value) && !"false".equals(value)) return PlayerStandIn.status(400);
                    svc.autoplay = value.equals("true");
                    break;
                default:
                    return PlayerStandIn.status(404);
            }
            reloadSettings("streaming", svc.id);
            return PlayerStandIn.ok();
        }
        return PlayerStandIn.status(404);
    }

    /** The service's own sign-in page (no session needed): signs in at once and goes to the redirect URI with a code. */
    MockResponse signInPage(PlayerStandIn.Req r) {
        String[] s = r.segments();
        if (s.length != 3 || !s[0].equals("streaming-login")) return null;
        synchronized (state) {
            Service svc = data.services.get(s[1]);
            if (svc == null) return PlayerStandIn.status(404);
            if (s[2].equals("authorize")) {
                String code = PlayerState.newSecret();
                svc.codes.add(code);
                return PlayerStandIn.redirect(r.base + "/streaming-login/" + svc.id + "/done?code=" + code);
            }
            if (s[2].equals("done")) return PlayerStandIn.html("<p>Signed in to " + svc.name + ".</p>");
            return PlayerStandIn.status(404);
        }
    }

    // ---- the computer's folders, library folders, backups ---------------------------------------

    /** folder absent = the roots; fileExtensions ["peldelin_bck"] = the files with these extensions too. */
    private MockResponse subfolders(HttpUrl url) {
        String folder = url.queryParameter("folder");
        if (folder == null || folder.isEmpty()) folder = "/";
        if (!data.dirs.contains(folder)) return PlayerStandIn.status(404);
        List<String> extensions = new ArrayList<>();
        String ext = url.queryParameter("fileExtensions");
        if (ext != null) {
            try {
                for (JsonElement e : JsonParser.parseString(ext).getAsJsonArray()) extensions.add(e.getAsString());
            } catch (RuntimeException e) {
                for (String x : ext.replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!x.isBlank()) extensions.add(x.trim());
            }
        }
        String prefix = folder.equals("/") ? "/" : folder + "/";
        List<Map<String, Object>> items = new ArrayList<>();
        for (String d : data.dirs) {
            if (d.equals(folder) || !d.startsWith(prefix) || d.substring(prefix.length()).contains("/")) continue;
            boolean sub = data.dirs.stream().anyMatch(x -> x.startsWith(d + "/"));
            items.add(localFolder(d, false, sub));
        }
        if (!extensions.isEmpty()) {
            for (String f : data.files.keySet()) {
                if (!f.startsWith(prefix) || f.substring(prefix.length()).contains("/")) continue;
                String e = f.substring(f.lastIndexOf('.') + 1);
                if (extensions.contains(e)) items.add(localFolder(f, true, false));
            }
        }
        return PlayerStandIn.json(Map.of("items", items));
    }

    private static Map<String, Object> localFolder(String path, boolean file, boolean hasSubfolders) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("name", path.substring(path.lastIndexOf('/') + 1));
        f.put("path", path);
        f.put("notFolder", file);
        f.put("hasSubfolders", hasSubfolders);
        f.put("file", file);
        return f;
    }

    private MockResponse addFolder(String folder) {
        if (folder == null || !data.dirs.contains(folder) || folder.equals("/")) return PlayerStandIn.status(404);
        for (String f : data.libraryFolders) {
            if (folder.equals(f) || folder.startsWith(f + "/") || f.startsWith(folder + "/")) return PlayerStandIn.status(409);
        }
        data.libraryFolders.add(folder);
        reloadSettings("library", null);
        server.views().reloadView("localFolders");
        return background("Fingerprinting " + folder, () -> { });
    }

    private MockResponse removeFolder(String folder) {
        if (!data.libraryFolders.remove(folder)) return PlayerStandIn.status(404);
        reloadSettings("library", null);
        server.views().reloadView("localFolders");
        return PlayerStandIn.ok();
    }

    /**
     * A background task of a few steps: M (backgroundTask) with its percent at each, the library
     * tab's progress item follows (R with item fingerprintingProgress), then done runs.
     */
    private MockResponse background(String name, Runnable done) {
        if (data.busy) return PlayerStandIn.status(409);
        data.busy = true;
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            final int step = i;
            server.schedule(() -> {
                synchronized (state) {
                    boolean last = step == steps;
                    data.progress = last ? 0 : step / (double) steps;
                    data.progressText = last ? "Fingerprinting: idle" : name + " (" + (step * 100 / steps) + " %)";
                    if (last) {
                        data.busy = false;
                        done.run();
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", "backgroundTask");
                    m.put("computing", !last);
                    m.put("name", last ? name + ": done" : data.progressText);
                    m.put("percent", last ? 1.0 : data.progress);
                    server.push("M", m);
                    // once done, the folders can be synced again: the whole tab
                    reloadSettings("library", last ? null : "fingerprintingProgress");
                }
            }, 150L * (i + 1), TimeUnit.MILLISECONDS);
        }
        return PlayerStandIn.ok();
    }

    /** What a backup holds: the favorites and the computer's playlists. */
    private String snapshot() {
        JsonObject o = new JsonObject();
        o.add("favoriteAlbums", GSON.toJsonTree(state.favoriteAlbums));
        o.add("favoriteArtists", GSON.toJsonTree(state.favoriteArtists));
        o.add("favoriteTracks", GSON.toJsonTree(state.favoriteTracks));
        JsonArray playlists = new JsonArray();
        for (Library.Playlist p : state.library.playlists.values()) {
            if (p.service != null) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", p.playlist_id);
            j.addProperty("title", p.title);
            j.addProperty("type", p.type);
            j.addProperty("viewType", p.viewType);
            if (p.parentId != null) j.addProperty("parentId", p.parentId);
            j.add("trackIds", GSON.toJsonTree(p.trackIds));
            playlists.add(j);
        }
        o.add("playlists", playlists);
        return o.toString();
    }

    private MockResponse backup(String file) {
        if (file == null || !file.startsWith("/")) return PlayerStandIn.status(400);
        String dir = file.substring(0, file.lastIndexOf('/'));
        if (!data.dirs.contains(dir.isEmpty() ? "/" : dir) || data.dirs.contains(file)) return PlayerStandIn.status(404);
        if (!file.endsWith(".peldelin_bck")) file = file + ".peldelin_bck";
        data.files.put(file, snapshot());
        return PlayerStandIn.ok();
    }

    /** Restores a backup's favorites and playlists, shown as a progress operation (U). */
    private MockResponse importBackup(String file) {
        String content = file == null ? null : data.files.get(file);
        if (content == null) return PlayerStandIn.status(404);
        JsonObject o;
        try {
            o = JsonParser.parseString(content).getAsJsonObject();
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        Library lib = state.library;
        state.favoriteAlbums.clear();
        for (JsonElement e : o.getAsJsonArray("favoriteAlbums")) state.favoriteAlbums.add(e.getAsLong());
        state.favoriteArtists.clear();
        for (JsonElement e : o.getAsJsonArray("favoriteArtists")) state.favoriteArtists.add(e.getAsLong());
        state.favoriteTracks.clear();
        for (Library.Track t : lib.tracks.values()) t.favorite = false;
        for (JsonElement e : o.getAsJsonArray("favoriteTracks")) {
            state.favoriteTracks.add(e.getAsLong());
            if (lib.tracks.containsKey(e.getAsLong())) lib.tracks.get(e.getAsLong()).favorite = true;
        }
        lib.playlists.values().removeIf(p -> p.service == null);
        for (JsonElement e : o.getAsJsonArray("playlists")) {
            JsonObject j = e.getAsJsonObject();
            Library.Playlist p = new Library.Playlist(j.get("id").getAsLong(), j.get("title").getAsString());
            p.type = j.get("type").getAsString();
            p.viewType = j.get("viewType").getAsString();
            p.parentId = j.has("parentId") ? j.get("parentId").getAsLong() : null;
            for (JsonElement t : j.getAsJsonArray("trackIds")) p.trackIds.add(t.getAsLong());
            p.recount();
            lib.playlists.put(p.playlist_id, p);
            lib.nextPlaylistId = Math.max(lib.nextPlaylistId, p.playlist_id + 1);
        }
        String title = "Import " + file.substring(file.lastIndexOf('/') + 1);
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("event", "show");
        show.put("popupType", "progressOperation");
        show.put("title", title);
        show.put("text", "Importing the library");
        show.put("buttons", List.of());
        server.push("U", show);
        int total = 3;
        for (int i = 1; i <= total + 1; i++) {
            final int step = i;
            server.schedule(() -> {
                synchronized (state) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    if (step <= total) {
                        u.put("event", "updateProgress");
                        u.put("progressOperationCompleted", false);
                        u.put("progressCurrent", step);
                        u.put("progressTotal", total);
                        u.put("progressText", step + " of " + total);
                        server.push("U", u);
                    } else {
                        u.put("event", "endProgress");
                        u.put("progressOperationCompleted", true);
                        u.put("aboveText", title);
                        u.put("resultText", "Done");
                        u.put("bottomText", state.library.playlists.size() + " playlists");
                        server.push("U", u);
                        server.push("U", Map.of("event", "close"));
                        server.views().reloadAll();
                        server.push("R", Map.of("type", "sourcelist"));
                    }
                }
            }, 100L * i, TimeUnit.MILLISECONDS);
        }
        return PlayerStandIn.ok();
    }

    // ---- recycle bin, ReplayGain ----------------------------------------------------------------

    private List<Long> ids(String text) {
        if (text == null || text.isBlank()) return null;
        List<Long> ids = new ArrayList<>();
        for (String p : text.split(",")) {
            Long id = PlayerStandIn.parseLong(p.trim());
            if (id == null) return null;
            ids.add(id);
        }
        return ids;
    }

    private MockResponse trash(String text, boolean restore) {
        List<Long> ids = ids(text);
        if (ids == null) return PlayerStandIn.status(400);
        for (long id : ids) if (!state.library.trashed.containsKey(id)) return PlayerStandIn.status(404);
        for (long id : ids) {
            if (restore) state.library.restore(id); else state.library.trashed.remove(id);
        }
        if (restore) server.views().reloadAll(); else server.views().reloadView("trashedTracks");
        return PlayerStandIn.ok();
    }

    /** Computes a track gain for each track of the albums (from its length), as a background task. */
    private MockResponse replayGain(String text) {
        List<Long> ids = ids(text);
        if (ids == null) return PlayerStandIn.status(400);
        for (long id : ids) if (!state.library.albums.containsKey(id)) return PlayerStandIn.status(404);
        return background("ReplayGain analysis of " + ids.size() + (ids.size() == 1 ? " album" : " albums"), () -> {
            for (long id : ids) {
                for (Library.Track t : state.library.albums.get(id).tracks) {
                    t.replayGain = (float) (Math.round((-6.0 - (t.totalTime % 70) / 10.0) * 10) / 10.0);
                }
            }
            server.views().reloadView("dynamicsBatchAnalyzer");
            server.views().reloadView("tracksOfAlbum");
        });
    }
}
