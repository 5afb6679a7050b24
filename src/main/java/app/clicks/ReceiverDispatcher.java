/*
 * Forwards each received broadcast to one component chosen at construction: the receiver holds a
 * target object and an integer kind, and onReceive casts the target to the type that kind expects
 * and calls into it. Some kinds pass the whole Intent on or refresh without looking at it, while
 * others filter by action string, read a parcelable "data" extra and compare view ids or page keys
 * before reloading. Several reload paths check whether the target fragment is started and
 * otherwise only set a pending flag. Each kind must be paired with a target of the matching type,
 * or the cast fails with ClassCastException when a broadcast arrives.
 */
package app.clicks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.playqueue.ConnectionLostActivity;
import app.connect.DeviceSession;
import app.helpers.SharedHelpers;
import app.media.MediaNotificationController;
import app.notification.MediaNotificationManager;
import app.rendavan.RendaVanFragment;
import kotlin.collections.CollectionsKt;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import app.settings.AlbumRgAnalysisFragment;
import app.settings.AudioSettingsFragment2;
import app.settings.LocalTrashFragment;
import app.settings.SettingsEnumFragment;
import app.settings.SettingsTabFragment;
import app.ui.BaseFragment2;
import app.ui.PreferencesFragment;
import app.ui.PlayQueueFragment;
import app.ui.PlayerFragment;
import app.ui.PlayerFragment2;
import unnamed.SettingsAdapter;
import logging.Logger2;
import app.ui.AudioDeviceFragment;
import app.settings.AudioDeviceListAdapter;
import app.search2.SearchFragment;
import app.search2.SearchResponseCallback;
import app.ui2.SourceListAdapter;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.fragments.HomeFragment;
import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.model.AudioDeviceStatus;
import com.peldelin.aremote.appv1.services.MusicService;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.SearchResult;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;
import com.peldelin.aremote.appv2.remote.websocket.model.ProgressMonitoringNotification;
import com.peldelin.aremote.appv2.remote.websocket.model.ReloadView;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * One instance serves a single target, so a component that needs this routing registers its own
 * receiver built with its own kind value.
 */
public final class ReceiverDispatcher extends BroadcastReceiver {
    /**
     * Cast again in every branch, so its runtime type must match the class that the chosen kind
     * expects.
     */
    public final Object target;
    /**
     * Values 1 to 22 select an explicit case; any other value, such as 0 or 23, falls to the
     * default branch, which treats target as a LocalTrashFragment.
     */
    public final int kind;

    public ReceiverDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    // kind selects the component the broadcast is forwarded to
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 1:
                // Only the connection-lost action acts. The activity finishes itself before
                // launching ConnectActivity, so the connection-lost screen does not stay on the
                // back stack under the connect screen.
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.connectionLost")) {
                    ConnectionLostActivity activity = (ConnectionLostActivity) target;
                    Log.i("a", "manageConnectionLost");
                    activity.finish();
                    Intent connectIntent = new Intent(activity, ConnectActivity.class);
                    activity.startActivity(connectIntent);
                }
                return;
            // Cases 2 and 4 ignore the intent, so every broadcast this receiver is registered for
            // triggers a refresh.
            case 2:
                ((AudioDeviceFragment) target).refreshAudioDevice();
                return;
            case 3:
                ((BaseFragment2) target).handleIntent(intent);
                return;
            case 4:
                ((HomeFragment) target).refreshContent();
                return;
            case 5:
                ((PlayerFragment) target).handleIntent(intent);
                return;
            case 6:
                ((PlayerFragment2) target).handleIntent(intent);
                return;
            case 7:
                ((PlayQueueFragment) target).handleIntent(intent);
                return;
            case 8: {
                PreferencesFragment fragment = (PreferencesFragment) target;
                // Runs on every broadcast, whatever its action. The status object is dereferenced
                // directly, and a missing active device falls back to the localized not-set
                // string.
                AudioDeviceStatus status = DeviceSession.instance.remote.audioDeviceStatus;
                String name = status.getActiveDevice() != null ? status.getActiveDevice().getName()
                        : fragment.getString(R.string.audiodevice_not_set);
                fragment.audioDeviceView.setText(name);
                return;
            }
            case 9:
                ((StreamingServiceFragment) target).handleIntent(intent);
                return;
            case 10: {
                MusicService service = (MusicService) target;
                // Dispatch is by action string. The reloadPlayQueue and streamingServicesStatus
                // actions are recognised but make no call into the service.
                Log.d("MusicService", "manageRemoteSyncNotification action=" + intent.getAction());
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.playingTrackInfo")) {
                    service.updatePlayingTrackInfo();
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.playingPosition")) {
                    // Position updates are skipped while no listener is set. They resume on the
                    // next position broadcast.
                    if (service.metadataListener != null) {
                        // The position is read from the service itself, not from the intent, and
                        // is passed with the current metadata to onQueueChanged.
                        long position = service.getPlayingPosition();
                        service.metadataListener.onQueueChanged(position, service.getCurrentMetadata());
                    }
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.playStatus")) {
                    service.updatePlayStatus();
                } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.reloadPlayQueue")) {
                    if (Objects.equals(intent.getAction(), "com.peldelin.remote.audioVolume")) {
                        // The volume value comes from the remote client, not from the intent, and
                        // reaches the media callback only when a session controller exists.
                        MediaNotificationController helper = service.mediaSession;
                        if (helper != null) {
                            helper.mediaCallback.onVolumeChanged(service.remoteClient.audioVolume);
                        }
                    } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.streamingServicesStatus")) {
                        intent.getAction();
                    }
                }
                return;
            }
            case 11:
                // Only the appv2 streaming-services action is handled. The selected id is set
                // before the items are replaced and the list is refreshed, so the redrawn menu
                // shows the current navigation item as selected.
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.streamingServicesStatus")) {
                    MainActivityV2 activity = (MainActivityV2) target;
                    SourceListAdapter adapter = activity.getMenuAdapter();
                    if (adapter != null) {
                        RemoteConnectionManager manager = RemoteConnectionManager.instance;
                        // The full service list is taken from the manager singleton on each
                        // broadcast rather than from the intent extras.
                        List services = manager.getStreamingServices();
                        adapter.setSelectedId(activity.getSelectedMenuNavItemId());
                        adapter.items = services;
                        adapter.refresh();
                    }
                }
                return;
            case 12:
                ((app.alert.BaseFragment) target).handleIntent(intent);
                return;
            case 13:
                ((app.player.PlayerFragment) target).manageRemoteSyncNotification(intent);
                return;
            case 14:
                ((app.player.PlayerFragment2) target).handleRemoteSyncIntent(intent);
                return;
            case 15:
                ((app.player.PlayQueueFragment) target).handleRemoteIntent(intent);
                return;
            case 16:
                ((RendaVanFragment) target).handleRemoteSyncIntent(intent);
                return;
            case 17:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        SearchFragment fragment = (SearchFragment) target;
                        Logger2.debug("f", "onReloadView");
                        ViewStackPage stackPage = fragment.getViewStack();
                        if (stackPage != null) {
                            Long id = reloadView.getId();
                            SearchResult searchResult = fragment.searchResult;
                            Long viewId = searchResult != null ? searchResult.getViewId() : null;
                            // A reload applies only when it is of view type and its id equals the
                            // view id of the current search result; a null id never matches.
                            // Example: a reload id of 42 against a result view id of 42 reloads,
                            // while 42 against 7, or any id with no search result, does nothing.
                            if (reloadView.getType() == ReloadView.ViewType.view && id != null && Objects.equals(id, viewId)) {
                                StackViewItem item = null;
                                List<StackViewItem<Object>> views = stackPage.getViews();
                                if (views != null) {
                                    // Only the first view of the stack page is requested again. A
                                    // null or empty view list yields no item and shows an
                                    // UnknownError dialog instead.
                                    item = (StackViewItem) CollectionsKt.firstOrNull(views);
                                }
                                if (item != null) {
                                    // The loading dialog is shown before the view item is
                                    // requested with a SearchResponseCallback bound to this
                                    // fragment in mode 1.
                                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                                    SharedHelpers.getCurrentSession().searchGetViewItem(new SearchResponseCallback(fragment, 1), item);
                                } else {
                                    ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                                }
                            }
                        }
                    }
                }
                return;
            case 18: {
                // Mirrors case 10 for the appv2 action names. Here the position listener gets
                // onPositionChanged with the playback manager's metadata, and the volume is read
                // from the playback manager.
                MusicServiceV2 service = (MusicServiceV2) target;
                Log.d("MusicServiceV2", "manageRemoteSyncNotification action=" + intent.getAction());
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingTrackInfo")) {
                    service.updatePlayingTrackInfo();
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingPosition")) {
                    if (service.metadataListener != null) {
                        long position = service.getPlayingPosition();
                        service.metadataListener.onPositionChanged(position, service.playbackManager.mediaMetadata);
                    }
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playStatus")) {
                    service.updatePlayStatus();
                } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadPlayQueue")) {
                    if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.audioVolume")) {
                        MediaNotificationManager helper = service.sessionHelper;
                        if (helper != null) {
                            helper.callback.onWebSocketVolumeChanged(service.playbackManager.audioVolume);
                        }
                    } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.streamingServicesStatus")) {
                        intent.getAction();
                    }
                }
                return;
            }
            case 19: {
                AudioSettingsFragment2 fragment = (AudioSettingsFragment2) target;
                Log.i(AudioSettingsFragment2.TAG, "refreshAudioDevice");
                // The adapter is rebuilt from scratch on every broadcast, whatever the action.
                // When the manager singleton or its device list is null, the adapter is built with
                // a null list.
                AudioDevicesList devices = null;
                RemoteConnectionManager manager = RemoteConnectionManager.instance;
                if (manager != null) {
                    devices = manager.audioDevices;
                }
                if (devices != null) {
                    devices.getActive();
                }
                // The new adapter is stored on the fragment before it is attached, so the
                // fragment's controller field and the RecyclerView hold the same instance.
                fragment.controller = new AudioDeviceListAdapter(fragment.getContext(), devices, fragment);
                RecyclerView recyclerView = fragment.recyclerView;
                recyclerView.setAdapter(fragment.controller);
                return;
            }
            case 20:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        AlbumRgAnalysisFragment fragment = (AlbumRgAnalysisFragment) target;
                        Logger2.debug(AlbumRgAnalysisFragment.TAG, "onReloadView");
                        StackViewItemResponse response = fragment.mResponse;
                        // When no response has been loaded, viewId is null, and Objects.equals
                        // then matches only a reload whose id is also null.
                        Long viewId = response != null ? response.getViewId() : null;
                        reloadView.getPage();
                        if (reloadView.getType() == ReloadView.ViewType.view
                                && Objects.equals(reloadView.getId(), viewId)) {
                            // A fragment that is not started only records needsReload. Later
                            // reloads before it starts set the same flag, so several reloads
                            // collapse into one.
                            if (fragment.started) {
                                fragment.showLoading(R.string.v2_msg_loading, "progress_dialog_load");
                                fragment.loadItem();
                            } else {
                                fragment.needsReload = true;
                            }
                        }
                    }
                }
                return;
            case 21:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        SettingsEnumFragment fragment = (SettingsEnumFragment) target;
                        Logger2.debug(SettingsEnumFragment.TAG, "onReloadView");
                        String page = reloadView.getPage();
                        // Only settings-type reloads with a non-null page are handled, and the
                        // page must equal this fragment's pageId exactly. Example: page "audio"
                        // against pageId "audio" reloads, while page "audio" against pageId
                        // "library" is ignored.
                        if (reloadView.getType() == ReloadView.ViewType.settings && page != null) {
                            if (Objects.equals(page, fragment.pageId)) {
                                if (fragment.started) {
                                    fragment.loadData();
                                } else {
                                    fragment.needsReload = true;
                                }
                            }
                        }
                    }
                }
                return;
            case 22:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        SettingsTabFragment fragment = (SettingsTabFragment) target;
                        Logger2.debug(SettingsTabFragment.TAG, "onReloadView");
                        String page = reloadView.getPage();
                        if (reloadView.getType() == ReloadView.ViewType.settings && page != null) {
                            if (Objects.equals(page, fragment.mSettingId)) {
                                // While the fragment is stopped, the item key is saved with the
                                // pending flag. A later reload during the same stop overwrites
                                // pendingReloadKey, so only the most recent key is kept.
                                if (!fragment.isStopped) {
                                    fragment.loadData(reloadView.getItem());
                                } else {
                                    fragment.reloadPending = true;
                                    fragment.pendingReloadKey = reloadView.getItem();
                                }
                            }
                        }
                    }
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.progressMonitoring")) {
                    ProgressMonitoringNotification notification = (ProgressMonitoringNotification) intent.getParcelableExtra("data");
                    if (notification != null) {
                        SettingsTabFragment fragment = (SettingsTabFragment) target;
                        Logger2.verbose(SettingsTabFragment.TAG, "onProgressMonitoring");
                        SettingsAdapter adapter = fragment.settingsAdapter;
                        // Only background-task progress is handled. The notification is stored on
                        // the adapter before its row is located, so the row reads the new value
                        // when it is rebound.
                        if (adapter != null && notification.getType()
                                == ProgressMonitoringNotification.ProgressUpdateType.backgroundTask) {
                            adapter.progressNotification = notification;
                            // position of the background progress row, -1 when there is none
                            int index = -1;
                            int position = 0;
                            // A linear scan finds the first backgroundProgress item. Example:
                            // items of header, toggle, backgroundProgress and toggle give index 2,
                            // and any later backgroundProgress rows are not refreshed.
                            Iterator iterator = adapter.items.iterator();
                            while (iterator.hasNext()) {
                                if (((SettingsItem) iterator.next()).getType()
                                        == SettingsItem.SettingsItemType.backgroundProgress) {
                                    index = position;
                                    break;
                                }
                                position++;
                            }
                            // The row is refreshed only when a background progress row matched.
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                            return;
                        }
                    }
                }
                return;
            default:
                // Handles the same view-type reload match as case 20, for a LocalTrashFragment
                // target.
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        LocalTrashFragment fragment = (LocalTrashFragment) target;
                        Logger2.debug(LocalTrashFragment.TAG, "onReloadView");
                        StackViewItemResponse response = fragment.mResponse;
                        Long viewId = response != null ? response.getViewId() : null;
                        reloadView.getPage();
                        if (reloadView.getType() == ReloadView.ViewType.view
                                && Objects.equals(reloadView.getId(), viewId)) {
                            if (fragment.started) {
                                // The else branch runs only when mResponse and the reload id
                                // are both null. The navigation item is then loaded from scratch
                                // instead of reloaded.
                                if (fragment.mResponse != null) {
                                    fragment.reloadData();
                                } else {
                                    NavigationItem navItem = fragment.mNavItem;
                                    fragment.loadNavItem(navItem);
                                }
                            } else {
                                // Deferred the same way as in case 20: the fragment only records
                                // that a reload is pending.
                                fragment.needsReload = true;
                            }
                        }
                    }
                }
                return;
        }
    }
}
