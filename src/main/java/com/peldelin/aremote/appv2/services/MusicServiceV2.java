/*
 * Bridges a remote player into Android media controls: it keeps a MediaSessionCompat and a media
 * notification in step with the play status held by the shared RemoteConnectionManager, and
 * forwards user commands to the remote through its RemoteApiClient. Commands arrive three ways:
 * service intents in onStartCommand, media button key events passed to the session controller, and
 * direct calls from bound clients. Outbound state goes through getPlaybackState, which builds a
 * session state from the manager's PlayStatus, then updatePlaybackState, which publishes it and
 * informs the optional metadataListener. onCreate must run first, since it sets playbackManager,
 * handler and mediaSession, which most methods use.
 */
package com.peldelin.aremote.appv2.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.m_2;
import android.util.Log;
import android.view.KeyEvent;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.DispatchTask;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.Playback;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayStatus;

import app.clicks.ReceiverDispatcher;
import app.clicks.TimeoutHandler;

import java.util.ArrayList;

import app.notification.MediaNotificationManager;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import logging.Logger2;

import retrofit2.Call;

import app.playback.ActionCallback;
import playback.MetadataListener;
import playback.ServiceBinder;

public class MusicServiceV2 extends Service {
    private static final String TAG = "MusicServiceV2";

    /**
     * Returned from onBind for every binding, so all bound clients share this one binder.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Taken from RemoteConnectionManager.instance in onCreate; some methods return early when it
     * is null, others dereference it directly and so need it set.
     */
    public RemoteConnectionManager playbackManager;
    /**
     * Created in onCreate; notification toggles and listener callbacks are posted here, so callers
     * may run on any thread.
     */
    public Handler handler;
    /**
     * Optional; every use checks for null first, so it may be set or cleared at any time.
     */
    public MetadataListener metadataListener;
    public MediaNotificationManager sessionHelper;
    /**
     * Set by CMD_START_SERVICE, a null intent, or startPlayback's own startService; cleared in
     * stopPlayback so the next play starts the service again.
     */
    public boolean serviceStarted;

    /**
     * Pending messages are cleared on play and in onDestroy, and rearmed as message 0 after 30000
     * ms on pause and stop.
     */
    public final TimeoutHandler timeoutHandler = new TimeoutHandler(this, 0);

    public static final int DEFAULT_FLAG = 0;

    /**
     * Created in onCreate after the first updatePlaybackState, so that first call finds it null
     * and publishes nothing to the session.
     */
    public MediaSessionCompat mediaSession;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public final ReceiverDispatcher playbackReceiver = new ReceiverDispatcher(18, this);

    /**
     * Looks up a custom action by its action name.
     *
     * @return the matching custom action, or null if none matches
     */
    public static PlaybackStateCompat.CustomAction findCustomAction(String actionName, ArrayList list) {
        // Linear scan where the first match wins; an empty list, or an actionName matching
        // nothing, yields null. The unchecked cast means a non-CustomAction element throws
        // ClassCastException during iteration.
        for (PlaybackStateCompat.CustomAction customAction : (ArrayList<PlaybackStateCompat.CustomAction>) list) {
            if (customAction.getAction().equals(actionName)) {
                return customAction;
            }
        }
        return null;
    }

    /**
     * Enable notification if enable is true (visible to user)
     * Disable notification if enable is false (not visible to user)
     *
     * @param enable enable or not
     */
    public final void enableNotifications(boolean enable) {
        Logger2.info(TAG, "enableNotifications="+enable);
        // The work is posted rather than run inline, so it happens later on the handler's thread,
        // in call order with other posted tasks.
        handler.post(new DispatchTask(3, this,enable));
    }

    /** getPlaybackPosition under the name the play status receiver calls. */
    public final long getPlayingPosition() {
        return getPlaybackPosition();
    }

    /** updateMetadata under the name the track info receiver calls. */
    public final void updatePlayingTrackInfo() {
        updateMetadata();
    }

    /** updatePlaybackState under the name the play status receiver calls. */
    public final void updatePlayStatus() {
        updatePlaybackState();
    }

    public final long getPlaybackPosition() {
        // Returns -1 with no manager or no connection, 0 when connected but no position is known,
        // else the reported position times 1000; a reported 42 becomes 42000, the millisecond
        // scale PlaybackStateCompat positions use.
        long pos = ((playbackManager == null) || !playbackManager.remoteApi.isConnected()) ? -1L : (playbackManager.playPosition == null)  ? 0 : playbackManager.playPosition.getPosition()*1000;
        return pos;
    }

    /**
     * Builds the PlaybackStateCompat from the current remote play status.
     * @return PlaybackStateCompat or null if there is no playback manager
     */
    public final PlaybackStateCompat getPlaybackState() {
        // Callers receive null here and must not read the state.
        if (playbackManager == null) return null;

        Log.d(TAG, "getPlaybackState, playback state=" + playbackManager.getPlayState());

        final PlaybackStateCompat playbackStateNew;
        long pos;
        // Same -1 / 0 / times-1000 rule as getPlaybackPosition.
        pos = (playbackManager == null) || !playbackManager.remoteApi.isConnected() ? -1L : (playbackManager.playPosition == null)  ? 0 : playbackManager.playPosition.getPosition()*1000;

        // playStatus is read without a null check, so the manager must already hold a status.
        PlayStatus playbackManagerState = playbackManager.playStatus;
        PlayStatus.PlayState playerState = playbackManagerState.getPlayStatus();

        int state;
        // Both branches start from the base mask 3072L; the else branch may replace it outright.
        long action = 3072L;
        ArrayList<PlayStatus.AllowedAction> allAct = playbackManagerState.getAllowedActions();
        // With a reported list, each allowed action ORs its session flag onto the base; for
        // example pause and next allowed give 3072L | ACTION_PAUSE | ACTION_SKIP_TO_NEXT. Flags
        // are only added, never cleared.
        if (allAct != null) {
            action = 3072L;
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.pause)) {
                action |= PlaybackStateCompat.ACTION_PAUSE;
            }
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.play)) {
                action |= PlaybackStateCompat.ACTION_PLAY;
            }
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.prev)) {
                action |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
            }
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.next)) {
                action |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            }
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.stop)) {
                action |= PlaybackStateCompat.ACTION_STOP;
            }
            if (playbackManagerState.isActionAllowed(PlayStatus.AllowedAction.seek)) {
                action |= PlaybackStateCompat.ACTION_SEEK_TO;
            }
        } else {
            // default actions by position of the play state in its enum
            switch(playerState.ordinal()) {
                case 0:
                case 1:
                    action = 3124L;
                    break;
                case 2:
                    action = 3381L;
                    break;
                case 3:
                    action = 3378L;
                    break;
                case 6:
                    action = 3122L;
                    break;
                default:
            }
        }
        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        if (playbackManager.getPlayState() != null) {
            // The session state comes from getPlayState(), separate from the
            // playStatus.getPlayStatus() value used for the mask; playing, paused and stopped map
            // across and anything else becomes STATE_NONE.
            state = playbackManager.getPlayState() == PlayStatus.PlayState.playing ? PlaybackStateCompat.STATE_PLAYING : playbackManager.getPlayState() == PlayStatus.PlayState.paused ? PlaybackStateCompat.STATE_PAUSED : playbackManager.getPlayState() == PlayStatus.PlayState.stopped ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE ;
        } else {
            state = PlaybackStateCompat.STATE_NONE;
        }
        // Session clients extrapolate the current position from this timestamp at the speed 1.0
        // set below, so it must be taken now, not cached.
        long updateTime = SystemClock.elapsedRealtime();
        PlaybackStateCompat.CustomAction shuffle = null;
        // The shuffle action is offered only while shuffle is off.
        if (!playbackManagerState.isShuffle()) {
            shuffle = new PlaybackStateCompat.CustomAction.Builder("custom_action_shuffle",
                    getString(R.string.player_action_shuffle),
                    R.drawable.v2_ic_player_shuffle).build();
            customActions.add(shuffle);
        }
        PlayStatus.LoopMode loop = playbackManagerState.getLoopMode();
        // One loop action is added for each of none, all and one, labelled for the current mode;
        // any other loop mode, including null, adds no loop action.
        if (loop == PlayStatus.LoopMode.none) {
            shuffle = new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_none",
                    getString(R.string.player_action_loop_none),
                    R.drawable.v2_ic_player_loop).build();
            customActions.add(shuffle);
        } else {
            if (loop == PlayStatus.LoopMode.all) {
                shuffle = new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_playlist",
                        getString(R.string.player_action_loop_playlist),
                        R.drawable.v2_ic_player_loop).build();
                customActions.add(shuffle);
            } else {
                if (loop == PlayStatus.LoopMode.one) {
                    // Loop-one uses its own icon, v2_ic_player_loop1, unlike the other two modes.
                    shuffle = new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_track",
                            getString(R.string.player_action_loop_playlist),
                            R.drawable.v2_ic_player_loop1).build();
                    customActions.add(shuffle);
                }
            }
        }

        // state, position, speed 1.0, update time, actions, custom actions; the builder leaves
        // buffered position 0, error code 0, no error message, no active queue item (-1), no extras.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(state, pos, 1.0f, updateTime).setActions(action);
        // Custom actions go on in list order: shuffle first when present, then the loop action.
        for (PlaybackStateCompat.CustomAction customAction : customActions) {
            stateBuilder.addCustomAction(customAction);
        }
        playbackStateNew = stateBuilder.build();
        return playbackStateNew;
    }


    public final void pausePlayback() {
        // A null manager makes this a no-op, timer included.
        if (playbackManager == null) return;
        Log.d(TAG, "handlePauseRequest: mState=" + playbackManager.getPlayState());

        // restart the 30 second inactivity timeout
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 30000L);

        // No local state changes here; the session only updates on a later updatePlaybackState.
        playbackManager.remoteApi.sendPlaybackAction(Playback.PlaybackAction.pause, new ActionCallback());
    }

    public final void startPlayback() {
        if (playbackManager == null) return;
        Log.d(TAG, "handlePlayRequest: mState=" + playbackManager.getPlayState());

        // Play cancels any pending timeout and does not rearm it.
        timeoutHandler.removeCallbacksAndMessages(null);

        // The first play also starts the service, so it keeps running once clients unbind;
        // serviceStarted stops repeated startService calls.
        if (!serviceStarted) {
            Log.v(TAG, "Starting service");
            // keep the service running independently of bound clients
            startService(new Intent(getApplicationContext(), MusicServiceV2.class));
            serviceStarted = true;
        }
        // Metadata is pushed before the play command, which also shows the notification when a
        // track is set.
        updateMetadata();

        playbackManager.remoteApi.sendPlaybackAction(Playback.PlaybackAction.play, new ActionCallback());

    }

    public final void skipTrack(boolean direction) {
        // true sends next, false sends previous; playbackManager must be non-null.
        Playback.PlaybackAction action = direction ? Playback.PlaybackAction.next : Playback.PlaybackAction.previous;

        playbackManager.remoteApi.sendPlaybackAction(action, new ActionCallback());
    }

    public final void seekTo(long msec) {
        RemoteApiClient remoteApi = playbackManager.remoteApi;
        // The millisecond value is widened to double and sent unchanged.
        double position = msec;
        ActionCallback callback = new ActionCallback();
        Logger2.debug(RemoteApiClient.logTag, "sendPlaybackSeek");
        RemoteApi service = remoteApi.apiService;
        Call<Void> call;
        // Without an API service no call is built, nothing is enqueued, and the callback never
        // runs.
        if (service != null) {
            call = service.playbackSeek(position);
        } else {
            call = null;
        }
        if (call != null) {
            remoteApi.enqueue(call, callback);
        }
    }

    public final void stopPlayback() {
        Log.i(TAG, "Received Stop Foreground Intent");
        // The order is: hide the notification, leave the foreground, send stop, rearm the timeout,
        // republish the state, then stop.
        enableNotifications(false);
        this.stopForeground(true);
        Log.d(TAG, "handleStopRequest: mState=" + playbackManager.getPlayState() + " error=null");

        // Only the stop command is guarded; the log line above already needs a manager.
        if (playbackManager != null) {
            playbackManager.remoteApi.sendPlaybackAction(Playback.PlaybackAction.stop, new ActionCallback());
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 30000L);

        // Republishes whatever state the manager holds now, which may still be playing until the
        // remote reports the stop.
        updatePlaybackState();
        Log.i(TAG, "stopServ");
        // On API 26 and later the service only leaves the foreground again and stays alive; below
        // that it stops itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
        // Reset so the next startPlayback calls startService again.
        serviceStarted = false;
    }

    public final void updateMetadata() {
        MediaMetadataCompat metadata = playbackManager.mediaMetadata;
        // Shows the notification only when a track is set; it is never hidden here.
        if (playbackManager.playingTrack != null) {
            enableNotifications(true);
        }
        Log.d(TAG, "Updating metadata for trackId= " + ((metadata != null) ? metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) : null));
        // The listener is called even when metadata is null.
        if (metadataListener != null) { // callback
            metadataListener.onMetadataChanged(metadata);
        }
    }

    /**
     * Post the current playback state, or hide the notification when stopped
     */
    public final void updatePlaybackState() {
        Log.d(TAG, "updatePlaybackState: " + toString());
        // Needs a non-null playbackManager, since the returned state is read just below.
        PlaybackStateCompat playbackStateCompat = getPlaybackState();
        // The session publishes the state: media buttons act only on the actions it allows.
        if (mediaSession != null) mediaSession.setPlaybackState(playbackStateCompat);

        // stop the notification if playback is stopped
        if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_STOPPED) {
            // STATE_NONE and other states neither hide the notification nor notify the listener.
            enableNotifications(false);
        } else if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING || playbackStateCompat.getState() == PlaybackStateCompat.STATE_PAUSED){
            // The null check runs inside the task, so a listener cleared before it runs is
            // skipped.
            handler.post(() -> { if (metadataListener != null) metadataListener.onPlaybackStateChanged(playbackStateCompat); });
        }


    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        // The no-argument Handler binds to the looper of the thread running onCreate. It must
        // exist before updatePlaybackState, which may post to it.
        handler = new Handler();
        new ArrayList<>();

        // initialize PlaybackManager
        playbackManager = RemoteConnectionManager.instance;
        // initialize Playback State
        updatePlaybackState();

        // initialize Notification Handler
        sessionHelper = new MediaNotificationManager(this);

        // start notification
        sessionHelper.startNotification();


        // register intent filter for player control actions & playback status update
        IntentFilter intentFilter = new IntentFilter();
        // Seven broadcast actions feed playbackReceiver; removing one stops that kind of update
        // reaching this service.
        intentFilter.addAction("com.peldelin.remote.appv2.playingTrackInfo");
        intentFilter.addAction("com.peldelin.remote.appv2.playingPosition");
        intentFilter.addAction("com.peldelin.remote.appv2.playStatus");
        intentFilter.addAction("com.peldelin.remote.appv2.reloadPlayQueue");
        intentFilter.addAction("com.peldelin.remote.appv2.audioVolume");
        intentFilter.addAction("com.peldelin.remote.appv2.streamingServicesStatus");
        intentFilter.addAction("com.peldelin.remote.appv2.audioDevicesStatus");

        this.registerReceiver(playbackReceiver, intentFilter);

        mediaSession = new MediaSessionCompat(this, TAG);

        // A null handler makes MediaSessionCompat invoke the callback on the current thread.
        mediaSession.setCallback(new m_2(1, MusicServiceV2.this),
                null);

        // Only an active session receives media button events.
        mediaSession.setActive(true);

    }

    @Override
    public final void onDestroy() {

        Log.d(TAG, "onDestroy");

        // Posted to handler, so it may run after the session below is released.
        enableNotifications(false);

        mediaSession.release();

        // Clears pending timeout messages so none fire after destruction.
        timeoutHandler.removeCallbacksAndMessages(null);

        this.unregisterReceiver(playbackReceiver);
    }

    /*
    Handle media button events and command intents, especially start and stop intents
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // process key events
        MediaSessionCompat session = this.mediaSession;
        // A media button intent goes to the session controller, then matches none of the CMD_
        // actions below and only returns START_STICKY.
        if (session != null && intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // dispatchMediaButtonEvent throws IllegalArgumentException for a null KeyEvent.
            session.getController().dispatchMediaButtonEvent(keyEvent);
        }

        // A null intent, as a restarted sticky service receives, is treated like
        // CMD_START_SERVICE.
        String action = (intent != null) ? intent.getAction() : null;

        if (action == null || action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_START_SERVICE")) {
            serviceStarted = true;
            Log.i(TAG, "Service Started");
        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_PREV")) {
            // prev request is received
            skipTrack(false);

        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_NEXT")) {
            // next request is received
            skipTrack(true);

        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_PLAY")) {
            // play request
            Log.i(TAG, "Clicked Play");
            startPlayback();

        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_PAUSE")) {
            // pause request is received
            Log.i(TAG, "Clicked Pause");
            pausePlayback();
        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_STOP")) {
            // stop the playback
            stopPlayback();
        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_SEEKTO")){
            Log.i(TAG, "Received CMD_SEEKTO");
            // Extras must be present; a missing "value" key reads as 0L and seeks to the start.
            seekTo((long) intent.getExtras().getLong("value"));

        } else if (action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_NONE")){
            // The loop commands dereference playbackManager and so need it set.
            playbackManager.remoteApi.sendPlaybackRepeat(Playback.PlaybackRepeatMode.none, new ActionCallback());
        } else if ((action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST"))) {
            Log.i(TAG, "Clicked Loop Playlist");
            playbackManager.remoteApi.sendPlaybackRepeat(Playback.PlaybackRepeatMode.all, new ActionCallback());
        } else if ((action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_TRACK"))) {
            Log.i(TAG, "Clicked Loop Track");
            playbackManager.remoteApi.sendPlaybackRepeat(Playback.PlaybackRepeatMode.one, new ActionCallback());
        } else if ((action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_SHUFFLE"))) {
            // A missing "value" key reads as false, which requests shuffle off.
            boolean isShuffle = intent.getExtras().getBoolean("value");
            RemoteApiClient remoteApi = playbackManager.remoteApi;
            ActionCallback callback = new ActionCallback();
            Logger2.debug(RemoteApiClient.logTag, "sendPlaybackShuffle");
            RemoteApi service = remoteApi.apiService;
            Call<Void> call = null;
            if (service != null) {
                call = service.playbackShuffle(isShuffle);
            }
            if (call != null) {
                remoteApi.enqueue(call, callback);
            }
        } else if ((action.equals("com.peldelin.aremote.appv2.music.MusicService.CMD_AUDIO_VOLUME"))) {
            // A missing "value" key reads as 0.0f; the float is widened to double for the request.
            float volume = intent.getExtras().getFloat("value");
            RemoteApiClient remoteApi = playbackManager.remoteApi;
            double level = volume;
            ActionCallback callback = new ActionCallback();
            Logger2.debug(RemoteApiClient.logTag, "sendPlaybackVolume");
            RemoteApi service = remoteApi.apiService;
            Call<Void> call = null;
            if (service != null) {
                call = service.playbackVolume(level);
            }
            if (call != null) {
                remoteApi.enqueue(call, callback);
            }
        }
        // START_STICKY makes the system recreate a killed service and call this again with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent arg0) {
        return binder;
    }
}
