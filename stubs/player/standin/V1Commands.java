// Stand-in for the desktop player (a host program that can't be had here): what it does on each v1 command, and the v1 notifications it sends.
package standin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.V1Server.Session;

/**
 * One method per command of protocol.md 2.3 as the app's v1 code sends it. Replies and pushes are
 * built from PlayerState, Library and V1State under the PlayerState lock and sent after it.
 */
final class V1Commands {
    private static final Gson GSON = new Gson();
    /** An empty answer: the app reports InvalidFormatError (unknown ids, unknown URLs). */
    private static final byte[] NOTHING = new byte[0];
    private static final int PUSH_TRACK = 32785, PUSH_POSITION = 32786, PUSH_STATUS = 32787,
            PUSH_QUEUE = 32788, PUSH_VOLUME = 32789, PUSH_SERVICES = 33280, PUSH_AUDIO_DEVICES = 33536;

    private final V1Server server;
    private final PlayerState state;
    private final V1State v1;
    private final Library lib;
    private final V1Json json;

    /** A packet to send once the lock is released. */
    private record Out(Session to, int cmd, byte[] body) {
    }

    V1Commands(V1Server server) {
        this.server = server;
        this.state = server.state;
        this.v1 = server.v1;
        this.lib = server.state.library;
        this.json = new V1Json(server.state, server.v1);
    }

    void handle(Session s, int cmd, long tag, byte[] body) {
        List<Out> out = new ArrayList<>();
        Object reply;
        try {
            JsonElement request = body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            synchronized (state) {
                // before login only the version, pairing and login commands are served
                reply = cmd > 2 && !s.loggedIn ? success(false) : dispatch(s, cmd, request, out);
            }
        } catch (RuntimeException e) {
            System.err.println("stand-in v1: command " + cmd + " failed: " + e);
            reply = success(false);
        }
        if (tag != 0 && reply != null) {
            s.send(cmd, tag, reply instanceof byte[] ? (byte[]) reply : bytes((JsonElement) reply));
        }
        send(out);
    }

    void pushPlayerState() {
        List<Out> out = new ArrayList<>();
        synchronized (state) {
            pushQueue(out);
            pushTrack(out, null);
            pushPosition(out, null);
            pushStatus(out, null);
            pushVolume(out, null);
        }
        send(out);
    }

    private static void send(List<Out> out) {
        for (Out o : out) o.to.send(o.cmd, 0, o.body);
    }

    private Object dispatch(Session s, int cmd, JsonElement request, List<Out> out) {
        JsonObject o = request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
        switch (cmd) {
            case 0: return version();
            case 1: return login(s, o);
            case 2: return pairing(o);
            case 256: return playQueueRows(o);
            case 258: return albumsList(o);
            case 259: return albumTracks(o);
            case 262: return playlistsInFolder(o);
            case 263: return tracksInPlaylist(o);
            case 265: return filterCriteriaValues(o);
            case 272: return urlContents(o);
            case 273: return artistAlbums(o);
            case 274: return setFavorite(o, out);
            case 275: return editPlaylist(o);
            case 276: return createPlaylist(o);
            case 277: return movePlaylist(o);
            case 278: return removePlaylist(o);
            case 279: return playlistFilters(o);
            case 280: return setPlaylistFilters(o);
            case 281: return favoriteSort(o);
            case 282: return setFavoriteSort(o);
            case 290: return addToPlaylist(o);
            case 291: return removeFromPlaylist(o);
            case 292: return moveInPlaylist(o);
            case 512: return streamingAlbums(o);
            case 513: return artists(o);
            case 514: return streamingTracks(o);
            case 515: return streamingPlaylists(o);
            case 516: return featuredCategories(o);
            case 517: return search(o);
            case 518: return featuredTypes(o);
            case 519: return viewSettings(o);
            case 520:
            case 522: return setViewSettings(o);
            case 523: return similarArtists(o);
            case 32784: transport(o, out); return null;
            case 32785: subscribe(s, o, out); return null;
            case 32786: addContainerToQueue(o, out); return null;
            case 32787: removeFromQueue(request, out); return null;
            case 32788: moveInQueue(o, out); return null;
            case 32789: addTracksToQueue(o, out); return null;
            case 33280: pushServices(out, s); return null;
            case 33536:
                s.audioDevicesLevel = num(o, "Subscribe", 0);
                if (s.audioDevicesLevel > 0) pushAudioDevices(out, s);
                return null;
            case 33537: setPreferredAudioDevice(o, out); return null;
            case 33538: setAudioEngine(o, out); return null;
            default: return success(false);
        }
    }

    // ---- connection, pairing, login (protocol.md 2.2) -----------------------------------------

    private JsonObject version() {
        String[] v = V1Server.PROTOCOL_VERSION.split("\\.");
        JsonObject o = new JsonObject();
        o.addProperty("Major", Integer.parseInt(v[0]));
        o.addProperty("Minor", Integer.parseInt(v[1]));
        o.addProperty("BugFix", Integer.parseInt(v[2]));
        return o;
    }

    /** {"UUID","key"}: logged in when the key is the one handed out at pairing. */
    private JsonObject login(Session s, JsonObject o) {
        String key = str(o, "key");
        s.loggedIn = key != null && key.equals(state.pairedKeys.get(str(o, "UUID")));
        return result(s.loggedIn);
    }

    /** SubCommand 0: the computer shows its PIN (result true = ask the user for it); 1 with UserKey: a key for the right PIN. */
    private JsonObject pairing(JsonObject o) {
        String uuid = str(o, "UUID");
        if (num(o, "SubCommand", -1) == 0) {
            if (uuid == null) return result(false);
            state.initiatePairing(uuid);
            return result(true);
        }
        String key = state.pairWithPin(uuid, str(o, "UserKey"));
        JsonObject r = result(key != null);
        if (key != null) r.addProperty("key", key);
        return r;
    }

    /** {"Track","Position","ArtworkMaxWidth"} after login: now-playing and position pushes from now on, and the current ones. */
    private void subscribe(Session s, JsonObject o, List<Out> out) {
        s.trackInfo = bool(o, "Track", false);
        s.positionInfo = bool(o, "Position", false);
        s.artworkWidth = Math.max(0, Math.min(1024, num(o, "ArtworkMaxWidth", 0)));
        pushTrack(out, s);
        pushStatus(out, s);
        pushVolume(out, s);
        pushPosition(out, s);
    }

    // ---- browsing -----------------------------------------------------------------------------

    private JsonObject playQueueRows(JsonObject o) {
        List<Library.Track> queue = queueTracks();
        int from = Math.max(0, num(o, "From", 0));
        int to = Math.min(queue.size(), from + Math.max(0, num(o, "Length", 1000)));
        JsonArray rows = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject t = json.track(queue.get(i), V1Json.LOCAL, -1);
            t.addProperty("IndexInPlayQueue", i);
            rows.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("Rows", rows);
        r.addProperty("TotalTime", V1Json.totalTime(queue));
        r.addProperty("PlayingTrackIndex", queue.isEmpty() ? -1 : state.playingIndex);
        r.addProperty("Size", queue.size());
        return r;
    }

    /** The albums of a container's tracks (the favourite albums for x://favorites), filtered, sorted and paged. */
    private JsonObject albumsList(JsonObject o) {
        String id = str(o, "PlaylistID");
        String scheme = V1Json.scheme(id);
        boolean favorites = id != null && V1Json.kind(id).equals("favorites");
        List<Library.Track> tracks = new ArrayList<>();
        if (favorites) {
            for (Library.Album al : json.featuredAlbums("Favorites", null)) tracks.addAll(al.tracks);
        } else {
            tracks = json.container(id);
        }
        tracks = matching(tracks, o.get("Predicate"));
        List<Library.Album> albums = new ArrayList<>(new LinkedHashSet<>(tracks.stream().map(t -> t.album).toList()));
        Comparator<Object> sort = V1Json.comparator(o.get("SortCriteria"));
        if (sort == null && favorites) sort = favoriteComparator(scheme, 2);
        if (sort != null) albums.sort(sort);
        JsonArray array = new JsonArray();
        for (Library.Album al : page(albums, num(o, "Offset", 0), num(o, "Limit", 1000))) array.add(json.album(al, scheme));
        JsonObject r = new JsonObject();
        r.add("Albums", array);
        r.addProperty("Size", albums.size());
        r.addProperty("TotalTracks", tracks.size());
        r.addProperty("TotalTime", V1Json.totalTime(tracks));
        return r;
    }

    /** The album with its tracks in one section; with PlaylistID only those in that container. */
    private Object albumTracks(JsonObject o) {
        String id = str(o, "AlbumID");
        Library.Album al = id == null ? null : lib.albums.get(V1Json.number(id));
        if (al == null) return NOTHING;
        String scheme = V1Json.scheme(id);
        List<Library.Track> tracks = new ArrayList<>(al.tracks);
        if (str(o, "PlaylistID") != null) tracks.retainAll(json.container(str(o, "PlaylistID")));
        tracks = matching(tracks, o.get("Predicate"));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < tracks.size(); i++) rows.add(json.track(tracks.get(i), scheme, i));
        JsonObject section = new JsonObject();
        section.addProperty("SectionTitle", "");
        section.addProperty("SectionGrouping", false);
        section.add("Tracks", rows);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject r = json.album(al, scheme);
        r.add("Tracks", sections);
        r.addProperty("AlbumAbstract", al.title + " is an album by " + al.subtitle + " (" + al.year + ", " + al.genre + ").");
        if (al.booklet != null) r.addProperty("AlbumBookletURI", al.booklet);
        return r;
    }

    /** A JSON array of the playlists in a folder ("" or x://playlist/ = the root). */
    private JsonArray playlistsInFolder(JsonObject o) {
        String folder = str(o, "FolderID");
        Long parent = folder == null || V1Json.number(folder) < 0 ? null : V1Json.number(folder);
        String scheme = folder == null || folder.isEmpty() ? V1Json.LOCAL : V1Json.scheme(folder);
        JsonArray r = new JsonArray();
        for (Library.Playlist p : lib.playlists.values()) {
            if (Objects.equals(p.parentId, parent)) r.add(json.playlist(p, scheme));
        }
        return r;
    }

    /** PlaylistItems: the container's tracks sorted, each with its index there, then filtered and paged. */
    private JsonObject tracksInPlaylist(JsonObject o) {
        String id = str(o, "PlaylistID");
        String scheme = V1Json.scheme(id);
        List<Library.Track> tracks = sortedContainer(id, o.get("SortCriteria"));
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            if (V1Json.matches(o.get("Predicate"), tracks.get(i))) indexes.add(i);
        }
        List<Library.Track> matching = indexes.stream().map(tracks::get).toList();
        JsonArray rows = new JsonArray();
        for (int i : page(indexes, num(o, "From", 0), num(o, "Length", 50))) rows.add(json.track(tracks.get(i), scheme, i));
        JsonObject r = new JsonObject();
        r.addProperty("Name", json.containerName(id));
        r.addProperty("Size", matching.size());
        r.addProperty("TotalTime", V1Json.totalTime(matching));
        r.add("Rows", rows);
        return r;
    }

    /** The raw bytes behind a URL the player handed out (its images, "?width=N" honoured, and album booklets); nothing for others. */
    private Object urlContents(JsonObject o) {
        String url = str(o, "URL");
        if (url == null) return NOTHING;
        int width = 300;
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String param : url.substring(q + 1).split("&")) {
                if (param.startsWith("width=")) width = Math.max(1, Math.min(1024, Integer.parseInt(param.substring(6))));
            }
            url = url.substring(0, q);
        }
        for (Library.Album al : lib.albums.values()) {
            if (url.equals(al.booklet)) return Images.booklet(al.title, al.subtitle, al.tracks.size());
        }
        return lib.hasImage(url) ? Images.png(url, width) : NOTHING;
    }

    /** The artist with its albums (Offset, Limit) and top tracks. */
    private Object artistAlbums(JsonObject o) {
        String id = str(o, "ArtistID");
        Library.Artist a = id == null ? null : lib.artists.get(V1Json.number(id));
        if (a == null) return NOTHING;
        String scheme = V1Json.scheme(id);
        List<Library.Album> albums = json.albumsOf(a);
        JsonArray array = new JsonArray();
        for (Library.Album al : page(albums, num(o, "Offset", 0), num(o, "Limit", 10000))) array.add(json.album(al, scheme));
        List<Library.Track> top = json.container(V1Json.id(scheme, "artist", a.integerId));
        top = top.subList(0, Math.min(5, top.size()));
        JsonArray topTracks = new JsonArray();
        for (int i = 0; i < top.size(); i++) topTracks.add(json.track(top.get(i), scheme, i));
        JsonObject r = json.artist(a, scheme);
        r.addProperty("Biography", a.bio);
        r.add("Albums", array);
        r.addProperty("TotalAlbums", albums.size());
        r.add("TopTracks", topTracks);
        r.addProperty("TopTracksCount", top.size());
        return r;
    }

    /** Artists: a service's or the library's (Service ""), all or favourites (BrowseType), by NamePrefix and Kind. */
    private JsonObject artists(JsonObject o) {
        String service = str(o, "Service");
        String scheme = service == null || service.isEmpty() ? V1Json.LOCAL : service;
        boolean favorites = "Favorites".equalsIgnoreCase(str(o, "BrowseType"));
        String prefix = str(o, "NamePrefix");
        String kind = str(o, "Kind");
        List<Library.Artist> list = new ArrayList<>();
        for (Library.Artist a : lib.artists.values()) {
            if (favorites && !v1.favoriteArtists.contains(a.integerId)) continue;
            if (prefix != null && !a.name.toLowerCase().startsWith(prefix.toLowerCase())) continue;
            // the library knows album artists and performers only
            if ("Ensemble".equals(kind) || "Composer".equals(kind)) continue;
            list.add(a);
        }
        if (favorites) list.sort(favoriteComparator(scheme, 4));
        return artistsResponse(list, scheme, o);
    }

    private JsonObject similarArtists(JsonObject o) {
        String id = str(o, "ArtistID");
        Library.Artist a = id == null ? null : lib.artists.get(V1Json.number(id));
        return artistsResponse(a == null ? List.of() : json.similarArtists(a), V1Json.scheme(id), o);
    }

    private JsonObject artistsResponse(List<Library.Artist> list, String scheme, JsonObject o) {
        int offset = num(o, "Offset", 0);
        JsonArray array = new JsonArray();
        for (Library.Artist a : page(list, offset, num(o, "Limit", 50))) array.add(json.artist(a, scheme));
        JsonObject r = new JsonObject();
        r.add("Artists", array);
        r.addProperty("TotalArtists", list.size());
        r.addProperty("Offset", offset);
        return r;
    }

    /** SearchResult: per type asked (track, album, artist, playlist; all when Types is null) the items whose names contain Query. */
    private JsonObject search(JsonObject o) {
        String service = str(o, "Service");
        String scheme = service == null || service.isEmpty() ? V1Json.LOCAL : service;
        V1State.Service svc = v1.services.get(service);
        boolean searchable = scheme.equals(V1Json.LOCAL) || svc != null && svc.loggedIn;
        String q = Objects.requireNonNullElse(str(o, "Query"), "").toLowerCase();
        Set<String> types = new LinkedHashSet<>(List.of("track", "album", "artist", "playlist"));
        if (o.has("Types") && o.get("Types").isJsonArray()) {
            types.clear();
            for (JsonElement t : o.getAsJsonArray("Types")) types.add(t.getAsString());
        }
        int offset = num(o, "Offset", 0), limit = num(o, "Limit", 50);
        JsonObject r = new JsonObject();
        for (String type : types) {
            List<JsonObject> items = new ArrayList<>();
            if (searchable && type.equals("track")) {
                for (Library.Track t : lib.tracks.values()) {
                    if (contains(q, t.title, t.album.title, t.album.subtitle)) items.add(json.track(t, scheme, -1));
                }
            } else if (searchable && type.equals("album")) {
                for (Library.Album al : lib.albums.values()) if (contains(q, al.title, al.subtitle)) items.add(json.album(al, scheme));
            } else if (searchable && type.equals("artist")) {
                for (Library.Artist a : lib.artists.values()) if (contains(q, a.name)) items.add(json.artist(a, scheme));
            } else if (searchable && type.equals("playlist")) {
                for (Library.Playlist p : lib.playlists.values()) {
                    if (!V1Json.playlistType(p).equals("Folder") && contains(q, p.title)) items.add(json.playlist(p, scheme));
                }
            }
            JsonArray array = new JsonArray();
            page(items, offset, limit).forEach(array::add);
            JsonObject section = new JsonObject();
            section.add("Items", array);
            section.addProperty("Total", items.size());
            r.add(type, section);
        }
        return r;
    }

    // ---- streaming services: the library under the service's scheme ---------------------------

    /** The featured views of a logged-in service: newest albums, genres (with categories), favourites. */
    private JsonArray featuredTypes(JsonObject o) {
        JsonArray r = new JsonArray();
        V1State.Service svc = v1.services.get(str(o, "Service"));
        if (svc == null || !svc.loggedIn) return r;
        r.add(featuredType("Featured", "newReleases", "New releases", 15));
        r.add(featuredType("Browse", "genres", "Genres", 3));
        r.add(featuredType("Favorites", "favorites", "Favorites", 15));
        return r;
    }

    private static JsonObject featuredType(String type, String featuredType, String name, long objectTypes) {
        JsonObject o = new JsonObject();
        o.addProperty("Type", type);
        o.addProperty("FeaturedType", featuredType);
        o.addProperty("Name", name);
        o.addProperty("ObjectTypes", objectTypes);
        return o;
    }

    /** The categories of the Browse view: the library's genres. */
    private JsonArray featuredCategories(JsonObject o) {
        JsonArray r = new JsonArray();
        V1State.Service svc = v1.services.get(str(o, "Service"));
        if (svc == null || !svc.loggedIn) return r;
        Set<String> genres = new TreeSet<>();
        for (Library.Album al : lib.albums.values()) genres.add(al.genre);
        for (String g : genres) {
            JsonObject c = new JsonObject();
            c.addProperty("ID", g);
            c.addProperty("Name", g);
            c.addProperty("ObjectTypes", 3);
            r.add(c);
        }
        return r;
    }

    private static String viewKey(JsonObject o) {
        return str(o, "Service") + "|" + str(o, "FeaturedType");
    }

    private JsonObject viewSettings(JsonObject o) {
        JsonObject r = new JsonObject();
        Integer type = v1.viewObjectType.get(viewKey(o));
        if (type != null) r.addProperty("ObjectType", type);
        r.addProperty("ID", v1.viewCategory.get(viewKey(o)));
        return r;
    }

    /** 520 {"ID"}: the category chosen on a view; 522 {"ObjectType"}: the object type chosen on it. */
    private JsonObject setViewSettings(JsonObject o) {
        if (o.has("ObjectType")) v1.viewObjectType.put(viewKey(o), num(o, "ObjectType", 2));
        if (o.has("ID")) v1.viewCategory.put(viewKey(o), str(o, "ID"));
        return success(true);
    }

    private JsonObject streamingAlbums(JsonObject o) {
        String service = str(o, "Service");
        String type = str(o, "BrowseType");
        List<Library.Album> albums = json.featuredAlbums(type, str(o, "CategoryID"));
        if ("Favorites".equalsIgnoreCase(type)) albums.sort(favoriteComparator(service, 2));
        int offset = num(o, "Offset", 0);
        JsonArray array = new JsonArray();
        for (Library.Album al : page(albums, offset, num(o, "Limit", 50))) array.add(json.album(al, service));
        JsonObject r = new JsonObject();
        r.addProperty("Offset", offset);
        r.addProperty("TotalAlbums", albums.size());
        r.add("Albums", array);
        return r;
    }

    /** The view's tracks, indexed as in the container the app then plays from (svc://Type[/featuredType/category]). */
    private JsonObject streamingTracks(JsonObject o) {
        String service = str(o, "Service");
        String type = str(o, "BrowseType");
        String category = str(o, "CategoryID");
        String container = service + "://" + type
                + ("Browse".equals(type) && category != null ? "/" + str(o, "FeaturedType") + "/" + category : "");
        List<Library.Track> tracks = sortedContainer(container, null);
        int offset = num(o, "Offset", 0);
        JsonArray array = new JsonArray();
        List<Library.Track> page = page(tracks, offset, num(o, "Limit", 50));
        for (int i = 0; i < page.size(); i++) array.add(json.track(page.get(i), service, offset + i));
        JsonObject r = new JsonObject();
        r.addProperty("Offset", offset);
        r.addProperty("TotalTracks", tracks.size());
        r.addProperty("TotalAlbums", new LinkedHashSet<>(tracks.stream().map(t -> t.album).toList()).size());
        r.add("Tracks", array);
        return r;
    }

    private JsonObject streamingPlaylists(JsonObject o) {
        String service = str(o, "Service");
        boolean favorites = "favorites".equalsIgnoreCase(str(o, "FeaturedType"));
        List<Library.Playlist> list = new ArrayList<>();
        for (Library.Playlist p : lib.playlists.values()) {
            if (!V1Json.playlistType(p).equals("Folder") && (!favorites || Boolean.TRUE.equals(p.favorite))) list.add(p);
        }
        if (favorites) list.sort(favoriteComparator(service, 8));
        int offset = num(o, "Offset", 0);
        JsonArray array = new JsonArray();
        for (Library.Playlist p : page(list, offset, num(o, "Limit", 50))) array.add(json.playlist(p, service));
        JsonObject r = new JsonObject();
        r.addProperty("Offset", offset);
        r.addProperty("TotalPlaylists", list.size());
        r.add("Playlists", array);
        return r;
    }

    // ---- favourites ---------------------------------------------------------------------------

    /** {"ID","Type":Album|Artist|Track|Playlist,"Favorite"}. */
    private JsonObject setFavorite(JsonObject o, List<Out> out) {
        String id = str(o, "ID");
        long n = V1Json.number(id);
        boolean favorite = bool(o, "Favorite", true);
        switch (Objects.requireNonNullElse(str(o, "Type"), "")) {
            case "Track":
                Library.Track t = lib.tracks.get(n);
                if (t == null) return success(false);
                t.favorite = favorite;
                if (t == currentTrack()) pushTrack(out, null);
                return success(true);
            case "Album":
                if (!lib.albums.containsKey(n)) return success(false);
                if (favorite) v1.favoriteAlbums.add(n); else v1.favoriteAlbums.remove(n);
                return success(true);
            case "Artist":
                if (!lib.artists.containsKey(n)) return success(false);
                if (favorite) v1.favoriteArtists.add(n); else v1.favoriteArtists.remove(n);
                return success(true);
            case "Playlist":
                Library.Playlist p = lib.playlists.get(n);
                if (p == null) return success(false);
                p.favorite = favorite;
                return success(true);
            default:
                return success(false);
        }
    }

    /** The sort keys offered for favourites of an object type (1 track, 2 album, 4 artist, 8 playlist): key -> name. */
    private static Map<String, String> favoriteSortKeys(int objectType) {
        Map<String, String> keys = new LinkedHashMap<>();
        if (objectType == 1) {
            keys.put("title", "Title");
            keys.put("artistsNames", "Artist");
            keys.put("album.title", "Album");
        } else if (objectType == 2) {
            keys.put("album.title", "Title");
            keys.put("album.albumArtistsNames", "Artist");
            keys.put("year", "Release date");
        } else {
            keys.put("name", "Name");
        }
        return keys;
    }

    private static String sortKey(String service, int objectType) {
        return (service == null || service.isEmpty() || service.equals(V1Json.LOCAL) ? "" : service) + "|" + objectType;
    }

    private Comparator<Object> favoriteComparator(String service, int objectType) {
        String k = sortKey(service, objectType);
        return V1Json.comparator(v1.favoriteSortKey.getOrDefault(k, favoriteSortKeys(objectType).keySet().iterator().next()),
                v1.favoriteSortAscending.getOrDefault(k, true));
    }

    private JsonObject favoriteSort(JsonObject o) {
        int type = num(o, "ObjectType", 2);
        String k = sortKey(str(o, "Service"), type);
        Map<String, String> keys = favoriteSortKeys(type);
        JsonArray available = new JsonArray();
        keys.forEach((key, name) -> {
            JsonObject c = new JsonObject();
            c.addProperty("Name", name);
            c.addProperty("Key", key);
            available.add(c);
        });
        JsonObject r = new JsonObject();
        r.addProperty("Service", str(o, "Service"));
        r.addProperty("ObjectType", type);
        r.add("AvailableCriterias", available);
        r.addProperty("Key", v1.favoriteSortKey.getOrDefault(k, keys.keySet().iterator().next()));
        r.addProperty("Ascending", v1.favoriteSortAscending.getOrDefault(k, true));
        return r;
    }

    private JsonObject setFavoriteSort(JsonObject o) {
        int type = num(o, "ObjectType", 2);
        String key = str(o, "Key");
        if (!favoriteSortKeys(type).containsKey(key)) return success(false);
        String k = sortKey(str(o, "Service"), type);
        v1.favoriteSortKey.put(k, key);
        v1.favoriteSortAscending.put(k, bool(o, "Ascending", true));
        return success(true);
    }

    // ---- playlists ----------------------------------------------------------------------------

    private Library.Playlist playlist(JsonObject o) {
        String id = str(o, "PlaylistID");
        return id == null ? null : lib.playlists.get(V1Json.number(id));
    }

    /** {"PlaylistID",["Name"],["ShowAsAlbums"]}. */
    private JsonObject editPlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        String name = str(o, "Name");
        if (p == null || name != null && name.isBlank()) return success(false);
        if (name != null) p.title = name;
        if (o.has("ShowAsAlbums")) p.viewType = bool(o, "ShowAsAlbums", false) ? "album" : "track";
        return success(true);
    }

    /** {"ParentID","Name","Type":Normal|Smart|Folder|Public} -> {"Success","Playlist"}. */
    private JsonObject createPlaylist(JsonObject o) {
        String name = str(o, "Name");
        String parentId = str(o, "ParentID");
        long parent = V1Json.number(parentId);
        String type = Objects.requireNonNullElse(str(o, "Type"), "Normal");
        if (name == null || name.isBlank() || parent >= 0 && !isFolder(parent)
                || !List.of("Normal", "Smart", "Folder", "Public").contains(type)) {
            return success(false);
        }
        Library.Playlist p = lib.newPlaylist(name, parent >= 0 ? parent : null, type.toLowerCase());
        JsonObject r = success(true);
        r.add("Playlist", json.playlist(p, V1Json.scheme(parentId)));
        return r;
    }

    private boolean isFolder(long id) {
        Library.Playlist p = lib.playlists.get(id);
        return p != null && V1Json.playlistType(p).equals("Folder");
    }

    /** {"PlaylistID","ParentID"}: into a folder or the root, never into itself or below itself. */
    private JsonObject movePlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        long parent = V1Json.number(str(o, "ParentID"));
        if (p == null || parent >= 0 && !isFolder(parent)) return success(false);
        for (Long up = parent >= 0 ? parent : null; up != null; up = lib.playlists.get(up).parentId) {
            if (up == p.playlist_id) return success(false);
        }
        p.parentId = parent >= 0 ? parent : null;
        return success(true);
    }

    /** Removes the playlist, and a folder's contents with it. */
    private JsonObject removePlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        if (p == null) return success(false);
        remove(p.playlist_id);
        return success(true);
    }

    private void remove(long id) {
        for (Library.Playlist child : new ArrayList<>(lib.playlists.values())) {
            if (child.parentId != null && child.parentId == id) remove(child.playlist_id);
        }
        lib.playlists.remove(id);
        v1.filters.remove(V1Json.id(V1Json.LOCAL, "playlist", id));
    }

    /** {"PlaylistID","Tracks":[track ids]}: appended to a normal playlist. */
    private JsonObject addToPlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        if (p == null || !V1Json.playlistType(p).equals("Normal") || !o.has("Tracks")) return success(false);
        for (JsonElement e : o.getAsJsonArray("Tracks")) {
            Library.Track t = json.track(e.getAsString());
            if (t != null) p.trackIds.add(t.track_id);
        }
        p.subtitle = p.trackIds.size() + " tracks";
        return success(true);
    }

    /** {"PlaylistID","TrackIndexes":[...]}. */
    private JsonObject removeFromPlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        if (p == null || !V1Json.playlistType(p).equals("Normal") || !o.has("TrackIndexes")) return success(false);
        TreeSet<Integer> indexes = new TreeSet<>(Comparator.reverseOrder());
        for (JsonElement e : o.getAsJsonArray("TrackIndexes")) indexes.add(e.getAsInt());
        for (int i : indexes) if (i >= 0 && i < p.trackIds.size()) p.trackIds.remove(i);
        p.subtitle = p.trackIds.size() + " tracks";
        return success(true);
    }

    /** {"PlaylistID","From":[...],"To"}: To is the place before which they go, counted before the move. */
    private JsonObject moveInPlaylist(JsonObject o) {
        Library.Playlist p = playlist(o);
        if (p == null || !V1Json.playlistType(p).equals("Normal") || !o.has("From")) return success(false);
        List<Integer> order = moveOrder(p.trackIds.size(), o.getAsJsonArray("From"), num(o, "To", 0));
        List<Long> old = new ArrayList<>(p.trackIds);
        p.trackIds.clear();
        for (int i : order) p.trackIds.add(old.get(i));
        return success(true);
    }

    /** The old indexes in their new order after moving the From ones before the old index To. */
    private static List<Integer> moveOrder(int size, JsonArray from, int to) {
        TreeSet<Integer> moved = new TreeSet<>();
        for (JsonElement e : from) if (e.getAsInt() >= 0 && e.getAsInt() < size) moved.add(e.getAsInt());
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < size; i++) if (!moved.contains(i)) order.add(i);
        int at = Math.max(0, Math.min(order.size(), to - moved.headSet(to).size()));
        order.addAll(at, moved);
        return order;
    }

    // ---- filters (the library's album list and smart playlists) -------------------------------

    /** {"PlaylistID","AvailableCriteria":[criteria with their values],"Filters":[the chosen ones]}. */
    private JsonObject playlistFilters(JsonObject o) {
        String id = str(o, "PlaylistID");
        List<Library.Track> base = json.baseTracks(id);
        JsonArray available = new JsonArray();
        for (String c : V1Json.CRITERIA.keySet()) available.add(V1Json.criterion(c, base, null));
        JsonArray chosen = new JsonArray();
        Map<String, List<String>> filters = v1.filters.getOrDefault(V1Json.filterKey(id), Map.of());
        filters.forEach((c, values) -> chosen.add(V1Json.criterion(c, null, values)));
        JsonObject r = new JsonObject();
        r.addProperty("PlaylistID", id);
        r.add("AvailableCriteria", available);
        r.add("Filters", chosen);
        return r;
    }

    /** {"PlaylistID","Filters":[the other chosen criteria],"Criteria":id}: the values left for that criterion. */
    private JsonObject filterCriteriaValues(JsonObject o) {
        String criterion = str(o, "Criteria");
        if (!V1Json.CRITERIA.containsKey(criterion)) return V1Json.criterion(String.valueOf(criterion), List.of(), null);
        List<Library.Track> tracks = V1Json.applyFilters(json.baseTracks(str(o, "PlaylistID")), parseFilters(o.get("Filters")));
        return V1Json.criterion(criterion, tracks, null);
    }

    /** {"PlaylistID","Filters":[{"Criteria","Values":[{"ID"}]}]}: kept, and applied to what the container lists and plays. */
    private JsonObject setPlaylistFilters(JsonObject o) {
        String id = str(o, "PlaylistID");
        if (id != null && V1Json.kind(id).equals("playlist") && V1Json.number(id) >= 0 && playlist(o) == null) {
            return success(false);
        }
        Map<String, List<String>> filters = parseFilters(o.get("Filters"));
        filters.values().removeIf(List::isEmpty);
        filters.keySet().retainAll(V1Json.CRITERIA.keySet());
        if (filters.isEmpty()) v1.filters.remove(V1Json.filterKey(id)); else v1.filters.put(V1Json.filterKey(id), filters);
        return success(true);
    }

    private static Map<String, List<String>> parseFilters(JsonElement filters) {
        Map<String, List<String>> r = new LinkedHashMap<>();
        if (filters == null || !filters.isJsonArray()) return r;
        for (JsonElement e : filters.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            List<String> values = new ArrayList<>();
            if (f.has("Values") && f.get("Values").isJsonArray()) {
                for (JsonElement v : f.getAsJsonArray("Values")) {
                    String value = str(v.getAsJsonObject(), "ID");
                    if (value != null) values.add(value);
                }
            }
            if (str(f, "Criteria") != null) r.put(str(f, "Criteria"), values);
        }
        return r;
    }

    // ---- playback and the play queue ----------------------------------------------------------

    private List<Library.Track> queueTracks() {
        List<Library.Track> r = new ArrayList<>();
        for (Long id : state.playQueue) r.add(lib.tracks.get(id));
        return r;
    }

    private Library.Track currentTrack() {
        int i = state.playingIndex;
        return i >= 0 && i < state.playQueue.size() ? lib.tracks.get(state.playQueue.get(i)) : null;
    }

    /** A container sorted as asked, the favourites by their chosen sort when not asked. */
    private List<Library.Track> sortedContainer(String id, JsonElement sortCriteria) {
        List<Library.Track> tracks = new ArrayList<>(json.container(id));
        Comparator<Object> sort = V1Json.comparator(sortCriteria);
        if (sort == null && id != null && V1Json.kind(id).equals("favorites")) sort = favoriteComparator(V1Json.scheme(id), 1);
        if (sort != null) tracks.sort(sort);
        return tracks;
    }

    /** {"Command":...}: Play, Pause, Stop, Next, Previous, PreviousForced, Shuffle, Repeat, LoopMode, Mute, Volume, Seek, SeekInPlayQueue. */
    private void transport(JsonObject o, List<Out> out) {
        int size = state.playQueue.size();
        switch (Objects.requireNonNullElse(str(o, "Command"), "")) {
            case "Play":
                if (size == 0) return;
                boolean wasStopped = state.playStatus.equals("stopped");
                state.playStatus = "playing";
                if (wasStopped) pushTrack(out, null);
                pushStatus(out, null);
                return;
            case "Pause":
                if (!state.playStatus.equals("playing")) return;
                state.playStatus = "paused";
                pushStatus(out, null);
                return;
            case "Stop":
                state.playStatus = "stopped";
                state.position = 0;
                pushPosition(out, null);
                pushStatus(out, null);
                return;
            case "Next":
                if (state.playingIndex + 1 < size) {
                    playAt(state.playingIndex + 1, out);
                } else if (size > 0 && state.loopMode.equals("all")) {
                    playAt(0, out);
                } else if (size > 0) {
                    // past the end: the player stops at the top of the queue
                    state.playingIndex = 0;
                    state.playStatus = "stopped";
                    state.position = 0;
                    pushTrack(out, null);
                    pushPosition(out, null);
                    pushStatus(out, null);
                }
                return;
            case "Previous":
            case "PreviousForced":
                if (size == 0) return;
                if (str(o, "Command").equals("Previous") && state.position > 3) {
                    state.position = 0;
                    pushPosition(out, null);
                } else if (state.playingIndex > 0) {
                    playAt(state.playingIndex - 1, out);
                } else {
                    playAt(state.loopMode.equals("all") ? size - 1 : 0, out);
                }
                return;
            case "Shuffle":
                state.shuffle = bool(o, "SetTo", false);
                pushStatus(out, null);
                return;
            case "Repeat":
                state.loopMode = bool(o, "SetTo", false) ? "all" : "none";
                pushStatus(out, null);
                return;
            case "LoopMode":
                String mode = Objects.requireNonNullElse(str(o, "SetTo"), "NoRepeat");
                state.loopMode = mode.equals("RepeatAll") ? "all" : mode.equals("RepeatOne") ? "one" : "none";
                pushStatus(out, null);
                return;
            case "Mute":
                state.mute = num(o, "SetTo", 0) != 0;
                pushVolume(out, null);
                return;
            case "Volume":
                if (!o.has("NewVolume")) return;
                state.volume = Math.max(0, Math.min(1, o.get("NewVolume").getAsDouble()));
                pushVolume(out, null);
                return;
            case "Seek":
                Library.Track t = currentTrack();
                if (t == null || !o.has("NewPosition")) return;
                state.position = Math.max(0, Math.min((long) t.totalTime, o.get("NewPosition").getAsLong()));
                pushPosition(out, null);
                return;
            case "SeekInPlayQueue":
                int index = num(o, "NewPosition", -1);
                if (index >= 0 && index < size) playAt(index, out);
                return;
            default:
        }
    }

    private void playAt(int index, List<Out> out) {
        state.playingIndex = index;
        state.position = 0;
        state.playStatus = "playing";
        pushTrack(out, null);
        pushPosition(out, null);
        pushStatus(out, null);
    }

    /** {"PlaylistID" or "AlbumID","SortCriteria","ReplaceQueue",["PlayNext"],"FirstTrackIndex"}. */
    private void addContainerToQueue(JsonObject o, List<Out> out) {
        String container = str(o, "PlaylistID") != null ? str(o, "PlaylistID") : str(o, "AlbumID");
        if (container == null) return;
        String target = bool(o, "ReplaceQueue", false) ? "Replace" : bool(o, "PlayNext", false) ? "PlayNext" : "AddToEnd";
        addToQueue(sortedContainer(container, o.get("SortCriteria")), target,
                o.has("FirstTrackIndex") && !o.get("FirstTrackIndex").isJsonNull() ? o.get("FirstTrackIndex").getAsInt() : null, out);
    }

    /** {"Tracks":[ids],"Target":Replace|AddToEnd|PlayNext,["NewPlayPosition"]}. */
    private void addTracksToQueue(JsonObject o, List<Out> out) {
        List<Library.Track> tracks = new ArrayList<>();
        if (o.has("Tracks")) {
            for (JsonElement e : o.getAsJsonArray("Tracks")) {
                Library.Track t = json.track(e.getAsString());
                if (t != null) tracks.add(t);
            }
        }
        String target = Objects.requireNonNullElse(str(o, "Target"), "AddToEnd");
        // every id sent goes; NewPlayPosition is where a replaced queue plays from
        addToQueue(tracks, target, o.has("NewPlayPosition") && target.equals("Replace") ? o.get("NewPlayPosition").getAsInt() : null, out);
    }

    /**
     * Replace: the tracks become the queue, playing from first. AddToEnd / PlayNext: the tracks go
     * after the queue / after the playing track; with first given, only that track goes.
     */
    private void addToQueue(List<Library.Track> tracks, String target, Integer first, List<Out> out) {
        if (tracks.isEmpty()) return;
        boolean valid = first != null && first >= 0 && first < tracks.size();
        List<Long> ids = new ArrayList<>(tracks.stream().map(t -> t.track_id).toList());
        if (target.equals("Replace")) {
            state.playQueue.clear();
            state.playQueue.addAll(ids);
            pushQueue(out);
            playAt(valid ? first : 0, out);
            return;
        }
        if (valid) ids = List.of(ids.get(first));
        boolean wasEmpty = state.playQueue.isEmpty();
        int at = target.equals("PlayNext") && !wasEmpty ? state.playingIndex + 1 : state.playQueue.size();
        state.playQueue.addAll(at, ids);
        if (wasEmpty) state.playingIndex = 0;
        pushQueue(out);
        if (wasEmpty) pushTrack(out, null);
    }

    /** A JSON array of queue positions. */
    private void removeFromQueue(JsonElement positions, List<Out> out) {
        if (!positions.isJsonArray()) return;
        TreeSet<Integer> remove = new TreeSet<>(Comparator.reverseOrder());
        for (JsonElement e : positions.getAsJsonArray()) remove.add(e.getAsInt());
        boolean currentRemoved = remove.contains(state.playingIndex);
        for (int i : remove) {
            if (i < 0 || i >= state.playQueue.size()) continue;
            state.playQueue.remove(i);
            if (i < state.playingIndex) state.playingIndex--;
        }
        if (state.playQueue.isEmpty()) {
            state.playingIndex = 0;
            state.playStatus = "stopped";
        }
        state.playingIndex = Math.min(state.playingIndex, Math.max(0, state.playQueue.size() - 1));
        pushQueue(out);
        if (currentRemoved) {
            state.position = 0;
            pushTrack(out, null);
            pushPosition(out, null);
            pushStatus(out, null);
        }
    }

    /** {"From":[positions],"To"}: To counted before the move, the playing track followed. */
    private void moveInQueue(JsonObject o, List<Out> out) {
        if (!o.has("From")) return;
        List<Integer> order = moveOrder(state.playQueue.size(), o.getAsJsonArray("From"), num(o, "To", 0));
        List<Long> old = new ArrayList<>(state.playQueue);
        state.playQueue.clear();
        for (int i : order) state.playQueue.add(old.get(i));
        state.playingIndex = Math.max(0, order.indexOf(state.playingIndex));
        pushQueue(out);
    }

    // ---- audio devices ------------------------------------------------------------------------

    /** {"UID","ModelID","Name","Type",[DopLevel, OverrideMQA, UPnPMaxPCM, UPnPMaxDSD, UPnPMaxBitdepth]}. */
    private void setPreferredAudioDevice(JsonObject o, List<Out> out) {
        V1State.Device d = v1.device(str(o, "UID"));
        if (d == null) return;
        v1.activeDevice = d.UID;
        d.DopLevel = num(o, "DopLevel", d.DopLevel);
        d.OverrideMQA = num(o, "OverrideMQA", d.OverrideMQA);
        d.UPnPMaxPCM = num(o, "UPnPMaxPCM", d.UPnPMaxPCM);
        d.UPnPMaxDSD = num(o, "UPnPMaxDSD", d.UPnPMaxDSD);
        d.UPnPMaxBitepth = num(o, "UPnPMaxBitdepth", d.UPnPMaxBitepth);
        pushAudioDevices(out, null);
    }

    private void setAudioEngine(JsonObject o, List<Out> out) {
        String engine = str(o, "AudioEngine");
        if (!v1.engines.contains(engine)) return;
        v1.activeEngine = engine;
        pushAudioDevices(out, null);
    }

    // ---- pushes (tag 0; protocol.md 2.4) ------------------------------------------------------

    /** The given session, or every logged-in one. */
    private List<Session> targets(Session only) {
        if (only != null) return List.of(only);
        return server.sessions.stream().filter(s -> s.loggedIn).toList();
    }

    /** 32785 to sessions that asked for Track: the playing track ({} when the queue is empty). */
    private void pushTrack(List<Out> out, Session only) {
        for (Session s : targets(only)) if (s.trackInfo) out.add(new Out(s, PUSH_TRACK, bytes(nowPlaying(s.artworkWidth))));
    }

    private JsonObject nowPlaying(int artworkWidth) {
        Library.Track t = currentTrack();
        if (t == null) return new JsonObject();
        int i = state.playingIndex;
        JsonObject o = json.track(t, V1Json.LOCAL, -1);
        o.addProperty("IndexInPlayQueue", i);
        if (i > 0) {
            Library.Album prev = lib.tracks.get(state.playQueue.get(i - 1)).album;
            o.addProperty("PrevAlbumID", V1Json.id(V1Json.LOCAL, "album", prev.album_id));
            o.addProperty("PrevAlbumPictureURI", prev.imageUri);
        }
        if (i + 1 < state.playQueue.size()) {
            Library.Album next = lib.tracks.get(state.playQueue.get(i + 1)).album;
            o.addProperty("NextAlbumID", V1Json.id(V1Json.LOCAL, "album", next.album_id));
            o.addProperty("NextAlbumPictureURI", next.imageUri);
        }
        o.addProperty("DAC Sample Rate", t.sampleRate);
        o.addProperty("DAC Bitdepth", t.bitdepth);
        o.addProperty("DAC Channels", t.audioChannels);
        o.addProperty("DAC Stream Format", "PCM");
        if (artworkWidth > 0) {
            o.addProperty("AlbumArtwork", Base64.getEncoder().encodeToString(Images.png(t.album.imageUri, artworkWidth)));
        }
        return o;
    }

    /** 32786 to sessions that asked for Position: the position in seconds, 4 bytes big-endian. */
    private void pushPosition(List<Out> out, Session only) {
        byte[] body = ByteBuffer.allocate(4).putInt((int) state.position).array();
        for (Session s : targets(only)) if (s.positionInfo) out.add(new Out(s, PUSH_POSITION, body));
    }

    /** 32787: PlayerStatus, with LoopMode (so the app sends LoopMode commands). */
    private void pushStatus(List<Out> out, Session only) {
        JsonObject o = new JsonObject();
        o.addProperty("Play Status", state.playStatus.equals("playing") ? "Playing"
                : state.playStatus.equals("paused") ? "Paused" : "Stopped");
        o.addProperty("Repeat", !state.loopMode.equals("none"));
        o.addProperty("Shuffle", state.shuffle);
        o.addProperty("LoopMode", state.loopMode.equals("all") ? "RepeatAll" : state.loopMode.equals("one") ? "RepeatOne" : "NoRepeat");
        for (Session s : targets(only)) out.add(new Out(s, PUSH_STATUS, bytes(o)));
    }

    /** 32788: reload the play queue (no body). */
    private void pushQueue(List<Out> out) {
        for (Session s : targets(null)) out.add(new Out(s, PUSH_QUEUE, NOTHING));
    }

    /** 32789: AudioVolume, Value 0..1. */
    private void pushVolume(List<Out> out, Session only) {
        JsonObject o = new JsonObject();
        o.addProperty("Value", state.volume);
        o.addProperty("dbValue", state.volume > 0 ? Math.max(-96, 20 * Math.log10(state.volume)) : -96);
        o.addProperty("HasVolumeControl", true);
        o.addProperty("Mute", state.mute);
        for (Session s : targets(only)) out.add(new Out(s, PUSH_VOLUME, bytes(o)));
    }

    /** 33280: {serviceId: StreamingService}. */
    private void pushServices(List<Out> out, Session to) {
        JsonObject map = new JsonObject();
        for (V1State.Service svc : v1.services.values()) {
            String icon = Base64.getEncoder().encodeToString(Images.png("service:" + svc.id, 64));
            JsonObject o = new JsonObject();
            o.addProperty("DisplayName", svc.name);
            o.addProperty("LoggedIn", svc.loggedIn);
            o.addProperty("IconDark", icon);
            o.addProperty("IconLight", icon);
            o.addProperty("PlaylistImageRatio", 1.0);
            map.add(svc.id, o);
        }
        out.add(new Out(to, PUSH_SERVICES, bytes(map)));
    }

    /** 33536 to sessions subscribed to audio devices: AudioDeviceStatus. */
    private void pushAudioDevices(List<Out> out, Session only) {
        JsonObject engine = new JsonObject();
        engine.addProperty("Active", v1.activeEngine);
        engine.add("Available", GSON.toJsonTree(v1.engines));
        JsonObject o = new JsonObject();
        V1State.Device active = v1.device(v1.activeDevice);
        if (active != null) o.add("Active", GSON.toJsonTree(active));
        o.add("Connected", GSON.toJsonTree(v1.devices));
        o.add("AudioEngine", engine);
        for (Session s : targets(only)) if (s.audioDevicesLevel > 0) out.add(new Out(s, PUSH_AUDIO_DEVICES, bytes(o)));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static byte[] bytes(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject success(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", ok);
        return o;
    }

    private static JsonObject result(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key, boolean otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsBoolean();
    }

    private static boolean contains(String q, String... texts) {
        for (String t : texts) if (t != null && t.toLowerCase().contains(q)) return true;
        return false;
    }

    private static List<Library.Track> matching(List<Library.Track> tracks, JsonElement predicate) {
        return tracks.stream().filter(t -> V1Json.matches(predicate, t)).toList();
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return list.subList(from, Math.max(from, Math.min(list.size(), from + Math.max(0, limit))));
    }
}
