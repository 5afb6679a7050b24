/*
 * A ConnectionListener that continues the connect sequence once a step has reported. Kind 0 uses
 * the session's startup phase to decide whether to ask for an account login, log in now, or wait
 * for startup to progress, while every other kind logs in on success. Failures pass through
 * unchanged to the wrapped listener with their detail.
 */
package com.peldelin.aremote.appv2.managers;

import com.peldelin.aremote.appv2.remote.model.StartupPhase;

import connection.ConnectionListener;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class ResultForwarder implements ConnectionListener {
    public final int kind;
    public final RemoteConnectionManager session;
    public final ConnectionListener listener;

    public ResultForwarder(RemoteConnectionManager session, ConnectionListener listener, int kind) {
        this.kind = kind;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onResult(ErrorType errorType, String detail) {
        ErrorType success = ErrorType.Success;
        int kind = this.kind;
        ConnectionListener listener = this.listener;
        RemoteConnectionManager session = this.session;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(session, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                if (errorType == success) {
                    // A null phase matches neither named value and takes the waiting branch.
                    StartupPhase.StartupPhaseType phase = session.startupPhase;
                    if (phase == StartupPhase.StartupPhaseType.notLoggedIn) {
                        // Reports NeedAccountLogin with the version text instead of logging in.
                        listener.onResult(ErrorType.NeedAccountLogin, session.message);
                    } else if (phase == StartupPhase.StartupPhaseType.started) {
                        session.login(listener);
                    } else {
                        // Waits until the phase passes starting, then a kind 2 forwarder logs in
                        // if that wait reports Success.
                        session.waitForNextState(StartupPhase.StartupPhaseType.starting, new ResultForwarder(session, listener, 2));
                    }
                } else {
                    // Any failure from the connect step stops the sequence here.
                    listener.onResult(errorType, detail);
                }
                return;
            // Kinds 1, 2 and any other value follow the same rule: log in on Success, otherwise
            // forward the error.
            case 1:
                Intrinsics.checkNotNullParameter(session, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                if (errorType == success) {
                    session.login(listener);
                } else {
                    listener.onResult(errorType, detail);
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(session, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                if (errorType == success) {
                    session.login(listener);
                } else {
                    listener.onResult(errorType, detail);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(session, "this$0");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                if (errorType == success) {
                    session.login(listener);
                } else {
                    listener.onResult(errorType, detail);
                }
                return;
        }
    }

}
