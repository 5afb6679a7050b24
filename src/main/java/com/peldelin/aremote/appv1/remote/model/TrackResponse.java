/*
 * Holds a page of tracks parsed by Gson, with the page offset, the remote's total track count
 * returned by getTotalSize, and its total album count.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrackResponse {

	@SerializedName("Offset")
	int offset;

	@SerializedName("TotalTracks")
	int size;

	@SerializedName("TotalAlbums")
	int totalAlbums;

	@SerializedName("Tracks")
	List<Track> tracks;

	public int getOffset() {
		return offset;
	}

	public int getTotalSize() {
		return size;
	}

	public int getTotalAlbums() {
		return totalAlbums;
	}

	public List<Track> getTracks() {
		return tracks;
	}

}
