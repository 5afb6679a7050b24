/*
 * Holds one artist's ids, service, name and image path. It turns them into a navigation item for
 * the artist's detail page and builds sized image URLs from the stored path. It also flattens
 * itself into a Parcel and rebuilds from one. writeToParcel and CREATOR.createFromParcel must
 * handle the five fields in the same sequence, with the same presence ints before the two Longs,
 * so adding a field means changing both.
 */
package com.peldelin.aremote.appv2.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import images.ImageUrls;

/**
 * An artist as the player sends it (JSON keys = field names). Unlike albums and tracks, an artist's
 * streamingId is numeric. Parcelable by hand: CREATOR reads in the order writeToParcel writes.
 */
public class Artist implements Parcelable {

    private Long integerId;
    private Long streamingId;
    private String service;
    private String name;
    private String imageUri;

    public Long getIntegerId() { return integerId; }
    public void setIntegerId(Long integerId) { this.integerId = integerId; }
    public Long getStreamingId() { return streamingId; }
    public void setStreamingId(Long streamingId) { this.streamingId = streamingId; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public NavigationItem getDetailNavItem() {
        NavigationItem navItem = new NavigationItem();
        navItem.setViewType("artistDetails");
        navItem.setService(service);
        navItem.setIntegerId(integerId);
        // The numeric streamingId is sent as decimal text, e.g. 12345L becomes "12345"; a null
        // streamingId leaves stringId null rather than the text "null".
        navItem.setStringId(streamingId == null ? null : streamingId.toString());
        navItem.setName(name);
        return navItem;
    }

    // image URI for the requested size
    public String getImageUri(int size) {
        return ImageUrls.buildImageUrl(imageUri, size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Each Long is a presence int (0 for null) followed by its value.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (integerId == null) { out.writeInt(0); } else { out.writeInt(1); out.writeLong(integerId); }
        if (streamingId == null) { out.writeInt(0); } else { out.writeInt(1); out.writeLong(streamingId); }
        out.writeString(service);
        out.writeString(name);
        // imageUri has no getter in this class; it leaves only through the parcel and getImageUri.
        out.writeString(imageUri);
    }

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel parcel) {
            Artist artist = new Artist();
            // A presence int of 0 means null and no long follows, so readLong is skipped; any
            // other value reads the long.
            artist.integerId = parcel.readInt() == 0 ? null : parcel.readLong();
            artist.streamingId = parcel.readInt() == 0 ? null : parcel.readLong();
            artist.service = parcel.readString();
            artist.name = parcel.readString();
            artist.imageUri = parcel.readString();
            return artist;
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
