/*
 * Runs an Android service, both bound and started, that turns playback command intents into
 * requests on a shared RemoteSync client and reflects the remote player's state into media-session
 * objects. onCreate takes the client from DeviceSession, builds a first playback state, starts the
 * notification controller and registers commandReceiver for the remote's broadcasts. Commands
 * arrive through onStartCommand, where each action string picks one remote call, and play, pause
 * and stop also cancel or re-arm stopHandler. State goes out as PlaybackStateCompat and
 * MediaMetadataCompat objects handed to metadataListener, while notification toggles and state
 * callbacks are posted through handler.
 */
package com.peldelin.aremote.appv1.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import app.remote.util.RemoteUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.DispatchTask;
import com.peldelin.aremote.appv1.remote.PlaybackCommand;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.PlayerStatus;

import app.connect.DeviceSession;

import app.clicks.ReceiverDispatcher;
import app.clicks.TimeoutHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import com.google.gson.JsonObject;

import app.remote.MusicBinder;
import app.remote.PlaybackListener;
import app.remote.RemoteFactory;

import app.media.MediaNotificationController;

import unnamed.StringUtils;

/**
 * Service that handles media playback commands and forwards them to the remote player.
 */
public class MusicService extends Service {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    private static final String TAG = "MusicService";

    // Delay of the stop handler message, in milliseconds.
    private static final int STOP_DELAY = 30000;

    /**
     * Action strings matched with equals in onStartCommand; CMD_SEEKTO, CMD_CUSTOM_SHUFFLE and
     * CMD_AUDIO_VOLUME read a long, a boolean and a float from the intent extras under the key
     * "value".
     */
    public static final String CMD_PLAY = "com.peldelin.aremote.music.MusicService.CMD_PLAY";
    public static final String CMD_PAUSE = "com.peldelin.aremote.music.MusicService.CMD_PAUSE";
    public static final String CMD_STOP = "com.peldelin.aremote.music.MusicService.CMD_STOP";
    public static final String CMD_START_SERVICE = "com.peldelin.aremote.music.MusicService.CMD_START_SERVICE";
    public static final String CMD_SEEKTO = "com.peldelin.aremote.music.MusicService.CMD_SEEKTO";
    public static final String CMD_AUDIO_VOLUME= "com.peldelin.aremote.music.MusicService.CMD_AUDIO_VOLUME";

    public static final String CMD_NEXT = "com.peldelin.aremote.music.MusicService.CMD_NEXT";
    public static final String CMD_PREV = "com.peldelin.aremote.music.MusicService.CMD_PREV";
    public static final String CMD_CUSTOM_SHUFFLE = "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_SHUFFLE";
    public static final String CMD_CUSTOM_LOOP_NONE = "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_NONE";
    public static final String CMD_CUSTOM_LOOP_PLAYLIST = "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST";
    public static final String CMD_CUSTOM_LOOP_TRACK = "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_TRACK";

    // Indicates whether the service was started.
    public boolean serviceStarted;
    public MediaNotificationController mediaSession;

    /**
     * Not assigned in this class; every call on it checks for null first.
     */
    public PlaybackListener metadataListener;

    /**
     * Created in onCreate on the thread that runs it; notification toggles and listener state
     * callbacks are posted through it, so it must exist before updatePlaybackState first runs.
     */
    public Handler handler;

    /**
     * Play cancels its pending messages, while pause and stop re-arm message 0 with a delay of
     * STOP_DELAY.
     */
    public final TimeoutHandler stopHandler = new TimeoutHandler(this, 0);
    public RemoteSync remoteClient;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the service exists.
     */
    public final ReceiverDispatcher commandReceiver = new ReceiverDispatcher(10, this);

    // Binder given to clients
    public final MusicBinder binder = new MusicBinder(this);

    /**
     * Returns the custom action with the given action name, or null if the list has none.
     */
    public static PlaybackStateCompat.CustomAction findCustomAction(String action, List list) {
        // The raw list is cast unchecked, so every element must be a CustomAction; actions are
        // compared with equals and the first match wins.
        for (PlaybackStateCompat.CustomAction customAction : (List<PlaybackStateCompat.CustomAction>) list) {
            if (customAction.getAction().equals(action)) {
                return customAction;
            }
        }
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent , final int flags , int startId) {
        // A START_STICKY restart can deliver a null intent, which is handled like
        // CMD_START_SERVICE and only marks the service as started.
        final String intentAction = (intent==null) ? null : intent.getAction();

        if (intentAction!=null && !intentAction.equals(CMD_START_SERVICE)) {
            if (intentAction.equals(CMD_PREV)) {
                // The 0 is the transport command's argument; of the commands sent here, only
                // shuffle passes a value that can be non-zero.
                this.remoteClient.sendTransportCommand(PlaybackCommand.previous, 0, new RemoteFactory(1));

            } else if (intentAction.equals(CMD_NEXT)) {
                this.remoteClient.sendTransportCommand(PlaybackCommand.next, 0, new RemoteFactory(1));

            } else if (intentAction.equals(CMD_PLAY)){
                Log.i(TAG, "Clicked Play");
                final RemoteSync remote =  this.remoteClient;
                if (remote != null) {
                    Log.d(TAG, "handlePlayRequest: mState=" + this.remoteClient.playerStatus.getPlayState());
                    // Cancelling first keeps a stop message armed by an earlier pause or stop from
                    // firing during playback.
                    this.stopHandler.removeCallbacksAndMessages(null);
                    if (!this.serviceStarted) {
                        Log.v(TAG, "Starting service");
                        // Starting itself makes this a started service, so it outlives clients
                        // unbinding; serviceStarted keeps this from repeating on every play.
                        startService(new Intent(getApplicationContext(), MusicService.class));
                        this.serviceStarted = true;
                    }
                    // Metadata is pushed before the play command, so notifications turn on as soon
                    // as a current track exists.
                    updateMetadata();
                    this.remoteClient.sendTransportCommand(PlaybackCommand.play, 0, new RemoteFactory(4));
                }
            } else if (intentAction.equals(CMD_PAUSE)) {
                Log.i(TAG, "Clicked Pause");
                if (this.remoteClient != null) {
                    Log.d(TAG, "handlePauseRequest: mState=" + this.remoteClient.playerStatus.getPlayState());
                    this.stopHandler.removeCallbacksAndMessages(null);
                    // Removing before re-sending leaves a single pending message, due STOP_DELAY
                    // (30 seconds) after the latest pause.
                    this.stopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
                    this.remoteClient.sendTransportCommand(PlaybackCommand.pause, 0, new RemoteUtils(0));
                }

            } else if (intentAction.equals(MusicService.CMD_STOP)) {
                Log.i(TAG, "Received Stop Foreground Intent");
                // Notifications and foreground state are dropped before the stop command is sent.
                setNotificationsEnabled(false);
                stopForeground(true);
                Log.d(TAG, "handleStopRequest: mState=" + this.remoteClient.playerStatus.getPlayState()
                              + " error=" + null);

                if (this.remoteClient != null) {
                    this.remoteClient.sendTransportCommand(PlaybackCommand.stop, 0, new RemoteFactory(0));
                }
                this.stopHandler.removeCallbacksAndMessages(null);
                this.stopHandler.sendEmptyMessageDelayed(0, STOP_DELAY);
                // Rebuilds the state from the client; if it now reads Stopped, updatePlaybackState
                // disables notifications again.
                updatePlaybackState();
                Log.i(TAG, "stopServ");
                // From Android O only the foreground state is removed and the service keeps
                // running; earlier versions stop the service outright.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                } else {
                    stopSelf();
                }
                // Cleared so the next play request starts the service again.
                this.serviceStarted = false;

            } else if (intentAction.equals(MusicService.CMD_SEEKTO)) {
                Log.i(TAG, "Received CMD_SEEKTO");
                // The extra holds milliseconds; getExtras must be non-null for this read.
                long progress = intent.getExtras().getLong("value");
                final RemoteSync remote = this.remoteClient;
                final RemoteUtils seekCallback = new RemoteUtils(1);
                Logger2.d("RemoteSync", "sendPositionSeek: ");
                // The remote expects the new position in seconds
                final JsonObject seekCommand = new JsonObject();
                seekCommand.addProperty("Command", "Seek");
                // Integer division truncates: a progress of 125400 ms sends NewPosition 125.
                seekCommand.addProperty("NewPosition", progress / 1000L);
                final String seekJson = seekCommand.toString();
                StringUtils.logWithPrefix(">>>>\n", seekJson, "RemoteSync");
                // The JSON is sent through sendCommand as UTF-8 bytes, and the reply goes to a
                // PacketResponseHandler built on the same client.
                remote.sendCommand(32784, seekJson.getBytes(StandardCharsets.UTF_8),
                        new PacketResponseHandler(remote, seekCallback, 0));

            } else {
                // Extras are read once here and only shuffle and volume use them; an action
                // matching none of the branches below does nothing.
                final Bundle localBundle = intent.getExtras();

                if (intentAction.equals(CMD_CUSTOM_LOOP_NONE)) {
                    this.remoteClient.setPlaybackLoopMode(PlayerStatus.LoopMode.NoRepeat, new RemoteUtils(2));

                } else if (intentAction.equals(CMD_CUSTOM_LOOP_PLAYLIST)) {
                    Log.i(TAG, "Clicked Loop Playlist");
                    this.remoteClient.setPlaybackLoopMode(PlayerStatus.LoopMode.RepeatAll, new RemoteFactory(2));

                } else if (intentAction.equals(CMD_CUSTOM_LOOP_TRACK)) {
                    Log.i(TAG, "Clicked Loop Track");
                    this.remoteClient.setPlaybackLoopMode(PlayerStatus.LoopMode.RepeatOne, new RemoteUtils(3));

                } else if (intentAction.equals(CMD_CUSTOM_SHUFFLE)) {
                    // The boolean extra becomes the command argument: true sends 1, false or
                    // missing sends 0.
                    int shuffle = localBundle.getBoolean("value") ? 1 : 0;
                    this.remoteClient.sendTransportCommand(PlaybackCommand.shuffle, shuffle, new RemoteFactory(3));

                } else if (intentAction.equals(CMD_AUDIO_VOLUME)) {
                    // The float is passed as-is; a missing value reads as 0.0.
                    float progress = localBundle.getFloat("value");
                    this.remoteClient.setAudioVolume(progress, new RemoteUtils(4));
                }
            }

        } else {
            this.serviceStarted = true;
            Log.i(TAG, "Service Started");
        }

        // Saying how we would like the system to handle our service
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        // Created before updatePlaybackState below, which posts through it.
        this.handler = new Handler();


        // The client comes from the shared DeviceSession instance, so this service works on the
        // same connection and playerStatus as other holders of it.
        this.remoteClient = DeviceSession.instance.remote;
        new ArrayList<>();
        updatePlaybackState();
        this.mediaSession = new MediaNotificationController(this);

        this.mediaSession.startNotification();

        final IntentFilter commandFilter = new IntentFilter();
        // Each of these broadcast actions reaches commandReceiver once it is registered below.
        commandFilter.addAction("com.peldelin.remote.playingTrackInfo");
        commandFilter.addAction("com.peldelin.remote.playingPosition");
        commandFilter.addAction("com.peldelin.remote.playStatus");
        commandFilter.addAction("com.peldelin.remote.reloadPlayQueue");
        commandFilter.addAction("com.peldelin.remote.audioVolume");
        commandFilter.addAction("com.peldelin.remote.streamingServicesStatus");
        commandFilter.addAction("com.peldelin.remote.audioDevicesStatus");

        registerReceiver(this.commandReceiver, commandFilter);
    }

    /**
     * Service lifecycle method called when the service will be removed from memory.
     *
     * @see android.app.Service#onDestroy()
     */
    @Override
    public final void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Notifications are turned off and pending stop messages cancelled, so no delayed stop
        // message fires after destruction.
        setNotificationsEnabled(false);
        this.stopHandler.removeCallbacksAndMessages(null);

        unregisterReceiver(this.commandReceiver);

    }

    /** getPositionMs under the name the play status receiver calls. */
    public final long getPlayingPosition() {
        return getPositionMs();
    }

    /** updateMetadata under the name the track info receiver calls. */
    public final void updatePlayingTrackInfo() {
        updateMetadata();
    }

    /** updatePlaybackState under the name the play status receiver calls. */
    public final void updatePlayStatus() {
        updatePlaybackState();
    }

    /**
     * Converts the client's timestamp to milliseconds, for example 95 becomes 95000; gives -1 when
     * there is no client or it is not connected.
     */
    public final long getPositionMs() {
        return (this.remoteClient!=null && this.remoteClient.isConnected())?
                 (this.remoteClient.timestamp*1000L) : -1L;
    }


    /**
     * Returns null when no track is current; remoteClient must be non-null here.
     */
    public final MediaMetadataCompat getCurrentMetadata() {

        MediaMetadataCompat metadata = null;

        if (this.remoteClient.currentTrack!=null) {
            metadata = this.remoteClient.currentTrack.getMetadata();
        }

        return metadata;
    }


    /**
     * Builds a fresh PlaybackStateCompat from the client's playerStatus on each call, or returns
     * null when there is no client.
     */
    public final PlaybackStateCompat buildPlaybackState() {

        if (this.remoteClient==null) {
            return null;
        }

        Log.d(TAG, "getPlaybackState, playback state=" + this.remoteClient.playerStatus.getPlayState());

        long position = getPositionMs();
        // Stays STATE_NONE when the play state is null or is none of Playing, Paused or
        // Stopped.
        int state = PlaybackState.STATE_NONE;

        // Pause is only offered while playing
        long actions = PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackState.ACTION_PLAY_FROM_SEARCH;

        // PAUSE is added only while Playing; play, play from media id, play from search and both
        // skips are always offered.
        if (this.remoteClient.playerStatus.getPlayState() == PlayerStatus.PlayState.Playing) {
            actions |= PlaybackState.ACTION_PAUSE;
        }
        actions |= PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS;

        final ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();

        final PlayerStatus.PlayState playState = this.remoteClient.playerStatus.getPlayState();
        if (playState != null) {
            if (this.remoteClient.playerStatus.getPlayState() == PlayerStatus.PlayState.Playing) {
                state = PlaybackState.STATE_PLAYING;
            } else if (this.remoteClient.playerStatus.getPlayState() == PlayerStatus.PlayState.Paused) {
                state = PlaybackState.STATE_PAUSED;
            } else if (this.remoteClient.playerStatus.getPlayState() == PlayerStatus.PlayState.Stopped) {
                state = PlaybackState.STATE_STOPPED;
            }
        }

        // The elapsed realtime marks when the position was taken and, together with speed 1.0,
        // lets session clients advance the position themselves.
        final long currentTime = SystemClock.elapsedRealtime();

        final PlayerStatus playerStatus = this.remoteClient.playerStatus;
        playerStatus.getPlayState();

        // The shuffle action is offered only while shuffle is off.
        if (!playerStatus.isShuffle()) {
            customActions.add(new PlaybackStateCompat.CustomAction.Builder("custom_action_shuffle" ,
                    getString(R.string.player_action_shuffle) , R.drawable.ic_player_shuffle).build());
        }

        // At most one loop action is added, chosen by the current mode; a null mode or any other
        // value adds none.
        final PlayerStatus.LoopMode loopMode = playerStatus.getLoopMode();

        if (loopMode == PlayerStatus.LoopMode.NoRepeat) {
            customActions.add(new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_none" ,
                    getString(R.string.player_action_loop_none), R.drawable.ic_player_loop).build());
        } else if (loopMode == PlayerStatus.LoopMode.RepeatAll) {
            customActions.add(new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_playlist" ,
                    getString(R.string.player_action_loop_playlist), R.drawable.ic_player_loop).build());
        } else if (loopMode == PlayerStatus.LoopMode.RepeatOne) {
            customActions.add(new PlaybackStateCompat.CustomAction.Builder("custom_action_loop_track" ,
                    getString(R.string.player_action_loop_playlist), R.drawable.ic_player_loop_track).build());

        }

        // Custom actions are added in list order: shuffle first if present, then the loop action.
        final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(state, position, (float) 1.0, currentTime).setActions(actions);
        for (PlaybackStateCompat.CustomAction customAction : customActions) {
            stateBuilder.addCustomAction(customAction);
        }
        return stateBuilder.build();
    }

    public final void updateMetadata() {
        final MediaMetadataCompat metadata = getCurrentMetadata();

        // Notifications are turned on only when a track exists; with no track they are left as
        // they are.
        if (this.remoteClient.currentTrack != null) {
            setNotificationsEnabled(true);
        }
        Log.d(TAG, "Updating metadata for trackId= " +
                (metadata != null ? metadata.getString(
                        "android.media.metadata.MEDIA_ID") : null));

        // Called directly on the current thread, and the listener receives the metadata even when
        // it is null.
        if (this.metadataListener != null) {
            this.metadataListener.onMetadataChanged(metadata);
        }
    }

    public final void updatePlaybackState() {
        Log.d(TAG, "updatePlaybackState: " + this.toString());

        PlaybackStateCompat playbackState = buildPlaybackState();
        // STATE_NONE matches neither branch, so an unknown play state changes nothing.
        int state = playbackState.getState();

        // Stopped hides the notifications, playing or paused posts the new state.
        if (state == PlaybackState.STATE_STOPPED) {
            setNotificationsEnabled(false);
        } else
        if (state == PlaybackState.STATE_PLAYING || state ==PlaybackState.STATE_PAUSED) {
            // The listener is read inside the posted task, so a listener cleared before the task
            // runs is skipped.
            this.handler.post(() -> { if (this.metadataListener != null) this.metadataListener.onPlaybackStateChanged(playbackState); });
        }

    }

    public final void setNotificationsEnabled(boolean enable) {
        Logger2.log(TAG, "enableNotifications=" + enable);
        // The flag travels in a DispatchTask posted to handler, so the change runs later on the
        // handler's thread in posting order.
        this.handler.post(new DispatchTask(2, this, enable));
    }

}
