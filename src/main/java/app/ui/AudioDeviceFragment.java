/*
 * Shows the remote's audio device settings in a RecyclerView and sends edits back to the remote.
 * refreshAudioDevice reads the shared DeviceSession.instance.remote.audioDeviceStatus, keeps its
 * active device in activeDevice, and installs a fresh DeviceSettingsAdapter with this fragment as
 * its listener. applyAudioParams redraws the list, shows progress and sends every field of a
 * device in a single updateAudioDevice call. While resumed, a broadcast receiver is registered for
 * audio device status and the remote is subscribed. onPause undoes both steps.
 */
package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ReceiverDispatcher;
import app.connect.DeviceSession;
import app.ui.adapters.DeviceSettingsListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.AudioDevice;
import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import app.ui.adapters.DeviceSettingsAdapter;

public class AudioDeviceFragment extends BaseFragment implements DeviceSettingsListener {


    /******************** STATIC DEFINITION ********************/

    // Constants
    public static final int initialValue = 0;

    /**
     * Reassigned by every refreshAudioDevice call. OptionClickListener writes its choices into
     * this object before calling applyAudioParams.
     */
    public AudioDevice activeDevice;
    /**
     * Bound in onCreateView. refreshAudioDevice dereferences it, so it must not run before the
     * view exists.
     */
    public RecyclerView deviceList;
    /**
     * Registered in onResume and unregistered in onPause. These calls must stay paired, because
     * Android throws IllegalArgumentException when a receiver that was never registered is
     * unregistered.
     */
    public final ReceiverDispatcher remoteSyncReceiver = new ReceiverDispatcher(2, this);

    public AudioDeviceFragment() {
    }

    // Refreshes the list and sends the device's audio parameters to the remote
    public static void applyAudioParams(AudioDeviceFragment fragment, AudioDevice device) {
        Log.i("t", "updateAudioParam");
        // This also reassigns activeDevice from the session status. The device argument is only
        // read afterwards, so the values passed in are the ones sent.
        fragment.refreshAudioDevice();
        fragment.showProgress();

        // Every parameter is resent, even when only one setting changed. The reply is handled by a
        // ResponseErrorCallback bound to this fragment.
        DeviceSession.instance.remote.updateAudioDevice(
                device.getUid(), device.getModelID(), device.getName(), device.getType(), device.getDopLevel(),
                device.getOverrideMQA(), device.getUpnpMaxPCM(), device.getUpnpMaxDSD(), device.getUpnpMaxBitepth(),
                new ResponseErrorCallback(fragment, 0));
    }

    public final void refreshAudioDevice() {
        Log.i("t", "refreshAudioDevice");
        // Nothing here fetches the status. The list shows whatever the session last stored.
        AudioDeviceStatus audioDeviceStatus = DeviceSession.instance.remote.audioDeviceStatus;

        activeDevice = audioDeviceStatus.getActiveDevice();
        DeviceSettingsAdapter adapter = new DeviceSettingsAdapter(getContext(), audioDeviceStatus, this);
        deviceList.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_artist_detail, container, false);
        deviceList = (RecyclerView) rootView.findViewById(R.id.list);
        return rootView;
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        getContext().unregisterReceiver(remoteSyncReceiver);
        DeviceSession.instance.remote.subscribe(0, new ResponseErrorCallback(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.audioDevicesStatus");
        // Registered before subscribing, so that status broadcasts following the subscription
        // reach the receiver.
        getContext().registerReceiver(remoteSyncReceiver, filter);
        DeviceSession.instance.remote.subscribe(2, new ResponseFailureCallback(this, 0));

    }

    /** The string resId with value put in, for the labels of a setting's choices. */
    public final String formatString(int resId, int value) {
        return getString(resId, value);
    }

    /** The string resId, for the labels of a setting's choices. */
    public final String getLabel(int resId) {
        return getString(resId);
    }

    /** The context the settings' choice dialogs are shown in. */
    public final Context getDialogContext() {
        return getContext();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.audiosettings_title);
    }
}
