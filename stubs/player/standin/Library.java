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

        Artist(long id, String name) {
            this.integerId = id;
            this.name = name;
            this.imageUri = "localdb://image/artist/" + id;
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
        public int totalTracks;
        public double totalDuration;
        transient List<Track> tracks = new ArrayList<>();

        Album(long id, String title, Artist artist, String genre, int year) {
            this.album_id = id;
            this.title = title;
            this.subtitle = artist.name;
            this.artists = List.of(artist);
            this.imageUri = "localdb://image/album/" + id;
            this.genre = genre;
            // seconds since the epoch, 1 January of the year
            this.releaseDate = java.time.LocalDate.of(year, 1, 1).toEpochDay() * 86400L;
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

        Track(long id, String title, Album album, int number, double seconds) {
            this.track_id = id;
            this.title = title;
            this.album = album;
            this.artists = album.artists;
            this.trackNumber = number;
            this.totalTime = seconds;
        }
    }

    public static final class Playlist {
        public long playlist_id;
        public String title;
        public String subtitle;
        public String type = "normal";
        public String viewType = "track";
        public String imageUri;
        public boolean favorite;
        public boolean isPlayable = true;
        public boolean isHiRes;
        public boolean iTunesPlaylist;
        transient List<Long> trackIds = new ArrayList<>();

        Playlist(long id, String title) {
            this.playlist_id = id;
            this.title = title;
            this.imageUri = "localdb://image/playlist/" + id;
        }
    }

    public final Map<Long, Artist> artists = new LinkedHashMap<>();
    public final Map<Long, Album> albums = new LinkedHashMap<>();
    public final Map<Long, Track> tracks = new LinkedHashMap<>();
    public final Map<Long, Playlist> playlists = new LinkedHashMap<>();

    Library() {
        Artist standins = artist(1, "The Standins");
        Artist quartet = artist(2, "Loopback Quartet");
        Artist ada = artist(3, "Ada Port");

        album(10, "First Light", standins, "Rock", 2019,
                "Morning Handshake", 214, "Keep Alive", 187, "Open Port", 243, "Dawn Chorus", 305);
        album(11, "Evening Set", standins, "Rock", 2021,
                "Last Request", 198, "Timeout", 226, "Graceful Close", 274);
        album(12, "Quiet Rooms", quartet, "Jazz", 2016,
                "First Room", 412, "Second Room", 367, "Third Room", 451);
        album(13, "Open Sockets", ada, "Electronic", 2023,
                "Listen", 289, "Accept", 316);

        playlist(1, "Favourites Mix", 100, 120, 130, 111);
        playlist(2, "Road Trip", 102, 103, 110, 131);
    }

    private Artist artist(long id, String name) {
        Artist a = new Artist(id, name);
        artists.put(id, a);
        return a;
    }

    /** titlesAndSeconds: title, length in seconds, title, length ... Track ids are album id * 10 + number - 1. */
    private void album(long id, String title, Artist artist, String genre, int year, Object... titlesAndSeconds) {
        Album album = new Album(id, title, artist, genre, year);
        albums.put(id, album);
        for (int i = 0; i < titlesAndSeconds.length; i += 2) {
            int number = i / 2 + 1;
            Track t = new Track(id * 10 + number - 1, (String) titlesAndSeconds[i], album, number,
                    ((Integer) titlesAndSeconds[i + 1]).doubleValue());
            tracks.put(t.track_id, t);
            album.tracks.add(t);
            album.totalDuration += t.totalTime;
        }
        album.totalTracks = album.tracks.size();
    }

    private void playlist(long id, String title, long... trackIds) {
        Playlist p = new Playlist(id, title);
        for (long t : trackIds) {
            p.trackIds.add(t);
        }
        p.subtitle = trackIds.length + " tracks";
        playlists.put(id, p);
    }

    /** True for the image URIs this library hands out (albums, artists, playlists). */
    public boolean hasImage(String uri) {
        for (Album a : albums.values()) if (a.imageUri.equals(uri)) return true;
        for (Artist a : artists.values()) if (a.imageUri.equals(uri)) return true;
        for (Playlist p : playlists.values()) if (p.imageUri.equals(uri)) return true;
        return false;
    }
}
