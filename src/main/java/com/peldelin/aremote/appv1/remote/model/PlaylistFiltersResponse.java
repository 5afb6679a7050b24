/*
 * Carries a playlist's filter state parsed by Gson: the criteria the remote offers, the filters
 * now applied, and the owning playlist id; a missing key leaves its field null.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaylistFiltersResponse {

	@SerializedName("AvailableCriteria")
	List<FilterCriteria> availableCriterias;

	@SerializedName("Filters")
	List<FilterCriteria> filters;

	@SerializedName("PlaylistID")
	String playlistID;


	public List<FilterCriteria> getAvailableCriterias() {
		return availableCriterias;
	}

	public List<FilterCriteria> getFilters() {
		return filters;
	}

	public String getPlaylistID() {
		return playlistID;
	}

}
