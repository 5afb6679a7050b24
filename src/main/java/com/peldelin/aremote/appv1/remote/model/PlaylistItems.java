/*
 * Holds one page of a playlist's contents as Gson parses it, with its name, abstract, total time,
 * track rows and column filters, all read back through getters only.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaylistItems {

	@SerializedName("TotalTime")
	long TotalTime;

	@SerializedName(value = "Name", alternate = { "Title" })
	String name;

	@SerializedName("Abstract")
	String description;

	/**
	 * The Size key lands in tracksCount and is returned by getTotalSize.
	 */
	@SerializedName("Size")
	int tracksCount;


	@SerializedName("Rows")
	List<Track> tracks;

	@SerializedName("Filters")
	List<TrackColumnFilter> filters;

	public String getDescription() {
		return description;
	}

	public List<TrackColumnFilter> getFilters() {
		return filters;
	}

	public String getName() {
		return name;
	}

	public int getTotalSize() {
		return tracksCount;
	}

	public long getTotalTime() {
		return TotalTime;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
