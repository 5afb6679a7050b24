/*
 * Lists four object kinds, each with a distinct power-of-two code so that several kinds fit in one
 * bit mask. A static map built from every constant turns a single code back into its kind.
 * getTypesFromObjetctTypes splits a mask into kinds, and getDisplayName returns the plural label
 * resource for each kind.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.peldelin.aremote.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ObjectType {
    Track(1),
    Album(2),
    Artist(4),
    Playlist(8);

    /**
     * Each mask equals the value of the matching constant.
     */
    public static long MASK_TRACK = 1;
    public static int MASK_ALBUM = 2;
    public static int MASK_ARTIST = 4;
    public static int MASK_PLAYLIST = 8;

    private static final Map<Integer,ObjectType> lookup = new HashMap<Integer,ObjectType>();

    static {
        for(ObjectType s : EnumSet.allOf(ObjectType.class)) {
            lookup.put(s.getValue(), s);
        }
    }

    /**
     * Enum constructor
     *
     * @param value Value of the current enum
     */
    private ObjectType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code that is not exactly one constant's value, such as 3 or 0.
     */
    public static ObjectType fromValue(int value) {
        return lookup.get(value);
    }

    /**
     * Tests each bit in declaration order, so 6 yields [Album, Artist] and 0 yields an empty list.
     */
    public static List<ObjectType> getTypesFromObjetctTypes(long objectTypes) {
        List<ObjectType> types = new ArrayList<ObjectType>();

        if ((objectTypes & MASK_TRACK) != 0)
            types.add(Track);
        if ((objectTypes & MASK_ALBUM) != 0)
            types.add(Album);
        if ((objectTypes & MASK_ARTIST) != 0)
            types.add(Artist);
        if ((objectTypes & MASK_PLAYLIST) != 0)
            types.add(Playlist);

        return types;
    }

    public int getDisplayName() {
        switch (this) {
            case Album:
                return R.string.Albums;
            case Track:
                return R.string.Tracks;
            case Artist:
                return R.string.Artists;
            case Playlist:
                return R.string.Playlists;
            default:
                break;
        }
        return 0;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
