package app.ui2;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment;
import app.connect.LoginCallback;
import app.connect2.ConnectResultListener;
import app.display.ImageLoader;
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
import app.status.ConnectionListener;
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
import t9.d0_2;
import t9.g_2;
import t9.j_2;
import t9.n_2;
import unnamed.SettingsAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * Serves nine request kinds in one class. `type` picks the branch in both h and g and fixes what
 * `first` and `second` must hold. Each branch casts them unchecked, so a mismatched pair throws
 * ClassCastException only when a reply arrives.
 */
public final class RequestCallback2 implements j_2 {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here. The caller must pass objects matching the casts of the chosen
     * type's case.
     */
    public RequestCallback2(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void h(g_2 call, d0_2 response) {
        g_2 callLogin = call;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Case 0: first is a Context and second a StackItemActionHandler. A null owner
                // drops the outcome without any message.
                if (response.a.g()) {
                    ActionOwner owner = ((StackItemActionHandler) this.second).getOwner();
                    if (owner != null) {
                        owner.onActionSucceeded();
                    }
                } else {
                    ImageLoader.showError((Context) this.first, ErrorType.UnknownError);
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.a.g()) {
                    PairingResponse pairingResponse = (PairingResponse) response.b;
                    // A pairing goes ahead only with a body, a result equal to Boolean.TRUE (null
                    // counts as no) and a non-null key. Any other body is reported as
                    // ErrorType.Success with the manager's message, not as an error.
                    if (pairingResponse != null && Intrinsics.areEqual(pairingResponse.getResult(), Boolean.TRUE) && pairingResponse.getKey() != null) {
                        RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) this.first;
                        RemoteConnectionManager.onPairingSuccess(remoteConnectionManager, pairingResponse, remoteConnectionManager.message, new LoginCallback((ConnectResultListener) this.second, remoteConnectionManager));
                    } else {
                        ConnectResultListener connectResultListener = (ConnectResultListener) this.second;
                        if (connectResultListener != null) {
                            connectResultListener.showResult(ErrorType.Success, ((RemoteConnectionManager) this.first).message);
                        }
                    }
                } else {
                    // The listener may be null in case 1. Then the outcome is dropped.
                    ConnectResultListener connectResultListener2 = (ConnectResultListener) this.second;
                    if (connectResultListener2 != null) {
                        connectResultListener2.showResult(ErrorType.UnknownError, ((RemoteConnectionManager) this.first).message);
                    }
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "sourceList");
                if (response.a.g()) {
                    Logger2.info("l", "loadAppDatas-getSourceList: SUCCESS");
                    RemoteConnectionManager remoteConnectionManager2 = (RemoteConnectionManager) this.first;
                    // The list is stored on the manager before the listener is told, so the
                    // listener can read it. It may be null. In case 2, second is never
                    // null-checked.
                    remoteConnectionManager2.sourceList = (SourceListResponse) response.b;
                    ((ConnectionListener) this.second).onConnectionResult(ErrorType.Success, remoteConnectionManager2.message);
                } else {
                    Logger2.warn("l", "loadAppDatas-getSourceList: UnknownError");
                    ((ConnectionListener) this.second).onConnectionResult(ErrorType.UnknownError, ((RemoteConnectionManager) this.first).message);
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.a.g()) {
                    Object t = response.b;
                    if (t != null) {
                        // Case 3 reports nothing when the body is null or g() is false. The
                        // ResponseCallback then hears nothing at all.
                        new Thread(new androidx.emoji2.text.m_2((List) t, (Context) this.first, (ResponseCallback) this.second, 2)).start();
                    }
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(callLogin, "callLogin");
                Intrinsics.checkNotNullParameter(response, "response");
                // Case 4: first is the original call and second its callback. On failure the
                // callback gets g() with first and an "Invalid authentication" exception, so it
                // learns the outcome on both paths.
                if (response.a.g()) {
                    ((g_2) this.first).b_3().j((j_2) this.second);
                } else {
                    Logger2.warn(RemoteApiClient.jsonHelper.tag(), "reLogUser FAILED!!!");
                    ((j_2) this.second).g((g_2) this.first, new Exception("Invalid authentication"));
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // In cases 5 to 7 this runs on both outcomes, before branching, and again in g.
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                if (response.a.g()) {
                    ((c8.a_2) this.second).c();
                    return;
                } else {
                    ImageLoader.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.UnknownError);
                    return;
                }
            case 6:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                if (response.a.g()) {
                    Object obj2 = response.b;
                    // No intent is started and no error is shown when the fragment has no context
                    // or no activity.
                    Intrinsics.checkNotNull(obj2);
                    SettingsLoginAuthUriResponse settingsLoginAuthUriResponse = (SettingsLoginAuthUriResponse) obj2;
                    Context context3 = ((SettingsEnumFragment) this.first).getContext();
                    if (context3 != null) {
                        Intent intentStartIntent = RemoteFactory.newAuthIntent(context3, ((SettingsStreamingInfos) this.second).getName(), ((SettingsStreamingInfos) this.second).getService(), settingsLoginAuthUriResponse);
                        Context activity = ((SettingsEnumFragment) this.first).getActivity();
                        if (activity != null) {
                            activity.startActivity(intentStartIntent);
                        }
                    }
                } else {
                    ImageLoader.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.UnknownError);
                }
                return;
            case 7:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Cleared in both h and g, so the flag never stays set after a reply of either
                // kind.
                BaseFragment.loadProgressDialog((SettingsTabFragment) this.first);
                ((SettingsTabFragment) this.first).loading = false;
                if (response.a.g()) {
                    Object t2 = response.b;
                    Intrinsics.checkNotNull(t2);
                    List<SettingsItem> settingsList = (List<SettingsItem>) t2;
                    // Fill in the values of the settings kept locally by the remote
                    for (SettingsItem settingsItem : settingsList) {
                        String settingId = settingsItem.getSettingId();
                        // Only ids starting with "remote:" are touched. Names the switch does not
                        // list keep the value sent by the server.
                        if (settingId != null && settingId.startsWith("remote:")) {
                            switch (j8.g_2.B0(settingId, "remote:")) {
                                case "albumsAsVignettes":
                                    settingsItem.setBoolValue(SettingsStore.instance.isAlbumVignetteEnabled());
                                    break;
                                case "artistsAsVignettes":
                                    settingsItem.setBoolValue(SettingsStore.instance.isArtistVignetteEnabled());
                                    break;
                                case "defaultTapAction":
                                    SettingsStore settingsStore = SettingsStore.instance;
                                    // geValue() is used directly as the option index, so the mode
                                    // values must follow the item's option order.
                                    settingsItem.setSelectedValueIndex(settingsStore.getPlayTrackMode().geValue());
                                    break;
                                case "showPlayerWaveform":
                                    // A preference never stored reads as false.
                                    settingsItem.setBoolValue(SettingsStore.instance.preferences.getBoolean("V2_KEY_SHOW_PLAYER_WAVEFORM", false));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // First load: build the adapter, attach it to the list, store it, then
                    // bindAdapter(). Later loads reuse it.
                    if (((SettingsTabFragment) this.first).adapter == null) {
                        Logger2.debug(SettingsTabFragment.TAG, "loadData: new adapter");
                        SettingsTabFragment settingsTabFragment = (SettingsTabFragment) this.first;
                        SettingsAdapter settingsAdapter = new SettingsAdapter(settingsList, settingsTabFragment);
                        RecyclerView recyclerView = ((SettingsTabFragment) this.first).list;
                        if (recyclerView == null) {
                            // The list must exist by now. Otherwise Intrinsics.throwUninitializedPropertyAccessException("mList") runs and
                            // `throw null` raises a NullPointerException.
                            Intrinsics.throwUninitializedPropertyAccessException("mList");
                            throw null;
                        }
                        recyclerView.setAdapter(settingsAdapter);
                        settingsTabFragment.adapter = settingsAdapter;
                        ((SettingsTabFragment) this.first).bindAdapter();
                        return;
                    }
                    SettingsAdapter settingsAdapter2 = ((SettingsTabFragment) this.first).adapter;
                    // Items are replaced on the existing adapter. A non-null second is a reload
                    // id: only the first item with an equal reloadId is refreshed. For example, a
                    // match at index 2 calls notifyItemChanged(2). With no match, nothing is
                    // notified.
                    settingsAdapter2.items = settingsList;
                    String str = (String) this.second;
                    if (str != null) {
                        Logger2.debug(SettingsTabFragment.TAG, "loadData: existing adapter itemName != null");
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
                            SettingsListAdapter settingsAdapter3 = ((SettingsTabFragment) this.first).adapter;
                            if (settingsAdapter3 != null) {
                                settingsAdapter3.notifyItemChanged(i);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // With no reload id, sections are rebuilt from the new items, then the whole
                    // list is notified.
                    Logger2.debug(SettingsTabFragment.TAG, "loadData: existing adapter -> notifySectionsChanged");
                    SettingsAdapter settingsAdapter4 = ((SettingsTabFragment) this.first).adapter;
                    if (settingsAdapter4 != null) {
                        settingsAdapter4.rebuildSections();
                        settingsAdapter4.notifyDataChanged();
                        return;
                    }
                    return;
                }
                ImageLoader.showError(((SettingsTabFragment) this.first).getContext(), ErrorType.UnknownError);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(callLogin, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.a.g()) {
                    // Unlike cases 5 to 7, loadProgressDialog runs here only on failure. On the
                    // other path the follow-up goes through acquireReusableSocket.
                    SharedHelpers.getCurrentSession().acquireReusableSocket((NavigationItem) this.second, new StackResponseCallback((MainStackFragment) this.first, 1));
                } else {
                    BaseFragment.loadProgressDialog((MainStackFragment) this.first);
                    ImageLoader.showError(((MainStackFragment) this.first).requireContext(), ErrorType.UnknownError);
                }
                return;
            default:
                ((n_2) (this.second)).a.execute(new android.support.v4.media.g_2(22, this, response));
                return;
        }
    }

    @Override
    public void g(g_2 call, Throwable throwable) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ImageLoader.showError((Context) this.first, ErrorType.ConnectionError);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                ConnectResultListener connectResultListener = (ConnectResultListener) this.second;
                if (connectResultListener != null) {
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
                ((j_2) this.second).g((g_2) this.first, throwable);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                throwable.printStackTrace();
                ImageLoader.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsEnumFragment) this.first);
                throwable.printStackTrace();
                ImageLoader.showError(((SettingsEnumFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((SettingsTabFragment) this.first);
                ((SettingsTabFragment) this.first).loading = false;
                throwable.printStackTrace();
                ImageLoader.showError(((SettingsTabFragment) this.first).getContext(), ErrorType.ConnectionError);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog((MainStackFragment) this.first);
                ImageLoader.showError(((MainStackFragment) this.first).requireContext(), ErrorType.ConnectionError);
                return;
            default:
                ((n_2) (this.second)).a.execute(new android.support.v4.media.g_2(23, this, throwable));
                return;
        }
    }

    // Hands the result of the wrapped callback over to the executor
    public RequestCallback2(n_2 second, j_2 first) {
        // Parameter names run against the fields: the executor holder goes into second and the
        // wrapped callback into first. Types above 8 all take the default branches.
        this.type = 9;
        this.second = second;
        this.first = first;
    }
}
