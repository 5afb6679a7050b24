/*
 * Broadcast receiver bound to an AudioSettingsFragment, with type choosing which broadcast it
 * handles. Type 0 takes computerLoad broadcasts, stores the ComputerLoad extra in the fragment's
 * adapter and refreshes the load row if one is bound. Any other type takes reloadView broadcasts
 * and reacts only to settings pages whose id matches the fragment's tab, loading the item at once
 * or deferring it. Broadcasts with another action, no data extra or, for type 0, no adapter are
 * ignored.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;
import com.peldelin.aremote.appv2.remote.websocket.model.ComputerLoad;
import com.peldelin.aremote.appv2.remote.websocket.model.ReloadView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AudioSettingsAdapter;
import unnamed.LoadViewHolder;
import logging.Logger2;

public final class ServiceEventReceiver extends BroadcastReceiver {
    public final int type;
    public final AudioSettingsFragment fragment;

    public ServiceEventReceiver(AudioSettingsFragment audioSettingsFragment, int type) {
        this.type = type;
        this.fragment = audioSettingsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                ComputerLoad computerLoad;
                AudioSettingsAdapter audioSettingsAdapter;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // The condition short-circuits: it checks the action first, then the data extra,
                // then that the fragment has an adapter, and drops the broadcast if any check
                // fails.
                if (Intrinsics.areEqual(intent.getAction(), "com.peldelin.remote.appv2.computerLoad") && (computerLoad = (ComputerLoad) intent.getParcelableExtra("data")) != null && (audioSettingsAdapter = this.fragment.adapter) != null) {
                    audioSettingsAdapter.computerLoad = computerLoad;
                    // The value is stored on the adapter even when no computer holder exists; only
                    // the redraw is skipped.
                    LoadViewHolder computerLoadHolder = audioSettingsAdapter.computerHolder;
                    if (computerLoadHolder != null) {
                        computerLoadHolder.updateLoad();
                        break;
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                if (Intrinsics.areEqual(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        AudioSettingsFragment audioSettingsFragment = this.fragment;
                        String tag = AudioSettingsFragment.TAG;
                        audioSettingsFragment.getClass();
                        Logger2.d(tag, "onReloadView");
                        String page = reloadView.getPage();
                        // Only settings-type reloads that carry a page id are considered; all
                        // others are ignored.
                        if (reloadView.getType() == ReloadView.ViewType.settings && page != null) {
                            SettingsTab settingsTab = audioSettingsFragment.mTab;
                            // mTab must be set before a matching broadcast arrives, or this throws
                            // an uninitialized-property exception.
                            if (settingsTab == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mTab");
                                throw null;
                            }
                            if (Intrinsics.areEqual(page, settingsTab.getId())) {
                                // A started tab loads the broadcast item right away; a stopped one
                                // keeps it in mAction with mReload set, for onResume to load.
                                if (audioSettingsFragment.started) {
                                    audioSettingsFragment.loadData(reloadView.getItem());
                                    break;
                                } else {
                                    audioSettingsFragment.mReload = true;
                                    audioSettingsFragment.mAction = reloadView.getItem();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
