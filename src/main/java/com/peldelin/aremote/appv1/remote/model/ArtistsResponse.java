package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import n6.b_2;

public class ArtistsResponse {
    @b_2("Artists")
    List<Artist> artists;
    @b_2("TotalArtists")
    int size;
    @b_2("Offset")
    int offset;

    public ArtistsResponse() {
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Read from the TotalArtists field, independent of how many artists this response's list
     * holds.
     */
    public int getTotalSize() {
        return size;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }
}
