/*
 * Shows the music service's playback as a foreground notification with custom compact and expanded
 * layouts, and turns taps on its buttons back into commands for that service. startNotification
 * snapshots the service's metadata and playback state, builds the notification through
 * buildNotification, registers this object as a receiver for the button broadcasts and puts the
 * service in the foreground. onReceive converts each button broadcast into an explicit service
 * intent. updatePlayPauseButton is reached through updatePlaybackState and edits the layouts that
 * buildNotification last created. stopNotification undoes the start steps, and the started flag
 * keeps start and stop from running twice.
 */
package app.notification;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import app.ui.MultiEventListener;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import theme.ThemeUtils;

import logging.Logger2;

/**
 * Extends BroadcastReceiver so that the same instance that builds the notification can be
 * registered for the broadcasts its buttons send.
 */
public final class MediaNotificationManager extends BroadcastReceiver {

    public static final int NO_FLAGS = 0;
    /**
     * Set only after startForeground succeeds and cleared by stopNotification, so repeated start
     * or stop calls do nothing.
     */
    public boolean started = false;

    public final MusicServiceV2 service;
    /**
     * Installed as the service's metadataListener; updatePlayPauseButton compares the service's
     * listener with this instance to decide whether it may edit the views.
     */
    public final MultiEventListener callback;

    /**
     * Used only as the light colour of the notification channel.
     */
    public final int accentColor;

    public final NotificationManager notificationManager;

    /**
     * All four button PendingIntents share request code 0x64, but their intents carry different
     * actions, so the system keeps them apart; FLAG_CANCEL_CURRENT replaces any older
     * PendingIntent that has the same action.
     */
    public final PendingIntent pausePendingIntent;

    public final PendingIntent playPendingIntent;

    public final PendingIntent previousPendingIntent;

    public final PendingIntent nextPendingIntent;

    public final PendingIntent contentPendingIntent;

    /**
     * Snapshots taken from the service by startNotification; buildNotification does nothing unless
     * both are set.
     */
    public PlaybackStateCompat playbackState;

    public MediaMetadataCompat metadata;

    public Notification notification;

    /**
     * Both layouts are recreated by every buildNotification call, and NotificationArtCallback
     * writes into these objects later.
     */
    public RemoteViews compactViews;

    public RemoteViews expandedViews;

    public MediaNotificationManager(MusicServiceV2 service) {
        this.callback = new MultiEventListener(2, this);
        this.service = service;
        // The listener is attached at construction, before startNotification attaches it a second
        // time.
        this.service.metadataListener = this.callback;

        this.accentColor = service.getResources().getColor(R.color.textColorPrimary);
        // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) this.service.getSystemService("notification");

        String pkg = this.service.getPackageName();
        this.pausePendingIntent = PendingIntent.getBroadcast(this.service, 0x64, new Intent("com.peldelin.aremote.appv2.music.pause").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        this.playPendingIntent = PendingIntent.getBroadcast(this.service, 0x64, new Intent("com.peldelin.aremote.appv2.music.play").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        this.previousPendingIntent = PendingIntent.getBroadcast(this.service, 0x64, new Intent("com.peldelin.aremote.appv2.music.prev").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        this.nextPendingIntent = PendingIntent.getBroadcast(this.service, 0x64, new Intent("com.peldelin.aremote.appv2.music.next").setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Intent startBrowseIntent = new Intent(this.service, MainActivityV2.class);
        // NEW_TASK is required when an activity is started from outside an activity, and
        // CLEAR_TASK makes the app's task restart at MainActivityV2.
        startBrowseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.contentPendingIntent = PendingIntent.getActivity(this.service, 0x64, startBrowseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent stopIntent = new Intent("com.peldelin.aremote.appv2.music.ACTION_STOP").setPackage(pkg);

        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this.service, 0x64, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // Clears any notification this app left behind before the manager posts its own.
        this.notificationManager.cancelAll();
    }

    /**
     * Returns null when metadata or playback state is missing; otherwise it rebuilds both layouts,
     * fills in text, art and buttons, stores the result in the notification field and returns it.
     */
    public Notification buildNotification() {
        Logger2.verbose("b", "updateNotificationMetadata. mMetadata=" + this.metadata);
        if (this.metadata != null && this.playbackState != null) {


            // New RemoteViews discard any edits made to earlier views, including art that an
            // earlier image load set.
            this.compactViews = new RemoteViews(this.service.getPackageName(), R.layout.v2_notif_player_statusbar);

            this.expandedViews = new RemoteViews(this.service.getPackageName(), R.layout.v2_notif_player_statusbar_expanded);
            // The compact layout shows the art in status_bar_icon and hides its own album-art
            // view.
            this.compactViews.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);

            this.compactViews.setViewVisibility(R.id.status_bar_album_art, View.GONE);

            BitmapFactory.Options opt = new BitmapFactory.Options();

            Bitmap bitmap = null;


            try {
                // Catching Error also covers OutOfMemoryError; after any failure, bitmap stays
                // null and the expanded art view is cleared.
                bitmap = BitmapFactory.decodeResource(service.getResources(), ThemeUtils.resolveResourceId(this.service, R.attr.v2ImgPlaceholderAlbum), opt);
            } catch (Error | Exception ignored) {
            }

            this.expandedViews.setImageViewBitmap(R.id.status_bar_album_art, bitmap);

            this.compactViews.setOnClickPendingIntent(R.id.status_bar_next, this.nextPendingIntent);
            this.expandedViews.setOnClickPendingIntent(R.id.status_bar_next, this.nextPendingIntent);
            this.compactViews.setOnClickPendingIntent(R.id.status_bar_prev, this.previousPendingIntent);
            this.expandedViews.setOnClickPendingIntent(R.id.status_bar_prev, this.previousPendingIntent);
            String albumName = this.metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
            MediaDescriptionCompat description = this.metadata.getDescription();

            this.compactViews.setTextViewText(R.id.status_bar_track_name, description.getTitle());
            this.expandedViews.setTextViewText(R.id.status_bar_track_name, description.getTitle());

            this.compactViews.setTextViewText(R.id.status_bar_artist_name, description.getSubtitle());
            this.expandedViews.setTextViewText(R.id.status_bar_artist_name, description.getSubtitle());

            this.expandedViews.setTextViewText(R.id.status_bar_album_name, albumName);
            /*
             * Duration
             */
            MediaMetadataCompat currentMetadata = this.metadata;
            if (currentMetadata != null) {
                Logger2.verbose("b", "updateDuration");
                currentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                if (this.expandedViews != null) {
                    // The progress bar is always set to 0 of 100; the duration read just above is
                    // not used.
                    this.expandedViews.setProgressBar(R.id.seekBar_progress, 100, 0, false);
                }
            }

            // Stays true while no album art has been set or requested
            boolean fillUrlLate = true;
            AudioVolume volume = this.service.playbackManager.audioVolume;
            // Art comes from up to three sources in turn: an embedded bitmap, then an asynchronous
            // load from the icon URI, then the placeholder drawable if neither of the first two
            // was used.
            Bitmap dpi = this.metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON);
            if (dpi != null) {

                try {
                    this.expandedViews.setImageViewBitmap(R.id.status_bar_album_art, dpi);
                    this.compactViews.setImageViewBitmap(R.id.status_bar_icon, dpi);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                fillUrlLate = false;
            }

            String mediaUrl = this.metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);

            if (mediaUrl != null) {
                try {
                    // The load finishes after this method has returned; the callback then writes
                    // the bitmap into these two view objects, not into views made by a later
                    // build.
                    ImageLoader.getInstance().loadImage(mediaUrl, new NotificationArtCallback(this.expandedViews, this.compactViews));
                    fillUrlLate = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fillUrlLate) {
                this.expandedViews.setImageViewResource(R.id.status_bar_album_art, R.drawable.v2_ic_placeholder_album);
                this.compactViews.setImageViewResource(R.id.status_bar_icon, R.drawable.v2_ic_placeholder_album);
            }
            /*
             * playPause button
             */
            this.updatePlaybackState(this.playbackState);
            String channelId = this.service.getPackageName() + ".CHANNEL1";
            String appName = this.service.getString(R.string.app_name);


            NotificationCompat.Builder notificationBuilder;
            // Notification channels exist only from API 26, one level above N_MR1. Creating a
            // channel with an existing ID on every build keeps that one channel.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                NotificationChannel chan = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_LOW);
                chan.enableLights(true);
                chan.setLightColor(this.accentColor);
                chan.enableVibration(false);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                chan.setShowBadge(true);
                this.notificationManager.createNotificationChannel(chan);
            }
            notificationBuilder = new NotificationCompat.Builder(this.service, channelId);
            notificationBuilder.setCustomContentView(this.compactViews);
            notificationBuilder.setCustomBigContentView(this.expandedViews);
            /*
             * small icon
             */
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentIntent(this.contentPendingIntent);

            Notification notification = notificationBuilder.build();
            // Marks the notification as ongoing, so the user cannot swipe it away.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            this.notification = notification;


            return notification;
        } else {
            Logger2.warn("b", "createNotification: Null metadata!");
            return null;
        }
    }

    /**
     * Turns the playback state into the play/pause button. For example, STATE_PLAYING shows the
     * pause icon wired to pausePendingIntent, while NONE, STOPPED and PAUSED show the play icon
     * wired to playPendingIntent. The state must not be null.
     */
    public void updatePlaybackState(PlaybackStateCompat state) {

        switch (state.getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
                this.updatePlayPauseButton(false);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                this.updatePlayPauseButton(true);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                this.updatePlayPauseButton(false);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
            case PlaybackStateCompat.STATE_REWINDING:
            case PlaybackStateCompat.STATE_ERROR:
            // Buffering, seeking, error and unknown states are only logged and leave the button
            // unset on the new views.
            default:
                Logger2.verbose("b", "Unhandled state " + state.getState());
        }

    }

    /**
     * Sends the action to MusicServiceV2 through startService as an explicit intent.
     */
    public void sendServiceCommand(String action) {
        Intent i = new Intent(this.service, MusicServiceV2.class);
        i.setAction(action);
        this.service.startService(i);
    }

    /**
     * Order matters here: take the snapshots, attach the listener, build the notification,
     * register the receiver, then call startForeground with ID 412, the same ID that
     * stopNotification cancels.
     */
    public void startNotification() {
        Logger2.debug("b", "startNotification");
        if (!this.started) {
            this.metadata = this.service.playbackManager.mediaMetadata;
            this.playbackState = this.service.getPlaybackState();

            this.service.metadataListener = this.callback;
            Notification notification = this.buildNotification();
            // Without metadata or playback state, a bare notification with only an icon and a
            // content intent is posted, so startForeground still has something to show.
            if (notification == null) {
                String channelId = this.service.getPackageName() + ".CHANNEL1";
                String appName = this.service.getString(R.string.app_name);

                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    NotificationChannel chan = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_LOW);
                    chan.enableLights(true);
                    chan.setLightColor(this.accentColor);
                    chan.enableVibration(false);
                    chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    chan.setShowBadge(true);
                    this.notificationManager.createNotificationChannel(chan);
                }
                notificationBuilder = new NotificationCompat.Builder(this.service, channelId);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentIntent(this.contentPendingIntent);
                notification = notificationBuilder.build();
                notification.flags |= 0xa;
                this.notification = notification;
            }

            // Covers the five actions that the button and stop PendingIntents use, plus
            // ACTION_GO_TO_MAINSCREEN, which onReceive only logs as unknown.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.peldelin.aremote.appv2.music.next");
            filter.addAction("com.peldelin.aremote.appv2.music.pause");
            filter.addAction("com.peldelin.aremote.appv2.music.play");
            filter.addAction("com.peldelin.aremote.appv2.music.prev");
            filter.addAction("com.peldelin.aremote.appv2.music.ACTION_STOP");
            filter.addAction("com.peldelin.aremote.appv2.music.ACTION_GO_TO_MAINSCREEN");
            this.service.registerReceiver(this, filter);
            Logger2.debug("b", "registerReceiver");

            // Before API 31, startForeground is called without the catch used below.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                this.service.startForeground(412, notification);
                this.started = true;
            } else {
                try {
                    this.service.startForeground(412, notification);
                    this.started = true;
                } catch (ForegroundServiceStartNotAllowedException ex) {
                    // On refusal, the receiver is unregistered and started stays false, so a later
                    // startNotification call runs the whole setup again.
                    Logger2.error("b", "startNotification: ForegroundServiceStartNotAllowedException ");
                    this.service.unregisterReceiver(this);
                }
            }
        }
    }

    /**
     * Does nothing unless a start succeeded, then reverses it: detaches the listener, cancels
     * notification 412, unregisters the receiver and leaves the foreground.
     */
    public void stopNotification() {
        Logger2.debug("b", "stopNotification");
        if (this.started) {
            // Cleared together with the listener so updatePlayPauseButton stops touching the views.
            this.started = false;
            this.service.metadataListener = null;

            try {
                this.notificationManager.cancel(412);
                // If the receiver is not registered, the IllegalArgumentException is swallowed;
                // the cancel has already run by then.
                this.service.unregisterReceiver(this);
                Logger2.debug("b", "unregisterReceiver");
            } catch (IllegalArgumentException ignored) {
            }

            // true also removes the notification that is tied to the foreground state.
            this.service.stopForeground(true);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.debug("b", "Received intent with action " + action);

        switch (action) {
            case "com.peldelin.aremote.appv2.music.ACTION_STOP":
                this.sendServiceCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_STOP");
                break;
            case "com.peldelin.aremote.appv2.music.next":
                this.sendServiceCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_NEXT");
                break;
            case "com.peldelin.aremote.appv2.music.pause":
                this.sendServiceCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_PAUSE");
                break;
            case "com.peldelin.aremote.appv2.music.play":
                this.sendServiceCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_PLAY");
                break;
            case "com.peldelin.aremote.appv2.music.prev":
                this.sendServiceCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_PREV");
                break;
            default:
                Logger2.warn("b", "Unknown intent ignored. Action=" + action);
                break;
        }
    }

    /**
     * true shows the pause icon and makes the button send pausePendingIntent; false shows the play
     * icon and makes it send playPendingIntent.
     */
    public void updatePlayPauseButton(boolean playing) {
        // Does nothing while stopped, that is while started is false and the listener is not
        // attached. startNotification attaches the listener before its first buildNotification call.
        if (!started && this.service.metadataListener != this.callback) {
            return;
        }
        // The views are null until the first build, so each layout is checked separately.
        if (this.compactViews != null) {
            this.compactViews.setOnClickPendingIntent(R.id.status_bar_play, !playing ? this.playPendingIntent : this.pausePendingIntent);
            this.compactViews.setImageViewResource(R.id.status_bar_play, !playing ? R.drawable.v2_ic_player_play : R.drawable.v2_ic_player_pause);
        }
        if (this.expandedViews != null) {
            this.expandedViews.setOnClickPendingIntent(R.id.status_bar_play, !playing ? this.playPendingIntent : this.pausePendingIntent);
            this.expandedViews.setImageViewResource(R.id.status_bar_play, !playing ? R.drawable.v2_ic_player_play : R.drawable.v2_ic_player_pause);
        }
    }
}
