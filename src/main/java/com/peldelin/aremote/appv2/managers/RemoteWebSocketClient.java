package com.peldelin.aremote.appv2.managers;

import android.util.ArrayMap;

import remote.switchmap.RemoteV2WebSocketClient;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.util.Collections;

public final class RemoteWebSocketClient extends RemoteV2WebSocketClient {
    public boolean isConnected;
    public final RemoteConnectionManager session;

    public RemoteWebSocketClient(URI uRI, RemoteConnectionManager session) {
        // RFC 6455 draft with no extensions, one empty-named protocol and Integer.MAX_VALUE as the
        // frame size limit. No extra headers are sent.
        super(uRI,
                new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("")), Integer.MAX_VALUE),
                new ArrayMap<String, String>(),
                0);
        this.session = session;
    }

    @Override
    public final void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "e");
        exception.printStackTrace();
        Logger2.error("l", "WebSocket - onError: " + exception.getMessage());
    }
}
