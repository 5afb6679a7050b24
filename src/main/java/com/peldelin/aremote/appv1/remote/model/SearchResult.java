/*
 * Holds search results parsed by Gson, one SearchItems group per kind of object, each with its
 * items and the remote's total for that kind; a kind whose key is absent stays null.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SearchResult {
	/**
	 * Gson takes T from each field's declared type, so artist items are built as Artist, track
	 * items as Track, and so on.
	 */
	public static class SearchItems<T> {

		@SerializedName("Items")
		List<T> items;

		@SerializedName("Total")
		int total;

		public List<T> getItems() {
			return items;
		}

		public int getTotal() {
			return total;
		}
	}

	@SerializedName("artist")
	SearchItems<Artist> artistResults;

	@SerializedName("album")
	SearchItems<Album> albumResults;

	@SerializedName("track")
	SearchItems<Track> trackResults;

	@SerializedName("playlist")
	SearchItems<Playlist> playlistResults;

	public SearchItems<Album> getAlbumResults() {
		return albumResults;
	}

	public SearchItems<Artist> getArtistResults() {
		return artistResults;
	}

	public SearchItems<Playlist> getPlaylistResults() {
		return playlistResults;
	}

	public SearchItems<Track> getTrackResults() {
		return trackResults;
	}

}
