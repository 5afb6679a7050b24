/*
 * Holds one album as decoded by Gson, with each field bound to a JSON key through @SerializedName.
 * Besides plain getters and setters, it derives three display values: a cover URL for a requested
 * size, a quality badge resource, and an Artist built from the flat album artist name. The bitmap
 * and the derived artist are kept only in memory, and they are set through setImage and getArtist.
 */
package com.peldelin.aremote.appv1.remote.model;

import android.content.Context;
import android.graphics.Bitmap;

import app.connect.DeviceSession;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import theme.ThemeUtils;

public class Album {

    @SerializedName("AddedDate")
    long addedDate;
    @SerializedName("AlbumBookletURI")
    String albumBookletURI;
    @SerializedName("AlbumFormat")
    String albumFormat;
    @SerializedName("AlbumLabel")
    String albumLabel;
    @SerializedName("AlbumLabelID")
    String albumLabelId;
    @SerializedName("AlbumReleaseDate")
    long albumReleaseDate;
    @SerializedName("AlbumArtist")
    String artistName;
    @SerializedName("Artists")
    List<Artist> artists;
    @SerializedName("Composer")
    String composer;
    @SerializedName("AlbumAbstract")
    String description;
    /**
     * The title is read from AlbumTitle, or from Title when a payload uses that key instead.
     */
    @SerializedName(alternate = "Title", value = "AlbumTitle")
    String title;
    @SerializedName("AlbumID")
    String id;
    @SerializedName("Favorite")
    boolean favorite;
    @SerializedName("HiRes")
    boolean isHiRes;
    @SerializedName("AlbumRating")
    int rating;
    @SerializedName("Subtitle")
    String subtitle;
    @SerializedName("TotalTime")
    long totalTime;
    @SerializedName("TracksCount")
    int tracksCount;
    @SerializedName("Genre")
    String genre;
    @SerializedName("PictureURI")
    String pictureURI;
    @SerializedName("PlaylistID")
    long playlistID;
    @SerializedName("AlbumMqa")
    int mqa;
    @SerializedName("StreamingService")
    String streamingService;
    /**
     * The Tracks key holds sections rather than bare tracks, so each entry decodes as a
     * TrackSection.
     */
    @SerializedName("Tracks")
    List<TrackSection> trackSections;

    private Bitmap m_image;
    /**
     * Cached result of internal_computeArtist, which stays null until getArtist or
     * internal_computeArtist first runs.
     */
    private Artist m_artist;

    public Album() {
    }

    /**
     * Builds the artist on first use and then returns the same instance, so a later change to
     * artistName is not seen until internal_computeArtist runs again.
     */
    public Artist getArtist() {
        if (m_artist != null)
            return m_artist;
        else {
            internal_computeArtist();
            return m_artist;
        }
    }

    /**
     * Above 120, a picture URI that RemoteSync does not treat as a local database URL is replaced
     * by the album id. For example, size 300 with such a URI gives sizedUrl(300, id), while size
     * 100 passes the picture URI.
     */
    public String getCoverUri(int size) {
        if (size > 120 && !RemoteSync.isLocalDbUrl(getPictureURI())) {
            return DeviceSession.sizedUrl(size, getId());
        }
        return DeviceSession.sizedUrl(size, getPictureURI());
    }

    /**
     * MQA takes precedence over hi-res when both are set. The MQA icon comes from a theme
     * attribute through ThemeUtils, hi-res uses a fixed drawable, and 0 means no badge.
     */
    public int getQualityIcon(Context ct) {
        if (getMqa() > 0) {
            return ThemeUtils.resolveResourceId(ct, R.attr.ic_mqa_small);
        } else if (getIsHiRes()) {
            return R.drawable.ic_hireslogo;
        }
        return 0;
    }

    /**
     * Replaces any cached artist with a new one that carries only the album artist name, leaving
     * its id, pictures and flags unset.
     */
    public void internal_computeArtist() {
        m_artist = new Artist();
        m_artist.name = artistName;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public String getAlbumBookletURI() {
        return albumBookletURI;
    }

    public String getAlbumFormat() {
        return albumFormat;
    }

    public String getAlbumLabel() {
        return albumLabel;
    }

    public String getAlbumLabelId() {
        return albumLabelId;
    }

    public long getAlbumReleaseDate() {
        return albumReleaseDate;
    }

    public String getArtistName() {
        return artistName;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public String getComposer() {
        return composer;
    }

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public Bitmap getImage() {
        return m_image;
    }

    public boolean getIsHiRes() {
        return isHiRes;
    }

    public int getMqa() {
        return mqa;
    }

    public String getPictureURI() {
        return pictureURI;
    }

    public long getPlaylistID() {
        return playlistID;
    }

    public int getRating() {
        return rating;
    }

    public String getStreamingService() {
        return streamingService;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public List<TrackSection> getTrackSections() {
        return trackSections;
    }

    public int getTracksCount() {
        return tracksCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAlbumBookletURI(String albumBookletURI) {
        this.albumBookletURI = albumBookletURI;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Bitmap image) {
        this.m_image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setTrackSections(List<TrackSection> trackSections) {
        this.trackSections = trackSections;
    }

    public void setTracksCount(int tracksCount) {
        this.tracksCount = tracksCount;
    }
}
