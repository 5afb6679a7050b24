package app.remote2;

import com.peldelin.aremote.appv2.remote.BadCredentialsException;
import com.peldelin.aremote.appv2.remote.model.TokenResponse;

import logging.Logger2;
import app.ui2.RequestCallback2;

import q8.k0_2;

import t9.d0_2;

public final class LoginCallback implements t9.j_2 {
    /**
     * Kind 0 wraps ordinary requests so they can log in again, and any other value wraps the login
     * call itself.
     */
    public final int kind;
    public final RemoteApiClient client;
    public final t9.j_2 callback;

    public LoginCallback(RemoteApiClient remoteApiClient, t9.j_2 callback, int i) {
        this.kind = i;
        this.client = remoteApiClient;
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
                Logger2.info(RemoteApiClient.utils.getKey(), "enqueueAutoLogin request Failed");
                th.printStackTrace();
                callback.g(call, th);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                Logger2.info(RemoteApiClient.utils.getKey(), "login Failed");
                th.printStackTrace();
                callback.g(call, th);
                return;
        }
    }

    @Override
    public final void h(t9.g_2 call, d0_2 apiResponse) {
        int i = this.kind;
        RemoteApiClient remoteApiClient = this.client;
        t9.j_2 callback = this.callback;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                k0_2 response = apiResponse.a;
                // Only a failed 403 triggers a new login. Every other response, including 401,
                // goes to the callback unchanged.
                if (response.g() || response.j != 403) {
                    callback.h(call, apiResponse);
                    return;
                } else {
                    Logger2.warn(RemoteApiClient.utils.getKey(), "reLogUser!!!");
                    // The original call and callback are handed to RequestCallback2 together with
                    // the login request.
                    remoteApiClient.login(new RequestCallback2(4, call, callback));
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                k0_2 response2 = apiResponse.a;
                if (response2.g()) {
                    Object obj = apiResponse.b;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj);
                    // The token stored here is what RequestInterceptor sends as X-App-Auth.
                    remoteApiClient.serverId = ((TokenResponse) obj).getToken();
                    callback.h(call, apiResponse);
                    return;
                } else if (response2.j == 401 || response2.j == 403) {
                    Logger2.info(RemoteApiClient.utils.getKey(), "Bad credentials");
                    callback.g(call, new BadCredentialsException("Bad credentials"));
                    return;
                } else {
                    Logger2.info(RemoteApiClient.utils.getKey(), "Invalid authentication");
                    callback.g(call, new Exception("Invalid authentication"));
                    return;
                }
        }
    }
}
