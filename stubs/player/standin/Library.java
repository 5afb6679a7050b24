// Stand-in for the desktop player (a host program that can't be had here): its small in-memory music library.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A few artists, albums, tracks and playlists. Field names are the wire keys of the v2 models
 * (protocol.md Appendix B), so Gson writes them as the app reads them; transient fields stay inside.
 */
public final class Library {

    public static final class Artist {
        public long integerId;
        public String name;
        public String imageUri;
        transient String bio;

        Artist(long id, String name) {
            this.integerId = id;
            this.name = name;
            this.imageUri = "localdb://image/artist/" + id;
            this.bio = name + " is an artist of the stand-in's library.";
        }
    }

    public static final class Album {
        public long album_id;
        public String title;
        public String subtitle;
        public List<Artist> artists;
        public String imageUri;
        public String genre;
        public Long releaseDate;
        public boolean isPlayable = true;
        public boolean isHiRes;
        public int sampleRate = 44100;
        public int bitdepth = 16;
        public int totalTracks;
        public double totalDuration;
        transient List<Track> tracks = new ArrayList<>();
        transient int year;
        transient String label = "Loopback Records";
        /** The album's folder relative to the library root, e.g. "Music/The Standins/First Light". */
        transient String folder;
        /** A booklet file URI (served by GET /file), or null. */
        transient String booklet;

        Album(long id, String title, Artist artist, String genre, int year) {
            this.album_id = id;
            this.title = title;
            this.subtitle = artist.name;
            this.artists = List.of(artist);
            this.imageUri = "localdb://image/album/" + id;
            this.genre = genre;
            this.year = year;
            // seconds since the epoch, 1 January of the year
            this.releaseDate = java.time.LocalDate.of(year, 1, 1).toEpochDay() * 86400L;
            this.folder = "Music/" + artist.name + "/" + title;
        }

        void recount() {
            totalTracks = tracks.size();
            totalDuration = 0;
            for (Track t : tracks) totalDuration += t.totalTime;
        }
    }

    public static final class Track {
        public long track_id;
        public String title;
        public List<Artist> artists;
        public Album album;
        public double totalTime;
        public int trackNumber;
        public int discNumber = 1;
        public int sampleRate = 44100;
        public int bitdepth = 16;
        public int audioChannels = 2;
        public String fileType = "flac";
        public boolean isPlayable = true;
        public boolean favorite;
        public boolean hiRes;
        public int playCount;
        /** Track gain in dB once analysed (POST /settings/local/albumsRgAnalysis), else null. */
        public Float replayGain;

        Track(long id, String title, Album album, int number, double seconds) {
            this.track_id = id;
            this.title = title;
            this.album = album;
            this.artists = album.artists;
            this.trackNumber = number;
            this.totalTime = seconds;
            this.sampleRate = album.sampleRate;
            this.bitdepth = album.bitdepth;
            this.hiRes = album.isHiRes;
        }
    }

    public static final class Playlist {
        public long playlist_id;
        public String title;
        public String subtitle;
        /** folder, normal or streamingShared. */
        public String type = "normal";
        /** track or album: how the playlist's page lists it. */
        public String viewType = "track";
        public String imageUri;
        public Boolean favorite;
        public boolean isPlayable = true;
        public boolean isHiRes;
        public boolean iTunesPlaylist;
        /** null for the computer's own playlists, else the streaming service's id. */
        public String service;
        public String streamingId;
        transient List<Long> trackIds = new ArrayList<>();
        /** The folder holding it, null at the root. */
        transient Long parentId;

        Playlist(long id, String title) {
            this.playlist_id = id;
            this.title = title;
            this.imageUri = "localdb://image/playlist/" + id;
        }

        boolean isFolder() {
            return "folder".equals(type);
        }

        /** The folder holding it, null at the root. */
        public Long getParentId() {
            return parentId;
        }

        void recount() {
            subtitle = isFolder() ? null : trackIds.size() + (trackIds.size() == 1 ? " track" : " tracks");
        }

        /** Its track ids in order (a copy), for the tests' assertions. */
        public List<Long> getTrackIds() {
            return new ArrayList<>(trackIds);
        }
    }

    public final Map<Long, Artist> artists = new LinkedHashMap<>();
    public final Map<Long, Album> albums = new LinkedHashMap<>();
    public final Map<Long, Track> tracks = new LinkedHashMap<>();
    public final Map<Long, Playlist> playlists = new LinkedHashMap<>();
    /** Tracks moved to the recycle bin: out of their album and of every list until restored. */
    public final Map<Long, Track> trashed = new LinkedHashMap<>();
    long nextPlaylistId = 10;

    Library() {
        Artist standins = artist(1, "The Standins");
        Artist quartet = artist(2, "Loopback Quartet");
        Artist ada = artist(3, "Ada Port");
        Artist sweep = artist(4, "Sweep Generator");

        album(10, "First Light", standins, "Rock", 2019,
                "Morning Handshake", 214, "Keep Alive", 187, "Open Port", 243, "Dawn Chorus", 305);
        albums.get(10L).booklet = "file:///booklets/first-light.pdf";
        album(11, "Evening Set", standins, "Rock", 2021,
                "Last Request", 198, "Timeout", 226, "Graceful Close", 274);
        Album quiet = album(12, "Quiet Rooms", quartet, "Jazz", 2016,
                "First Room", 412, "Second Room", 367, "Third Room", 451);
        quiet.isHiRes = true;
        quiet.sampleRate = 96000;
        quiet.bitdepth = 24;
        for (Track t : quiet.tracks) {
            t.hiRes = true;
            t.sampleRate = 96000;
            t.bitdepth = 24;
        }
        album(13, "Open Sockets", ada, "Electronic", 2023,
                "Listen", 289, "Accept", 316);
        // one-track test-tone singles: enough albums and tracks for more than one page of a list
        for (int i = 1; i <= 32; i++) {
            album(100 + i, String.format("Sweep %02d", i), sweep, "Test tones", 2000 + i % 24,
                    String.format("Sweep %02d", i), 30 + i);
        }

        // in the recycle bin from the start: one track of three albums
        trash(album(11), "Retry", 141);
        trash(album(12), "Fourth Room", 388);
        trash(album(13), "Refuse", 97);

        playlist(1, "Favourites Mix", null, 100, 120, 130, 111);
        Playlist mixes = playlist(3, "Mixes", null);
        mixes.type = "folder";
        mixes.recount();
        playlist(2, "Road Trip", 3L, 102, 103, 110, 131);
        // a streaming service's public playlist that one can subscribe to (favorite)
        Playlist picks = playlist(4, "Loopstream Picks", null, 121, 132, 1010, 1020);
        picks.type = "streamingShared";
        picks.service = "loopstream";
        picks.streamingId = "lp-picks";
        picks.favorite = false;
        // a smart playlist: its filter rules (V1State) pick its tracks from the whole library
        playlist(5, "Smart Picks", null).type = "smart";
    }

    private Album album(long id) {
        return albums.get(id);
    }

    private Artist artist(long id, String name) {
        Artist a = new Artist(id, name);
        artists.put(id, a);
        return a;
    }

    /** titlesAndSeconds: title, length in seconds, title, length ... Track ids are album id * 10 + number - 1. */
    private Album album(long id, String title, Artist artist, String genre, int year, Object... titlesAndSeconds) {
        Album album = new Album(id, title, artist, genre, year);
        albums.put(id, album);
        for (int i = 0; i < titlesAndSeconds.length; i += 2) {
            int number = i / 2 + 1;
            Track t = new Track(id * 10 + number - 1, (String) titlesAndSeconds[i], album, number,
                    ((Integer) titlesAndSeconds[i + 1]).doubleValue());
            tracks.put(t.track_id, t);
            album.tracks.add(t);
        }
        album.recount();
        return album;
    }

    private void trash(Album album, String title, int seconds) {
        int number = album.tracks.size() + 1;
        Track t = new Track(album.album_id * 10 + number - 1, title, album, number, seconds);
        trashed.put(t.track_id, t);
    }

    private Playlist playlist(long id, String title, Long parentId, long... trackIds) {
        Playlist p = new Playlist(id, title);
        p.parentId = parentId;
        for (long t : trackIds) {
            p.trackIds.add(t);
        }
        p.recount();
        playlists.put(id, p);
        return p;
    }

    /** A new playlist or folder in parentId (null = the root). */
    Playlist newPlaylist(String title, Long parentId, String type) {
        Playlist p = new Playlist(nextPlaylistId++, title);
        p.parentId = parentId;
        p.type = type;
        p.recount();
        playlists.put(p.playlist_id, p);
        return p;
    }

    /** Moves trashed tracks back into their albums. */
    void restore(long trackId) {
        Track t = trashed.remove(trackId);
        if (t == null) return;
        tracks.put(t.track_id, t);
        t.album.tracks.add(t);
        t.album.tracks.sort(java.util.Comparator.comparingInt(x -> x.trackNumber));
        t.album.recount();
    }

    /** The genres of the library's albums, in first-seen order. */
    List<String> genres() {
        List<String> genres = new ArrayList<>();
        for (Album a : albums.values()) if (!genres.contains(a.genre)) genres.add(a.genre);
        return genres;
    }

    /** True for the image URIs this library hands out (albums, artists, playlists). */
    public boolean hasImage(String uri) {
        for (Album a : albums.values()) if (a.imageUri.equals(uri)) return true;
        for (Artist a : artists.values()) if (a.imageUri.equals(uri)) return true;
        for (Playlist p : playlists.values()) if (p.imageUri.equals(uri)) return true;
        return false;
    }
}
