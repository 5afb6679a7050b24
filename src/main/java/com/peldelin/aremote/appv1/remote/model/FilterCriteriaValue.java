/*
 * Holds one selectable value of a filter criterion: its id, its display and sort names, and a flag
 * marking the all line.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class related to a filter value of a {@link FilterCriteria}
 */
public class FilterCriteriaValue {

    @SerializedName("ID")
    String id;

    @SerializedName("Name")
    String name;

    @SerializedName("SortName")
    String sortName;

    /**
     * Boxed, so an absent AllLine key stays null, and getIsAll then reports false.
     */
    @SerializedName("AllLine")
    Boolean isAll;

    public FilterCriteriaValue(String id) {
        this.id = id;
    }

    public boolean getIsAll() {
        return isAll != null ? isAll.booleanValue() : false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }
}
