/*
 * Handles a tap on a network-interface row by asking the remote session to make that interface the
 * active one. The adapter's ModelSelectedListener is cast to AudioSettingsFragment2, whose loading
 * dialog is shown before the request. The reply goes to a NetworkInterfaceCallback bound to that
 * same fragment.
 */
package app.settings;

import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import retrofit2.Call;
import logging.Logger2;

public final class NetworkInterfaceClickListener implements View.OnClickListener {
    public final NetworkInterfaceViewHolder fragment;

    public NetworkInterfaceClickListener(NetworkInterfaceViewHolder networkInterfaceViewHolder) {
        this.fragment = networkInterfaceViewHolder;
    }

    @Override
    public void onClick(View v) {
        final NetworkInterfaceViewHolder holder = this.fragment;

        final ModelSelectedListener listener = holder.listener.listener;
        // With no listener on the adapter, the tap does nothing.
        if (listener != null) {
            AudioDevicesList.NetworkInterface device = holder.item.networkInterface;
            AudioSettingsFragment2 audioSettingsFragment = (AudioSettingsFragment2) listener;
            audioSettingsFragment.showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            RemoteApiClient session = SharedHelpers.getCurrentSession();
            String id = device.getId();
            // A null interface id is sent as an empty string.
            if (id == null) {
                id = "";
            }
            NetworkInterfaceCallback callback = new NetworkInterfaceCallback(audioSettingsFragment);
            Logger2.d(RemoteApiClient.TAG, "setActiveNetworkInterface");
            RemoteApi api = session.apiService;
            Call<Void> call;
            if (api != null) {
                call = api.setActiveNetworkInterface(id);
            } else {
                call = null;
            }
            // The call is enqueued only when the session has an api service; otherwise no request
            // is made.
            if (call != null) {
                session.enqueue(call, callback);
            }
        }
    }
}
