/*
 * Describes one streaming service as the remote reports it: display name, login state, playlist
 * image ratio and two base64 icons, one for light and one for dark themes. getServiceIcon turns
 * the matching icon into a Bitmap, while the id and featured items are set by callers.
 */
package com.peldelin.aremote.appv1.remote.model;

import android.graphics.Bitmap;

import app.image.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StreamingService {

	@SerializedName("IconDark")
	private String mIconDarkBase64;
	@SerializedName("IconLight")
	private String mIconLightBase64;

	private Bitmap mServiceIconLight;
	private Bitmap mServiceIconDark;
	/**
	 * Starts as an empty list unless setItems replaces it.
	 */
	List<StreamingFeaturedType> items = new ArrayList<>();

	@SerializedName("PlaylistImageRatio")
	float playlistImageRatio;

	/**
	 * Prefers a cached Bitmap for the chosen theme. Otherwise it decodes the base64 string on
	 * every call without storing the result, and a null or empty string gives null.
	 */
	public Bitmap getServiceIcon(boolean light) {
		if (light) {
			if (mServiceIconLight != null) {
				return mServiceIconLight;
			}
			else if (mIconLightBase64!=null && mIconLightBase64.length() > 0) {
				return BitmapUtils.decodeBase64(mIconLightBase64);
			}
			else return null;
		} else {
			if (mServiceIconDark != null) {
				return mServiceIconDark;
			}
			else if (mIconDarkBase64!=null && mIconDarkBase64.length() > 0) {
				return BitmapUtils.decodeBase64(mIconDarkBase64);
			}
			else return null;
		}
	}

	@SerializedName("LoggedIn")
	boolean loggedIn;

	@SerializedName("DisplayName")
	String displayName;

	/**
	 * Has no annotation, so Gson would match it by the key id; setServiceId assigns it directly.
	 */
	String id;

	public String getDisplayName() {
		return displayName;
	}

	public List<StreamingFeaturedType> getItems() {
		return items;
	}

	public float getPlaylistImageRatio() {
		return playlistImageRatio;
	}

	public String getServiceId() {
		return id;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setItems(List<StreamingFeaturedType> items) {
		this.items = items;
	}
	public void setServiceId(String id) {
		this.id = id;
	}
}
