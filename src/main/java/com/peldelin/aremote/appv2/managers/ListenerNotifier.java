/*
 * A Runnable that hands a fixed result to a ConnectionListener when it runs, so the result is
 * delivered on the thread of whatever Handler posts it. The detail passed is always null.
 */
package com.peldelin.aremote.appv2.managers;

import connection.ConnectionListener;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerNotifier implements Runnable {
    public final int kind;
    public final ConnectionListener listener;

    public ListenerNotifier(ConnectionListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ErrorType errorType = ErrorType.ConnectionError;
        int kind = this.kind;
        ConnectionListener connectionListener = this.listener;
        // Kind 1 reports Success; kind 0 and every other value report ConnectionError, which
        // matches DeferredTask's kinds 0 and 2.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(connectionListener, "$listener");
                connectionListener.onResult(errorType, null);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(connectionListener, "$listener");
                connectionListener.onResult(ErrorType.Success, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(connectionListener, "$listener");
                connectionListener.onResult(errorType, null);
                return;
        }
    }

}
