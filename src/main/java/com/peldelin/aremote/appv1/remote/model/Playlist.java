/*
 * Holds one playlist as Gson builds it from the remote's JSON, matching each field to the key in
 * its SerializedName annotation. Getters read the result, a few setters let callers patch it
 * locally, and getCoverUri turns the id into an image address.
 */
package com.peldelin.aremote.appv1.remote.model;

import app.connect.DeviceSession;

import com.google.gson.annotations.SerializedName;

public class Playlist {

	/**
	 * Gson maps Type by constant name, so the JSON string must spell one of these exactly; an
	 * unknown name leaves type null.
	 */
	public enum PlaylistType {
		Normal, Smart, Folder, Public
	}

	@SerializedName(value = "ID", alternate = { "PlaylistID" })
	String id;

	@SerializedName(value = "Name", alternate = { "Title" })
	String name;

	@SerializedName("TotalTime")
	long totalTime;

	@SerializedName("TracksCount")
	int tracksCount;

	@SerializedName("Subscribed")

	boolean subscribed;

	@SerializedName("ShowAsAlbums")
	boolean showAsAlbums;

	@SerializedName("Type")
	PlaylistType type;

	/**
	 * Passes the playlist id, not a picture URI, together with the requested size.
	 */
	public String getCoverUri(int size) {
		return DeviceSession.sizedUrl(size, this.getId());
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public int getTracksCount() {
		return tracksCount;
	}

	public PlaylistType getType() {
		return type;
	}

	public boolean isShowAsAlbums() {
		return showAsAlbums;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowAsAlbums(boolean showAsAlbums) {
		this.showAsAlbums = showAsAlbums;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public void setType(PlaylistType type) {
		this.type = type;
	}

}
