/*
 * Sends the chosen device model to the remote over the shared WebSocket whenever the dialog
 * spinner's selection changes, as an AlertProgress event carrying a modelSelected JSON body.
 */
package app.alert;

import android.view.View;
import android.widget.AdapterView;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketCmd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import remote.switchmap.RemoteV2WebSocketClient;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AlertProgressDialogFragment fragment;

    public SpinnerSelectionListener(AlertProgressDialogFragment alertProgressDialogFragment) {
        this.fragment = alertProgressDialogFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        RemoteV2WebSocketClient remoteV2WebSocketClient;
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        // The first spinner entry is a placeholder, so entries are shifted by one.
        int selected = position - 1;
        String str = AlertProgressDialogFragment.logTag;
        // Position 0, the placeholder, gives -1 and sends nothing; position 3 sends modelIndex 2.
        Integer num = selected != -1 ? Integer.valueOf(selected) : null;
        if (num != null) {
            RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
            // With no connection manager or no socket client, the selection is dropped with no
            // retry and no error.
            if (remoteConnectionManager != null && (remoteV2WebSocketClient = remoteConnectionManager.webSocketClient) != null) {
                Logger2.debug("WebSocketClient", "setAlertProgressCertDeviceModelSelected=" + selected);
                String code = RemoteV2WebSocketCmd.AlertProgress.getCode();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.disableHtmlEscaping();
                Gson gson = gsonBuilder.create();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("event", "modelSelected");
                jsonObject.addProperty("modelIndex", selected);
                // For the example above the message reads
                // event=<code>&content={"event":"modelSelected","modelIndex":2}.
                remoteV2WebSocketClient.send("event=" + code + "&content=" + gson.toJson(jsonObject));
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection sends nothing.
        Intrinsics.checkNotNullParameter(adapterView, "parent");
    }
}
