package remote.switchmap;

import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketCmd;

import json.JsonEncoder;
import json.JsonEncoderBuilder;
import json.JsonFields;

import logging.AppLog;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import socket.SocketClientBase;

public abstract class RemoteV2WebSocketClient extends SocketClientBase {
    @Override
    public final void send(String text) {
        // Sends on a closed connection are logged and dropped rather than thrown, so callers get
        // no failure signal.
        if (!connection.isOpen()) {
            AppLog.error("WebSocketClient", "cannot send socket is not opened!");
            return;
        }
        try {
            super.send(text);
        } catch (WebsocketNotConnectedException websocketNotConnectedException) {
            websocketNotConnectedException.printStackTrace();
            AppLog.error("WebSocketClient", "WebsocketNotConnectedException!");
        }
    }

    public final void sendAlertProgressButtonPressed(int button, Boolean option) {
        String code = RemoteV2WebSocketCmd.AlertProgress.getCode();
        AppLog.debug("WebSocketClient", "setAlertProgressButtonPressed=" + button);
        JsonEncoderBuilder builder = new JsonEncoderBuilder();
        // HTML escaping is turned off for the encoded content.
        builder.escapeHtml = false;
        JsonEncoder encoder = builder.build();
        JsonFields jsonObject = new JsonFields();
        jsonObject.addString("event", "buttonPressed");
        jsonObject.addNumber("button", button);
        // The option key is written only when a value is given.
        if (option != null) {
            jsonObject.addBoolean(option, "option");
        }
        // Message format is event=<code>&content=<json>, with JSON such as
        // {"event":"buttonPressed","button":2}.
        this.send("event=" + code + "&content=" + encoder.toJson(jsonObject));
    }

    public final void subscribeEvent(RemoteV2WebSocketCmd event, boolean enabled) {
        String code = event.getCode();
        AppLog.debug("WebSocketClient", "subscribeEvent=" + code + " enabled=" + enabled);
        // Sends subscribe=true or subscribe=false for the event code.
        this.send("event=" + code + "&subscribe=" + enabled);
    }
}
