// Stand-in for the desktop player (a host program that can't be had here): the v1 view of its library (ids, model JSON, containers, sorting, predicates).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * v1 ids are URIs: {@code <scheme>://<kind>/<number>}, the scheme "localdb" for the local library or
 * a streaming service's id for its catalogue (the same library objects). Containers the app
 * browses and plays from: {@code x://playlist/} (the whole library), {@code x://playlist/N},
 * {@code x://album/N}, {@code x://artist/N}, {@code x://favorites}, and a service's featured views
 * {@code svc://<Type>[/<featuredType>/<category>]}. Model keys: protocol.md Appendix A.
 * Called under the PlayerState lock.
 */
final class V1Json {
    static final String LOCAL = "localdb";
    static final String ROOT = "localdb://playlist/";

    private final V1State v1;
    private final Library lib;

    V1Json(PlayerState state, V1State v1) {
        this.v1 = v1;
        this.lib = state.library;
    }

    // ---- ids ----------------------------------------------------------------------------------

    static String id(String scheme, String kind, long n) {
        return scheme + "://" + kind + "/" + n;
    }

    static String scheme(String id) {
        int i = id == null ? -1 : id.indexOf("://");
        return i <= 0 ? LOCAL : id.substring(0, i);
    }

    static String path(String id) {
        int i = id.indexOf("://");
        return i < 0 ? id : id.substring(i + 3);
    }

    static String kind(String id) {
        String p = path(id);
        int slash = p.indexOf('/');
        return (slash < 0 ? p : p.substring(0, slash)).toLowerCase(Locale.ROOT);
    }

    /** The number after the last '/', -1 when none (e.g. the root "localdb://playlist/"). */
    static long number(String id) {
        if (id == null) return -1;
        try {
            return Long.parseLong(id.substring(id.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    Library.Track track(String id) {
        return id == null || !kind(id).equals("track") ? null : lib.tracks.get(number(id));
    }

    // ---- models -------------------------------------------------------------------------------

    JsonObject artistRef(Library.Artist a, String scheme) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id(scheme, "artist", a.integerId));
        o.addProperty("Name", a.name);
        o.addProperty("PictureURI", a.imageUri);
        return o;
    }

    JsonObject artist(Library.Artist a, String scheme) {
        JsonObject o = artistRef(a, scheme);
        o.addProperty("Favorite", v1.favoriteArtists.contains(a.integerId));
        o.addProperty("Performer", true);
        o.addProperty("HasSimilarArtists", !similarArtists(a).isEmpty());
        o.addProperty("TotalAlbums", albumsOf(a).size());
        if (!scheme.equals(LOCAL)) o.addProperty("StreamingService", scheme);
        return o;
    }

    JsonObject album(Library.Album al, String scheme) {
        JsonObject o = new JsonObject();
        o.addProperty("AlbumID", id(scheme, "album", al.album_id));
        o.addProperty("AlbumTitle", al.title);
        o.addProperty("AlbumArtist", al.subtitle);
        o.addProperty("Subtitle", al.subtitle);
        JsonArray artists = new JsonArray();
        for (Library.Artist a : al.artists) artists.add(artistRef(a, scheme));
        o.add("Artists", artists);
        o.addProperty("Genre", al.genre);
        o.addProperty("PictureURI", al.imageUri);
        o.addProperty("TracksCount", al.totalTracks);
        o.addProperty("TotalTime", Math.round(al.totalDuration));
        o.addProperty("AlbumReleaseDate", al.releaseDate);
        o.addProperty("Favorite", v1.favoriteAlbums.contains(al.album_id));
        o.addProperty("HiRes", al.isHiRes);
        if (!scheme.equals(LOCAL)) o.addProperty("StreamingService", scheme);
        return o;
    }

    /** index: the track's place in the list it was taken from (-1 = none). */
    JsonObject track(Library.Track t, String scheme, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id(scheme, "track", t.track_id));
        o.addProperty("Title", t.title);
        o.addProperty("Artist", t.artists.isEmpty() ? null : t.artists.get(0).name);
        JsonArray artists = new JsonArray();
        for (Library.Artist a : t.artists) artists.add(artistRef(a, scheme));
        o.add("Artists", artists);
        o.addProperty("AlbumID", id(scheme, "album", t.album.album_id));
        o.addProperty("AlbumTitle", t.album.title);
        o.addProperty("AlbumPictureURI", t.album.imageUri);
        o.addProperty("Duration", (int) Math.round(t.totalTime));
        o.addProperty("TrackNumber", t.trackNumber);
        o.addProperty("DiscNumber", t.discNumber);
        o.addProperty("Sample Rate", t.sampleRate);
        o.addProperty("Bitdepth", t.bitdepth);
        o.addProperty("Channels", t.audioChannels);
        o.addProperty("File Type", t.fileType);
        o.addProperty("Favorite", t.favorite);
        o.addProperty("HiRes", t.hiRes);
        o.addProperty("Streamable", t.isPlayable);
        if (!scheme.equals(LOCAL)) o.addProperty("StreamingService", scheme);
        if (index >= 0) o.addProperty("Index", index);
        return o;
    }

    JsonObject playlist(Library.Playlist p, String scheme) {
        List<Library.Track> tracks = container(id(scheme, "playlist", p.playlist_id));
        JsonObject o = new JsonObject();
        o.addProperty("ID", id(scheme, "playlist", p.playlist_id));
        o.addProperty("Name", p.title);
        o.addProperty("TracksCount", tracks.size());
        o.addProperty("TotalTime", totalTime(tracks));
        o.addProperty("Subscribed", false);
        o.addProperty("ShowAsAlbums", "album".equals(p.viewType));
        o.addProperty("Type", playlistType(p));
        return o;
    }

    /** The v1 PlaylistType (Normal, Smart, Folder, Public) of the library's type. */
    static String playlistType(Library.Playlist p) {
        switch (p.type == null ? "" : p.type.toLowerCase(Locale.ROOT)) {
            case "smart": return "Smart";
            case "folder": return "Folder";
            case "public": return "Public";
            default: return "Normal";
        }
    }

    static long totalTime(List<Library.Track> tracks) {
        double sum = 0;
        for (Library.Track t : tracks) sum += t.totalTime;
        return Math.round(sum);
    }

    // ---- library queries ----------------------------------------------------------------------

    List<Library.Track> allTracks() {
        return new ArrayList<>(lib.tracks.values());
    }

    List<Library.Album> albumsOf(Library.Artist a) {
        List<Library.Album> out = new ArrayList<>();
        for (Library.Album al : lib.albums.values()) if (al.artists.contains(a)) out.add(al);
        return out;
    }

    /** The library's other artists, as the v2 artist page lists them. */
    List<Library.Artist> similarArtists(Library.Artist a) {
        List<Library.Artist> out = new ArrayList<>(lib.artists.values());
        out.remove(a);
        return out;
    }

    /** Albums of a service's featured view: Favorites, Browse (by genre category) or any other type (newest first). */
    List<Library.Album> featuredAlbums(String type, String category) {
        List<Library.Album> out = new ArrayList<>();
        for (Library.Album al : lib.albums.values()) {
            if ("Favorites".equalsIgnoreCase(type) ? v1.favoriteAlbums.contains(al.album_id)
                    : !"Browse".equalsIgnoreCase(type) || category == null || category.equals(al.genre)) {
                out.add(al);
            }
        }
        if (!"Browse".equalsIgnoreCase(type) && !"Favorites".equalsIgnoreCase(type)) {
            out.sort(Comparator.comparing((Library.Album al) -> al.releaseDate).reversed());
        }
        return out;
    }

    List<Library.Track> featuredTracks(String type, String category) {
        List<Library.Track> out = new ArrayList<>();
        if ("Favorites".equalsIgnoreCase(type)) {
            for (Library.Track t : lib.tracks.values()) if (t.favorite) out.add(t);
            return out;
        }
        for (Library.Album al : featuredAlbums(type, category)) out.addAll(al.tracks);
        return out;
    }

    List<Library.Track> playlistTracks(Library.Playlist p) {
        List<Library.Track> out = new ArrayList<>();
        String type = playlistType(p);
        if (type.equals("Smart")) return allTracks(); // its filters pick the tracks
        if (type.equals("Folder")) return out;
        for (Long id : p.trackIds) {
            Library.Track t = lib.tracks.get(id);
            if (t != null) out.add(t);
        }
        return out;
    }

    /** The tracks of a container, its stored filters applied. */
    List<Library.Track> container(String id) {
        return applyFilters(baseTracks(id), v1.filters.get(filterKey(id)));
    }

    static String filterKey(String id) {
        if (id == null || id.isEmpty()) return ROOT;
        return kind(id).equals("playlist") && number(id) >= 0 ? id(LOCAL, "playlist", number(id))
                : kind(id).equals("playlist") ? ROOT : id;
    }

    List<Library.Track> baseTracks(String id) {
        if (id == null || id.isEmpty()) return allTracks();
        long n = number(id);
        List<Library.Track> out = new ArrayList<>();
        switch (kind(id)) {
            case "playlist":
                if (n < 0) return allTracks();
                Library.Playlist p = lib.playlists.get(n);
                return p == null ? out : playlistTracks(p);
            case "album":
                Library.Album al = lib.albums.get(n);
                return al == null ? out : new ArrayList<>(al.tracks);
            case "artist":
                for (Library.Track t : lib.tracks.values()) {
                    for (Library.Artist a : t.artists) if (a.integerId == n) out.add(t);
                }
                return out;
            case "favorites":
                return featuredTracks("Favorites", null);
            default:
                // a featured view: svc://Type or svc://Browse/featuredType/category
                String[] parts = path(id).split("/");
                return featuredTracks(parts[0], parts.length >= 3 ? parts[2] : null);
        }
    }

    /** A container's name for PlaylistItems. */
    String containerName(String id) {
        if (id == null || id.isEmpty()) return "Library";
        long n = number(id);
        switch (kind(id)) {
            case "playlist":
                Library.Playlist p = lib.playlists.get(n);
                return p != null ? p.title : "Library";
            case "album":
                Library.Album al = lib.albums.get(n);
                return al != null ? al.title : null;
            case "artist":
                Library.Artist a = lib.artists.get(n);
                return a != null ? a.name : null;
            case "favorites":
                return "Favorites";
            default:
                return path(id);
        }
    }

    // ---- filters (criteria of playlist filters and smart playlists) ---------------------------

    /** The criteria offered: id -> name. */
    static final Map<String, String> CRITERIA = new LinkedHashMap<>();

    static {
        CRITERIA.put("genre.name", "Genre");
        CRITERIA.put("album.albumArtistsNames", "Album artist");
        CRITERIA.put("album.title", "Album");
    }

    static String criterionValue(String criterion, Library.Track t) {
        switch (criterion) {
            case "genre.name": return t.album.genre;
            case "album.albumArtistsNames": return t.album.subtitle;
            case "album.title": return t.album.title;
            default: return null;
        }
    }

    /** Keeps the tracks matching every criterion (any of its values); a criterion without values keeps all. */
    static List<Library.Track> applyFilters(List<Library.Track> tracks, Map<String, List<String>> filters) {
        if (filters == null || filters.isEmpty()) return tracks;
        List<Library.Track> out = new ArrayList<>();
        for (Library.Track t : tracks) {
            boolean keep = true;
            for (Map.Entry<String, List<String>> f : filters.entrySet()) {
                if (!f.getValue().isEmpty() && !f.getValue().contains(criterionValue(f.getKey(), t))) keep = false;
            }
            if (keep) out.add(t);
        }
        return out;
    }

    /** {"Criteria","Name","Type","Values":[{"ID","Name","SortName"}]}; values from the given tracks when not null. */
    static JsonObject criterion(String criterion, List<Library.Track> valuesFrom, List<String> selected) {
        JsonObject o = new JsonObject();
        o.addProperty("Criteria", criterion);
        o.addProperty("Name", CRITERIA.getOrDefault(criterion, criterion));
        o.addProperty("Type", "String");
        Set<String> values = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (valuesFrom != null) for (Library.Track t : valuesFrom) values.add(criterionValue(criterion, t));
        if (selected != null) values = new LinkedHashSet<>(selected);
        JsonArray array = new JsonArray();
        for (String v : values) {
            if (v == null) continue;
            JsonObject value = new JsonObject();
            value.addProperty("ID", v);
            value.addProperty("Name", v);
            value.addProperty("SortName", v);
            array.add(value);
        }
        o.add("Values", array);
        return o;
    }

    // ---- sorting ------------------------------------------------------------------------------

    /** SortCriteria [{"Key","Ascending"}] as a comparator over tracks, albums, artists and playlists; null = keep the order. */
    static Comparator<Object> comparator(JsonElement criteria) {
        Comparator<Object> c = null;
        if (criteria == null || !criteria.isJsonArray()) return null;
        for (JsonElement e : criteria.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("Key")) continue;
            String key = e.getAsJsonObject().get("Key").getAsString();
            boolean ascending = !e.getAsJsonObject().has("Ascending") || e.getAsJsonObject().get("Ascending").getAsBoolean();
            Comparator<Object> one = (a, b) -> compareValues(sortValue(a, key), sortValue(b, key));
            if (!ascending) one = one.reversed();
            c = c == null ? one : c.thenComparing(one);
        }
        return c;
    }

    static Comparator<Object> comparator(String key, boolean ascending) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", key);
        o.addProperty("Ascending", ascending);
        JsonArray a = new JsonArray();
        a.add(o);
        return comparator(a);
    }

    static Object sortValue(Object o, String key) {
        if (o instanceof Library.Artist) return ((Library.Artist) o).name;
        if (o instanceof Library.Playlist) return ((Library.Playlist) o).title;
        Library.Track t = o instanceof Library.Track ? (Library.Track) o : null;
        Library.Album al = t != null ? t.album : (Library.Album) o;
        switch (key) {
            case "title":
            case "name":
                return t != null ? t.title : al.title;
            case "album.title": return al.title;
            case "artistsNames":
            case "album.albumArtistsNames": return al.subtitle;
            case "genre.name": return al.genre;
            case "year": return al.releaseDate;
            case "added_date": return al.album_id;
            case "discNumber": return t != null ? t.discNumber : null;
            case "trackNumber": return t != null ? t.trackNumber : null;
            case "locationRelPath": return t != null ? t.track_id : null;
            default: return null;
        }
    }

    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return 0;
        if (a instanceof String) return ((String) a).compareToIgnoreCase(String.valueOf(b));
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }

    // ---- predicates (protocol.md 2.5) ---------------------------------------------------------

    /** Evaluates a Predicate on a track; null or unknown parts match. Text comparisons ignore case. */
    static boolean matches(JsonElement predicate, Library.Track t) {
        if (predicate == null || !predicate.isJsonObject()) return true;
        JsonObject p = predicate.getAsJsonObject();
        int type = p.has("type") ? p.get("type").getAsInt() : -1;
        if (type == 0) return !p.has("value") || p.get("value").getAsBoolean();
        if (type == 2) {
            int compound = p.get("compoundType").getAsInt();
            JsonArray subs = p.has("subPreds") ? p.getAsJsonArray("subPreds") : new JsonArray();
            if (compound == 0) return subs.isEmpty() || !matches(subs.get(0), t);
            for (JsonElement sub : subs) {
                boolean m = matches(sub, t);
                if (compound == 2 && m) return true;
                if (compound == 1 && !m) return false;
            }
            return compound == 1 || subs.isEmpty();
        }
        if (type != 1) return true;
        Object left = keyValue(p.get("left"), t);
        JsonElement right = p.has("right") && p.get("right").isJsonObject() ? p.getAsJsonObject("right").get("value") : null;
        if (left == null || right == null || !right.isJsonPrimitive()) return false;
        int cmp = p.get("comparisonType").getAsInt();
        if (left instanceof Number && right.getAsJsonPrimitive().isNumber()) {
            int c = Double.compare(((Number) left).doubleValue(), right.getAsDouble());
            switch (cmp) {
                case 0: return c < 0;
                case 1: return c <= 0;
                case 2: return c > 0;
                case 3: return c >= 0;
                case 5: return c != 0;
                default: return c == 0;
            }
        }
        String l = String.valueOf(left).toLowerCase(Locale.ROOT);
        String r = right.getAsString().toLowerCase(Locale.ROOT);
        switch (cmp) {
            case 0: return l.compareTo(r) < 0;
            case 1: return l.compareTo(r) <= 0;
            case 2: return l.compareTo(r) > 0;
            case 3: return l.compareTo(r) >= 0;
            case 5: return !l.equals(r);
            case 6: return l.matches(r);
            case 7:
            case 11: return l.contains(r);
            case 8: return l.startsWith(r);
            case 9: return l.endsWith(r);
            default: return l.equals(r);
        }
    }

    /** A column key expression ({"type":4,"key":n}) read on a track. */
    private static Object keyValue(JsonElement expression, Library.Track t) {
        if (expression == null || !expression.isJsonObject() || !expression.getAsJsonObject().has("key")) return null;
        switch (expression.getAsJsonObject().get("key").getAsInt()) {
            case 0: return t.trackNumber;
            case 1: return t.discNumber;
            case 3: return t.title;
            case 4: return t.artists.isEmpty() ? null : t.artists.get(0).name;
            case 5: return t.album.subtitle;
            case 6: return t.album.title;
            case 11: return t.album.genre;
            case 16: return t.totalTime;
            case 17: return t.bitdepth;
            case 18: return t.sampleRate;
            case 19: return t.audioChannels;
            case 22: return t.fileType;
            case 33: return java.time.LocalDate.ofEpochDay(t.album.releaseDate / 86400L).getYear();
            case 100: return t.track_id;
            case 101:
            case 104: return t.artists.isEmpty() ? null : t.artists.get(0).integerId;
            case 103: return t.album.album_id;
            default: return null;
        }
    }
}
