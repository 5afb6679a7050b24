package app.clicks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.playqueue.ConnectionLostActivity;
import adapters.StreamingServiceAdapter;
import api.RemoteApi;
import collections.CollectionUtils;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import fragments.AudioDeviceSettingsFragment;
import fragments.NowPlayingFragment;
import fragments.PlayQueueFragment;
import fragments.PlayerFragment;
import fragments.PlayerStatusFragment;
import fragments.StatusFragment;
import home.BrowseFragment;
import library.AlbumsFragment;
import library.PlaylistsFragment;
import library.TracksFragment;
import unnamed.SettingsAdapter;
import logging.Logger;
import media.MediaSessionHelper;
import queue.QueueFragment;
import remote.RemoteSession;
import app.ui.AudioDeviceFragment;
import app.settings.AudioDeviceListAdapter;
import screens.NavigationViewFragment;
import screens.SettingFragment;
import screens.SettingsPageFragment;
import screens.StackViewFragment;
import app.search2.SearchFragment;
import app.search2.SearchResponseCallback;
import session.MediaSessionHelperV2;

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
 * One receiver type serves many screens and services. Each kind casts target to a fixed type, so a
 * kind paired with the wrong target throws ClassCastException on its first broadcast.
 */
public final class ReceiverDispatcher extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ReceiverDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    // kind selects the component the broadcast is forwarded to
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every case returns right after handling, so no kind falls through into another.
        switch (this.kind) {
            case 0:
                ((ConnectionActivity) target).handleBroadcast();
                return;
            case 1:
                // Only the connection-lost action is acted on. Any other action delivered to this
                // kind is ignored.
                if (intent.getAction() == "com.peldelin.remote.connectionLost") {
                    ConnectionLostActivity activity = (ConnectionLostActivity) target;
                    Log.i("a", "manageConnectionLost");
                    // The current activity finishes before the connect screen starts, so going
                    // back does not return to the lost session.
                    activity.finish();
                    Intent connectIntent = new Intent(activity, ConnectActivity.class);
                    activity.startActivity(connectIntent);
                }
                return;
            case 2:
                ((StatusFragment) target).refreshStatus();
                return;
            case 3:
                ((PlayerStatusFragment) target).onRemoteNotification(intent);
                return;
            case 4:
                ((HomeFragment) target).refreshContent();
                return;
            case 5:
                ((PlayQueueFragment) target).onRemoteNotification(intent);
                return;
            case 6:
                ((PlayerFragment) target).onRemoteNotification(intent);
                return;
            case 7:
                ((NowPlayingFragment) target).onRemoteNotification(intent);
                return;
            case 8: {
                AudioDeviceSettingsFragment fragment = (AudioDeviceSettingsFragment) target;
                // The status is read from the shared session client. The broadcast itself carries
                // no device data.
                AudioDeviceStatus status = RemoteSession.instance.client.audioDeviceStatus;
                // With no active device, the localized "not set" text is shown instead of a name.
                String name = status.getActiveDevice() != null ? status.getActiveDevice().getName()
                        : fragment.getString(R.string.audiodevice_not_set);
                fragment.audioDeviceText.setText(name);
                return;
            }
            case 9:
                // This kind uses neither target nor intent. Any broadcast it gets triggers a
                // streaming-services refresh.
                RemoteSession.instance.client.refreshStreamingServices();
                return;
            case 10: {
                MusicService service = (MusicService) target;
                Log.d("MusicService", "manageRemoteSyncNotification action=" + intent.getAction());
                if (intent.getAction() == "com.peldelin.remote.playingTrackInfo") {
                    service.updatePlayingTrackInfo();
                } else if (intent.getAction() == "com.peldelin.remote.playingPosition") {
                    // Position updates are skipped while the media session helper is null. They
                    // resume on the next position broadcast.
                    if (service.mediaSessionHelper != null) {
                        long position = service.getPlayingPosition();
                        service.mediaSessionHelper.updatePosition(position, service.getTrackDuration());
                    }
                } else if (intent.getAction() == "com.peldelin.remote.playStatus") {
                    service.updatePlayStatus();
                } else if (intent.getAction() != "com.peldelin.remote.reloadPlayQueue") {
                    if (intent.getAction() == "com.peldelin.remote.audioVolume") {
                        MediaSessionHelper helper = service.mediaSessionHelper;
                        if (helper != null) {
                            helper.updateVolume(service.remoteState.audioVolume);
                        }
                    } else if (intent.getAction() != "com.peldelin.remote.streamingServicesStatus") {
                        intent.getAction();
                    }
                }
                return;
            }
            case 11:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.streamingServicesStatus")) {
                    MainActivityV2 activity = (MainActivityV2) target;
                    StreamingServiceAdapter adapter = activity.streamingServiceAdapter;
                    // A null adapter means the list is not built yet, and the broadcast is
                    // dropped.
                    if (adapter != null) {
                        RemoteConnectionManager manager = RemoteConnectionManager.instance;
                        List services = manager.getStreamingServices();
                        // The selection is set before the items are replaced and the list
                        // refreshed.
                        adapter.setSelection(activity.selectedStreamingService);
                        adapter.items = services;
                        adapter.refresh();
                    }
                }
                return;
            case 12:
                ((BrowseFragment) target).onRemoteNotification(intent);
                return;
            case 13:
                ((PlaylistsFragment) target).onRemoteNotification(intent);
                return;
            case 14:
                ((TracksFragment) target).onRemoteNotification(intent);
                return;
            case 15:
                ((AlbumsFragment) target).onRemoteNotification(intent);
                return;
            case 16:
                ((QueueFragment) target).onRemoteNotification(intent);
                return;
            case 17:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        SearchFragment fragment = (SearchFragment) target;
                        Logger.debug("f", "onReloadView");
                        ViewStackPage stackPage = fragment.stackPage;
                        if (stackPage != null) {
                            Long id = reloadView.getId();
                            SearchResult searchResult = fragment.searchResult;
                            // Without a search result there is no view id, and the id check below
                            // then fails.
                            Long viewId = searchResult != null ? searchResult.getViewId() : null;
                            // A null reload id never matches here, even when viewId is also null.
                            // This differs from the stack and navigation kinds.
                            if (reloadView.getType() == ReloadView.ViewType.view && id != null && Objects.equals(id, viewId)) {
                                StackViewItem item = null;
                                List<StackViewItem<Object>> views = stackPage.getViews();
                                if (views != null) {
                                    // Only the first stack view is reloaded. A null or empty list
                                    // leaves item null and shows the error dialog.
                                    item = (StackViewItem) CollectionUtils.firstOrNull(views);
                                }
                                if (item != null) {
                                    // The loading dialog is shown before the request starts, so
                                    // the callback can dismiss it.
                                    fragment.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
                                    RemoteApi.getInstance().loadViewItem(new SearchResponseCallback(fragment, 1), item);
                                } else {
                                    ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                                }
                            }
                        }
                    }
                }
                return;
            case 18: {
                MusicServiceV2 service = (MusicServiceV2) target;
                Log.d("MusicServiceV2", "manageRemoteSyncNotification action=" + intent.getAction());
                if (intent.getAction() == "com.peldelin.remote.appv2.playingTrackInfo") {
                    service.updatePlayingTrackInfo();
                } else if (intent.getAction() == "com.peldelin.remote.appv2.playingPosition") {
                    if (service.mediaSessionHelper != null) {
                        long position = service.getPlayingPosition();
                        service.mediaSessionHelper.updatePosition(position, service.playerState.trackDuration);
                    }
                } else if (intent.getAction() == "com.peldelin.remote.appv2.playStatus") {
                    service.updatePlayStatus();
                } else if (intent.getAction() != "com.peldelin.remote.appv2.reloadPlayQueue") {
                    if (intent.getAction() == "com.peldelin.remote.appv2.audioVolume") {
                        MediaSessionHelperV2 helper = service.mediaSessionHelper;
                        if (helper != null) {
                            helper.updateVolume(service.playerState.audioVolume);
                        }
                    } else if (intent.getAction() != "com.peldelin.remote.appv2.streamingServicesStatus") {
                        intent.getAction();
                    }
                }
                return;
            }
            case 19: {
                AudioDeviceFragment fragment = (AudioDeviceFragment) target;
                Log.i(AudioDeviceFragment.TAG, "refreshAudioDevice");
                AudioDevicesList devices = null;
                // Without a connection manager, devices stay null and the list is built from null.
                RemoteConnectionManager manager = RemoteConnectionManager.instance;
                if (manager != null) {
                    devices = manager.audioDevices;
                }
                if (devices != null) {
                    devices.getActive();
                }
                // A new adapter replaces the old one on every broadcast, so the list reflects the
                // latest device set.
                fragment.deviceAdapter = new AudioDeviceListAdapter(fragment.getContext(), devices, fragment);
                RecyclerView recyclerView = fragment.recyclerView;
                // recyclerView must already exist when this kind receives a broadcast.
                recyclerView.setAdapter(fragment.deviceAdapter);
                return;
            }
            case 20:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        StackViewFragment fragment = (StackViewFragment) target;
                        Logger.debug(StackViewFragment.TAG, "onReloadView");
                        StackViewItemResponse response = fragment.viewResponse;
                        Long viewId = response != null ? response.getViewId() : null;
                        reloadView.getPage();
                        // Objects.equals treats two nulls as equal. A reload with no id therefore
                        // matches a fragment with no loaded response.
                        if (reloadView.getType() == ReloadView.ViewType.view
                                && Objects.equals(reloadView.getId(), viewId)) {
                            // A fragment that is not resumed only flags the reload, so the work is
                            // deferred until it can update its views.
                            if (fragment.resumed) {
                                fragment.reloadView();
                            } else {
                                fragment.reloadPending = true;
                            }
                        }
                    }
                }
                return;
            case 21:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        SettingsPageFragment fragment = (SettingsPageFragment) target;
                        Logger.debug(SettingsPageFragment.TAG, "onReloadView");
                        String page = reloadView.getPage();
                        // Only settings reloads with a page are considered. A null page is
                        // ignored, not matched against the fragment.
                        if (reloadView.getType() == ReloadView.ViewType.settings && page != null) {
                            if (Objects.equals(page, fragment.mPageId)) {
                                if (fragment.resumed) {
                                    fragment.reloadPage();
                                } else {
                                    fragment.reloadPending = true;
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
                        SettingFragment fragment = (SettingFragment) target;
                        Logger.debug(SettingFragment.TAG, "onReloadView");
                        String page = reloadView.getPage();
                        if (reloadView.getType() == ReloadView.ViewType.settings && page != null) {
                            if (Objects.equals(page, fragment.mSettingId)) {
                                // The changed item is passed through, so only that setting is
                                // reloaded.
                                if (fragment.resumed) {
                                    fragment.reloadSetting(reloadView.getItem());
                                } else {
                                    // The flag and the item are stored together. A later
                                    // notification before resume overwrites the earlier pending
                                    // item.
                                    fragment.reloadPending = true;
                                    fragment.pendingItem = reloadView.getItem();
                                }
                            }
                        }
                    }
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.progressMonitoring")) {
                    ProgressMonitoringNotification notification = (ProgressMonitoringNotification) intent.getParcelableExtra("data");
                    if (notification != null) {
                        SettingFragment fragment = (SettingFragment) target;
                        Logger.trace(SettingFragment.TAG, "onProgressMonitoring");
                        SettingsAdapter adapter = fragment.settingsAdapter;
                        // Only background-task progress is applied, and only once the adapter
                        // exists.
                        if (adapter != null && notification.getType()
                                == ProgressMonitoringNotification.ProgressUpdateType.backgroundTask) {
                            // The progress is stored on the adapter before the row refresh, so the
                            // redrawn row shows the new value.
                            adapter.progress = notification;
                            // position of the background progress row, -1 when there is none
                            int index = -1;
                            // The index of the first backgroundProgress row is searched. For items
                            // [toggle, backgroundProgress, link], index becomes 1.
                            int position = 0;
                            Iterator iterator = adapter.items.iterator();
                            while (iterator.hasNext()) {
                                if (((SettingsItem) iterator.next()).getType()
                                        == SettingsItem.SettingsItemType.backgroundProgress) {
                                    index = position;
                                    break;
                                }
                                position++;
                            }
                            // refreshItem is called even when no row matched and index is still
                            // -1.
                            adapter.refreshItem(index);
                            return;
                        }
                    }
                }
                return;
            default:
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadView")) {
                    ReloadView reloadView = (ReloadView) intent.getParcelableExtra("data");
                    if (reloadView != null) {
                        NavigationViewFragment fragment = (NavigationViewFragment) target;
                        Logger.debug(NavigationViewFragment.TAG, "onReloadView");
                        StackViewItemResponse response = fragment.viewResponse;
                        Long viewId = response != null ? response.getViewId() : null;
                        reloadView.getPage();
                        // Ids are compared with Objects.equals, so a null reload id matches a
                        // fragment that has no view response.
                        if (reloadView.getType() == ReloadView.ViewType.view
                                && Objects.equals(reloadView.getId(), viewId)) {
                            if (fragment.resumed) {
                                // The else branch runs only when viewResponse and the reload id
                                // are both null. The navigation item is then loaded from scratch
                                // instead of reloaded.
                                if (fragment.viewResponse != null) {
                                    fragment.reloadView();
                                } else {
                                    NavigationItem navItem = fragment.mNavItem;
                                    fragment.loadNavigationItem(navItem);
                                }
                            } else {
                                fragment.reloadPending = true;
                            }
                        }
                    }
                }
                return;
        }
    }
}
