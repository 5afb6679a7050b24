/*
 * Handles nine different Retrofit requests in one callback class, chosen by `type`. `first` and
 * `second` hold whatever objects that request's handling needs. Both `onResponse` and `onFailure`
 * switch on the same `type` and cast the two objects, so the constructor arguments must match the
 * casts of the chosen case. Most cases show an unknown-error dialog for a non-success status and a
 * connection-error dialog for a transport failure. The pairing, source-list, icon-list and
 * re-login cases instead hand the outcome to a listener or callback supplied in `second`.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment;
import app.connect.LoginCallback;
import app.connect2.ConnectResultListener;
import dialogs.ErrorDialogs;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote.RemoteFactory;
import app.remote2.RemoteApiClient;
import app.remote2.ResponseCallback;
import app.settings.SettingsEnumFragment;
import app.settings.SettingsListAdapter;
import app.settings.SettingsTabFragment;
import app.stack.MainStackFragment;
import app.stack.StackResponseCallback;
import connection.ConnectionListener;
import errors.ErrorType;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.PairingResponse;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLoginAuthUriResponse;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.SettingsAdapter;

import java.util.Iterator;
import java.util.List;

public final class RequestCallback2 implements Callback {
    /**
     * Pairs by case, as the casts require: 0 a Context and a StackItemActionHandler; 1 a
     * RemoteConnectionManager and a nullable ConnectResultListener; 2 a RemoteConnectionManager
     * and a ConnectionListener; 3 a Context and a ResponseCallback; 4 a Call and a Callback; 5 a
     * SettingsEnumFragment and a Function0; 6 a SettingsEnumFragment and SettingsStreamingInfos; 7
     * a SettingsTabFragment and a nullable String; 8 a MainStackFragment and a NavigationItem. Any
     * other value makes both methods do nothing.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public RequestCallback2(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Call callLogin = call;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    // On success the navigation host, if any, is reset; a handler without a
                    // listener is silently skipped.
                    NavigationHost owner = ((StackItemActionHandler) this.second).getListener();
                    if (owner != null) {
                        owner.reset();
                    }
                } else {
                    ErrorDialogs.showError((Context) this.first, ErrorType.UnknownError);
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    PairingResponse pairingResponse = (PairingResponse) response.body();
                    // Pairing counts as accepted only when the result is exactly TRUE (a null
                    // result fails the equality check) and a key is present.
                    if (pairingResponse != null && Intrinsics.areEqual(pairingResponse.getResult(), Boolean.TRUE) && pairingResponse.getKey() != null) {
                        RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) this.first;
                        // Completes pairing through the manager. The LoginCallback built here
                        // carries the listener on to the next step.
                        RemoteConnectionManager.onPairingSuccess(remoteConnectionManager, pairingResponse, remoteConnectionManager.message, new LoginCallback((ConnectResultListener) this.second, remoteConnectionManager));
                    } else {
                        ConnectResultListener connectResultListener = (ConnectResultListener) this.second;
                        if (connectResultListener != null) {
                            // A refused pairing is passed to the listener with ErrorType.Success
                            // and the manager's message. This case differs from the UnknownError
                            // sent below for a non-success HTTP status.
                            connectResultListener.showResult(ErrorType.Success, ((RemoteConnectionManager) this.first).message);
                        }
                    }
                } else {
                    ConnectResultListener connectResultListener2 = (ConnectResultListener) this.second;
                    if (connectResultListener2 != null) {
                        connectResultListener2.showResult(ErrorType.UnknownError, ((RemoteConnectionManager) this.first).message);
                    }
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "sourceList");
                if (response.isSuccessful()) {
                    Logger2.info("l", "loadAppDatas-getSourceList: SUCCESS");
                    RemoteConnectionManager remoteConnectionManager2 = (RemoteConnectionManager) this.first;
                    // The body is stored on the manager before the listener is notified, so the
                    // listener already finds the new source list when it runs.
                    remoteConnectionManager2.sourceList = (SourceListResponse) response.body();
                    ((ConnectionListener) this.second).onConnectionResult(ErrorType.Success, remoteConnectionManager2.message);
                } else {
                    Logger2.warn("l", "loadAppDatas-getSourceList: UnknownError");
                    ((ConnectionListener) this.second).onConnectionResult(ErrorType.UnknownError, ((RemoteConnectionManager) this.first).message);
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object t = response.body();
                    if (t != null) {
                        // Case 3 reports a failure to the ResponseCallback when the body is null
                        // or g() is false.
                        new Thread(new IconCacheTask((List) t, (Context) this.first, (ResponseCallback) this.second)).start();
                        return;
                    }
                }
                ((ResponseCallback) this.second).onFailure(new Exception("Invalid response"));
                return;
            case 4:
                Intrinsics.checkNotNullParameter(callLogin, "callLogin");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    ((Call) this.first).clone().enqueue((Callback) this.second);
                } else {
                    Logger2.warn(RemoteApiClient.jsonHelper.tag(), "reLogUser FAILED!!!");
                    ((Callback) this.second).onFailure((Call) this.first, new Exception("Invalid authentication"));
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Runs before the status check, so it happens on both outcomes, as it does in
                // onFailure.
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                if (response.isSuccessful()) {
                    ((Function0) this.second).invoke();
                    return;
                } else {
                    ErrorDialogs.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.UnknownError);
                    return;
                }
            case 6:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                if (response.isSuccessful()) {
                    Object obj2 = response.body();
                    // A successful response without a body throws here instead of building an
                    // intent.
                    Intrinsics.checkNotNull(obj2);
                    SettingsLoginAuthUriResponse settingsLoginAuthUriResponse = (SettingsLoginAuthUriResponse) obj2;
                    Context context3 = ((SettingsEnumFragment) this.first).getContext();
                    // Without a context no intent is built. Without an activity the built intent
                    // is not started.
                    if (context3 != null) {
                        Intent intentStartIntent = RemoteFactory.newAuthIntent(context3, ((SettingsStreamingInfos) this.second).getName(), ((SettingsStreamingInfos) this.second).getService(), settingsLoginAuthUriResponse);
                        Context activity = ((SettingsEnumFragment) this.first).getActivity();
                        if (activity != null) {
                            activity.startActivity(intentStartIntent);
                        }
                    }
                } else {
                    ErrorDialogs.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.UnknownError);
                }
                return;
            case 7:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog((SettingsTabFragment) this.first);
                ((SettingsTabFragment) this.first).loading = false;
                if (response.isSuccessful()) {
                    Object t2 = response.body();
                    Intrinsics.checkNotNull(t2);
                    List<SettingsItem> settingsList = (List<SettingsItem>) t2;
                    // Fill in the values of the settings kept locally by the remote
                    for (SettingsItem settingsItem : settingsList) {
                        String settingId = settingsItem.getSettingId();
                        // Only ids with the "remote:" prefix are overwritten from the local
                        // SettingsStore. For "remote:albumsAsVignettes" the prefix is removed, the
                        // case "albumsAsVignettes" matches, and the item's bool comes from
                        // isAlbumVignetteEnabled. Other names keep the values received from the
                        // server.
                        if (settingId != null && settingId.startsWith("remote:")) {
                            switch (StringsKt.removePrefix(settingId, "remote:")) {
                                case "albumsAsVignettes":
                                    settingsItem.setBoolValue(SettingsStore.instance.isAlbumVignetteEnabled());
                                    break;
                                case "artistsAsVignettes":
                                    settingsItem.setBoolValue(SettingsStore.instance.isArtistVignetteEnabled());
                                    break;
                                case "defaultTapAction":
                                    SettingsStore settingsStore = SettingsStore.instance;
                                    // The play track mode's numeric value is used directly as the
                                    // selected option index.
                                    settingsItem.setSelectedValueIndex(settingsStore.getPlayTrackMode().geValue());
                                    break;
                                case "showPlayerWaveform":
                                    // Falls back to false when the preference was never stored.
                                    settingsItem.setBoolValue(SettingsStore.instance.preferences.getBoolean("V2_KEY_SHOW_PLAYER_WAVEFORM", false));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The first load creates and attaches the adapter; later loads reuse it and
                    // only refresh its contents.
                    if (((SettingsTabFragment) this.first).settingsAdapter == null) {
                        Logger2.debug(SettingsTabFragment.TAG, "loadData: new adapter");
                        SettingsTabFragment settingsTabFragment = (SettingsTabFragment) this.first;
                        SettingsAdapter settingsAdapter = new SettingsAdapter(settingsList, settingsTabFragment);
                        RecyclerView recyclerView = ((SettingsTabFragment) this.first).mList;
                        if (recyclerView == null) {
                            // That call throws, so the `throw null` after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("mList");
                            throw null;
                        }
                        recyclerView.setAdapter(settingsAdapter);
                        settingsTabFragment.settingsAdapter = settingsAdapter;
                        ((SettingsTabFragment) this.first).bindAdapter();
                        return;
                    }
                    SettingsAdapter settingsAdapter2 = ((SettingsTabFragment) this.first).settingsAdapter;
                    // The items are replaced in place on the existing adapter before any redraw is
                    // requested.
                    settingsAdapter2.items = settingsList;
                    // A non-null `second` names the reload id of the one item to refresh; null
                    // means refresh everything.
                    String str = (String) this.second;
                    if (str != null) {
                        Logger2.debug(SettingsTabFragment.TAG, "loadData: existing adapter itemName != null");
                        // Finds the index of the first item whose reload id equals the name, or
                        // -1. With reload ids [a, b, c] and the name "b", the loop stops at i = 1
                        // and only row 1 is redrawn. If the id is not found, nothing is redrawn
                        // even though the items were replaced.
                        Iterator<SettingsItem> it = settingsList.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(it.next().getReloadId(), str)) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (i != -1) {
                            SettingsListAdapter settingsAdapter3 = ((SettingsTabFragment) this.first).settingsAdapter;
                            if (settingsAdapter3 != null) {
                                settingsAdapter3.notifyItemChanged(i);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Logger2.debug(SettingsTabFragment.TAG, "loadData: existing adapter -> notifySectionsChanged");
                    SettingsAdapter settingsAdapter4 = ((SettingsTabFragment) this.first).settingsAdapter;
                    if (settingsAdapter4 != null) {
                        // Sections are rebuilt from the new items before the change notice, so the
                        // redraw uses the new grouping.
                        settingsAdapter4.rebuildSections();
                        settingsAdapter4.notifyDataChanged();
                        return;
                    }
                    return;
                }
                ErrorDialogs.showError(((SettingsTabFragment) this.first).getContext(), ErrorType.UnknownError);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    // On success the stack view for the navigation item is requested next. The
                    // progress-dialog call is made here only on the error path.
                    SharedHelpers.getCurrentSession().requestViewStack((NavigationItem) this.second, new StackResponseCallback((MainStackFragment) this.first, 1));
                } else {
                    BaseFragment.loadProgressDialog((MainStackFragment) this.first);
                    ErrorDialogs.showError(((MainStackFragment) this.first).requireContext(), ErrorType.UnknownError);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Mirrors the cases of onResponse with the same `first`/`second` pairs. Transport failures
        // become ConnectionError dialogs, except where a listener or callback receives the failure
        // instead.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ErrorDialogs.showError((Context) this.first, ErrorType.ConnectionError);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ConnectResultListener connectResultListener = (ConnectResultListener) this.second;
                if (connectResultListener != null) {
                    // The message is null here, unlike the success path, which passes the
                    // manager's message.
                    connectResultListener.showResult(ErrorType.ConnectionError, null);
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                Logger2.warn("l", "loadAppDatas-getSourceList: failed to get list");
                ((ConnectionListener) this.second).onConnectionResult(ErrorType.ConnectionError, ((RemoteConnectionManager) this.first).message);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ((ResponseCallback) this.second).onFailure(throwable);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(call, "callLogin");
                Intrinsics.checkNotNullParameter(throwable, "t");
                Logger2.warn(RemoteApiClient.jsonHelper.tag(), "reLogUser FAILED!!!");
                throwable.printStackTrace();
                ((Callback) this.second).onFailure((Call) this.first, throwable);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                throwable.printStackTrace();
                ErrorDialogs.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                throwable.printStackTrace();
                ErrorDialogs.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsTabFragment) this.first);
                ((SettingsTabFragment) this.first).loading = false;
                throwable.printStackTrace();
                ErrorDialogs.showError(((SettingsTabFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((MainStackFragment) this.first);
                ErrorDialogs.showError(((MainStackFragment) this.first).requireContext(), ErrorType.ConnectionError);
                return;
            default:
                return;
        }
    }
}
