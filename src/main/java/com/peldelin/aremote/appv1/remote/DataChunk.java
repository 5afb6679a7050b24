package com.peldelin.aremote.appv1.remote;

/**
 * Representation of a single data dispatch
 */
public final class DataChunk {

    /**
     * Data of the chunk
     */
    public byte[] data;

    /**
     * Starting point of the chunk
     */
    public long startTime = 0;

    /**
     * End point of the chunk
     */
    public long endTime = 0;
}
