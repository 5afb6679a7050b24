package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import n6.b_2;

public class FavoriteSortCriteriaResponse {

    @b_2("ObjectType")
    int objectType;
    /**
     * Returns null for -1 and for any value without a matching ObjectType, since fromValue yields
     * null then; e.g. 3 gives null.
     */
    public ObjectType getObjectType() {
        if (objectType == -1)
            return null;
        return ObjectType.fromValue(objectType);
    }

    @b_2("AvailableCriterias")
    List<FavoriteSortCriteriaValue> availableCriterias;

    @b_2("Ascending")
    boolean selectedOrderAscending;
    public boolean getSelectedOrderAscending() {
        return selectedOrderAscending;
    }

    @b_2("Key")
    String selectedKey;
    public String getSelectedKey() {
        return selectedKey;
    }

    @b_2("Service")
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
     * Inner non-static class, so each instance is bound to an enclosing response.
     */
    public class FavoriteSortCriteriaValue {
        @b_2("Name")
        String name;
        public String getName() {
            return name;
        }

        @b_2("Key")
        String key;
        public String getKey() {
            return key;
        }
    }
}
