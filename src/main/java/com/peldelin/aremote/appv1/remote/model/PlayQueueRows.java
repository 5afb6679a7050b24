package com.peldelin.aremote.appv1.remote.model;

import java.util.ArrayList;
import java.util.List;

import n6.b_2;

/**
 * Data model class related to the current play queue
 */
public class PlayQueueRows {

    public PlayQueueRows() {
    }

    @b_2("Rows")
    List<Track> tracks;

    @b_2("TotalTime")
    long totalTime;

    @b_2("PlayingTrackIndex")
    int playingTrackIndex;

    @b_2("Size")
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
