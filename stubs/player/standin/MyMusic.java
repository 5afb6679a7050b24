// Stand-in for the desktop player (a host program that can't be had here): favorites and playlists.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

/**
 * /favorites/{artist,album,track,playlist} and /playlist/*: each command changes the library's
 * favorites or playlists, then pushes F (FavoritesUpdate) or R (ReloadView) for the views that
 * show them.
 */
final class MyMusic {
    private final PlayerStandIn server;
    private final PlayerState state;
    private final Library lib;

    MyMusic(PlayerStandIn server) {
        this.server = server;
        this.state = server.state;
        this.lib = server.state.library;
    }

    MockResponse handle(PlayerStandIn.Req r) {
        synchronized (state) {
            switch (r.method + " " + r.path) {
                case "POST /favorites/artist":
                case "DELETE /favorites/artist":
                    return favorite(r, "artist", r.longOrNull("artist_id"));
                case "POST /favorites/album":
                case "DELETE /favorites/album":
                    return favorite(r, "album", r.longOrNull("album_id"));
                case "POST /favorites/track":
                case "DELETE /favorites/track":
                    return favorite(r, "track", r.longOrNull("track_id"));
                case "POST /favorites/playlist":
                    return subscribe(r.form.get("service"), r.form.get("streamingId"));
                case "POST /playlist/list":
                    return list(r);
                case "POST /playlist/create":
                    return create(r);
                case "POST /playlist/rename":
                    return rename(r);
                case "DELETE /playlist":
                    return delete(r);
                case "POST /playlist/move":
                    return move(r);
                case "POST /playlist/viewtype":
                    return viewType(r);
                case "POST /playlist/tracks/add":
                    return addTracks(r);
                case "POST /playlist/tracks/reorder":
                    return reorderTracks(r);
                case "DELETE /playlist/tracks":
                    return deleteTracks(r);
                default:
                    return null;
            }
        }
    }

    // ---- favorites ----------------------------------------------------------------------------

    private MockResponse favorite(PlayerStandIn.Req r, String type, Long id) {
        if (id == null) return PlayerStandIn.status(400);
        boolean known = type.equals("artist") ? lib.artists.containsKey(id)
                : type.equals("album") ? lib.albums.containsKey(id) : lib.tracks.containsKey(id);
        if (!known) return PlayerStandIn.status(404);
        boolean add = r.method.equals("POST");
        switch (type) {
            case "artist":
                if (add) state.favoriteArtists.add(id); else state.favoriteArtists.remove(id);
                break;
            case "album":
                if (add) state.favoriteAlbums.add(id); else state.favoriteAlbums.remove(id);
                break;
            default:
                if (add) state.favoriteTracks.add(id); else state.favoriteTracks.remove(id);
                lib.tracks.get(id).favorite = add;
                Library.Track playing = server.playback().playingTrack();
                if (playing != null && playing.track_id == id) server.playback().pushPlayingTrack();
                break;
        }
        favoritesChanged(type);
        return PlayerStandIn.ok();
    }

    /** A streaming playlist's subscription (its favorite flag) toggles. */
    private MockResponse subscribe(String service, String streamingId) {
        if (streamingId == null) return PlayerStandIn.status(400);
        for (Library.Playlist p : lib.playlists.values()) {
            if (streamingId.equals(p.streamingId) && (service == null || service.equals(p.service))) {
                p.favorite = !Boolean.TRUE.equals(p.favorite);
                favoritesChanged("playlist");
                server.views().reloadPlaylist(p.playlist_id);
                return PlayerStandIn.ok();
            }
        }
        return PlayerStandIn.status(404);
    }

    private void favoritesChanged(String type) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("type", type);
        f.put("stackViewType", type + "sFavorites");
        server.push("F", f);
        server.views().reloadView(type + "sFavorites");
    }

    // ---- playlists ----------------------------------------------------------------------------

    /**
     * sourceGroups=true: one group per source of playlists (the computer's, and each streaming
     * service one is logged into, with its playlists); else the children of folder playlist_id
     * (null = the root) of service (null = the computer).
     */
    private MockResponse list(PlayerStandIn.Req r) {
        String service = r.form.get("service");
        if ("true".equals(r.form.get("sourceGroups"))) {
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("My playlists", null, "sourceLocalLibrary"));
            for (Settings.Service s : state.setup.services.values()) {
                if (s.loggedIn) groups.add(group(s.name, s.id, s.icon()));
            }
            return PlayerStandIn.json(groups);
        }
        Long parent = r.longOrNull("playlist_id");
        if (parent != null && (!lib.playlists.containsKey(parent) || !lib.playlists.get(parent).isFolder())) {
            return PlayerStandIn.status(404);
        }
        List<Library.Playlist> out = new ArrayList<>();
        for (Library.Playlist p : lib.playlists.values()) {
            if (java.util.Objects.equals(p.parentId, parent) && java.util.Objects.equals(p.service, service)) out.add(p);
        }
        return PlayerStandIn.json(out);
    }

    private static Map<String, Object> group(String title, String service, String icon) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("title", title);
        g.put("type", "sourceGroup");
        g.put("service", service);
        g.put("isPlayable", false);
        g.put("iTunesPlaylist", false);
        g.put("remoteIcon", icon);
        return g;
    }

    private Library.Playlist local(PlayerStandIn.Req r) {
        Long id = r.longOrNull("playlist_id");
        return id == null ? null : lib.playlists.get(id);
    }

    private MockResponse create(PlayerStandIn.Req r) {
        String title = r.form.get("title");
        String type = r.form.getOrDefault("type", "normal");
        if (title == null || title.isBlank()) return PlayerStandIn.status(400);
        if (!type.equals("normal") && !type.equals("folder")) return PlayerStandIn.status(400);
        if (r.form.get("service") != null) return PlayerStandIn.status(409);
        Long parent = r.longOrNull("parentId");
        if (parent != null && (!lib.playlists.containsKey(parent) || !lib.playlists.get(parent).isFolder())) {
            return PlayerStandIn.status(404);
        }
        Library.Playlist p = lib.newPlaylist(title.trim(), parent, type);
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.json(p);
    }

    private MockResponse rename(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        String title = r.form.get("title");
        if (p == null) return PlayerStandIn.status(404);
        if (title == null || title.isBlank()) return PlayerStandIn.status(400);
        if (p.service != null) return PlayerStandIn.status(409);
        p.title = title.trim();
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.ok();
    }

    /** A folder goes with everything in it. */
    private MockResponse delete(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null) return PlayerStandIn.status(404);
        if (p.service != null) return PlayerStandIn.status(409);
        List<Long> gone = new ArrayList<>();
        collect(p.playlist_id, gone);
        for (long id : gone) lib.playlists.remove(id);
        for (long id : gone) playlistsChanged(id);
        return PlayerStandIn.ok();
    }

    private void collect(long id, List<Long> out) {
        out.add(id);
        for (Library.Playlist c : lib.playlists.values()) {
            if (c.parentId != null && c.parentId == id) collect(c.playlist_id, out);
        }
    }

    /** Into folder parentId (absent = the root); never into itself or one of its own folders. */
    private MockResponse move(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null) return PlayerStandIn.status(404);
        if (p.service != null) return PlayerStandIn.status(409);
        Long parent = r.longOrNull("parentId");
        if (parent != null) {
            Library.Playlist folder = lib.playlists.get(parent);
            if (folder == null || !folder.isFolder()) return PlayerStandIn.status(404);
            List<Long> inside = new ArrayList<>();
            collect(p.playlist_id, inside);
            if (inside.contains(parent)) return PlayerStandIn.status(409);
        }
        p.parentId = parent;
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.ok();
    }

    private MockResponse viewType(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null && r.form.get("streamingId") != null) {
            for (Library.Playlist x : lib.playlists.values()) if (r.form.get("streamingId").equals(x.streamingId)) p = x;
        }
        String type = r.form.get("viewType");
        if (p == null || p.isFolder()) return PlayerStandIn.status(404);
        if (!"album".equals(type) && !"track".equals(type)) return PlayerStandIn.status(400);
        p.viewType = type;
        server.views().reloadPlaylist(p.playlist_id);
        return PlayerStandIn.ok();
    }

    /** tracks = [{"track_id":..}], before index insertBefore (absent = at the end). */
    private MockResponse addTracks(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null) return PlayerStandIn.status(404);
        if (p.isFolder() || p.service != null) return PlayerStandIn.status(409);
        List<Long> ids = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(r.form.getOrDefault("tracks", "")).getAsJsonArray();
            for (JsonElement e : array) {
                long id = e.getAsJsonObject().get("track_id").getAsLong();
                if (!lib.tracks.containsKey(id)) return PlayerStandIn.status(404);
                ids.add(id);
            }
        } catch (RuntimeException e) {
            return PlayerStandIn.status(400);
        }
        if (ids.isEmpty()) return PlayerStandIn.status(400);
        Long before = r.longOrNull("insertBefore");
        int at = before == null ? p.trackIds.size() : (int) Math.max(0, Math.min(before, p.trackIds.size()));
        p.trackIds.addAll(at, ids);
        p.recount();
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.ok();
    }

    /** from = indexes in the playlist "2,5"; to = the index they go before, in the list as it is. */
    private MockResponse reorderTracks(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null) return PlayerStandIn.status(404);
        if (p.service != null) return PlayerStandIn.status(409);
        List<Integer> moved = Playback.indexes(r.form.get("from"), p.trackIds.size());
        Long to = r.longOrNull("to");
        if (moved == null || to == null) return PlayerStandIn.status(400);
        Playback.move(p.trackIds, moved, to.intValue(), 0);
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.ok();
    }

    private MockResponse deleteTracks(PlayerStandIn.Req r) {
        Library.Playlist p = local(r);
        if (p == null) return PlayerStandIn.status(404);
        if (p.service != null) return PlayerStandIn.status(409);
        List<Integer> gone = Playback.indexes(r.form.get("indexes"), p.trackIds.size());
        if (gone == null) return PlayerStandIn.status(400);
        gone.sort(java.util.Comparator.reverseOrder());
        for (int i : gone) p.trackIds.remove(i);
        p.recount();
        playlistsChanged(p.playlist_id);
        return PlayerStandIn.ok();
    }

    /** R for the playlist's views and lists, and for the source list (its playlist shortcuts). */
    private void playlistsChanged(long id) {
        server.views().reloadPlaylist(id);
        server.push("R", Map.of("type", "sourcelist"));
    }
}
