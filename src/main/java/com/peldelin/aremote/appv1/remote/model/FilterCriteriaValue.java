package com.peldelin.aremote.appv1.remote.model;

import n6.b_2;

/**
 * Model class related to a filter value of a {@link FilterCriteria}
 */
public class FilterCriteriaValue {

    @b_2("ID")
    String id;

    @b_2("Name")
    String name;

    @b_2("SortName")
    String sortName;

    @b_2("AllLine")
    Boolean isAll;

    public FilterCriteriaValue(String id) {
        this.id = id;
    }

    /**
     * isAll stays null when AllLine is never set. Null is treated as false, so callers get a plain
     * boolean.
     */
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
