/*
 * Holds one artist as decoded by Gson. It includes an optional biography, top tracks and album
 * lists, and flags for whether the artist is a composer, an ensemble or a performer. getCoverUri
 * chooses between the artist id and its picture URI by the same rule as Album, so both types call
 * DeviceSession.sizedUrl alike.
 */
package com.peldelin.aremote.appv1.remote.model;

import app.connect.DeviceSession;

import com.peldelin.aremote.appv1.remote.RemoteSync;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Artist {
    /**
     * Package-private, so Album.internal_computeArtist can fill it directly when it builds an
     * artist from a name alone.
     */
    @SerializedName("Name")
    String name;
    /**
     * The id is read from ID, or from ArtistID when a payload uses that key instead.
     */
    @SerializedName(alternate = "ArtistID", value = "ID")
    String id;
    @SerializedName("ImageID")
    String imageID;
    @SerializedName("LargePictureURI")
    String largePictureURI;
    @SerializedName("PictureURI")
    String pictureURI;
    @SerializedName("Biography")
    String biography;
    @SerializedName("HasSimilarArtists")
    boolean hasSimilarArtists;
    @SerializedName("TopTracks")
    List<Track> topTracks;
    /**
     * TopTracksCount is its own key and is not derived from the size of the topTracks list.
     */
    @SerializedName("TopTracksCount")
    int topTracksCount;
    @SerializedName("Favorite")
    boolean isFavorite;
    @SerializedName("Composer")
    boolean isComposer;
    @SerializedName("Ensemble")
    boolean isEnsemble;
    @SerializedName("Performer")
    boolean isPerformer;
    @SerializedName("StreamingService")
    String streamingService;
    @SerializedName("Albums")
    List<Album> albums;
    /**
     * TotalAlbums likewise comes from the payload and not from the size of the albums list.
     */
    @SerializedName("TotalAlbums")
    int totalAlbums;

    /**
     * A size above 120, with a picture URI that RemoteSync does not treat as a local database URL,
     * passes the id instead. A size of 60 passes the picture URI whatever it is.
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
