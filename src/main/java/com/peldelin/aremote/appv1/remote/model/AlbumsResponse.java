/*
 * Wraps one page of an album listing decoded by Gson: the albums, the column filters returned with
 * them, a request id, and totals for time, tracks and size.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AlbumsResponse {

    @SerializedName("Albums")
    List<Album> albums;

    @SerializedName("Filters")
    List<TrackColumnFilter> filters;

    @SerializedName("RequestID")
    long requestID;

    @SerializedName("TotalTime")
    long totalTime;

    @SerializedName("TotalTracks")
    int totalTracks;

    /**
     * Size has no setter here, so its value comes only from the decoded payload.
     */
    @SerializedName("Size")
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
     * Returns the Size key, which is separate from the number of entries in the albums list.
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
