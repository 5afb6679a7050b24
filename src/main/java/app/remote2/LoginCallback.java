/*
 * Wraps Retrofit login-related callbacks, with the behaviour chosen by kind. Kind 0 guards an
 * ordinary request: a 403 answer triggers a fresh login through the client, passing the original
 * call and callback on in a RequestCallback2, and any other answer goes straight to the callback.
 * Any other kind handles the login answer itself: on success the token is stored in the client's
 * serverId, which RequestInterceptor sends as the X-App-Auth header, and failures become
 * exceptions for the callback. In both kinds, transport failures are logged, printed and passed
 * on.
 */
package app.remote2;

import com.peldelin.aremote.appv2.remote.BadCredentialsException;
import com.peldelin.aremote.appv2.remote.model.TokenResponse;

import logging.Logger2;
import app.ui2.RequestCallback2;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback {
    public final int kind;
    public final RemoteApiClient client;
    public final Callback callback;

    public LoginCallback(RemoteApiClient remoteApiClient, Callback callback, int i) {
        this.kind = i;
        this.client = remoteApiClient;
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
                Logger2.info(RemoteApiClient.utils.getName(), "enqueueAutoLogin request Failed");
                th.printStackTrace();
                callback.onFailure(call, th);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getName(), "login Failed");
                th.printStackTrace();
                callback.onFailure(call, th);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response apiResponse) {
        int i = this.kind;
        RemoteApiClient remoteApiClient = this.client;
        Callback callback = this.callback;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                okhttp3.Response response = apiResponse.raw();
                // Only a 403 leads to a new login; a success or any other status, such as 404 or
                // 500, reaches the callback unchanged.
                if (response.isSuccessful() || response.code() != 403) {
                    callback.onResponse(call, apiResponse);
                    return;
                } else {
                    Logger2.warn(RemoteApiClient.utils.getName(), "reLogUser!!!");
                    // The callback is not called directly here; what it receives depends on login
                    // and the RequestCallback2 built from the original call.
                    remoteApiClient.login(new RequestCallback2(4, call, callback));
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                okhttp3.Response response2 = apiResponse.raw();
                if (response2.isSuccessful()) {
                    Object obj = apiResponse.body();
                    // A successful reply must have a body; a null body makes this check throw
                    // before serverId is changed.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj);
                    remoteApiClient.serverId = ((TokenResponse) obj).getToken();
                    callback.onResponse(call, apiResponse);
                    return;
                } else if (response2.code() == 401 || response2.code() == 403) {
                    Logger2.info(RemoteApiClient.utils.getName(), "Bad credentials");
                    callback.onFailure(call, new BadCredentialsException("Bad credentials"));
                    return;
                } else {
                    Logger2.info(RemoteApiClient.utils.getName(), "Invalid authentication");
                    callback.onFailure(call, new Exception("Invalid authentication"));
                    return;
                }
        }
    }
}
