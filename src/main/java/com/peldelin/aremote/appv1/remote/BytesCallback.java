package com.peldelin.aremote.appv1.remote;

import errors.ErrorType;

/**
 * Callback receiving a byte array
 */
public interface BytesCallback {

    /**
     * @param reason Operation status
     * @param data   Data as byte array
     */
    void onBytes(ErrorType reason, byte[] data);
}
