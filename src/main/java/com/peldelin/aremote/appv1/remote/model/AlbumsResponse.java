package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import n6.b_2;

public class AlbumsResponse {

    @b_2("Albums")
    List<Album> albums;

    @b_2("Filters")
    List<TrackColumnFilter> filters;

    @b_2("RequestID")
    long requestID;

    @b_2("TotalTime")
    long totalTime;

    @b_2("TotalTracks")
    int totalTracks;

    @b_2("Size")
    int size;

    public AlbumsResponse() {

    }

    public List<Album> getAlbums() {
        return albums;
    }

    public List<TrackColumnFilter> getFilters() {
        return filters;
    }

    public long getRequestID() {
        return requestID;
    }

    /**
     * Returns the Size field, not the number of entries in getAlbums(). Nothing here ties the two
     * together, so size a list by the list itself.
     */
    public int getTotalSize() {
        return size;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getTotalTracks() {
        return totalTracks;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public void setFilters(List<TrackColumnFilter> filters) {
        this.filters = filters;
    }

    public void setRequestID(long requestID) {
        this.requestID = requestID;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalTracks(int totalTracks) {
        this.totalTracks = totalTracks;
    }
}
