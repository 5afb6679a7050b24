/*
 * Holds one featured category of a streaming service, parsed by Gson; its ObjectTypes value stays
 * a raw long and is converted only when read.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StreamingFeaturedCategory {

	@SerializedName("ID")
	private String id;

	@SerializedName("ObjectTypes")
	private long objectTypes;

	@SerializedName("ImageURL")
	private String imageURL;

	@SerializedName("Name")
	private String name;

	/**
	 * Converts on every call through ObjectType; nothing is cached.
	 */
	public List<ObjectType> getObjectTypes() {
		return ObjectType.getTypesFromObjetctTypes(objectTypes);
	}

	public String getId() {
		return id;
	}

	public String  getImageURL() {
		return imageURL;
	}

	public String getName() {
		return name;
	}

}
