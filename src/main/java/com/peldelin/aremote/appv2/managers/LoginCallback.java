/*
 * A Retrofit callback shared by two flows, chosen by which constructor ran: kind 0 handles the
 * login reply and kind 1 the pairing reply. Each path ends by calling the listener once, except a
 * successful pairing, which hands over to RemoteConnectionManager.onPairingSuccess with the stored
 * token. On a 4.1 server, a successful login also passes the new token to an open WebSocket and
 * subscribes to play positions.
 */
package com.peldelin.aremote.appv2.managers;

import android.util.Log;

import app.connect2.ConnectResultHandler;

import com.peldelin.aremote.appv2.remote.BadCredentialsException;
import com.peldelin.aremote.appv2.remote.model.PairingResponse;
import com.peldelin.aremote.appv2.remote.model.TokenResponse;
import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketCmd;

import connection.ConnectionListener;
import errors.ErrorType;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import remote.switchmap.RemoteV2WebSocketClient;

import version.VersionParser;

public final class LoginCallback implements Callback {

    /**
     * Set to 0 by the login constructor and to 1 by the pairing constructor; nothing else sets it.
     */
    public final int kind;
    public final RemoteConnectionManager session;
    /**
     * Passed to savePassword with null on bad credentials (kind 0) and to onPairingSuccess (kind
     * 1).
     */
    public final String token;
    public final ConnectionListener listener;

    public LoginCallback(RemoteConnectionManager session, ConnectionListener listener, String token) {
        this.kind = 0;
        this.session = session;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.kind;
        ConnectionListener connectionListener = this.listener;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                Log.e("l", "Loggin error! :" + t);
                // A failed login disconnects the WebSocket before the listener hears of it.
                session.disconnectWebSocket();
                // Only a BadCredentialsException clears the saved password, so network failures
                // keep it for the next attempt.
                if (t instanceof BadCredentialsException) {
                    Log.w("l", "Cleared invalid password key!");
                    SettingsStore.instance.savePassword(this.token, null);
                }
                // Every failure, whatever its cause, reaches the listener as ConnectionError with
                // no detail.
                connectionListener.onResult(errorType, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                connectionListener.onResult(errorType, null);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        RemoteConnectionManager session = this.session;
        ConnectionListener listener = this.listener;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Any status outside 2xx goes to the else branch as UnknownError.
                if (response.isSuccessful()) {
                    Log.i("l", "Logged in!");
                    TokenResponse body = (TokenResponse) response.body();
                    String token2;
                    // A success with an empty body leaves the token null, which skips the
                    // WebSocket step but still reports Success.
                    if (body != null) {
                        token2 = body.getToken();
                    } else {
                        token2 = null;
                    }
                    // session.message holds the version text that VersionCheckCallback builds as
                    // major.minor.bugFix. The token is sent only when the parsed major is 4 and
                    // the minor is exactly 1.
                    Integer[] v = VersionParser.parseVersion(session.message);
                    if (v != null) {
                        Integer major = v[0];
                        if (major != null && major.intValue() == 4) {
                            Integer minor = v[1];
                            if (minor != null && minor.intValue() == 1) {
                                RemoteV2WebSocketClient webSocketClient = session.webSocketClient;
                                if (webSocketClient != null && webSocketClient.isOpen() && token2 != null) {
                                    RemoteV2WebSocketClient webSocketClient2 = session.webSocketClient;
                                    if (webSocketClient2 != null) {
                                        Logger2.d("WebSocketClient", "setDeviceToken");
                                        // The frame uses the same event=...&key=value syntax the
                                        // server sends, here with the token as the value.
                                        webSocketClient2.send("event=" + RemoteV2WebSocketCmd.SetDeviceToken.getCode() + "&token=" + token2);
                                    }
                                    RemoteV2WebSocketClient webSocketClient3 = session.webSocketClient;
                                    if (webSocketClient3 != null) {
                                        // Subscribes to PlayPosition events, which
                                        // RemoteWebSocketClient turns into the playingPosition
                                        // broadcast.
                                        webSocketClient3.subscribeEvent(RemoteV2WebSocketCmd.PlayPosition, true);
                                    }
                                }
                            }
                        }
                    }

                    Logger2.d("l", "onLogin: Success");

                    // The server version text goes with Success as its detail.
                    if (listener != null) {
                        listener.onResult(ErrorType.Success, session.message);
                    }
                } else {
                    // A rejected login closes the WebSocket and reports UnknownError with the
                    // version text.
                    session.disconnectWebSocket();
                    listener.onResult(ErrorType.UnknownError, session.message);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object body = response.body();
                    PairingResponse pairingResponse = (PairingResponse) body;
                    // Kind 1 pairs only when the body's result is exactly Boolean.TRUE. A false or
                    // null result, or an unsuccessful or empty reply, falls through to TokenError.
                    if (pairingResponse != null && Intrinsics.areEqual(pairingResponse.getResult(), Boolean.TRUE)) {
                        Intrinsics.checkNotNull(body);
                        RemoteConnectionManager.onPairingSuccess(session, (PairingResponse) body, token, listener);
                        return;
                    }
                }
                Logger2.e("l", "Loggin error! : TokenError");
                listener.onResult(ErrorType.TokenError, session.message);
                return;
        }
    }

    public LoginCallback(RemoteConnectionManager session, String token, ConnectResultHandler listener) {
        this.kind = 1;
        this.session = session;
        this.token = token;
        this.listener = listener;
    }
}
