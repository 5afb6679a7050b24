// Stand-in for the desktop player (a host program that can't be had here): one app connection to ws://host:port/playbackevents.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Reads the app's frames ({@code event=A&token=..}, {@code event=P&subscribe=true},
 * {@code event=C&subscribe=..}, {@code event=U&content={json}}) and carries the player's pushes,
 * each {@code event=<code>&content=<json>}.
 */
final class EventSocket extends WebSocketListener {
    private final PlayerStandIn server;
    private WebSocket socket;
    /** The session token this socket is bound to (event=A), null before. */
    volatile String token;
    /** Event codes the app subscribed to (P, C). */
    final Set<String> subscriptions = new HashSet<>();

    EventSocket(PlayerStandIn server) {
        this.server = server;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.socket = webSocket;
        server.sockets.add(this);
        // a new connection hears the startup phase at once: an app with no token yet learns it here
        send("A", "{\"startupPhase\":\"" + server.getStartupPhase() + "\"}");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Map<String, String> fields = parse(text);
        String event = fields.getOrDefault("event", "");
        boolean subscribe = "true".equals(fields.get("subscribe"));
        switch (event) {
            case "A":
                // binds this socket to a session: only a live token counts
                String t = fields.get("token");
                if (server.state.isValidToken(t)) {
                    token = t;
                    server.onSocketBound(this);
                }
                break;
            case "P":
            case "C":
                synchronized (subscriptions) {
                    if (subscribe) subscriptions.add(event); else subscriptions.remove(event);
                }
                if (subscribe && event.equals("P")) server.pushPosition();
                if (subscribe && event.equals("C")) server.pushComputerLoad();
                break;
            case "U":
                String content = fields.get("content");
                if (content != null) {
                    JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                    if (json.has("event") && json.get("event").getAsString().equals("buttonPressed")) {
                        server.onAlertButton(json.get("button").getAsInt());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        server.sockets.remove(this);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        server.sockets.remove(this);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        server.sockets.remove(this);
    }

    boolean isSubscribed(String code) {
        synchronized (subscriptions) {
            return subscriptions.contains(code);
        }
    }

    void send(String code, String json) {
        WebSocket s = socket;
        if (s != null) s.send("event=" + code + "&content=" + json);
    }

    /** The player is going away (close code 1001). */
    void close() {
        WebSocket s = socket;
        if (s != null) s.close(1001, "Going away");
    }

    /** key=value pairs joined by '&', not URL-encoded; content (raw JSON) runs to the end. */
    static Map<String, String> parse(String text) {
        Map<String, String> fields = new HashMap<>();
        String rest = text;
        int content = text.indexOf("&content=");
        if (content >= 0) {
            fields.put("content", text.substring(content + "&content=".length()));
            rest = text.substring(0, content);
        }
        for (String pair : rest.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields;
    }
}
