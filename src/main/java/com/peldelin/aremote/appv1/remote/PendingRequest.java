package com.peldelin.aremote.appv1.remote;

import java.util.Date;

/**
 * Representation of a pending request
 */
public final class PendingRequest {

    /**
     * Asked chunk data
     */
    public final DataChunk chunk;

    /**
     * Callback of the request
     */
    public final BytesCallback callback;

    /**
     * Date of the creation {@link java.util.Date} object
     */
    public final Date createdAt;

    /**
     * Create a new {@link PendingRequest}
     *
     * @param chunk    Asked chunk data
     * @param callback Callback of the request
     */
    public PendingRequest(DataChunk chunk, BytesCallback callback) {
        this.chunk = chunk;
        this.callback = callback;
        // Stamped once at construction; chunk and callback are kept as given, and none of the
        // three fields can be reassigned.
        this.createdAt = new Date();
    }
}
