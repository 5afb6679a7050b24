/*
 * Forwards Retrofit pairing results to another Callback and adds a log line on failure. Kind 0
 * labels failures as pairingInitiate and any other kind labels them as pairingRequestKey. The
 * failure is also printed, then passed on with the same call. Responses go through unchanged
 * whatever their status, so the wrapped callback must check for success itself.
 */
package app.remote2;

import logging.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PairingCallback implements Callback {
    public final int kind;
    public final Callback callback;

    /**
     * The kind comes first here, unlike ClientCallback and LoginCallback, which take it as their
     * last argument.
     */
    public PairingCallback(int i, Callback callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = this.kind;
        Callback callback = this.callback;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getName(), "pairingInitiate Failed");
                th.printStackTrace();
                callback.onFailure(call, th);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getName(), "pairingRequestKey Failed");
                th.printStackTrace();
                callback.onFailure(call, th);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response apiResponse) {
        int i = this.kind;
        Callback callback = this.callback;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                // There is no status check or body handling here, so an HTTP error reaches the
                // wrapped callback's onResponse, not its onFailure.
                callback.onResponse(call, apiResponse);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                callback.onResponse(call, apiResponse);
                return;
        }
    }
}
