/*
 * Delivers a stored result to a callback when run, with a null payload in every case. kind only
 * chooses how target is unwrapped, and within each group every case makes the same call.
 * PacketResponseHandler posts kinds 9 through 23, while kinds 0 through 8 expect target to be a
 * RemoteSyncCallback.
 */
package com.peldelin.aremote.appv1.remote;

import errors.ErrorType;

public final class ResultDispatchRunnable implements Runnable {
    // Kinds 0-8 report through a RemoteSyncCallback, all others through a PacketResponseHandler's target.
    public final int kind;
    /**
     * Its class must suit the kind, or run throws a ClassCastException.
     */
    public final BytesCallback target;
    /**
     * Passed on as is; it is not changed or checked here.
     */
    public final ErrorType result;

    public ResultDispatchRunnable(BytesCallback target, ErrorType result, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        // No case falls through; each returns after its single call.
        switch (this.kind) {
            // Kinds 0 to 8 all call the RemoteSyncCallback's callback field, so which of them is
            // used makes no difference to delivery.
            case 0:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 1:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 2:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 3:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 4:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 5:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 6:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 7:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            case 8:
                ((RemoteSyncCallback) this.target).callback.onResult(this.result, null);
                return;
            // Kind 9 + n comes from PacketResponseHandler kind n, for n from 0 to 9; for example,
            // its kind 0 posts 9 and its kind 9 posts 18. Only the transport result is passed on.
            case 9:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 10:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 11:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 12:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 13:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 14:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 15:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 16:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 17:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 18:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            // Kinds 19 to 23 come from PacketResponseHandler kinds 10 to 14 and carry Success or
            // UnknownError, taken from the reply's "Success" flag.
            case 19:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 20:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 21:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            case 22:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
            // Covers kind 23, and any other unlisted value, with the same PacketResponseHandler
            // unwrapping.
            default:
                ((ResultCallback) ((PacketResponseHandler) this.target).target).onResult(this.result, null);
                return;
        }
    }
}
