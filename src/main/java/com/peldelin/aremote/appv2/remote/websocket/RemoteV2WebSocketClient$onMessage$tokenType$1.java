package com.peldelin.aremote.appv2.remote.websocket;

import com.peldelin.aremote.appv2.remote.websocket.model.StreamingServiceConnection;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class RemoteV2WebSocketClient$onMessage$tokenType$1 extends TypeToken<HashMap<String, StreamingServiceConnection>> {}
