/*
 * Describes a node in a tree of featured entries parsed by Gson, where Children nests further
 * nodes of the same type.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StreamingFeaturedType {

	@SerializedName("Children")
	List<StreamingFeaturedType> childrens;

	@SerializedName("FeaturedType")
	String featuredType;

	@SerializedName("Name")
	String name;

	/**
	 * Boxed so that a missing key stays null instead of 0, which getObjectTypes checks.
	 */
	@SerializedName("ObjectTypes")
	Long objectTypes;

	@SerializedName("Type")
	String type;
	public List<StreamingFeaturedType> getChildrens() {
		return childrens;
	}
	public String getFeaturedType() {
		return featuredType;
	}

	public List<ObjectType> getObjectTypes() {
		// A missing ObjectTypes value yields a new empty list rather than reaching the converter.
		return objectTypes==null?new ArrayList<>():ObjectType.getTypesFromObjetctTypes(objectTypes);
	}

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
}
