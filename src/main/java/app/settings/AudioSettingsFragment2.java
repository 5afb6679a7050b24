/*
 * Keeps a remote audio-level subscription alive only while the screen is in the foreground.
 * onResume registers audioStatusReceiver for the audio devices status broadcast and then asks the
 * remote side for level 2. onPause unregisters the receiver and asks for level 0. Both requests go
 * through subscribeAudioStatus, which builds the call from the current session's API service and
 * hands it to the session's queue with an ActionCallback.
 */
package app.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment2;
import app.clicks.ReceiverDispatcher;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import com.peldelin.aremote.R;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import logging.Logger2;

public final class AudioSettingsFragment2 extends BaseFragment2 implements ModelSelectedListener {
    public static final String TAG = AudioSettingsFragment2.class.getSimpleName();
    public AudioDeviceListAdapter controller;
    public RecyclerView recyclerView;
    /**
     * A single receiver instance is kept for the fragment's life, so onPause unregisters exactly
     * the object that onResume registered.
     */
    public final ReceiverDispatcher audioStatusReceiver;

    public AudioSettingsFragment2() {
        this.audioStatusReceiver = new ReceiverDispatcher(19, this);
    }

    /**
     * Sends level unchanged to the remote subscription endpoint; this fragment passes 2 on resume
     * and 0 on pause. The call is queued asynchronously, so the method returns before the remote
     * side answers.
     */
    public final void subscribeAudioStatus(int level) {
        String tag = TAG;
        Logger2.d(tag, "subscribeAudioStatus: level = " + level);
        RemoteApiClient session = SharedHelpers.getCurrentSession();
        ActionCallback action = new ActionCallback(this, 2);
        String apiTag = RemoteApiClient.logTag;
        Logger2.d(apiTag, "audioDeviceStatusSubscribe");
        RemoteApi client = session.apiService;
        Call<Void> audioDevicesStatusSubscribe = null;
        // With no API service on the session the call stays null and no request is made; nothing
        // is reported to the caller.
        if (client != null) {
            audioDevicesStatusSubscribe = client.subscribeAudioLevel(level);
        }
        if (audioDevicesStatusSubscribe != null) {
            session.enqueueCall(audioDevicesStatusSubscribe, action);
        }
    }

    @Override
    public final String getTitle() {
        String string = getString(R.string.audiosettings_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.audiosettings_title)");
        return string;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_artist_detail, container, false);
        // Only the list view is kept; the rest of the inflated layout is not referenced here.
        this.recyclerView =  view.findViewById(R.id.list);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        Context context = getContext();
        // Skipped when the fragment has no context, so the receiver is then left as it was.
        if (context != null) {
            context.unregisterReceiver(this.audioStatusReceiver);
        }
        // Subscription level drops to 0 while the fragment is paused
        subscribeAudioStatus(0);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.audioDevicesStatus");
        Context context = getContext();
        if (context != null) {
            context.registerReceiver(this.audioStatusReceiver, intentFilter);
        }
        subscribeAudioStatus(2);
    }
}
