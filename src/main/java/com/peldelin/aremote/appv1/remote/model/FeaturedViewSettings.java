package com.peldelin.aremote.appv1.remote.model;

import n6.b_2;

public class FeaturedViewSettings {

    @b_2("ObjectType")
    private int objectType = -1;
    /**
     * -1 is the unset marker and maps to null, as do unmatched values.
     */
    public ObjectType getObjectType() {
        if (objectType == -1)
            return null;
        return ObjectType.fromValue(objectType);
    }

    @b_2("ID")
    private String categoryId;
    public String getCategoryId() {
        return categoryId;
    }
}
