/*
 * Settings tab fragment for audio items, built from a SettingsTab passed in its arguments. It
 * loads items through the current session's RemoteApi when the view is first created, and again on
 * resume when mReload is set. The loading flag stops loads from overlapping, and actions go
 * through the same session. Two broadcast receivers are managed in pairs: the reload receiver
 * lives from onCreate to onDestroy, while the computer-load receiver and the websocket
 * ComputerLoad feed are turned on in onResume and off in onPause. The host context must implement
 * FilterCriteriaListener.
 */
package app.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;
import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketCmd;
import logging.Logger2;
import remote.switchmap.RemoteV2WebSocketClient;
import retrofit2.Call;
import unnamed.AudioSettingsAdapter;
import unnamed.MarkerInterface;
import unnamed.StringUtils;

import java.util.Objects;

public final class AudioSettingsFragment extends BaseFragment2 implements MarkerInterface {

    public static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioSettingsFragment.class).getSimpleName();

    /**
     * Set from the "tab" argument in onCreate and read by getTitle.
     */
    public SettingsTab mTab;
    public boolean started;
    /**
     * True while a load is in flight; loadData returns early while it is set.
     */
    public boolean loading;
    /**
     * When true, onResume starts a load with mAction; loadData clears both.
     */
    public boolean mReload;
    public String mAction;
    public SettingsAudioItems audioItems;
    public AudioSettingsAdapter adapter;
    public RecyclerView mList;
    public FilterCriteriaListener mListener;

    @Override
    public final String getTitle() {
        String title = mTab.getTitle();
        // A tab without a title yields an empty string instead of null.
        return title != null ? title : "";
    }

    public final ServiceEventReceiver reloadReceiver = new ServiceEventReceiver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            SettingsTab p = arguments.getParcelable("tab");
            // A bundle without a "tab" entry throws NullPointerException here rather than leaving
            // mTab null.
            Objects.requireNonNull(p);
            mTab = (SettingsTab) p;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.reloadView");
        // Unregistered in onDestroy; these two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        requireContext().registerReceiver(reloadReceiver, intentFilter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String msg = "onCreateView: " + hashCode();
        Logger2.d(TAG, msg);
        View v = inflater.inflate(R.layout.v2_fragment_settingsv2_tab, container, false);
        setupView(v, new ClickAction(13, this));

        View vList = v.findViewById(R.id.list);

        RecyclerView listView = (RecyclerView) vList;
        mList = listView;

        AudioSettingsAdapter adapter1 = adapter;
        // An adapter kept from an earlier view is reattached without a new request, so only the
        // first view creation loads.
        if (adapter1 == null) {
            loadData(null);
        } else {
            listView.setAdapter(adapter1);
        }

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        requireContext().unregisterReceiver(reloadReceiver);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public final void onPause() {
        Logger2.d(AudioSettingsFragment.class.getSimpleName(), "onPause: " + hashCode());

        super.onPause();
        RemoteConnectionManager manager = RemoteConnectionManager.instance;
        if (manager != null) {
            RemoteV2WebSocketClient client = manager.webSocketClient;
            // Turns off the ComputerLoad feed started in onResume; skipped when there is no
            // manager or socket client.
            if (client != null) client.sendRemoteDataOnOff(RemoteV2WebSocketCmd.ComputerLoad, false);
        }
        // Mirrors the registration in onResume; without that registration this call would throw.
        requireContext().unregisterReceiver(computerLoadReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // mAction is passed here, but loadData only logs its argument and then clears mAction.
        if (mReload) loadData(mAction);

        RemoteConnectionManager manager = RemoteConnectionManager.instance;
        if (manager != null) {
            RemoteV2WebSocketClient client = manager.webSocketClient;
            if (client != null) client.sendRemoteDataOnOff(RemoteV2WebSocketCmd.ComputerLoad, true);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.computerLoad");
        requireContext().registerReceiver(computerLoadReceiver, intentFilter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // started stays true from here until onStop clears it.
        started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        started = false;
    }

    public final ServiceEventReceiver computerLoadReceiver = new ServiceEventReceiver(this, 0);



    public final void loadData(String name) {
        Logger2.debug(TAG, StringUtils.concat("loadData: ", name));
        // Skips the request while one is in flight; nothing is queued for later.
        if (loading) return;
        loading = true;
        mReload = false;
        Call<SettingsAudioItems> call = null;
        mAction = null;
        RemoteApiClient api = SharedHelpers.getCurrentSession();
        AudioItemsCallback callback = new AudioItemsCallback(this, 0);
        Logger2.d(RemoteApi.TAG, "settingsGetAudioItems");
        RemoteApi service = api.apiService;
        if (service != null) {
            call = service.settingsGetAudioItems();
        }
        // With no API service there is no call, so loading is reset at once and no progress dialog
        // appears; otherwise the dialog is shown before the call is queued.
        if (call != null) {
            showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            api.enqueue(call, callback);
        } else {
            loading = false;
        }
    }

    public final void sendAction(String action) {
        Logger2.d(TAG, "sendAction :".concat(action));
        // The action goes through substringAfter with the "action:" marker before it is sent; the
        // reply goes to AudioItemsCallback with kind 1, while loadData uses kind 0.
        String Action = StringUtils.substringAfter(action, "action:");
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        SharedHelpers.getCurrentSession().sendSettingsAction(Action, new AudioItemsCallback(this, 1));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement FilterCriteriaListener; onDetach
        // clears the reference.
        if (context instanceof FilterCriteriaListener) {
            this.mListener = (FilterCriteriaListener) context;
        } else {
            throw new RuntimeException(StringUtils.concat(context, " must implement FilterCriteriaListener"));
        }

    }
}
