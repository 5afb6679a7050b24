package app.remote2;

import logging.Logger2;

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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getKey(), "pairingInitiate Failed");
                th.printStackTrace();
                callback.g(call, th);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getKey(), "pairingRequestKey Failed");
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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                // Every response is forwarded whatever its HTTP status. Checking the status is
                // left to the wrapped callback.
                callback.h(call, apiResponse);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                callback.h(call, apiResponse);
                return;
        }
    }
}
