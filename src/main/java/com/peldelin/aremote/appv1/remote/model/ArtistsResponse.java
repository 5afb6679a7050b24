/*
 * Wraps one page of an artist listing from Gson: the artists, the offset where the page starts,
 * and the TotalArtists count returned by getTotalSize.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ArtistsResponse {
    @SerializedName("Artists")
    List<Artist> artists;
    @SerializedName("TotalArtists")
    int size;
    @SerializedName("Offset")
    int offset;

    public ArtistsResponse() {
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalSize() {
        return size;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }
}
