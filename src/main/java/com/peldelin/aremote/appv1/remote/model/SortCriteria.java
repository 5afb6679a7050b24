package com.peldelin.aremote.appv1.remote.model;

import com.peldelin.aremote.appv1.remote.FilterField;

import com.google.gson.annotations.SerializedName;

public class SortCriteria {

	@SerializedName("Key")
	private String key;//the criteria to sort

	@SerializedName("Ascending")
	private boolean ascending;

	/**
	 * key is always taken from criteria.getValue() here and in setCriteria, so both stay in step.
	 * A null criteria throws a NullPointerException.
	 */
	public SortCriteria(FilterField criteria, boolean ascending) {
		this.key = criteria.getValue();
		this.criteria = criteria;
		this.ascending = ascending;
	}

	public void setCriteria(FilterField criteria){
		this.criteria = criteria;
		this.key = criteria.getValue();
	}
	public String getKey() {
		return key;
	}
	public boolean isAscending() {
		return ascending;
	}
	public void setAscending(boolean ascending){
		this.ascending = ascending;
	}
	private FilterField criteria; //use My enum to have the custom sort value sent to server.
}
