/*
 * Routes callbacks from several sources to one target object, choosing the target's class and its
 * handling by the integer passed at construction. The same number means a different target for
 * each callback: for metadata, queue and playback-state changes, 1 is a
 * MediaNotificationController and any other value a MediaNotificationManager; for Retrofit
 * results, 0 to 11 and the default each name a screen or manager; for search text, the kinds are
 * those listed on onQueryTextSubmit. Every handler casts target without checking, so the caller
 * must pair the number with an object of the matching class or the cast throws ClassCastException.
 * Network handlers apply the body on success or show an error dialog, using ConnectionError for
 * failed calls and UnknownError for unsuccessful responses.
 */
package app.ui;

import android.app.Notification;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.alert.BaseFragment;
import errors.ErrorType;
import app.filter.rule.FilterValuesFragment;
import app.filter.rule.RuleCriteriaFragment;
import dialogs.ErrorDialogs;
import logging.Logger2;
import app.media.MediaNotificationController;
import app.notification.MediaNotificationManager;
import app.player.PlayerFragment;
import app.player.PlayerFragment2;
import app.playlists.PlaylistsFragment2;
import app.remote.RemoteFactory;
import app.remote.PlaybackListener;
import app.remote2.ResponseCallback;
import playback.MetadataListener;
import androidx.appcompat.widget.SearchView;
import app.settings.AlbumRgAnalysisFragment;
import app.settings.ChooserHolder;
import app.settings.FolderChooserFragment;
import app.settings.LogsFragment;
import app.settings.SettingsFragment;
import app.settings.TabPagerAdapter;
import app.settings.TabTitleBinder;
import app.ui.adapters.TrackActionListener;
import app.ui2.MultiTypeAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.BroadcastEvent;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.AccountStartLogin;
import com.peldelin.aremote.appv2.remote.model.RuleCriteria;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;
import com.peldelin.aremote.appv2.remote.model.SourceListResponse;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolderResult;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsInfoDialog;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLoginAuthUriResponse;
import com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity;
import com.peldelin.aremote.appv2.settingsv2.LogsActivityV2;
import com.google.android.material.tabs.TabLayout;
import com.nicolettilu.hiddensearchwithrecyclerview.HiddenSearchWithRecyclerView;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SettingsItemsAdapter;

public final class MultiEventListener implements SearchView.OnQueryTextListener, TrackActionListener, PlaybackListener, MetadataListener, retrofit2.Callback {

    /**
     * Selects the branch in every switch below and is fixed for the object's life, so one instance
     * serves a single target and a single kind of handling.
     */
    public final int type;
    /**
     * The object the branches act on, held as Object and cast inside each branch; nothing ties it
     * to type until a callback performs that cast.
     */
    public final Object target;

    public MultiEventListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Stores the new metadata on the notification owner, then rebuilds the notification and posts
     * it under id 412, which replaces any notification already posted with that id; a null build
     * posts nothing. Type 1 targets a MediaNotificationController and every other type a
     * MediaNotificationManager, with identical steps.
     */
    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                MediaNotificationController mediaNotificationController = (MediaNotificationController) obj;
                mediaNotificationController.metadata = mediaMetadataCompat;
                Logger2.debug("a", "Received new metadata " + mediaMetadataCompat);
                Notification notificationBuildNotification = mediaNotificationController.buildNotification();
                if (notificationBuildNotification != null) {
                    mediaNotificationController.notificationManager.notify(412, notificationBuildNotification);
                }
                break;
            default:
                MediaNotificationManager mediaNotificationManager = (MediaNotificationManager) obj;
                mediaNotificationManager.metadata = mediaMetadataCompat;
                int i3 = MediaNotificationManager.NO_FLAGS;
                Logger2.debug("b", "Received new metadata " + mediaMetadataCompat);
                Notification notificationBuildNotification2 = mediaNotificationManager.buildNotification();
                if (notificationBuildNotification2 != null) {
                    mediaNotificationManager.notificationManager.notify(412, notificationBuildNotification2);
                }
                break;
        }
    }

    /**
     * The v2 service's name for onQueueChanged.
     */
    @Override
    public void onPositionChanged(long j, MediaMetadataCompat mediaMetadataCompat) {
        onQueueChanged(j, mediaMetadataCompat);
    }

    /**
     * Refreshes only the progress bar of the notification already built. It stores the metadata,
     * reads a fresh playback state from the service, sets the expanded view's bar to the duration
     * and the extrapolated position, and reposts the existing Notification object instead of
     * building a new one. Type 1 gets the state from buildPlaybackState, other types from
     * getPlaybackState.
     */
    @Override
    public void onQueueChanged(long j, MediaMetadataCompat mediaMetadataCompat) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                MediaNotificationController mediaNotificationController = (MediaNotificationController) obj;
                mediaNotificationController.metadata = mediaMetadataCompat;
                PlaybackStateCompat playbackStateCompatE = mediaNotificationController.service.buildPlaybackState();
                if (playbackStateCompatE != null) {
                    // PlaybackStateCompat state 2 is STATE_PAUSED, where the position does not
                    // move, so the stored position is used as it is.
                    int i2 = playbackStateCompatE.getState();
                    long position = playbackStateCompatE.getPosition();
                    // Outside state 2 the position is advanced by the time since the last position
                    // update, scaled by the speed. For example, 10000, a 1500 ms difference and 1.0 give 11500.
                    if (i2 != 2) {
                        position = (long) ((int) (SystemClock.elapsedRealtime() - playbackStateCompatE.getLastPositionUpdateTime()) * playbackStateCompatE.getPlaybackSpeed() + position);
                    }
                    MediaMetadataCompat mediaMetadataCompat2 = mediaNotificationController.metadata;
                    // The duration comes from METADATA_KEY_DURATION in milliseconds and is 0 when
                    // no metadata is stored. Both it and the position are cast to int for the bar,
                    // which is drawn as determinate.
                    long j2 = mediaMetadataCompat2 != null ? mediaMetadataCompat2.getLong("android.media.metadata.DURATION") : 0L;
                    RemoteViews remoteViews = mediaNotificationController.expandedViews;
                    if (remoteViews != null) {
                        remoteViews.setProgressBar(R.id.seekBar_progress, (int) j2, (int) position, false);
                    }
                }
                Notification notification = mediaNotificationController.notification;
                if (notification != null) {
                    // Flag 8 is Notification.FLAG_ONLY_ALERT_ONCE, so reposting the same
                    // notification for a progress change does not sound or vibrate again. Without
                    // a stored notification, nothing is posted, though the progress bar was still
                    // updated.
                    notification.flags |= 8;
                    mediaNotificationController.notificationManager.notify(412, notification);
                }
                break;
            default:
                MediaNotificationManager mediaNotificationManager = (MediaNotificationManager) obj;
                mediaNotificationManager.metadata = mediaMetadataCompat;
                PlaybackStateCompat playbackStateCompatD = mediaNotificationManager.service.getPlaybackState();
                if (playbackStateCompatD != null) {
                    int i3 = playbackStateCompatD.getState();
                    long position2 = playbackStateCompatD.getPosition();
                    // Same extrapolation as the type 1 branch above, applied to the manager's own
                    // playback state.
                    if (i3 != 2) {
                        position2 = (long) ((int) (SystemClock.elapsedRealtime() - playbackStateCompatD.getLastPositionUpdateTime()) * playbackStateCompatD.getPlaybackSpeed() + position2);
                    }
                    MediaMetadataCompat mediaMetadataCompat3 = mediaNotificationManager.metadata;
                    long j3 = mediaMetadataCompat3 != null ? mediaMetadataCompat3.getLong("android.media.metadata.DURATION") : 0L;
                    RemoteViews remoteViews2 = mediaNotificationManager.expandedViews;
                    if (remoteViews2 != null) {
                        remoteViews2.setProgressBar(R.id.seekBar_progress, (int) j3, (int) position2, false);
                    }
                }
                Notification notification2 = mediaNotificationManager.notification;
                if (notification2 != null) {
                    notification2.flags |= 8;
                    mediaNotificationManager.notificationManager.notify(412, notification2);
                }
                break;
        }
    }

    /**
     * Stores the state and passes it to the owner's updatePlaybackState before deciding what
     * happens to the notification. States 1 (STATE_STOPPED) and 0 (STATE_NONE) remove it through
     * stopNotification; any other state rebuilds it and posts it under id 412. Type 1 targets a
     * MediaNotificationController, other types a MediaNotificationManager.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                MediaNotificationController mediaNotificationController = (MediaNotificationController) obj;
                mediaNotificationController.playbackState = playbackStateCompat;
                Logger2.debug("a", "Received new playback state" + playbackStateCompat);
                mediaNotificationController.updatePlaybackState(playbackStateCompat);
                int i3 = playbackStateCompat.getState();
                if (i3 == 1 || i3 == 0) {
                    mediaNotificationController.stopNotification();
                } else {
                    Notification notificationBuildNotification = mediaNotificationController.buildNotification();
                    if (notificationBuildNotification != null) {
                        mediaNotificationController.notificationManager.notify(412, notificationBuildNotification);
                    }
                }
                break;
            default:
                MediaNotificationManager mediaNotificationManager = (MediaNotificationManager) obj;
                mediaNotificationManager.playbackState = playbackStateCompat;
                int i4 = MediaNotificationManager.NO_FLAGS;
                Logger2.debug("b", "Received new playback state" + playbackStateCompat);
                mediaNotificationManager.updatePlaybackState(playbackStateCompat);
                int i5 = playbackStateCompat.getState();
                if (i5 == 1 || i5 == 0) {
                    mediaNotificationManager.stopNotification();
                } else {
                    Notification notificationBuildNotification2 = mediaNotificationManager.buildNotification();
                    if (notificationBuildNotification2 != null) {
                        mediaNotificationManager.notificationManager.notify(412, notificationBuildNotification2);
                    }
                }
                break;
        }
    }

    @Override
    public void onTrackSelected(Track track) {
        Artist artist = (Artist) (Object) track;
    }

    /**
     * Handles a Retrofit call that failed without any HTTP response; every dialog shown here uses
     * ConnectionError. Each branch first checks both arguments with Kotlin's
     * checkNotNullParameter, which throws on null.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                ConnectActivity connectActivity = (ConnectActivity) obj;
                // The loading dialog is dismissed before the error dialog opens, and the stack
                // trace goes to standard error.
                ConnectActivity.dismissLoadingDialog(connectActivity);
                th.printStackTrace();
                ErrorDialogs.showError(connectActivity, errorType);
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                FilterValuesFragment filterValuesFragment = (FilterValuesFragment) obj;
                BaseFragment.loadProgressDialog(filterValuesFragment);
                th.printStackTrace();
                ErrorDialogs.showError(filterValuesFragment.getContext(), errorType);
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                RuleCriteriaFragment ruleCriteriaFragment = (RuleCriteriaFragment) obj;
                BaseFragment.loadProgressDialog(ruleCriteriaFragment);
                th.printStackTrace();
                ErrorDialogs.showError(ruleCriteriaFragment.getContext(), errorType);
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                // Case 3 never touches its target and leaves any stored source list as it was; the
                // failure is only logged.
                Logger2.error("l", "refreshSourceList-getSourceList: failed to get list");
                break;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                // Cases 4 and 5 show the error dialog and change nothing else on the player
                // screen.
                ErrorDialogs.showError(((PlayerFragment) obj).getContext(), errorType);
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                ErrorDialogs.showError(((PlayerFragment2) obj).getContext(), errorType);
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                // Unlike its neighbouring cases, case 6 does not print the stack trace.
                PlaylistsFragment2 playlistsFragment2 = (PlaylistsFragment2) obj;
                BaseFragment.loadProgressDialog(playlistsFragment2);
                ErrorDialogs.showError(playlistsFragment2.getContext(), errorType);
                break;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                ((ResponseCallback) obj).onFailure(th);
                break;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                // finish is called right after the dialog is shown, so the activity closes on
                // every failure, as it also does after any response in onResponse.
                AudiOAuthActivity audiOAuthActivity = (AudiOAuthActivity) obj;
                audiOAuthActivity.hideLoading();
                th.printStackTrace();
                ErrorDialogs.showError(audiOAuthActivity, errorType);
                audiOAuthActivity.finish();
                break;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                FolderChooserFragment folderChooserFragment = (FolderChooserFragment) obj;
                BaseFragment.loadProgressDialog(folderChooserFragment);
                th.printStackTrace();
                ErrorDialogs.showError(folderChooserFragment.getContext(), errorType);
                break;
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                LogsFragment logsFragment = (LogsFragment) obj;
                BaseFragment.loadProgressDialog(logsFragment);
                th.printStackTrace();
                ErrorDialogs.showError(logsFragment.getContext(), errorType);
                break;
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                AlbumRgAnalysisFragment albumRgAnalysisFragment = (AlbumRgAnalysisFragment) obj;
                // Case 11 clears the fragment's loading flag first, then dismisses the loading
                // dialog registered under AlbumRgAnalysisFragment.TAG.
                albumRgAnalysisFragment.loading = false;
                th.printStackTrace();
                albumRgAnalysisFragment.dismissLoading(AlbumRgAnalysisFragment.TAG);
                ErrorDialogs.showError(albumRgAnalysisFragment.getContext(), errorType);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "t");
                // Every type above 11, and any negative type, falls through to the settings
                // screen.
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                BaseFragment.loadProgressDialog(settingsFragment);
                th.printStackTrace();
                ErrorDialogs.showError(settingsFragment.getContext(), errorType);
                break;
        }
    }

    /**
     * Handles a Retrofit call that received an HTTP response, which may still be unsuccessful; the
     * screens that report this show UnknownError. A successful body is asserted with checkNotNull,
     * which throws NullPointerException when the server sent no body.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        int i = this.type;
        // Index counter for the criteria search in case 2; it ends as the match's position, or -1
        // when no id matches.
        int i2 = 0;
        Object obj = this.target;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                ConnectActivity connectActivity = (ConnectActivity) obj;
                ConnectActivity.dismissLoadingDialog(connectActivity);
                if (response.isSuccessful()) {
                    Object obj2 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj2);
                    AccountStartLogin accountStartLogin = (AccountStartLogin) obj2;
                    Logger2.info("ConnectActivity", "onNeedAccountLogin - ConnectActivity => mChangeDeviceMode = false");
                    // The device-change mode is cleared. Then an intent titled Account Login, with
                    // a null third argument and the server's authorization and redirect URIs
                    // wrapped in a SettingsLoginAuthUriResponse, is started.
                    connectActivity.changeDeviceMode = false;
                    String authorizationUri = accountStartLogin.getAuthorizationUri();
                    String redirectUri = accountStartLogin.getRedirectUri();
                    connectActivity.startActivity(RemoteFactory.newAuthIntent(connectActivity, "Account Login", null,
                            new SettingsLoginAuthUriResponse(authorizationUri, redirectUri)));
                } else {
                    ErrorDialogs.showError(connectActivity, errorType);
                }
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Case 1 ignores the response status: the refresh event goes to the default
                // EventBus, and the dialog tagged progress_dialog_load is dismissed for errors as
                // well as successes. The getClass call throws NullPointerException if the cast
                // target is null.
                BaseFragment baseFragment = (FilterValuesFragment) obj;
                int i4 = FilterValuesFragment.DEFAULT_INDEX;
                baseFragment.getClass();
                Logger2.info("g", "sendRefreshData");
                org.greenrobot.eventbus.EventBus.getDefault().post(new BroadcastEvent());
                baseFragment.dismissLoading("progress_dialog_load");
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                RuleCriteriaFragment ruleCriteriaFragment = (RuleCriteriaFragment) obj;
                BaseFragment.loadProgressDialog(ruleCriteriaFragment);
                if (response.isSuccessful()) {
                    Object obj3 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj3);
                    List<RuleCriteria> list = (List) obj3;
                    // The fetched criteria replace the fragment's list, and their names are
                    // collected in the same order, so an index into one is also an index into the
                    // other.
                    ruleCriteriaFragment.criteria = list;
                    ArrayList arrayList = new ArrayList();
                    for (RuleCriteria ruleCriteria : list) {
                        arrayList.add(ruleCriteria.getName());
                    }
                    // A pending criteria id is turned into a position once. For ids a, b, c with b
                    // pending, the loop stops at 1; an unknown id ends at -1 and leaves the
                    // previous selectedIndex in place. The id is cleared either way, so later
                    // responses reuse whatever index is then selected.
                    if (ruleCriteriaFragment.selectedCriteriaId != null) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                i2 = -1;
                                break;
                            }
                            // Kotlin's areEqual compares with equals and accepts a null id on
                            // either side without throwing.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((RuleCriteria) it.next()).getId(), ruleCriteriaFragment.selectedCriteriaId)) {
                                break;
                            }
                            i2++;
                        }
                        if (i2 != -1) {
                            ruleCriteriaFragment.selectedIndex = Integer.valueOf(i2);
                        }
                        ruleCriteriaFragment.selectedCriteriaId = null;
                    }
                    // The adapter gets the names, the selected position (possibly null) and the
                    // fragment as its listener. It is stored even when the list view is absent,
                    // and the list scrolls to the selection only when both an index and the view
                    // exist.
                    SettingsItemsAdapter settingsItemsAdapter = new SettingsItemsAdapter(arrayList, ruleCriteriaFragment.selectedIndex, ruleCriteriaFragment);
                    EmptyRecyclerView emptyRecyclerView = ruleCriteriaFragment.list;
                    if (emptyRecyclerView != null) {
                        emptyRecyclerView.setAdapter(settingsItemsAdapter);
                    }
                    ruleCriteriaFragment.adapter = settingsItemsAdapter;
                    Number number = ruleCriteriaFragment.selectedIndex;
                    if (number != null) {
                        int iIntValue = number.intValue();
                        EmptyRecyclerView emptyRecyclerView2 = ruleCriteriaFragment.list;
                        if (emptyRecyclerView2 != null) {
                            emptyRecyclerView2.scrollToPosition(iIntValue);
                        }
                    }
                } else {
                    ErrorDialogs.showError(ruleCriteriaFragment.getContext(), errorType);
                }
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "sourceList");
                if (response.isSuccessful()) {
                    // Case 3 stores the body even when it is null, then logs the item count, which
                    // prints as null when there is no body or no item list; three items log
                    // SUCCESS (3 items). A broadcast with the streaming services status action
                    // follows, with null as its first argument.
                    RemoteConnectionManager remoteConnectionManager = (RemoteConnectionManager) obj;
                    SourceListResponse sourceListResponse = (SourceListResponse) response.body();
                    remoteConnectionManager.sourceList = sourceListResponse;
                    List<SourceListItem> sourceItems;
                    Integer itemCount;
                    if (sourceListResponse != null && (sourceItems = sourceListResponse.getItems()) != null) {
                        itemCount = sourceItems.size();
                    } else {
                        itemCount = null;
                    }
                    Logger2.info("l", "refreshSourceList-getSourceList: SUCCESS (" + itemCount + " items)");
                    remoteConnectionManager.sendBroadcastIntent(null, "com.peldelin.remote.appv2.streamingServicesStatus");
                } else {
                    // An unsuccessful source-list response is only logged, and the previously
                    // stored list is kept.
                    Logger2.error("l", "refreshSourceList-getSourceList: UnknownError");
                }
                break;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Cases 4 and 5 accept the response without using it.
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                PlaylistsFragment2 playlistsFragment2 = (PlaylistsFragment2) obj;
                // Case 6 hands the body to setServices as a list and then redraws through
                // refreshContent.
                BaseFragment.loadProgressDialog(playlistsFragment2);
                if (response.isSuccessful()) {
                    Object obj4 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj4);
                    playlistsFragment2.setServices((List) obj4);
                    playlistsFragment2.refreshContent();
                } else {
                    ErrorDialogs.showError(playlistsFragment2.getContext(), errorType);
                }
                break;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                okhttp3.Response rawResponse = response.raw();
                // A non-success response with status 405 is treated as success. On success,
                // the callback gets a response with a null body.
                if (!rawResponse.isSuccessful() && rawResponse.code() != 405) {
                    ((ResponseCallback) obj).onFailure(new Exception("Invalid server response"));
                } else {
                    ((ResponseCallback) obj).onSuccess(retrofit2.Response.success(null));
                }
                break;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Case 8 finishes the activity whether the call succeeded or not; only an
                // unsuccessful response adds the UnknownError dialog first.
                AudiOAuthActivity audiOAuthActivity = (AudiOAuthActivity) obj;
                audiOAuthActivity.hideLoading();
                if (!response.isSuccessful()) {
                    ErrorDialogs.showError(audiOAuthActivity, errorType);
                }
                audiOAuthActivity.finish();
                break;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                FolderChooserFragment folderChooserFragment = (FolderChooserFragment) obj;
                BaseFragment.loadProgressDialog(folderChooserFragment);
                if (response.isSuccessful()) {
                    Object obj5 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj5);
                    // getItems may return null; the condition below is then false, and the adapter
                    // branch receives null.
                    List<LocalFolder> items = ((LocalFolderResult) obj5).getItems();
                    // A single top-level non-folder entry with subfolders becomes the root and is opened directly
                    if (folderChooserFragment.root == null && (items == null ? null : (LocalFolder) kotlin.collections.CollectionsKt.firstOrNull(items)) != null && items.size() == 1 && ((LocalFolder) kotlin.collections.CollectionsKt.firstOrNull(items)).getNotFolder() && ((LocalFolder) kotlin.collections.CollectionsKt.firstOrNull(items)).getHasSubfolders()) {
                        // Once root is set, a later response through this case fails the root ==
                        // null test and lists the folders. The unwrapping therefore happens at
                        // most once while root stays set.
                        folderChooserFragment.root = (LocalFolder) kotlin.collections.CollectionsKt.firstOrNull(items);
                        folderChooserFragment.loadFolders();
                    } else {
                        // The folder list is a MultiTypeAdapter over the items, with a
                        // ChooserHolder bound to the fragment. An unset recyclerView throws
                        // Kotlin's UninitializedPropertyAccessException naming mRecyclerView.
                        ChooserHolder chooserHolder = new ChooserHolder(folderChooserFragment);
                        folderChooserFragment.adapter = new MultiTypeAdapter(items, chooserHolder);
                        RecyclerView recyclerView = folderChooserFragment.recyclerView;
                        if (recyclerView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                            throw null;
                        }
                        recyclerView.setAdapter(folderChooserFragment.adapter);
                    }
                    // The action button is updated on both paths, after root or the adapter has
                    // changed.
                    folderChooserFragment.updateActionButton();
                } else {
                    ErrorDialogs.showError(folderChooserFragment.getContext(), errorType);
                }
                break;
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                LogsFragment logsFragment = (LogsFragment) obj;
                BaseFragment.loadProgressDialog(logsFragment);
                if (response.isSuccessful()) {
                    Object obj6 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj6);
                    SettingsInfoDialog settingsInfoDialog = (SettingsInfoDialog) obj6;
                    String str2 = LogsFragment.TAG;
                    String text = settingsInfoDialog.getText();
                    // A null text or title is stored as an empty string, so the views and the
                    // activity title never receive null.
                    if (text == null) {
                        text = "";
                    }
                    logsFragment.logContent = text;
                    String title = settingsInfoDialog.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    logsFragment.title = title;
                    // The host's title is refreshed only when the host is a LogsActivityV2. The
                    // log view must be set, or UninitializedPropertyAccessException naming
                    // mEditText is thrown.
                    FragmentActivity activity = logsFragment.getActivity();
                    LogsActivityV2 logsActivityV2 = activity instanceof LogsActivityV2 ? (LogsActivityV2) activity : null;
                    if (logsActivityV2 != null) {
                        logsActivityV2.updateTitle();
                    }
                    TextView textView = logsFragment.logView;
                    if (textView != null) {
                        textView.setText(logsFragment.logContent);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                        throw null;
                    }
                } else {
                    ErrorDialogs.showError(logsFragment.getContext(), errorType);
                }
                break;
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "pageResponse");
                AlbumRgAnalysisFragment albumRgAnalysisFragment = (AlbumRgAnalysisFragment) obj;
                // Case 11 dismisses the dialog before clearing the flag, the reverse of its
                // failure path; a successful body is not used here.
                albumRgAnalysisFragment.dismissLoading(AlbumRgAnalysisFragment.TAG);
                albumRgAnalysisFragment.loading = false;
                if (!response.isSuccessful()) {
                    ErrorDialogs.showError(albumRgAnalysisFragment.getContext(), errorType);
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                BaseFragment.loadProgressDialog(settingsFragment);
                String str3 = SettingsFragment.TAG;
                // The default case drops the response with only a warning when the fragment is not
                // ready, so even a failed call shows no error dialog.
                if (!settingsFragment.isFragmentReady()) {
                    Logger2.warn(SettingsFragment.TAG, "refreshContent: Fragment not started");
                } else if (response.isSuccessful()) {
                    Object obj7 = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(obj7);
                    List list2 = (List) obj7;
                    // The tab list from the body becomes a new pager adapter, which replaces the
                    // fragment's previous one and is set on the pager. Whenever the pager or tab
                    // layout is unset, UninitializedPropertyAccessException is thrown.
                    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(settingsFragment);
                    tabPagerAdapter.tabs = list2;
                    settingsFragment.pagerAdapter = tabPagerAdapter;
                    ViewPager2 viewPager2 = settingsFragment.viewPager;
                    if (viewPager2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPager");
                        throw null;
                    }
                    viewPager2.setAdapter(tabPagerAdapter);
                    TabPagerAdapter tabPagerAdapter2 = settingsFragment.pagerAdapter;
                    // The count is read back from the stored adapter: zero or one tab hides the
                    // tab strip, and two or more show it.
                    Integer numValueOf = tabPagerAdapter2 == null ? null : Integer.valueOf(tabPagerAdapter2.tabs.size());
                    kotlin.jvm.internal.Intrinsics.checkNotNull(numValueOf);
                    if (numValueOf.intValue() <= 1) {
                        View view = settingsFragment.tabLayout;
                        if (view == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabPageIndicator");
                            throw null;
                        }
                        view.setVisibility(View.GONE);
                    } else {
                        View view2 = settingsFragment.tabLayout;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabPageIndicator");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        // Both layouts attach a TabLayoutMediator, whose third argument is
                        // autoRefresh: tablets pass false with binder mode 0, and phones pass true
                        // with binder mode 1. With autoRefresh true, the mediator rebuilds the
                        // tabs when the pager adapter's data changes.
                        if (settingsFragment.isTablet()) {
                            TabLayout tabLayout = settingsFragment.tabLayout;
                            if (tabLayout == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabPageIndicator");
                                throw null;
                            }
                            ViewPager2 viewPager22 = settingsFragment.viewPager;
                            if (viewPager22 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPager");
                                throw null;
                            }
                            new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager22, false, new TabTitleBinder(settingsFragment, 0)).attach();
                        } else {
                            TabLayout tabLayout2 = settingsFragment.tabLayout;
                            if (tabLayout2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTabPageIndicator");
                                throw null;
                            }
                            ViewPager2 viewPager23 = settingsFragment.viewPager;
                            if (viewPager23 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPager");
                                throw null;
                            }
                            new com.google.android.material.tabs.TabLayoutMediator(tabLayout2, viewPager23, true, new TabTitleBinder(settingsFragment, 1)).attach();
                        }
                    }
                } else {
                    ErrorDialogs.showError(settingsFragment.getContext(), errorType);
                }
                break;
        }
    }

    /**
     * A volume change reposts the current notification unchanged with FLAG_ONLY_ALERT_ONCE set, so
     * nothing is rebuilt and no alert sounds. Whatever the type, the target is cast to a
     * MediaNotificationController; without a notification, nothing happens.
     */
    @Override
    public void onVolumeChanged(AudioVolume audioVolume) {
        MediaNotificationController mediaNotificationController = (MediaNotificationController) this.target;
        if (mediaNotificationController.notification != null) {
            mediaNotificationController.getClass();
            mediaNotificationController.notification.flags |= 8;
            mediaNotificationController.notificationManager.notify(412, mediaNotificationController.notification);
        }
    }

    /**
     * Opens the tapped artist through the ArtistListFragment's host listener, which is used as a
     * MainActivity; with no listener, the tap is ignored. The target is cast to ArtistListFragment
     * regardless of type.
     */
    @Override
    public void onItemAction(Object obj) {
        Artist artist = (Artist) obj;
        AlbumMoreViewHolder artistHostContract = ((ArtistListFragment) this.target).listener;
        if (artistHostContract != null) {
            ((MainActivity) artistHostContract).showArtist(artist);
        }
    }

    /**
     * Same repost as onVolumeChanged for volume changes reported over the websocket, but with a
     * MediaNotificationManager target.
     */
    public void onWebSocketVolumeChanged(com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume audioVolume) {
        MediaNotificationManager mediaNotificationManager = (MediaNotificationManager) this.target;
        if (mediaNotificationManager.notification != null) {
            mediaNotificationManager.getClass();
            mediaNotificationManager.notification.flags |= 8;
            mediaNotificationManager.notificationManager.notify(412, mediaNotificationManager.notification);
        }
    }

    /**
     * The search field of a list screen, kind by kind: 0 the albums, 1 the artists, 2 the v1
     * playlists, 3 the v1 search, 4 a playlist's tracks, 5 the v2 playlists, 6 the v2 search; any
     * other kind filters a HiddenSearchWithRecyclerView's adapter. Submitting does nothing more.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false tells SearchView the submit was not handled, so it carries out its
        // default action.
        return false;
    }

    /**
     * Each list kind keeps its last query on the fragment and compares the new text to it.
     * Unchanged text, or empty text while no query is stored, reloads nothing and is logged as a
     * simple reload. The method returns true in every case, marking the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        switch (this.type) {
            case 0: {
                Logger2.d("h", "onQueryTextChange:" + text);
                // Case 0 reloads at once on every accepted change, for example from null to r, or
                // from ro to r.
                final AlbumListFragment albumListFragment = (AlbumListFragment)target;
                final String filterText = albumListFragment.filterText;
                if ((filterText == null || !filterText.equals(text)) && (albumListFragment.filterText != null || text.length() != 0)) {
                    albumListFragment.filterText = text;
                    AlbumListFragment.refreshContent(albumListFragment);
                    break;
                }
                Logger2.d("h", "onQueryTextChange: simple reload");
                break;
            }
            case 1: {
                Logger2.d("o", "onQueryTextChange:" + text);
                final ArtistListFragment artistListFragment = (ArtistListFragment)target;
                final String query = artistListFragment.query;
                // Case 1 stores any accepted text before testing its length, so a single character
                // is remembered without loading. An emptied field calls loadMoreData(0) with no
                // delay, and two or more characters wait 900 ms.
                if ((query == null || !query.equals(text)) && (artistListFragment.query != null || text.length() != 0)) {
                    artistListFragment.query = text;
                    if (text.length() == 0) {
                        artistListFragment.query = text;
                        artistListFragment.loadMoreData(0);
                        break;
                    }
                    if (text.length() < 2) {
                        break;
                    }
                    artistListFragment.query = text;
                    // removeCallbacksAndMessages(null) clears everything pending on this handler.
                    // Typing ro and then roc within 900 ms therefore leaves only the load for roc;
                    // any other work posted to this handler is dropped as well.
                    artistListFragment.handler.removeCallbacksAndMessages(null);
                    artistListFragment.handler.postDelayed(() -> artistListFragment.loadMoreData(0), 900L);
                    break;
                }
                else {
                    Logger2.d("o", "onQueryTextChange: simple reload");
                    break;
                }
            }
            case 2: {
                Log.i("o1", "onQueryTextChange:" + text);
                final PlaylistsFragment playlistsFragment = (PlaylistsFragment)target;
                final String searchQuery = playlistsFragment.searchQuery;
                if ((searchQuery == null || !searchQuery.equals(text)) && (playlistsFragment.searchQuery != null || text.length() != 0)) {
                    playlistsFragment.searchQuery = text;
                    playlistsFragment.reloadPlaylists();
                    break;
                }
                Logger2.d("o1", "onQueryTextChange: simple reload");
                break;
            }
            case 3: {
                Log.i("z1", "onQueryTextChange:" + text);
                // Case 3 stores the text only for an emptied field or for two or more characters.
                // A single character leaves the previous query in place, so the next keystroke is
                // compared against that. An emptied field refreshes at once; longer text refreshes
                // 900 ms after the last change.
                final SearchFragment searchFragment = (SearchFragment)target;
                final String searchText = searchFragment.query;
                if ((searchText == null || !searchText.equals(text)) && (searchFragment.query != null || text.length() != 0)) {
                    if (text.length() == 0) {
                        searchFragment.query = text;
                        searchFragment.refreshResults();
                        break;
                    }
                    if (text.length() < 2) {
                        break;
                    }
                    searchFragment.query = text;
                    searchFragment.handler.removeCallbacksAndMessages(null);
                    searchFragment.handler.postDelayed(searchFragment::refreshResults, 900L);
                    break;
                }
                else {
                    Logger2.d("z1", "onQueryTextChange: simple reload");
                    break;
                }
            }
            case 4: {
                Log.i("i2", "onQueryTextChange:" + text);
                final PlaylistBrowser tracksFragment = (PlaylistBrowser)target;
                final String searchQuery = tracksFragment.searchQuery;
                // Case 4 works like case 1: accepted text is stored first, an emptied field resets
                // the adapter at once, a single character waits, and two or more reset it 900 ms
                // after the last change.
                if ((searchQuery == null || !searchQuery.equals(text)) && (tracksFragment.searchQuery != null || text.length() != 0)) {
                    tracksFragment.searchQuery = text;
                    if (text.length() == 0) {
                        tracksFragment.searchQuery = text;
                        tracksFragment.resetAdapter();
                        break;
                    }
                    if (text.length() < 2) {
                        break;
                    }
                    tracksFragment.searchQuery = text;
                    tracksFragment.handler.removeCallbacksAndMessages(null);
                    tracksFragment.handler.postDelayed(tracksFragment::resetAdapter, 900L);
                    break;
                }
                else {
                    Logger2.d("i2", "onQueryTextChange: simple reload");
                    break;
                }
            }
            case 5: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "searchTerm");
                Log.i("q", "onQueryTextChange:".concat(text));
                final app.playlists.PlaylistsFragment playlistTracksFragment = (app.playlists.PlaylistsFragment)target;
                // Case 5 rejects a null text through checkNotNullParameter, then reloads the
                // tracks at once on each accepted change, as case 0 does.
                final String filterText = playlistTracksFragment.filterText;
                if ((filterText == null || !kotlin.jvm.internal.Intrinsics.areEqual(filterText, text)) && (playlistTracksFragment.filterText != null || text.length() != 0)) {
                    playlistTracksFragment.filterText = text;
                    playlistTracksFragment.reloadTracks();
                    break;
                }
                Logger2.d("q", "onQueryTextChange: simple reload");
                break;
            }
            case 6: {
                // The v2 search screen: a changed text of two or more characters searches once
                // typing pauses 900 ms; an emptied field drops the results at once and shows the
                // past queries.
                app.search2.SearchFragment searchFragment = (app.search2.SearchFragment) this.target;
                String query = searchFragment.getQuery();
                if ((query == null || !query.equals(text)) && (query != null || text.length() != 0)) {
                    if (text.length() == 0) {
                        searchFragment.setQuery(text);
                        searchFragment.searchResult = null;
                        searchFragment.results = null;
                        searchFragment.resetAdapter();
                        return true;
                    }
                    // A single character returns without being stored, so the stored query still
                    // holds the last accepted text.
                    if (text.length() < 2) {
                        return true;
                    }
                    searchFragment.setQuery(text);
                    searchFragment.getHandler().removeCallbacksAndMessages(null);
                    searchFragment.getHandler().postDelayed(searchFragment::loadSearch, 900L);
                }
                return true;
            }
            default: {
                final HiddenSearchWithRecyclerView hiddenSearchWithRecyclerView = (HiddenSearchWithRecyclerView)target;
                // Other kinds filter the adapter reached through HiddenSearchWithRecyclerView.m,
                // but only when it implements Filterable and returns a Filter.
                // android.widget.Filter filters on a worker thread and publishes on the main
                // thread, so results arrive after this method returns.
                if (HiddenSearchWithRecyclerView.m(hiddenSearchWithRecyclerView).getAdapter() instanceof Filterable) {
                    final RecyclerView.Adapter adapter = HiddenSearchWithRecyclerView.m(hiddenSearchWithRecyclerView).getAdapter();
                    final Filterable filterable = (Filterable)(adapter instanceof Filterable ? adapter : null);
                    if (filterable != null) {
                        final Filter filter = filterable.getFilter();
                        if (filter != null) {
                            filter.filter(text);
                        }
                    }
                }
                break;
            }
        }
        return true;
    }
}
