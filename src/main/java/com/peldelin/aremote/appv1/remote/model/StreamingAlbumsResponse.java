/*
 * Holds a page of streaming-service albums parsed by Gson, with the page offset and the total
 * album count reported by the remote.
 */
package com.peldelin.aremote.appv1.remote.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Class for streaming responses
 */
public class StreamingAlbumsResponse {
	
	@SerializedName("Offset")
    long offset;
    
    @SerializedName("TotalAlbums")    
    int size;
    
    @SerializedName("Albums")
    List<Album> albums;

    public int getTotalSize() {
        return size;
    }

    public long getOffset() {
    	return offset;
    }
    
    public List<Album> getAlbums() {
        return albums;
    }
}
