/*
 * Holds a list of SourceListItem entries and a starting NavigationItem, and moves both across a
 * Parcel. writeToParcel and Creator.createFromParcel must stay mirror images: the items go first
 * as a presence flag, a count and each item, then the navigation item follows as a presence flag
 * and its own parcel form. Both fields may be null, and null survives the round trip through the 0
 * flag.
 */
package com.peldelin.aremote.appv2.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class SourceListResponse implements Parcelable {
    public static final Parcelable.Creator<SourceListResponse> CREATOR = new Creator();

    private NavigationItem initialNavItem;

    private List<SourceListItem> items;

    public static final class Creator implements Parcelable.Creator<SourceListResponse> {
        @Override
        public final SourceListResponse[] newArray(int size) {
            return new SourceListResponse[size];
        }

        @Override
        public final SourceListResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<SourceListItem> list;
            // A 0 flag means the list was null when written; any other value is followed by the
            // element count.
            if (parcel.readInt() == 0) {
                list = null;
            } else {
                int count = parcel.readInt();
                // The count comes from the parcel as written by writeToParcel; a count of 0 gives
                // an empty, non-null list.
                list = new ArrayList<>(count);
                // each step reads one item into the list
                for (int i = 0; i != count; i++) { list.add(SourceListItem.CREATOR.createFromParcel(parcel)); }
            }
            // This is read after the list because writeToParcel writes the navigation item last;
            // swapping the order would misread every field.
            NavigationItem navigationItem = parcel.readInt() == 0 ? null : NavigationItem.CREATOR.createFromParcel(parcel);
            return new SourceListResponse(list, navigationItem);
        }
    }

    public SourceListResponse() {
        // Mask 3 sets bits 1 and 2, so both the list and the navigation item default to null.
        this(null, null, 3, null);
    }

    public SourceListResponse(List<SourceListItem> availableSources, NavigationItem startupItem) {        super();
        this.items = availableSources;
        this.initialNavItem = startupItem;
    }

    /**
     * Each set bit in mask replaces the matching argument with null: bit 1 the list, bit 2 the
     * navigation item. For example, mask 2 keeps the list and drops the item; marker is ignored.
     */
    public SourceListResponse(List list, NavigationItem navigationItem, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : list, (mask & 2) != 0 ? null : navigationItem);
    }

    public final NavigationItem getInitialNavItem() {
        return this.initialNavItem;
    }

    public final List<SourceListItem> getItems() {
        return this.items;
    }

    public final void setInitialNavItem(NavigationItem navigationItem) {
        this.initialNavItem = navigationItem;
    }

    public final void setItems(List<SourceListItem> list) {
        this.items = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The null check reports the parameter as "out", although it is named parcel here.
        Intrinsics.checkNotNullParameter(parcel, "out");

        List<SourceListItem> list = this.items;

        if (list == null) {
            parcel.writeInt(0);
        } else {
            // Flag 1 marks a non-null list, and the size is written before the items so the reader
            // knows how many to read; two items write 1, 2, then both items.
            parcel.writeInt(1); parcel.writeInt(list.size()); Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((SourceListItem) iterator.next()).writeToParcel(parcel, flags);
            }
        }
        // A null navigation item is written as a lone 0 and the method returns; otherwise 1 is
        // followed by the item's own fields.
        NavigationItem navigationItem = this.initialNavItem;
        if (navigationItem == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        navigationItem.writeToParcel(parcel, flags);
    }
}
