/*
 * A Retrofit callback for the startup phase request that VersionCheckCallback sends to servers at
 * 4.1 or later. It records the phase on the session, wakes waiters on startupLock, sets the
 * session state, and reports NeedAccountLogin, Success, ConnectionError or ProtocolVersionError to
 * the listener.
 */
package com.peldelin.aremote.appv2.managers;

import com.peldelin.aremote.appv2.remote.model.StartupPhase;

import connection.ConnectionListener;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StartupPhaseCallback implements Callback<StartupPhase> {
    public final RemoteConnectionManager session;
    public final ConnectionListener listener;

    public StartupPhaseCallback(RemoteConnectionManager session, ConnectionListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call<StartupPhase> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        this.session.state = 4;
        this.listener.onResult(ErrorType.ConnectionError, null);
    }

    @Override
    public final void onResponse(Call<StartupPhase> call, Response<StartupPhase> apiResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "res");
        RemoteConnectionManager session = this.session;
        if (apiResponse.isSuccessful()) {
            StartupPhase startupPhase = apiResponse.body();
            // An empty body records a null phase, which then reports Success.
            session.startupPhase = startupPhase != null ? startupPhase.getStartupPhase() : null;
            Object object = session.startupLock;
            // notifyAll is legal only while holding the lock's monitor, so it is skipped unless
            // this thread already holds it; otherwise it would throw IllegalMonitorStateException.
            if (object != null && Thread.holdsLock(object)) {
                object.notifyAll();
            }
            session.state = 3;
            if (session.startupPhase == StartupPhase.StartupPhaseType.notLoggedIn) {
                this.listener.onResult(ErrorType.NeedAccountLogin, session.message);
            } else {
                this.listener.onResult(ErrorType.Success, session.message);
            }
        } else {
            // An error status is handled like a version mismatch: the protocol error hook, state
            // 4, and ProtocolVersionError.
            session.onConnectProtocolError();
            session.state = 4;
            this.listener.onResult(ErrorType.ProtocolVersionError, null);
        }
    }
}
