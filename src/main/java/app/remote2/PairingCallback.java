package app.remote2;

import app.logging.Logger2;

import t9.d0_2;

/**
 * Both kinds behave the same way and differ only in the failure message they log.
 */
public final class PairingCallback implements t9.j_2 {
    public final int kind;
    public final t9.j_2 callback;

    public PairingCallback(int i, t9.j_2 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void g(t9.g_2 call, Throwable th) {
        int i = this.kind;
        t9.j_2 callback = this.callback;
        switch (i) {
            case 0:
                i7.d_2.q(call, "call");
                i7.d_2.q(th, "t");
                Logger2.logInfo(RemoteApiClient.utils.getKey(), "pairingInitiate Failed");
                th.printStackTrace();
                callback.g(call, th);
                return;
            default:
                i7.d_2.q(call, "call");
                i7.d_2.q(th, "t");
                Logger2.logInfo(RemoteApiClient.utils.getKey(), "pairingRequestKey Failed");
                th.printStackTrace();
                callback.g(call, th);
                return;
        }
    }

    @Override
    public final void h(t9.g_2 call, d0_2 apiResponse) {
        int i = this.kind;
        t9.j_2 callback = this.callback;
        switch (i) {
            case 0:
                i7.d_2.q(call, "call");
                i7.d_2.q(apiResponse, "response");
                // Every response is forwarded whatever its HTTP status. Checking the status is
                // left to the wrapped callback.
                callback.h(call, apiResponse);
                return;
            default:
                i7.d_2.q(call, "call");
                i7.d_2.q(apiResponse, "response");
                callback.h(call, apiResponse);
                return;
        }
    }
}
