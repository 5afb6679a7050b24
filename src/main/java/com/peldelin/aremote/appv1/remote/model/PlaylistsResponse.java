/*
 * Holds a page of playlists parsed by Gson, with the offset at which the page starts and the
 * remote's total playlist count.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaylistsResponse {

	@SerializedName("Offset")
	int offset;

	@SerializedName("TotalPlaylists")
	int size;

	@SerializedName("Playlists")
	List<Playlist> playlists;


	public int getOffset() {
		return offset;
	}

	public List<Playlist> getPlaylists() {
		return playlists;
	}
}
