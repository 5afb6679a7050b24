/*
 * Maps each websocket command to a one-letter wire code and back. The static block fills lookup
 * from values() when the enum class initializes, after all constants exist, so Companion.fromValue
 * can resolve a code such as "P" to PlayPosition. Any string that is not one of the four codes
 * yields null, and a null argument is rejected.
 */
package com.peldelin.aremote.appv2.remote.websocket.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public enum RemoteV2WebSocketCmd {
    SetDeviceToken("A"),
    AlertProgress("U"),
    PlayPosition("P"),
    ComputerLoad("C");

    public static final Companion Companion = new Companion(null);

    private static final Map<String, RemoteV2WebSocketCmd> lookup = new HashMap();

    private final String code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final RemoteV2WebSocketCmd fromValue(String rawValue) {
            Intrinsics.checkNotNullParameter(rawValue, "rawValue");
            return (RemoteV2WebSocketCmd) lookup.get(rawValue);
        }
    }

    private RemoteV2WebSocketCmd(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    static {
        for (RemoteV2WebSocketCmd cmd : values()) {
            lookup.put(cmd.getCode(), cmd);
        }
    }
}
