package com.peldelin.aremote.appv1.remote;

/**
 * MediaKind enumeration
 */
public enum MediaKind {
    /**
     * MediaKind Track
     */
    track,
    /**
     * MediaKind Album
     */
    album,
    /**
     * MediaKind Artist
     */
    artist,
    /**
     * MediaKind Playlist
     */
    playlist
}
