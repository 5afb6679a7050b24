// Stand-in for the desktop player (a host program that can't be had here): its server-driven pages (view stack, view items, headers, filters, sort, search).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

/**
 * POST /view/stack answers a page (header, views, navigation tabs) for a navigation item; each
 * view is then read through POST /view/item, a page at a time, from the library as it is now,
 * through the view's filter rules, column filters and sort. The header id of a page is the id of
 * its view (or of the page, for a page of several views): /view/header, /view/filters,
 * /view/sort and /view/vignettesViewType address it.
 */
final class Views {
    private static final Gson GSON = new Gson();

    /** One view the app has asked for: what it lists, and its sort, filters and display. */
    static final class ViewState {
        long id;
        String kind;
        Long integerId;
        String service;
        String stringId;
        String otherStringId;
        /** The /view/stack request of the page it belongs to (null for a view asked for alone). */
        Map<String, String> page;
        String vignettes = "vignettes";
        int firstVisible;
        // sort: [criteria index, 1 = ascending / 0 = descending]
        List<int[]> sort = new ArrayList<>();
        List<int[]> naturalSort = new ArrayList<>();
        boolean sortActive;
        // filters
        String compound = "all";
        final List<Rule> rules = new ArrayList<>();
        final List<ColumnFilter> filters = new ArrayList<>();
        /** The search query of a search view. */
        String query;
    }

    static final class Rule {
        String criteria;
        String comparison;
        Long integerValue;
        Long integerValue2;
        String stringValue;
        List<Integer> enumChoices;
    }

    static final class ColumnFilter {
        int criteria;
        /** Selected value names; empty = all. */
        final Set<String> selected = new LinkedHashSet<>();
    }

    /** A rule criterion of an object type: string, integer or singleChoice. */
    private record Criterion(String id, String name, String type, Function<Object, Object> value) {
    }

    private final PlayerStandIn server;
    private final PlayerState state;
    private final Library lib;

    Views(PlayerStandIn server) {
        this.server = server;
        this.state = server.state;
        this.lib = server.state.library;
    }

    MockResponse handle(PlayerStandIn.Req r) {
        synchronized (state) {
            String p = r.path;
            if (r.is("POST", "/view/stack")) return stack(r.form);
            if (r.is("POST", "/view/item")) return item(r.form);
            if (r.is("POST", "/view/item/scrollposition")) return scrollPosition(r.form);
            if (r.is("POST", "/search/newquery")) return newQuery(r.form.get("query"));
            if (r.is("POST", "/search/savequery")) return saveQuery(r.form.get("query"));
            if (r.is("GET", "/search/pastqueries")) return PlayerStandIn.json(state.pastQueries);
            String[] s = r.segments();
            if (s.length < 3 || !s[0].equals("view")) return null;
            ViewState view = byHeaderId(s[2]);
            if (s[1].equals("header") && s.length == 3 && r.method.equals("GET")) {
                return view == null || view.page == null ? PlayerStandIn.status(404) : PlayerStandIn.json(header(view));
            }
            if (s[1].equals("vignettesViewType") && s.length == 3 && r.method.equals("POST")) {
                if (view == null || view.page == null) return PlayerStandIn.status(404);
                String type = r.form.get("vignettesViewType");
                if (!"rows".equals(type) && !"vignettes".equals(type)) return PlayerStandIn.status(400);
                view.vignettes = type;
                return PlayerStandIn.json(header(view));
            }
            if (s[1].equals("sort")) return view == null ? PlayerStandIn.status(404) : sort(r, view, s);
            if (s[1].equals("filters")) return view == null ? PlayerStandIn.status(404) : filters(r, view, s);
            return null;
        }
    }

    private ViewState byHeaderId(String id) {
        Long n = PlayerStandIn.parseLong(id);
        return n == null ? null : state.viewsById.get(n);
    }

    // ---- view registry ------------------------------------------------------------------------

    /** A view's identity: what it lists (option plays no part in any of the stand-in's views). */
    private static String key(String kind, Long integerId, String service, String stringId, String otherStringId) {
        if (kind.equals("searchResults")) return kind;
        return kind + "|" + integerId + "|" + service + "|" + stringId + "|" + otherStringId;
    }

    private ViewState view(String kind, Long integerId, String service, String stringId, String otherStringId) {
        String key = key(kind, integerId, service, stringId, otherStringId);
        ViewState v = state.views.get(key);
        if (v == null) {
            v = new ViewState();
            v.id = state.nextViewId++;
            v.kind = kind;
            v.integerId = integerId;
            v.service = service;
            v.stringId = stringId;
            v.otherStringId = otherStringId;
            if (kind.startsWith("search") && !kind.equals("searchResults")) v.query = queryOf(stringId);
            String type = objectType(v);
            List<int[]> natural = naturalSort(v, type);
            v.naturalSort = natural;
            v.sort = copy(natural);
            List<int[]> shared = state.setup.sortForAll.get(type);
            if (shared != null && sortable(v)) {
                v.sort = copy(shared);
                v.sortActive = true;
            }
            state.views.put(key, v);
            state.viewsById.put(v.id, v);
        }
        return v;
    }

    /** The view that a form names (viewType, integerId, service, stringId, otherStringId). */
    ViewState viewFor(Map<String, String> form) {
        String kind = form.get("viewType");
        if (kind == null || objectType(kind) == null) return null;
        return view(kind, PlayerStandIn.parseLong(form.get("integerId")), form.get("service"), form.get("stringId"),
                form.get("otherStringId"));
    }

    /** R {type: view, id} for every view of this kind that the app has asked for. */
    void reloadView(String kind) {
        for (ViewState v : new ArrayList<>(state.views.values())) {
            if (v.kind.equals(kind)) pushReload(v);
        }
    }

    void reloadPlaylist(long playlistId) {
        for (ViewState v : new ArrayList<>(state.views.values())) {
            if (v.kind.equals("tracksOfPlaylist") && v.integerId != null && v.integerId == playlistId) pushReload(v);
        }
        reloadView("playlists");
        reloadView("playlistsFavorites");
    }

    /** Every view: the library itself changed. */
    void reloadAll() {
        for (ViewState v : new ArrayList<>(state.views.values())) pushReload(v);
    }

    private void pushReload(ViewState v) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", "view");
        r.put("id", v.id);
        server.push("R", r);
    }

    // ---- /view/stack --------------------------------------------------------------------------

    private MockResponse stack(Map<String, String> form) {
        String type = form.getOrDefault("viewType", "");
        Long integerId = PlayerStandIn.parseLong(form.get("integerId"));
        if (integerId == null && form.get("stringId") != null && !type.startsWith("search") && !type.equals("globalSearch")) {
            integerId = PlayerStandIn.parseLong(form.get("stringId"));
        }
        Map<String, Object> page = page(type, integerId, form);
        return page == null ? PlayerStandIn.status(404) : PlayerStandIn.json(page);
    }

    private static Map<String, Object> nav(String name, String viewType, Long integerId) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("name", name);
        n.put("viewType", viewType);
        if (integerId != null) n.put("integerId", integerId);
        return n;
    }

    private static Map<String, Object> stackView(String title, String viewType, Long integerId, boolean collapsed) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("title", title);
        v.put("viewType", viewType);
        if (integerId != null) v.put("integerId", integerId);
        v.put("allowCollapsedDisplay", collapsed);
        return v;
    }

    private Map<String, Object> page(String type, Long id, Map<String, String> form) {
        Map<String, Object> page = new LinkedHashMap<>();
        List<Map<String, Object>> views = new ArrayList<>();
        ViewState main;
        String tabBar = "sourcelist";
        switch (type) {
            case "localAlbumsBrowse":
            case "localArtistsBrowse":
            case "localTracksBrowse":
            case "localGenresBrowse": {
                String kind = Map.of("localAlbumsBrowse", "localAlbums", "localArtistsBrowse", "localArtists",
                        "localTracksBrowse", "localTracks", "localGenresBrowse", "localGenres").get(type);
                String title = Map.of("localAlbums", "Albums", "localArtists", "Artists", "localTracks", "Tracks",
                        "localGenres", "Genres").get(kind);
                List<Map<String, Object>> tabs = new ArrayList<>();
                for (String t : List.of("localArtistsBrowse", "localAlbumsBrowse", "localTracksBrowse", "localGenresBrowse")) {
                    Map<String, Object> tab = nav(Map.of("localArtistsBrowse", "Artists", "localAlbumsBrowse", "Albums",
                            "localTracksBrowse", "Tracks", "localGenresBrowse", "Genres").get(t), t, null);
                    tab.put("rootName", "Local library");
                    tabs.add(tab);
                }
                page.put("navigationTabs", tabs);
                main = view(kind, null, null, null, null);
                views.add(stackView(title, kind, null, false));
                Map<String, Object> n = nav(title, type, null);
                n.put("rootName", "Local library");
                page.put("navigationItem", n);
                break;
            }
            case "localFoldersBrowse":
                main = view("localFolders", null, null, null, null);
                views.add(stackView("Folders", "localFolders", null, false));
                page.put("navigationItem", nav("Folders", type, null));
                break;
            case "albumDetails": {
                Library.Album a = id == null ? null : lib.albums.get(id);
                if (a == null) return null;
                main = view("tracksOfAlbum", id, null, null, null);
                views.add(stackView(a.title, "tracksOfAlbum", id, false));
                page.put("navigationItem", nav(a.title, type, id));
                break;
            }
            case "artistDetails": {
                Library.Artist a = id == null ? null : lib.artists.get(id);
                if (a == null) return null;
                main = view("artistPage", id, null, null, null);
                view("albumsOfArtist", id, null, null, null).page = form;
                view("tracksOfArtist", id, null, null, null).page = form;
                views.add(stackView("Albums", "albumsOfArtist", id, true));
                views.add(stackView("Tracks", "tracksOfArtist", id, true));
                page.put("navigationItem", nav(a.name, type, id));
                break;
            }
            case "playlistDetails": {
                Library.Playlist pl = playlist(id, form.get("service"), form.get("stringId"));
                if (pl == null || pl.isFolder()) return null;
                main = view("tracksOfPlaylist", pl.playlist_id, null, null, null);
                views.add(stackView(pl.title, "tracksOfPlaylist", pl.playlist_id, false));
                Map<String, Object> n = nav(pl.title, type, pl.playlist_id);
                // a streaming playlist is known to its service by its streaming id
                n.put("service", pl.service);
                n.put("stringId", pl.streamingId);
                page.put("navigationItem", n);
                tabBar = "playlist";
                break;
            }
            case "playlistsBrowse":
                main = view("playlists", null, null, null, null);
                views.add(stackView("Playlists", "playlists", null, false));
                page.put("navigationItem", nav("Playlists", type, null));
                tabBar = "playlist";
                break;
            case "tracksPlayQueue":
                main = view("playQueue", null, null, null, null);
                views.add(stackView("Play queue", "playQueue", null, false));
                page.put("navigationItem", nav("Play queue", type, null));
                break;
            case "tracksHistory":
                main = view("history", null, null, null, null);
                views.add(stackView("History", "history", null, false));
                page.put("navigationItem", nav("History", type, null));
                break;
            case "albumsFavorites":
            case "artistsFavorites":
            case "tracksFavorites":
            case "playlistsFavorites": {
                List<Map<String, Object>> tabs = new ArrayList<>();
                Map<String, Object> current = null;
                for (String t : List.of("albumsFavorites", "artistsFavorites", "tracksFavorites", "playlistsFavorites")) {
                    // the favorites tabs: integerId -1, option false, stringId "" (the rating prompt looks for this item)
                    Map<String, Object> tab = nav(Map.of("albumsFavorites", "Albums", "artistsFavorites", "Artists",
                            "tracksFavorites", "Tracks", "playlistsFavorites", "Playlists").get(t), t, -1L);
                    tab.put("rootName", "Favorites");
                    tab.put("option", false);
                    tab.put("stringId", "");
                    tabs.add(tab);
                    if (t.equals(type)) current = tab;
                }
                page.put("navigationTabs", tabs);
                page.put("navigationItem", current);
                main = view(type, null, null, null, null);
                views.add(stackView((String) current.get("name"), type, null, false));
                tabBar = "favorites";
                break;
            }
            case "globalSearch":
            case "searchAlbums":
            case "searchArtists":
            case "searchTracks":
            case "searchPlaylists": {
                String query = queryOf(form.get("stringId"));
                if (query == null) return null;
                String kind = type.equals("globalSearch") ? "searchResults" : type;
                main = view(kind, null, null, form.get("stringId"), null);
                main.query = query;
                Map<String, Object> v = stackView("Search: " + query, kind, null, false);
                v.put("stringId", form.get("stringId"));
                views.add(v);
                Map<String, Object> n = nav("Search", type, null);
                n.put("stringId", form.get("stringId"));
                page.put("navigationItem", n);
                tabBar = "search";
                break;
            }
            case "localTrash":
                main = view("trashedTracks", null, null, null, null);
                views.add(stackView("Recycle bin", "trashedTracks", null, false));
                page.put("navigationItem", nav("Recycle bin", type, null));
                break;
            default:
                return null;
        }
        main.page = form;
        page.put("header", header(main));
        page.put("views", views);
        page.put("allowCollapsedDisplay", views.size() > 1);
        page.put("tabBarItem", tabBar);
        return page;
    }

    private Library.Playlist playlist(Long id, String service, String streamingId) {
        if (id != null) return lib.playlists.get(id);
        if (streamingId == null) return null;
        for (Library.Playlist p : lib.playlists.values()) {
            if (streamingId.equals(p.streamingId) && (service == null || service.equals(p.service))) return p;
        }
        return null;
    }

    /** The header of the page a view belongs to, as it is now. */
    Map<String, Object> header(ViewState v) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", String.valueOf(v.id));
        h.put("isComplete", true);
        h.put("type", "none");
        h.put("vignettesViewType", v.vignettes);
        h.put("itemsViewType", v.vignettes);
        h.put("canSortView", sortable(v));
        h.put("canFilterView", sortable(v));
        h.put("nbActiveFilters", activeFilters(v));
        switch (v.kind) {
            case "tracksOfAlbum": {
                Library.Album a = lib.albums.get(v.integerId);
                h.put("type", "album");
                h.put("title", a.title);
                List<Map<String, Object>> tabs = new ArrayList<>();
                tabs.add(Map.of("type", "main", "name", "Tracks"));
                tabs.add(Map.of("type", "description", "name", "About"));
                if (a.booklet != null) {
                    tabs.add(Map.of("type", "booklet", "name", "Booklet"));
                    h.put("bookletURL", a.booklet);
                }
                h.put("tabs", tabs);
                h.put("statInfos", a.totalTracks + " tracks - " + minutes(a.totalDuration));
                h.put("secondaryInfoLine", a.genre + " - " + a.year);
                h.put("image", a.imageUri);
                // the presentation (HTML) links each artist: artistid://<source>/<id>/<name>, which the app opens as the artist's page
                List<String> links = new ArrayList<>();
                for (Library.Artist artist : a.artists) {
                    links.add("<a href=\"artistid://localdb/" + artist.integerId + "/" + artist.name.replace(" ", "%20") + "\">" + artist.name + "</a>");
                }
                h.put("text", a.title + " is an album by " + String.join(", ", links) + " (" + a.year + ", " + a.genre + "), "
                        + a.totalTracks + " tracks.");
                h.put("albumArtists", a.artists);
                h.put("albumLabel", a.label);
                h.put("albumReleaseDate", a.releaseDate);
                h.put("playAllItem", 0);
                h.put("favorite", state.favoriteAlbums.contains(a.album_id));
                h.put("itemsViewType", "rows");
                h.put("hiRes", a.isHiRes);
                h.put("techSpecs", "FLAC " + a.bitdepth + " bit / " + a.sampleRate / 1000.0 + " kHz");
                break;
            }
            case "artistPage":
            case "albumsOfArtist":
            case "tracksOfArtist": {
                Library.Artist a = lib.artists.get(v.integerId);
                h.put("id", String.valueOf(view("artistPage", v.integerId, null, null, null).id));
                h.put("type", "artist");
                h.put("title", a.name);
                h.put("tabs", List.of(Map.of("type", "main", "name", "Discography"), Map.of("type", "description", "name", "Biography")));
                h.put("image", a.imageUri);
                h.put("text", a.bio);
                List<Library.Artist> similar = new ArrayList<>();
                for (Library.Artist o : lib.artists.values()) if (o != a) similar.add(o);
                h.put("similarArtists", similar);
                h.put("statInfos", albumsOfArtist(a.integerId).size() + " albums");
                h.put("playAllItem", 1);
                h.put("favorite", state.favoriteArtists.contains(a.integerId));
                h.put("canSortView", false);
                h.put("canFilterView", false);
                break;
            }
            case "tracksOfPlaylist": {
                Library.Playlist p = lib.playlists.get(v.integerId);
                h.put("type", "playlist");
                h.put("title", p.title);
                h.put("image", p.imageUri);
                h.put("statInfos", p.subtitle);
                h.put("playlistType", p.type);
                h.put("playAllItem", 0);
                // a streaming playlist can be subscribed to (favorite); the computer's own ones cannot
                if (p.service != null) h.put("favorite", Boolean.TRUE.equals(p.favorite));
                h.put("objectSource", null);
                h.put("itemsViewType", p.viewType.equals("album") ? "vignettes" : "rows");
                break;
            }
            default:
                h.put("title", title(v));
                break;
        }
        return h;
    }

    private static String minutes(double seconds) {
        return Math.round(seconds / 60) + " min";
    }

    private String title(ViewState v) {
        switch (v.kind) {
            case "localAlbums": return "Albums";
            case "localArtists": return "Artists";
            case "localTracks": return "Tracks";
            case "localGenres": return "Genres";
            case "localFolders": return "Folders";
            case "playlists": return "Playlists";
            case "playQueue": return "Play queue";
            case "history": return "History";
            case "albumsFavorites": case "artistsFavorites": case "tracksFavorites": case "playlistsFavorites":
                return "Favorites";
            case "trashedTracks": return "Recycle bin";
            case "dynamicsBatchAnalyzer": return "ReplayGain analysis";
            case "localGenreAlbums": case "localGenreTracks": return v.otherStringId;
            case "localFolderAlbums": case "localFolderTracks":
                return v.otherStringId == null ? "" : v.otherStringId.substring(v.otherStringId.lastIndexOf('/') + 1);
            default:
                return v.query != null ? "Search: " + v.query : v.kind;
        }
    }

    // ---- /view/item ---------------------------------------------------------------------------

    private static String objectType(String kind) {
        switch (kind) {
            case "localAlbums": case "localGenreAlbums": case "localFolderAlbums": case "albumsOfArtist":
            case "albumsFavorites": case "searchAlbums": case "dynamicsBatchAnalyzer":
                return "album";
            case "localTracks": case "localGenreTracks": case "localFolderTracks": case "tracksOfAlbum":
            case "tracksOfArtist": case "playQueue": case "history": case "tracksFavorites": case "searchTracks":
            case "trashedTracks": case "tracksOfPlaylist":
                return "track";
            case "localArtists": case "artistsFavorites": case "searchArtists":
                return "artist";
            case "playlists": case "playlistsFavorites": case "searchPlaylists":
                return "playlist";
            case "localGenres":
                return "genre";
            case "localFolders":
                return "folder";
            case "searchResults":
                return "search";
            case "artistPage":
                // the page of an artist (its header); its two views are albumsOfArtist and tracksOfArtist
                return "page";
            default:
                return null;
        }
    }

    private String objectType(ViewState v) {
        if (v.kind.equals("tracksOfPlaylist")) {
            Library.Playlist p = lib.playlists.get(v.integerId);
            if (p != null && p.viewType.equals("album")) return "album";
        }
        return objectType(v.kind);
    }

    private MockResponse item(Map<String, String> form) {
        ViewState v = viewFor(form);
        if (v == null || v.kind.equals("artistPage")) return PlayerStandIn.status(404);
        if (v.kind.equals("searchResults")) {
            if (v.query == null) v.query = queryOf(form.get("stringId"));
            return PlayerStandIn.json(search(v));
        }
        if (v.kind.equals("tracksOfAlbum") && !lib.albums.containsKey(v.integerId)
                || v.kind.endsWith("OfArtist") && !lib.artists.containsKey(v.integerId)
                || v.kind.equals("tracksOfPlaylist") && !lib.playlists.containsKey(v.integerId)) {
            return PlayerStandIn.status(404);
        }
        Integer offset = PlayerStandIn.parseInt(form.get("offset"));
        Integer limit = PlayerStandIn.parseInt(form.get("limit"));
        return PlayerStandIn.json(items(v, offset == null ? 0 : offset, limit));
    }

    /** A StackViewItemResponse: the view's items from offset (limit null = all of them). */
    Map<String, Object> items(ViewState v, int offset, Integer limit) {
        String type = objectType(v);
        List<Object> all = list(v);
        List<Object> rows = new ArrayList<>();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("objectType", type);
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = limit == null ? all.size() : Math.max(from, Math.min(all.size(), from + limit));
        for (int i = from; i < to; i++) rows.add(toJson(v, all.get(i), i));
        r.put("items", rows);
        r.put("totalItems", all.size());
        double duration = 0;
        int tracks = 0;
        Integer playing = null;
        Library.Track now = server.playback().playingTrack();
        for (int i = 0; i < all.size(); i++) {
            Object o = all.get(i);
            if (o instanceof Library.Track t) {
                duration += t.totalTime;
                tracks++;
                if (now != null && t == now && playing == null) playing = i;
            } else if (o instanceof Library.Album a) {
                duration += a.totalDuration;
                tracks += a.totalTracks;
            }
        }
        if (v.kind.equals("playQueue") && !state.playQueue.isEmpty()) playing = state.playingIndex;
        r.put("totalDuration", duration);
        r.put("totalTracks", tracks);
        r.put("offset", from);
        r.put("limit", limit == null ? all.size() : limit);
        if (playing != null) r.put("playingItemIndex", playing);
        r.put("imageAspectRatio", 1.0f);
        r.put("showTrackImages", !v.kind.equals("tracksOfAlbum"));
        r.put("initialFirstVisibleItemIndex", v.firstVisible);
        r.put("viewId", v.id);
        r.put("title", title(v));
        if (v.kind.equals("trashedTracks")) {
            r.put("actions", List.of(Map.of("actionId", "restoreTrashedTracks", "name", "Restore"),
                    Map.of("actionId", "deleteTrashedTracks", "name", "Delete")));
        } else if (v.kind.equals("dynamicsBatchAnalyzer")) {
            r.put("actions", List.of(Map.of("actionId", "analyzeAlbumsReplayGain", "name", "Analyze")));
        }
        return r;
    }

    private JsonElement toJson(ViewState v, Object o, int index) {
        if (o instanceof Library.Track t) {
            JsonObject row = new JsonObject();
            row.addProperty("type", "track");
            JsonObject track = trackJson(t);
            if (v.kind.equals("playQueue")) track.addProperty("indexInPlayQueue", index);
            row.add("track", track);
            if (v.kind.equals("tracksOfPlaylist") || v.kind.equals("playQueue")) row.addProperty("indexInPlaylist", index);
            return row;
        }
        if (o instanceof Folder f) return folderJson(f);
        return GSON.toJsonTree(o);
    }

    JsonObject trackJson(Library.Track t) {
        return GSON.toJsonTree(t).getAsJsonObject();
    }

    /** The items of a view, filtered and sorted. */
    List<Object> list(ViewState v) {
        List<Object> base = base(v);
        String type = objectType(v);
        List<Object> out = new ArrayList<>();
        for (Object o : base) if (matches(v, type, o, -1)) out.add(o);
        if (sortable(v) && v.sortActive) {
            out.sort(comparator(type, v.sort));
        }
        return out;
    }

    /** The items in their natural order (the library's, the queue's, the playlist's ...). */
    private List<Object> base(ViewState v) {
        List<Object> out = new ArrayList<>();
        switch (v.kind) {
            case "localAlbums": case "searchAlbums":
                for (Library.Album a : lib.albums.values()) {
                    if (v.query == null || contains(a.title, v.query) || contains(a.subtitle, v.query)) out.add(a);
                }
                if (v.kind.equals("localAlbums")) out.sort(comparator("album", v.naturalSort));
                break;
            case "localArtists": case "searchArtists":
                for (Library.Artist a : lib.artists.values()) if (v.query == null || contains(a.name, v.query)) out.add(a);
                out.sort(comparator("artist", v.naturalSort));
                break;
            case "localTracks": case "searchTracks":
                for (Library.Track t : lib.tracks.values()) if (v.query == null || contains(t.title, v.query)) out.add(t);
                if (v.kind.equals("localTracks")) out.sort(comparator("track", v.naturalSort));
                break;
            case "searchPlaylists":
                for (Library.Playlist p : lib.playlists.values()) if (!p.isFolder() && contains(p.title, v.query)) out.add(p);
                break;
            case "localGenreAlbums":
                for (Library.Album a : lib.albums.values()) if (a.genre.equals(v.otherStringId)) out.add(a);
                break;
            case "localGenreTracks":
                for (Library.Album a : lib.albums.values()) if (a.genre.equals(v.otherStringId)) out.addAll(a.tracks);
                break;
            case "localFolderAlbums":
                for (Library.Album a : lib.albums.values()) if (inFolder(a, v.otherStringId)) out.add(a);
                break;
            case "localFolderTracks":
                for (Library.Album a : lib.albums.values()) if (inFolder(a, v.otherStringId)) out.addAll(a.tracks);
                break;
            case "tracksOfAlbum":
                out.addAll(lib.albums.get(v.integerId).tracks);
                break;
            case "albumsOfArtist":
            case "dynamicsBatchAnalyzer":
                out.addAll(v.kind.equals("albumsOfArtist") ? albumsOfArtist(v.integerId) : lib.albums.values());
                break;
            case "tracksOfArtist":
                for (Library.Album a : albumsOfArtist(v.integerId)) out.addAll(a.tracks);
                break;
            case "tracksOfPlaylist": {
                Library.Playlist p = lib.playlists.get(v.integerId);
                List<Library.Track> tracks = new ArrayList<>();
                for (long id : p.trackIds) {
                    Library.Track t = lib.tracks.get(id);
                    if (t != null) tracks.add(t);
                }
                if (p.viewType.equals("album")) {
                    for (Library.Track t : tracks) if (!out.contains(t.album)) out.add(t.album);
                } else {
                    out.addAll(tracks);
                }
                break;
            }
            case "playlists":
                for (Library.Playlist p : lib.playlists.values()) if (p.parentId == null && p.service == null) out.add(p);
                break;
            case "playQueue":
                for (long id : state.playQueue) {
                    Library.Track t = lib.tracks.get(id);
                    if (t != null) out.add(t);
                }
                break;
            case "history":
                for (long id : state.history) {
                    Library.Track t = lib.tracks.get(id);
                    if (t != null) out.add(t);
                }
                break;
            case "albumsFavorites":
                for (long id : state.favoriteAlbums) if (lib.albums.containsKey(id)) out.add(lib.albums.get(id));
                break;
            case "artistsFavorites":
                for (long id : state.favoriteArtists) if (lib.artists.containsKey(id)) out.add(lib.artists.get(id));
                break;
            case "tracksFavorites":
                for (long id : state.favoriteTracks) if (lib.tracks.containsKey(id)) out.add(lib.tracks.get(id));
                break;
            case "playlistsFavorites":
                for (Library.Playlist p : lib.playlists.values()) if (Boolean.TRUE.equals(p.favorite)) out.add(p);
                break;
            case "trashedTracks":
                out.addAll(lib.trashed.values());
                break;
            case "localGenres":
                for (String g : lib.genres()) out.add(new Folder(g, null, g, null));
                break;
            case "localFolders":
                out.addAll(folderTree());
                break;
            default:
                break;
        }
        return out;
    }

    List<Library.Album> albumsOfArtist(long artistId) {
        List<Library.Album> out = new ArrayList<>();
        for (Library.Album a : lib.albums.values()) {
            for (Library.Artist ar : a.artists) if (ar.integerId == artistId) out.add(a);
        }
        return out;
    }

    private static boolean contains(String text, String query) {
        return text != null && query != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /**
     * The tracks a view plays (POST /playqueue/add/viewitem), filtered and sorted as it shows them;
     * returns the index among them of the one at itemIndex (an album's first track for album lists).
     */
    int tracksOf(ViewState v, Long itemIndex, List<Library.Track> out) {
        int first = 0;
        List<Object> items = v.kind.equals("searchResults") || v.kind.equals("artistPage") ? new ArrayList<>() : list(v);
        if (v.kind.equals("artistPage")) {
            for (Library.Album a : albumsOfArtist(v.integerId)) items.addAll(a.tracks);
        }
        for (int i = 0; i < items.size(); i++) {
            if (itemIndex != null && i == itemIndex) first = out.size();
            Object o = items.get(i);
            if (o instanceof Library.Track t) out.add(t);
            else if (o instanceof Library.Album a) out.addAll(a.tracks);
            else if (o instanceof Library.Artist ar) for (Library.Album a : albumsOfArtist(ar.integerId)) out.addAll(a.tracks);
            else if (o instanceof Library.Playlist p) for (long id : p.trackIds) if (lib.tracks.containsKey(id)) out.add(lib.tracks.get(id));
        }
        return Math.min(first, Math.max(0, out.size() - 1));
    }

    // ---- local folders and genres -------------------------------------------------------------

    /** A LocalLibraryFolder: a genre, or a folder of the computer's library (with its subfolders). */
    record Folder(String name, String deviceUuid, String relPath, List<Folder> children) {
    }

    private JsonObject folderJson(Folder f) {
        JsonObject o = new JsonObject();
        o.addProperty("name", f.name());
        JsonObject id = new JsonObject();
        id.addProperty("deviceUuid", f.deviceUuid());
        id.addProperty("relPath", f.relPath());
        o.add("folderId", id);
        if (f.children() != null) {
            JsonArray children = new JsonArray();
            for (Folder c : f.children()) children.add(folderJson(c));
            o.add("children", children);
        }
        return o;
    }

    /** The library folders, each with the artist and album folders of the albums under it. */
    private List<Folder> folderTree() {
        List<Folder> roots = new ArrayList<>();
        for (String folder : state.setup.libraryFolders) {
            String root = folder.startsWith("/") ? folder.substring(1) : folder;
            Map<String, List<Folder>> byArtist = new LinkedHashMap<>();
            for (Library.Album a : lib.albums.values()) {
                if (!a.folder.startsWith(root + "/")) continue;
                String rest = a.folder.substring(root.length() + 1);
                String artist = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
                byArtist.computeIfAbsent(artist, k -> new ArrayList<>())
                        .add(new Folder(a.title, state.uuid, a.folder, null));
            }
            List<Folder> artists = new ArrayList<>();
            for (Map.Entry<String, List<Folder>> e : byArtist.entrySet()) {
                artists.add(new Folder(e.getKey(), state.uuid, root + "/" + e.getKey(), e.getValue()));
            }
            roots.add(new Folder(root.substring(root.lastIndexOf('/') + 1), state.uuid, root, artists));
        }
        return roots;
    }

    private static boolean inFolder(Library.Album a, String relPath) {
        return relPath != null && (a.folder.equals(relPath) || a.folder.startsWith(relPath + "/"));
    }

    // ---- scroll position ----------------------------------------------------------------------

    private MockResponse scrollPosition(Map<String, String> form) {
        ViewState v = viewFor(form);
        Integer index = PlayerStandIn.parseInt(form.get("firstVisibleItemIndex"));
        if (v == null) return PlayerStandIn.status(404);
        if (index == null || index < 0) return PlayerStandIn.status(400);
        v.firstVisible = index;
        return PlayerStandIn.ok();
    }

    // ---- search -------------------------------------------------------------------------------

    /** The query of a search navigation item's stringId: {"query":"..."}, or the text itself. */
    static String queryOf(String stringId) {
        if (stringId == null) return null;
        try {
            JsonElement e = JsonParser.parseString(stringId);
            if (e.isJsonObject() && e.getAsJsonObject().has("query")) return e.getAsJsonObject().get("query").getAsString();
        } catch (RuntimeException e) {
            // not JSON: the query as it is
        }
        return stringId;
    }

    private MockResponse newQuery(String query) {
        if (query == null) return PlayerStandIn.status(400);
        ViewState v = view("searchResults", null, null, null, null);
        v.query = query;
        return PlayerStandIn.json(search(v));
    }

    private MockResponse saveQuery(String query) {
        if (query == null || query.isBlank()) return PlayerStandIn.status(400);
        state.pastQueries.remove(query);
        state.pastQueries.add(0, query);
        while (state.pastQueries.size() > 10) state.pastQueries.remove(state.pastQueries.size() - 1);
        return PlayerStandIn.ok();
    }

    /** Results grouped by object type: a section per type that has hits, keyed by its id. */
    private JsonObject search(ViewState v) {
        JsonObject result = new JsonObject();
        String q = v.query == null ? "" : v.query.trim();
        JsonObject tops = new JsonObject();
        if (!q.isEmpty()) {
            section(result, tops, "artists", "Artists", "searchArtists", lib.artists.values(), a -> contains(a.name, q),
                    a -> searchItem("artist", a.name, null, a.imageUri, a.integerId, false));
            section(result, tops, "albums", "Albums", "searchAlbums", lib.albums.values(),
                    a -> contains(a.title, q) || contains(a.subtitle, q),
                    a -> searchItem("album", a.title, a.subtitle, a.imageUri, a.album_id, a.isHiRes));
            section(result, tops, "tracks", "Tracks", "searchTracks", lib.tracks.values(), t -> contains(t.title, q),
                    t -> searchItem("track", t.title, t.album.subtitle + " - " + t.album.title, t.album.imageUri, t.track_id, t.hiRes));
            section(result, tops, "playlists", "Playlists", "searchPlaylists", lib.playlists.values(),
                    p -> !p.isFolder() && contains(p.title, q), p -> {
                        JsonObject item = searchItem("playlist", p.title, p.subtitle, p.imageUri, p.playlist_id, false);
                        if (p.service != null) {
                            item.addProperty("streamingService", p.service);
                            item.addProperty("streamingId", p.streamingId);
                        }
                        return item;
                    });
        }
        if (tops.size() > 0) {
            JsonObject top = new JsonObject();
            top.addProperty("title", "Top results");
            top.add("items", tops);
            result.add("topResults", top);
        }
        result.addProperty("viewId", v.id);
        return result;
    }

    private static <T> void section(JsonObject result, JsonObject tops, String id, String title, String seeAll,
                                    Iterable<T> all, java.util.function.Predicate<T> match, Function<T, JsonObject> item) {
        JsonArray items = new JsonArray();
        for (T t : all) if (match.test(t)) items.add(item.apply(t));
        if (items.isEmpty()) return;
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.add("items", items);
        s.addProperty("seeAllViewType", seeAll);
        s.addProperty("seeAllOption", false);
        result.add(id, s);
        tops.add(id, items.get(0));
    }

    private static JsonObject searchItem(String type, String title, String subtitle, String image, long id, boolean hires) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("subtitle", subtitle);
        o.addProperty("imageUrl", image);
        o.addProperty("id", id);
        o.addProperty("isMqa", false);
        o.addProperty("isHires", hires);
        o.addProperty("isComposer", false);
        return o;
    }

    // ---- sort ---------------------------------------------------------------------------------

    private static final Map<String, List<String>> SORT_CRITERIA = Map.of(
            "track", List.of("Title", "Artist", "Album", "Year", "Duration", "Track number", "Play count"),
            "album", List.of("Title", "Artist", "Year", "Genre", "Tracks"),
            "artist", List.of("Name"),
            "playlist", List.of("Title"));

    private static boolean sortable(ViewState v) {
        switch (v.kind) {
            case "localAlbums": case "localArtists": case "localTracks": case "albumsFavorites": case "artistsFavorites":
            case "tracksFavorites": case "playlistsFavorites": case "tracksOfPlaylist": case "localGenreAlbums":
            case "localGenreTracks": case "localFolderAlbums": case "localFolderTracks":
                return true;
            default:
                return false;
        }
    }

    private static List<int[]> naturalSort(ViewState v, String type) {
        List<int[]> s = new ArrayList<>();
        if (v.kind.equals("tracksOfPlaylist")) {
            s.add(new int[]{0, 1});
        } else if ("album".equals(type)) {
            s.add(new int[]{1, 1});
            s.add(new int[]{2, 1});
        } else if ("track".equals(type)) {
            s.add(new int[]{1, 1});
            s.add(new int[]{2, 1});
            s.add(new int[]{5, 1});
        } else {
            s.add(new int[]{0, 1});
        }
        return s;
    }

    private static List<int[]> copy(List<int[]> list) {
        List<int[]> out = new ArrayList<>();
        for (int[] c : list) out.add(c.clone());
        return out;
    }

    private static boolean same(List<int[]> a, List<int[]> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (a.get(i)[0] != b.get(i)[0] || a.get(i)[1] != b.get(i)[1]) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Comparator<Object> comparator(String type, List<int[]> criteria) {
        Comparator<Object> c = (x, y) -> 0;
        for (int[] crit : criteria) {
            Function<Object, Comparable<Object>> key = o -> (Comparable<Object>) sortKey(type, crit[0], o);
            Comparator<Object> one = Comparator.comparing(key, Comparator.nullsLast(Comparator.naturalOrder()));
            c = c.thenComparing(crit[1] == 1 ? one : one.reversed());
        }
        return c;
    }

    private static Comparable<?> sortKey(String type, int criteria, Object o) {
        if (o instanceof Library.Track t) {
            switch (criteria) {
                case 0: return t.title.toLowerCase(Locale.ROOT);
                case 1: return t.album.subtitle.toLowerCase(Locale.ROOT);
                case 2: return t.album.title.toLowerCase(Locale.ROOT);
                case 3: return t.album.year;
                case 4: return t.totalTime;
                case 5: return t.trackNumber;
                default: return t.playCount;
            }
        }
        if (o instanceof Library.Album a) {
            switch (criteria) {
                case 0: return a.title.toLowerCase(Locale.ROOT);
                case 1: return a.subtitle.toLowerCase(Locale.ROOT);
                case 2: return a.year;
                case 3: return a.genre.toLowerCase(Locale.ROOT);
                default: return a.totalTracks;
            }
        }
        if (o instanceof Library.Artist a) return a.name.toLowerCase(Locale.ROOT);
        if (o instanceof Library.Playlist p) return p.title.toLowerCase(Locale.ROOT);
        return null;
    }

    private Map<String, Object> sortSettings(ViewState v) {
        String type = objectType(v);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("canSortView", sortable(v) ? "optionalBakeable" : "none");
        s.put("sortCategoryTitle", "Sort by");
        s.put("sortOptionalString", "Custom order");
        s.put("sortOptionActive", v.sortActive);
        s.put("canSortGrouping", false);
        s.put("sortAvailableCriterias", SORT_CRITERIA.getOrDefault(type, List.of()));
        s.put("sortSingleCriteriaOnly", false);
        List<Map<String, Object>> criterias = new ArrayList<>();
        for (int[] c : v.sort) criterias.add(Map.of("criteriaIndex", c[0], "ascending", c[1] == 1));
        s.put("sortCriterias", criterias);
        s.put("canRevertCriterias", v.sortActive || !same(v.sort, v.naturalSort));
        s.put("saveForAllButtonTitle", "Use for all lists");
        s.put("revertButtonTitle", "Revert");
        s.put("bakeButtonTitle", v.kind.equals("tracksOfPlaylist") ? "Save as the playlist's order" : "Save as the list's order");
        s.put("addCriteriaButtonTitle", "Add a criterion");
        return s;
    }

    private MockResponse sort(PlayerStandIn.Req r, ViewState v, String[] s) {
        String sub = s.length > 3 ? s[3] : "";
        if (s.length == 3 && r.method.equals("GET")) return PlayerStandIn.json(sortSettings(v));
        if (!sortable(v)) return PlayerStandIn.status(409);
        if (s.length == 3 && r.method.equals("POST")) {
            String type = objectType(v);
            int count = SORT_CRITERIA.getOrDefault(type, List.of()).size();
            List<int[]> criteria = null;
            if (r.form.get("sortCriterias") != null) {
                criteria = new ArrayList<>();
                try {
                    for (JsonElement e : JsonParser.parseString(r.form.get("sortCriterias")).getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        int index = o.get("criteriaIndex").getAsInt();
                        if (index < 0 || index >= count) return PlayerStandIn.status(400);
                        criteria.add(new int[]{index, o.has("ascending") && o.get("ascending").getAsBoolean() ? 1 : 0});
                    }
                } catch (RuntimeException e) {
                    return PlayerStandIn.status(400);
                }
            }
            List<ViewState> targets = new ArrayList<>();
            targets.add(v);
            if ("true".equals(r.form.get("setCriteriasForAllViews"))) {
                for (ViewState o : state.views.values()) if (o != v && sortable(o) && type.equals(objectType(o))) targets.add(o);
            }
            for (ViewState t : targets) {
                if (criteria != null) t.sort = copy(criteria);
                // the custom order stays on or off unless the form says (the app's sort screen sends its criteria on leaving)
                if (r.form.get("sortOptionActive") != null) t.sortActive = "true".equals(r.form.get("sortOptionActive"));
                if (t != v) pushReload(t);
            }
            if (targets.size() > 1) state.setup.sortForAll.put(type, copy(v.sort));
            pushReload(v);
            return PlayerStandIn.json(sortSettings(v));
        }
        if (sub.equals("bake") && r.method.equals("POST")) {
            if (v.kind.equals("tracksOfPlaylist")) {
                Library.Playlist p = lib.playlists.get(v.integerId);
                if (v.sortActive && !p.viewType.equals("album")) {
                    List<Object> sorted = list(v);
                    // filtered-out tracks keep their place after the sorted ones
                    List<Long> ids = new ArrayList<>();
                    for (Object o : sorted) ids.add(((Library.Track) o).track_id);
                    for (long id : p.trackIds) if (!ids.contains(id)) ids.add(id);
                    p.trackIds.clear();
                    p.trackIds.addAll(ids);
                }
                reloadPlaylist(p.playlist_id);
            } else {
                v.naturalSort = copy(v.sort);
            }
            v.sortActive = false;
            pushReload(v);
            return PlayerStandIn.ok();
        }
        if (sub.equals("revert") && r.method.equals("POST")) {
            v.sort = copy(v.naturalSort);
            v.sortActive = false;
            pushReload(v);
            return PlayerStandIn.json(sortSettings(v));
        }
        return PlayerStandIn.status(404);
    }

    // ---- filters ------------------------------------------------------------------------------

    private List<Criterion> ruleCriteria(String type) {
        List<Criterion> c = new ArrayList<>();
        switch (type == null ? "" : type) {
            case "track":
                c.add(new Criterion("title", "Title", "string", o -> ((Library.Track) o).title));
                c.add(new Criterion("artist", "Artist", "string", o -> ((Library.Track) o).album.subtitle));
                c.add(new Criterion("album", "Album", "string", o -> ((Library.Track) o).album.title));
                c.add(new Criterion("genre", "Genre", "singleChoice", o -> ((Library.Track) o).album.genre));
                c.add(new Criterion("year", "Year", "integer", o -> (long) ((Library.Track) o).album.year));
                c.add(new Criterion("duration", "Duration (seconds)", "integer", o -> (long) ((Library.Track) o).totalTime));
                c.add(new Criterion("playCount", "Play count", "integer", o -> (long) ((Library.Track) o).playCount));
                break;
            case "album":
                c.add(new Criterion("title", "Title", "string", o -> ((Library.Album) o).title));
                c.add(new Criterion("artist", "Artist", "string", o -> ((Library.Album) o).subtitle));
                c.add(new Criterion("genre", "Genre", "singleChoice", o -> ((Library.Album) o).genre));
                c.add(new Criterion("year", "Year", "integer", o -> (long) ((Library.Album) o).year));
                c.add(new Criterion("tracks", "Number of tracks", "integer", o -> (long) ((Library.Album) o).totalTracks));
                break;
            case "artist":
                c.add(new Criterion("name", "Name", "string", o -> ((Library.Artist) o).name));
                break;
            case "playlist":
                c.add(new Criterion("title", "Title", "string", o -> ((Library.Playlist) o).title));
                break;
            default:
                break;
        }
        return c;
    }

    private static final Map<String, List<String[]>> COMPARISONS = Map.of(
            "string", List.of(new String[]{"contains", "contains"}, new String[]{"doesNotContain", "does not contain"},
                    new String[]{"is", "is"}, new String[]{"isNot", "is not"}, new String[]{"beginsWith", "begins with"},
                    new String[]{"endsWith", "ends with"}),
            "integer", List.of(new String[]{"is", "is"}, new String[]{"isNot", "is not"},
                    new String[]{"greaterThan", "is greater than"}, new String[]{"lessThan", "is less than"},
                    new String[]{"between", "is between"}),
            "singleChoice", List.of(new String[]{"is", "is"}, new String[]{"isNot", "is not"}));

    /** Column filters: a criterion name and how to read it from an item. */
    private static List<String> filterCriteria(String type) {
        switch (type == null ? "" : type) {
            case "track": return List.of("Genre", "Artist", "Album", "Year");
            case "album": return List.of("Genre", "Artist", "Year");
            case "artist": case "playlist": return List.of("Initial");
            default: return List.of();
        }
    }

    private static String filterValue(String type, int criteria, Object o) {
        String name = filterCriteria(type).get(criteria);
        if (o instanceof Library.Track t) {
            switch (name) {
                case "Genre": return t.album.genre;
                case "Artist": return t.album.subtitle;
                case "Album": return t.album.title;
                default: return String.valueOf(t.album.year);
            }
        }
        if (o instanceof Library.Album a) {
            switch (name) {
                case "Genre": return a.genre;
                case "Artist": return a.subtitle;
                default: return String.valueOf(a.year);
            }
        }
        String title = o instanceof Library.Artist a ? a.name : o instanceof Library.Playlist p ? p.title : "";
        return title.isEmpty() ? "" : title.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** Whether an item passes the view's rules and column filters (skipFilter: one filter left out). */
    private boolean matches(ViewState v, String type, Object o, int skipFilter) {
        if (!v.rules.isEmpty()) {
            List<Criterion> criteria = ruleCriteria(type);
            boolean any = false;
            boolean all = true;
            for (Rule rule : v.rules) {
                boolean m = ruleMatches(rule, criteria, o);
                any |= m;
                all &= m;
            }
            if (v.compound.equals("any") ? !any : !all) return false;
        }
        for (int i = 0; i < v.filters.size(); i++) {
            ColumnFilter f = v.filters.get(i);
            if (i == skipFilter || f.selected.isEmpty()) continue;
            if (!f.selected.contains(filterValue(type, f.criteria, o))) return false;
        }
        return true;
    }

    private boolean ruleMatches(Rule rule, List<Criterion> criteria, Object o) {
        Criterion c = null;
        for (Criterion x : criteria) if (x.id().equals(rule.criteria)) c = x;
        if (c == null) return true;
        Object value = c.value().apply(o);
        switch (c.type()) {
            case "string": {
                String text = ((String) value).toLowerCase(Locale.ROOT);
                String q = rule.stringValue == null ? "" : rule.stringValue.toLowerCase(Locale.ROOT);
                switch (rule.comparison) {
                    case "doesNotContain": return !text.contains(q);
                    case "is": return text.equals(q);
                    case "isNot": return !text.equals(q);
                    case "beginsWith": return text.startsWith(q);
                    case "endsWith": return text.endsWith(q);
                    default: return text.contains(q);
                }
            }
            case "integer": {
                long n = (Long) value;
                if (rule.integerValue == null) return true;
                long a = rule.integerValue;
                switch (rule.comparison) {
                    case "isNot": return n != a;
                    case "greaterThan": return n > a;
                    case "lessThan": return n < a;
                    case "between": return n >= a && (rule.integerValue2 == null || n <= rule.integerValue2);
                    default: return n == a;
                }
            }
            default: {
                List<String> values = choiceValues(c);
                if (rule.enumChoices == null || rule.enumChoices.isEmpty()) return true;
                boolean in = false;
                for (int i : rule.enumChoices) if (i >= 0 && i < values.size() && values.get(i).equals(value)) in = true;
                return rule.comparison.equals("isNot") != in;
            }
        }
    }

    private List<String> choiceValues(Criterion c) {
        return c.id().equals("genre") ? lib.genres() : List.of();
    }

    private int activeFilters(ViewState v) {
        int n = v.rules.size();
        for (ColumnFilter f : v.filters) if (!f.selected.isEmpty()) n++;
        return n;
    }

    private Map<String, Object> filtersSettings(ViewState v) {
        String type = objectType(v);
        List<Criterion> criteria = ruleCriteria(type);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("hasRules", !criteria.isEmpty());
        f.put("rulesCompound", Map.of("selectedId", v.compound, "availableCompounds",
                List.of(Map.of("id", "all", "name", "Match all rules"), Map.of("id", "any", "name", "Match any rule"))));
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Rule rule : v.rules) {
            Criterion c = criterion(criteria, rule.criteria);
            rules.add(Map.of("criteria", Map.of("id", c.id(), "name", c.name()), "value", describe(rule, c)));
        }
        f.put("rulesRows", rules);
        f.put("addRuleButtonTitle", "Add a rule");
        f.put("hasFilters", !filterCriteria(type).isEmpty());
        f.put("singleFilter", false);
        List<Map<String, Object>> filters = new ArrayList<>();
        for (ColumnFilter cf : v.filters) {
            filters.add(Map.of("name", filterCriteria(type).get(cf.criteria),
                    "value", cf.selected.isEmpty() ? "All" : String.join(", ", cf.selected)));
        }
        f.put("filtersRows", filters);
        f.put("addFilterButtonTitle", "Add a filter");
        return f;
    }

    private static Criterion criterion(List<Criterion> criteria, String id) {
        for (Criterion c : criteria) if (c.id().equals(id)) return c;
        return criteria.get(0);
    }

    private String describe(Rule rule, Criterion c) {
        String comparison = rule.comparison;
        for (String[] x : COMPARISONS.get(c.type())) if (x[0].equals(rule.comparison)) comparison = x[1];
        switch (c.type()) {
            case "string":
                return comparison + " \"" + (rule.stringValue == null ? "" : rule.stringValue) + "\"";
            case "integer":
                if (rule.integerValue == null) return comparison;
                return comparison + " " + rule.integerValue + (rule.comparison.equals("between") && rule.integerValue2 != null
                        ? " and " + rule.integerValue2 : "");
            default: {
                List<String> names = new ArrayList<>();
                List<String> values = choiceValues(c);
                if (rule.enumChoices != null) for (int i : rule.enumChoices) if (i >= 0 && i < values.size()) names.add(values.get(i));
                return comparison + " " + String.join(", ", names);
            }
        }
    }

    private Map<String, Object> ruleRow(Rule rule, Criterion c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("criteria", Map.of("id", c.id(), "name", c.name()));
        List<Map<String, String>> comparisons = new ArrayList<>();
        for (String[] x : COMPARISONS.get(c.type())) comparisons.add(Map.of("id", x[0], "name", x[1]));
        r.put("availableComparisons", comparisons);
        r.put("selectedComparison", rule.comparison);
        r.put("constantType", c.type());
        r.put("integerValue", rule.integerValue);
        r.put("integerValue2", rule.integerValue2);
        r.put("stringValue", rule.stringValue);
        if (c.type().equals("singleChoice")) {
            r.put("enumValues", choiceValues(c));
            r.put("enumChoices", rule.enumChoices == null ? List.of() : rule.enumChoices);
        }
        return r;
    }

    private Map<String, Object> filterRow(ViewState v, int index) {
        String type = objectType(v);
        ColumnFilter cf = v.filters.get(index);
        String name = filterCriteria(type).get(cf.criteria);
        List<Map<String, Object>> selectable = new ArrayList<>();
        for (String value : filterValues(v, index)) {
            selectable.add(value == null ? selectable(null, "All", true, cf.selected.isEmpty())
                    : selectable(value, value, false, cf.selected.contains(value)));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("criteria", cf.criteria);
        r.put("criteriaName", name);
        r.put("valuesTitle", "Choose the " + name.toLowerCase(Locale.ROOT) + " values");
        r.put("selectableValues", selectable);
        return r;
    }

    private static Map<String, Object> selectable(String id, String name, boolean all, boolean selected) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("name", name);
        s.put("sortName", name.toLowerCase(Locale.ROOT));
        s.put("isAllSelected", all);
        s.put("isSelected", selected);
        return s;
    }

    /** The selectable values of filter index (null = All, first), from the items the other filters let through. */
    private List<String> filterValues(ViewState v, int index) {
        String type = objectType(v);
        ColumnFilter cf = v.filters.get(index);
        Set<String> values = new java.util.TreeSet<>();
        for (Object o : base(v)) if (matches(v, type, o, index)) values.add(filterValue(type, cf.criteria, o));
        List<String> list = new ArrayList<>();
        list.add(null);
        list.addAll(values);
        return list;
    }

    private MockResponse filters(PlayerStandIn.Req r, ViewState v, String[] s) {
        String type = objectType(v);
        List<Criterion> criteria = ruleCriteria(type);
        if (s.length == 3 && r.method.equals("GET")) return PlayerStandIn.json(filtersSettings(v));
        if (!sortable(v) && !r.method.equals("GET")) return PlayerStandIn.status(409);
        String what = s.length > 3 ? s[3] : "";
        MockResponse response = null;
        if (s.length == 4 && what.equals("rulesCompound") && r.method.equals("POST")) {
            String compound = r.form.get("rulesCompound");
            if (!"all".equals(compound) && !"any".equals(compound)) return PlayerStandIn.status(400);
            v.compound = compound;
            response = PlayerStandIn.json(filtersSettings(v));
        } else if (s.length == 4 && what.equals("addRule") && r.method.equals("POST")) {
            if (criteria.isEmpty()) return PlayerStandIn.status(409);
            Rule rule = new Rule();
            rule.criteria = criteria.get(0).id();
            rule.comparison = COMPARISONS.get(criteria.get(0).type()).get(0)[0];
            v.rules.add(rule);
            response = PlayerStandIn.json(filtersSettings(v));
        } else if (s.length == 4 && what.equals("addFilter") && r.method.equals("POST")) {
            if (filterCriteria(type).isEmpty()) return PlayerStandIn.status(409);
            v.filters.add(new ColumnFilter());
            response = PlayerStandIn.json(filtersSettings(v));
        } else if (s.length == 5 && what.equals("rule") && s[4].equals("availableCriteria") && r.method.equals("GET")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Criterion c : criteria) list.add(Map.of("id", c.id(), "name", c.name()));
            return PlayerStandIn.json(list);
        } else if (s.length == 5 && what.equals("filter") && s[4].equals("availableCriteria") && r.method.equals("GET")) {
            return PlayerStandIn.json(filterCriteria(type));
        } else if (what.equals("rule") && s.length >= 5) {
            Integer i = PlayerStandIn.parseInt(s[4]);
            if (i == null || i < 0 || i >= v.rules.size()) return PlayerStandIn.status(404);
            Rule rule = v.rules.get(i);
            if (s.length == 5 && r.method.equals("GET")) return PlayerStandIn.json(ruleRow(rule, criterion(criteria, rule.criteria)));
            if (s.length == 5 && r.method.equals("DELETE")) {
                v.rules.remove((int) i);
                response = PlayerStandIn.json(filtersSettings(v));
            } else if (s.length == 6 && s[5].equals("criteria") && r.method.equals("POST")) {
                Criterion c = null;
                for (Criterion x : criteria) if (x.id().equals(r.form.get("criteriaId"))) c = x;
                if (c == null) return PlayerStandIn.status(400);
                rule.criteria = c.id();
                rule.comparison = COMPARISONS.get(c.type()).get(0)[0];
                rule.integerValue = null;
                rule.integerValue2 = null;
                rule.stringValue = null;
                rule.enumChoices = null;
                response = PlayerStandIn.json(ruleRow(rule, c));
            } else if (s.length == 6 && s[5].equals("values") && r.method.equals("POST")) {
                Criterion c = criterion(criteria, rule.criteria);
                String comparison = r.form.get("selectedComparison");
                boolean known = false;
                for (String[] x : COMPARISONS.get(c.type())) known |= x[0].equals(comparison);
                if (!known) return PlayerStandIn.status(400);
                rule.comparison = comparison;
                rule.integerValue = PlayerStandIn.parseLong(r.form.get("integerValue"));
                rule.integerValue2 = PlayerStandIn.parseLong(r.form.get("integerValue2"));
                rule.stringValue = r.form.get("stringValue");
                rule.enumChoices = null;
                // a single choice comes as integerValue (its enumChoices stay empty)
                if (c.type().equals("singleChoice")) {
                    if (rule.integerValue != null) rule.enumChoices = List.of(rule.integerValue.intValue());
                } else if (r.form.get("enumChoices") != null) {
                    try {
                        rule.enumChoices = new ArrayList<>();
                        for (JsonElement e : JsonParser.parseString(r.form.get("enumChoices")).getAsJsonArray()) {
                            rule.enumChoices.add(e.getAsInt());
                        }
                    } catch (RuntimeException e) {
                        return PlayerStandIn.status(400);
                    }
                }
                response = PlayerStandIn.json(ruleRow(rule, c));
            }
        } else if (what.equals("filter") && s.length >= 5) {
            Integer i = PlayerStandIn.parseInt(s[4]);
            if (i == null || i < 0 || i >= v.filters.size()) return PlayerStandIn.status(404);
            ColumnFilter cf = v.filters.get(i);
            if (s.length == 5 && r.method.equals("GET")) return PlayerStandIn.json(filterRow(v, i));
            if (s.length == 5 && r.method.equals("DELETE")) {
                v.filters.remove((int) i);
                response = PlayerStandIn.json(filtersSettings(v));
            } else if (s.length == 6 && s[5].equals("criteria") && r.method.equals("POST")) {
                Integer c = PlayerStandIn.parseInt(r.form.get("criteriaIndex"));
                if (c == null || c < 0 || c >= filterCriteria(type).size()) return PlayerStandIn.status(400);
                cf.criteria = c;
                cf.selected.clear();
                response = PlayerStandIn.json(filterRow(v, i));
            } else if (s.length == 6 && s[5].equals("selectedValues") && r.method.equals("POST")) {
                List<String> values = filterValues(v, i);
                Set<String> chosen = new LinkedHashSet<>();
                try {
                    for (JsonElement e : JsonParser.parseString(r.form.getOrDefault("selectedValuesIndexes", "[]")).getAsJsonArray()) {
                        int index = e.getAsInt();
                        if (index < 0 || index >= values.size()) return PlayerStandIn.status(400);
                        if (index == 0) {
                            chosen.clear();
                            break;
                        }
                        chosen.add(values.get(index));
                    }
                } catch (RuntimeException e) {
                    return PlayerStandIn.status(400);
                }
                cf.selected.clear();
                cf.selected.addAll(chosen);
                response = PlayerStandIn.json(filterRow(v, i));
            }
        }
        if (response != null) pushReload(v);
        return response == null ? PlayerStandIn.status(404) : response;
    }
}
