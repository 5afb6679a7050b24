/*
 * Maps each websocket event to a one-letter wire code and back through a static HashMap filled
 * from values() at class initialization. Companion.fromValue returns the constant for a code, for
 * example "L" to LoadStatus, gives null for an unknown code and throws for a null argument.
 */
package com.peldelin.aremote.appv2.remote.websocket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public enum RemoteV2WebSocketEvent {
    StartPhase("A"),
    NewPlayingTrack("T"),
    PlayStatus("S"),
    AudioVolume("V"),
    ReloadPlayQueue("Q"),
    StreamingServicesConnectionStatus("N"),
    AudioDevicesList("D"),
    PlayPosition("P"),
    FavoritesUpdate("F"),
    ReloadView("R"),
    AlertProgress("U"),
    ProgressMonitoringNotification("M"),
    ComputerLoad("C"),
    LoadStatus("L");

    public static final Companion Companion = new Companion(null);
    /**
     * This map is separate from the one in RemoteV2WebSocketCmd, so letters both enums use, such
     * as "P" and "C", do not collide.
     */
    private static final Map<String, RemoteV2WebSocketEvent> lookup = new HashMap();

    private final String code;

    private RemoteV2WebSocketEvent(
            String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    static {
        // Codes must stay distinct, because a repeated code would overwrite the earlier entry and
        // make that constant unreachable through fromValue.
        for (RemoteV2WebSocketEvent event : values()) {
            lookup.put(event.getCode(), event);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final RemoteV2WebSocketEvent fromValue(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            return (RemoteV2WebSocketEvent)
                    ((Map) lookup).get(rawValue);
        }
    }
}
