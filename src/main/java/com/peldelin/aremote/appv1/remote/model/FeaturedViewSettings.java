/*
 * Holds a featured category id and its object type code; the code starts at -1, so a missing type
 * reads back as null.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

public class FeaturedViewSettings {

    @SerializedName("ObjectType")
    private int objectType = -1;
    public ObjectType getObjectType() {
        if (objectType == -1)
            return null;
        return ObjectType.fromValue(objectType);
    }

    @SerializedName("ID")
    private String categoryId;
    public String getCategoryId() {
        return categoryId;
    }
}
