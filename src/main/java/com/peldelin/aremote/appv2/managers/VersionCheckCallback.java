/*
 * A Retrofit callback for the server version request, the first check of a connect. It stores the
 * version as text in session.message and rejects any major version other than 4. On 4.1 or later
 * with no known phase, it chains to a startup phase request handled by StartupPhaseCallback;
 * otherwise it sets state 3 and reports Success.
 */
package com.peldelin.aremote.appv2.managers;

import com.peldelin.aremote.appv2.remote.model.StartupPhase;
import com.peldelin.aremote.appv2.remote.model.Version;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import connection.ConnectionListener;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<Version> {
    public final RemoteConnectionManager session;
    public final ConnectionListener listener;

    public VersionCheckCallback(RemoteConnectionManager session, ConnectionListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call<Version> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        this.session.state = 4;
        this.listener.onResult(ErrorType.ConnectionError, null);
    }

    @Override
    public final void onResponse(Call<Version> call, Response<Version> apiResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "res");
        ErrorType protocolError = ErrorType.ProtocolVersionError;
        ConnectionListener listener = this.listener;
        Call<StartupPhase> startupPhaseCall = null;
        RemoteConnectionManager session = this.session;
        if (apiResponse.isSuccessful()) {
            StringBuilder stringBuilder = new StringBuilder("");
            Version version = apiResponse.body();
            // Built as major.minor.bugFix, so 4, 1 and 3 give "4.1.3", and an empty body gives
            // "null.null.null". Later steps send this text as the listener detail.
            session.message = stringBuilder.append(version != null ? Integer.valueOf(version.getMajor()) : null).append('.')
                    .append(version != null ? Integer.valueOf(version.getMinor()) : null).append('.')
                    .append(version != null ? Integer.valueOf(version.getBugFix()) : null).toString();
            // An empty body or a major other than 4 is a protocol error: state 4 and
            // ProtocolVersionError with no detail.
            if (version == null || version.getMajor() != 4) {
                session.onConnectProtocolError();
                session.state = 4;
                listener.onResult(protocolError, null);
                return;
            }
            Logger2.d("l", "Version =" + session.message);
            // Minor 0, or a phase already set, goes straight to Success; for example, 4.0.5 never
            // fetches a phase.
            if (version != null && version.getMinor() >= 1 && session.startupPhase == null) {
                RemoteApiClient remoteApi = session.remoteApi;
                StartupPhaseCallback startupPhaseCallback = new StartupPhaseCallback(session, listener);
                Logger2.debug(RemoteApiClient.logTag, "getStartupPhase:");
                RemoteApi service = remoteApi.apiService;
                if (service != null) {
                    // On this path, the state and the listener result are left to
                    // StartupPhaseCallback.
                    startupPhaseCall = service.getStartupPhase();
                }
                if (startupPhaseCall != null) {
                    startupPhaseCall.enqueue(startupPhaseCallback);
                }
            } else {
                session.state = 3;
                listener.onResult(ErrorType.Success, session.message);
            }
        } else {
            // A reply outside 2xx is handled like a wrong major version.
            session.onConnectProtocolError();
            session.state = 4;
            listener.onResult(protocolError, null);
        }
    }
}
