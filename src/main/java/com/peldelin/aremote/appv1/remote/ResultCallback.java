package com.peldelin.aremote.appv1.remote;

import errors.ErrorType;

/**
 * Callback receiving a result object
 */
public interface ResultCallback {

    /**
     * @param reason Operation status
     * @param result Result object
     */
    void onResult(final ErrorType reason, Object result);
}
