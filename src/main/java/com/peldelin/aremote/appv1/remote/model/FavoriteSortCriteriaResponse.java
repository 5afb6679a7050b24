/*
 * Describes the sort criteria offered for one object type and service, as decoded by Gson. It
 * holds the available criteria, each with a display name and a key, plus the key and direction
 * currently selected.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FavoriteSortCriteriaResponse {

    @SerializedName("ObjectType")
    int objectType;
    /**
     * A code of -1 yields null, and other codes go through ObjectType.fromValue, which also
     * returns null for a code that no constant holds.
     */
    public ObjectType getObjectType() {
        if (objectType == -1)
            return null;
        return ObjectType.fromValue(objectType);
    }

    @SerializedName("AvailableCriterias")
    List<FavoriteSortCriteriaValue> availableCriterias;

    @SerializedName("Ascending")
    boolean selectedOrderAscending;
    public boolean getSelectedOrderAscending() {
        return selectedOrderAscending;
    }

    @SerializedName("Key")
    String selectedKey;
    public String getSelectedKey() {
        return selectedKey;
    }

    @SerializedName("Service")
    String service;
    public String getService() {
        return service;
    }

    /**
     * Get the list of all available sort criteria
     *
     * @return List of {@link FavoriteSortCriteriaResponse.FavoriteSortCriteriaValue}
     */
    public List<FavoriteSortCriteriaValue> getAvailableCriterias() {
        return availableCriterias;
    }

    /**
     * Non-static inner class holding one criterion's display Name and its Key.
     */
    public class FavoriteSortCriteriaValue {
        @SerializedName("Name")
        String name;
        public String getName() {
            return name;
        }

        @SerializedName("Key")
        String key;
        public String getKey() {
            return key;
        }
    }
}
