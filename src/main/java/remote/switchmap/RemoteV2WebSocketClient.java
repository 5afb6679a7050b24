/*
 * Client for the remote WebSocket link that routes every outgoing message through one guarded
 * send, as text of the form event=<code>&... built from a RemoteV2WebSocketCmd code. The
 * connection callbacks are left to subclasses, and the helpers here only build strings and pass
 * them to send.
 */
package remote.switchmap;

import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketCmd;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import logging.Logger2;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;

import java.net.URI;
import java.util.Map;

public abstract class RemoteV2WebSocketClient extends WebSocketClient {
    public RemoteV2WebSocketClient(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, draft, httpHeaders, connectTimeout);
    }

    @Override
    public final void send(String text) {
        // A socket that is closed or not yet open drops the message after logging, so callers get
        // no exception for it.
        if (!isOpen()) {
            Logger2.error("WebSocketClient", "cannot send socket is not opened!");
            return;
        }
        // The socket can still close between the check and this call, so that exception is caught
        // and logged here as well.
        try {
            super.send(text);
        } catch (WebsocketNotConnectedException websocketNotConnectedException) {
            websocketNotConnectedException.printStackTrace();
            Logger2.error("WebSocketClient", "WebsocketNotConnectedException!");
        }
    }

    public final void sendAlertProgressButtonPressed(int button, Boolean option) {
        String code = RemoteV2WebSocketCmd.AlertProgress.getCode();
        Logger2.debug("WebSocketClient", "setAlertProgressButtonPressed=" + button);
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson encoder = builder.create();
        // For button 2 and option true the content is
        // {"event":"buttonPressed","button":2,"option":true}; a null option leaves the key out.
        // HTML escaping is off, so characters such as = or & are written as they are.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "buttonPressed");
        jsonObject.addProperty("button", button);
        if (option != null) {
            jsonObject.addProperty("option", option);
        }
        this.send("event=" + code + "&content=" + encoder.toJson(jsonObject));
    }

    public final void subscribeEvent(RemoteV2WebSocketCmd event, boolean enabled) {
        String code = event.getCode();
        Logger2.debug("WebSocketClient", "subscribeEvent=" + code + " enabled=" + enabled);
        // Sends, for example, event=<code>&subscribe=false to turn an event stream off.
        this.send("event=" + code + "&subscribe=" + enabled);
    }

    /** subscribeEvent under the name the audio settings screen calls. */
    public final void sendRemoteDataOnOff(RemoteV2WebSocketCmd event, boolean enabled) {
        subscribeEvent(event, enabled);
    }
}
