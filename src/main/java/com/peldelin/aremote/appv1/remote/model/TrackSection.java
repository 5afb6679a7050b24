/*
 * Holds a titled group of tracks parsed by Gson, plus the SectionGrouping flag exposed as
 * isGrouped.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TrackSection {
	@SerializedName("SectionTitle")
	String title;

	@SerializedName("Tracks")
	List<Track> tracks;

	@SerializedName("SectionGrouping")
	boolean isGrouped;

	public String getTitle() {
		return title;
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public boolean isGrouped() {
		return isGrouped;
	}
}
