/*
 * Screen listing the settings of one streaming service whose id, name and page id arrive in the
 * fragment arguments. onCreate reads those arguments and registers reloadReceiver for the
 * reload-view broadcast, which stays registered until onDestroy. onCreateView binds the list and
 * either fetches data through loadData or reattaches the adapter kept from an earlier view.
 * loadData requests the service's streaming infos with a StreamingCallback, and setStreamingValue
 * sends one changed value as text with a RequestCallback2 that carries the caller's updater.
 * needsReload, cleared by loadData, makes onResume fetch again; started tracks whether the
 * fragment is between onStart and onStop.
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
import app.ui2.RequestCallback2;
import kotlin.jvm.functions.Function0;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import unnamed.Selectable;
import unnamed.SettingsItemsAdapter;
import unnamed.StringUtils;
import unnamed.SettingsCallbacks;
import logging.Logger2;

public final class SettingsEnumFragment extends BaseFragment2 implements Selectable {
    public static final String TAG = Reflection.getOrCreateKotlinClass(SettingsEnumFragment.class).getSimpleName();
    /**
     * Kept across view recreation, so a non-null adapter means the list can be shown again without
     * a new request.
     */
    public SettingsItemsAdapter adapter;
    public SettingsCallbacks listener;
    public boolean needsReload;
    public RecyclerView recyclerView;
    /**
     * Created with the fragment so that the object registered in onCreate is the one unregistered
     * in onDestroy.
     */
    public final ReceiverDispatcher reloadReceiver = new ReceiverDispatcher(21, this);
    public boolean started;
    public String serviceId;
    public String serviceName;
    public String pageId;
    /**
     * Result key under which the activity's fragment manager delivers results to this fragment's
     * ResultListener.
     */
    public static final String QUALITY_KEY = "SettingsQualityEnumFragment_key";


    @Override
    public final String getTitle() {
        String name = this.serviceName;
        if (name != null) {
            return name;
        }
        // Kotlin helper that always throws and names the property; the following throw null is
        // never reached and only ends the method.
        Intrinsics.throwUninitializedPropertyAccessException("mServiceName");
        throw null;
    }

    public final void loadData() {
        String tag = TAG;
        Logger2.d(tag,"loadData");
        // Cleared before fetching so that onResume does not start a second load for the same
        // request.
        needsReload = false;
        showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient session = SharedHelpers.getCurrentSession();
        String id = this.serviceId;
        // Arguments without serviceId leave it null and make every load fail here.
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceId");
            throw null;
        }
        StreamingCallback action = new StreamingCallback(this, 0);
        Logger2.d(RemoteApiClient.logTag, "settingsStreamingGetInfos");
        RemoteApi client = session.apiService;
        Call<SettingsStreamingInfos> call = null;
        if (client != null) {
            call = client.getStreamingSettings(id);
        }
        if (call != null) {
            session.enqueueCall(call, action);
        }
    }

    /**
     * value becomes text before sending: Boolean.TRUE gives "true", Boolean.FALSE gives "false",
     * Integer 5 gives "5", and any other type, such as a String, sends null. updater is handed to
     * the RequestCallback2 along with this fragment.
     */
    public final void setStreamingValue(String id, Object value, Function0 updater) {
        String valueText;

        Logger2.d(TAG, "setStreamingValue");
        if (value instanceof Boolean) {
            valueText = Intrinsics.areEqual(value, Boolean.TRUE) ? "true" : "false";
        } else {
            valueText = value instanceof Integer ? value+"" : null;
        }
        showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient session = SharedHelpers.getCurrentSession();
        String service = this.serviceId;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mServiceId");
            throw null;
        }
        RequestCallback2 action = new RequestCallback2(5, this, updater);
        Logger2.d(RemoteApiClient.logTag, "settingsStreamingSetSettingValue");
        RemoteApi client = session.apiService;
        Call<Void> call = null;
        if (client != null) {
            call = client.setStreamingParameter(service, id, valueText);
        }
        if (call != null) {
            session.enqueueCall(call, action);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host activity must implement SettingsCallbacks; attaching to any other context fails
        // immediately.
        if (context instanceof SettingsCallbacks) {
            this.listener = (SettingsCallbacks) context;
        } else {
            throw new RuntimeException(StringUtils.concat(context, " must implement FilterCriteriaListener"));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle bundle = getArguments();
        // Without arguments the three fields stay null, and getTitle and loadData then throw. With
        // arguments, each of the three keys must be present or checkNotNull throws.
        if (bundle != null) {
            String string = bundle.getString("serviceId");
            Intrinsics.checkNotNull(string);
            this.serviceId = string;
            String string2 = bundle.getString("serviceName");
            Intrinsics.checkNotNull(string2);
            this.serviceName = string2;
            String string3 = bundle.getString("pageId");
            Intrinsics.checkNotNull(string3);
            this.pageId = string3;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.reloadView");
        // requireContext throws if the fragment has no context; the receiver stays registered
        // until onDestroy.
        requireContext().registerReceiver(this.reloadReceiver, intentFilter);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger2.d(TAG, "onCreateView: "+hashCode());
        View inflate = inflater.inflate(R.layout.v2_fragment_settingsv2_tab, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        setupView(inflate, new ResultListener(this));
        View findViewById = inflate.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<RecyclerView>(R.id.list)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        this.recyclerView = recyclerView;
        SettingsItemsAdapter currentAdapter = this.adapter;
        // On this instance's first view, the data is fetched from the server instead of showing a
        // list.
        if (currentAdapter == null) {
            loadData();
        } else {
            recyclerView.setAdapter(currentAdapter);
        }
        androidx.fragment.app.FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // Tied to this fragment as lifecycle owner, so the fragment manager drops the listener
        // once the fragment is destroyed.
        fragmentManager.setFragmentResultListener(QUALITY_KEY, this, new ResultListener(this));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        requireContext().unregisterReceiver(this.reloadReceiver);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not hold on to the activity.
        this.listener = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        Logger2.d(SettingsEnumFragment.class.getSimpleName(), "onPause: " + hashCode());
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Reloads only when the flag was set after the last loadData.
        if (needsReload) {
            loadData();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger2.d(TAG, "onSaveInstanceState");
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        started = true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        started = false;
    }
}
