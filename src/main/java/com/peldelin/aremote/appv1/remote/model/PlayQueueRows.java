package com.peldelin.aremote.appv1.remote.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Data model class related to the current play queue
 */
public class PlayQueueRows {

    public PlayQueueRows() {
    }

    @SerializedName("Rows")
    List<Track> tracks;

    @SerializedName("TotalTime")
    long totalTime;

    @SerializedName("PlayingTrackIndex")
    int playingTrackIndex;

    @SerializedName("Size")
    int size;

    /**
     * Get the track index currently played
     *
     * @return Index of the track
     */
    public int getPlayingTrackIndex() {
        // Returned as stored; it is not range-checked against getTotalSize() or the rows list.
        return playingTrackIndex;
    }

    /**
     * Get the play queue size
     *
     * @return Total number of tracks
     */
    public int getTotalSize() {
        // Returns the Size field, which is not derived from getTracks(); nothing here ties the two
        // together.
        return size;
    }

    /**
     * Get the total duration
     *
     * @return Total duration of the play queue
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Get the list of tracks
     *
     * @return List of {@link Track}
     */
    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

}
