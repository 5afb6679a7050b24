/*
 * Adapts a Retrofit callback to a ResponseCallback. Failures are passed straight on as the
 * Throwable. Every response, successful or not, is handed to RemoteApiClient.handleSearchResponse
 * together with the client and the callback, and that method decides what the callback receives.
 * The kind chosen at construction selects a branch, but both branches of each method do the same
 * work.
 */
package app.remote2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClientCallback implements Callback {
    public final int kind;
    public final RemoteApiClient client;
    public final ResponseCallback callback;

    /**
     * The int argument is stored as kind; any value other than 0 takes the default branch, so no
     * value is rejected.
     */
    public ClientCallback(RemoteApiClient remoteApiClient, ResponseCallback responseCallback, int i) {
        this.kind = i;
        this.client = remoteApiClient;
        this.callback = responseCallback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                this.callback.onFailure(th);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                this.callback.onFailure(th);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response apiResponse) {
        // The response is not checked for success here; status handling is left entirely to
        // handleSearchResponse.
        int i = this.kind;
        RemoteApiClient remoteApiClient = this.client;
        ResponseCallback responseCallback = this.callback;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                RemoteApiClient.handleSearchResponse(remoteApiClient, apiResponse, responseCallback);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                RemoteApiClient.handleSearchResponse(remoteApiClient, apiResponse, responseCallback);
                return;
        }
    }
}
