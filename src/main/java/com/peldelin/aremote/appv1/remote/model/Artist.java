package com.peldelin.aremote.appv1.remote.model;

import app.connect.DeviceSession;

import com.peldelin.aremote.appv1.remote.RemoteSync;

import java.util.List;

import n6.b_2;

public class Artist {
    @b_2("Name")
    String name;
    @b_2(alternate = "ArtistID", value = "ID")
    String id;
    @b_2("ImageID")
    String imageID;
    @b_2("LargePictureURI")
    String largePictureURI;
    @b_2("PictureURI")
    String pictureURI;
    @b_2("Biography")
    String biography;
    @b_2("HasSimilarArtists")
    boolean hasSimilarArtists;
    @b_2("TopTracks")
    List<Track> topTracks;
    @b_2("TopTracksCount")
    int topTracksCount;
    @b_2("Favorite")
    boolean isFavorite;
    /**
     * Composer, Ensemble and Performer are independent flags, so one artist can hold several roles
     * at once.
     */
    @b_2("Composer")
    boolean isComposer;
    @b_2("Ensemble")
    boolean isEnsemble;
    @b_2("Performer")
    boolean isPerformer;
    @b_2("StreamingService")
    String streamingService;
    @b_2("Albums")
    List<Album> albums;
    @b_2("TotalAlbums")
    int totalAlbums;

    /**
     * Same rule as Album.getCoverUri: above 120, a non-local picture is sized by artist id;
     * otherwise by getPictureURI(). E.g. size 64 always uses the picture URI.
     */
    public String getCoverUri(int size) {
        if (size > 120 && !RemoteSync.isLocalDbUrl(getPictureURI())) {
            return DeviceSession.sizedUrl(size, getId());
        }
        return DeviceSession.sizedUrl(size, getPictureURI());
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public String getBiography() {
        return biography;
    }

    public String getId() {
        return id;
    }

    public String getImageID() {
        return imageID;
    }

    public String getLargePictureURI() {
        return largePictureURI;
    }

    public String getName() {
        return name;
    }

    public String getPictureURI() {
        return pictureURI;
    }

    public String getStreamingService() {
        return streamingService;
    }

    public List<Track> getTopTracks() {
        return topTracks;
    }

    public int getTopTracksCount() {
        return topTracksCount;
    }

    public int getTotalAlbums() {
        return totalAlbums;
    }

    public boolean hasSimilarArtists() {
        return hasSimilarArtists;
    }

    public boolean isComposer() {
        return isComposer;
    }

    public boolean isEnsemble() {
        return isEnsemble;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isPerformer() {
        return isPerformer;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     * Changes only this object's flag; the new value is not sent anywhere from here.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
