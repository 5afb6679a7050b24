/*
 * Describes one filter criterion decoded by Gson: its id from the Criteria key, display name,
 * type, and list of selectable values.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FilterCriteria {

    @SerializedName("Criteria")
    String id;

    @SerializedName("Name")
    String name;

    @SerializedName("Type")
    String type;

    @SerializedName("Values")
    List<FilterCriteriaValue> values;

    public FilterCriteria() {
    }

    /**
     * Builds a criterion with only an id and values, which leaves name and type null.
     */
    public FilterCriteria(String criteriaId, List<FilterCriteriaValue> values) {
        this.id = criteriaId;
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<FilterCriteriaValue> getValues() {
        return values;
    }

    public void setValues(List<FilterCriteriaValue> values) {
        this.values = values;
    }
}
