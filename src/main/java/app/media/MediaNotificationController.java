/*
 * Shows and drives the foreground media notification of MusicService. startNotification pulls the
 * current metadata and playback state from the service and builds the collapsed and expanded
 * RemoteViews through buildNotification. It then registers this receiver for the button actions
 * and calls startForeground; stopNotification undoes these steps. Button taps arrive as
 * package-restricted broadcasts, which onReceive turns into service commands through startService.
 * The cached views, metadata, playbackState and foregroundStarted are shared by these methods.
 * updatePlayPauseButton edits the cached views only while the notification is started or being
 * started.
 */
package app.media;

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

import logging.Logger2;
import theme.ThemeUtils;
import app.ui.MultiEventListener;
import androidx.core.app.NotificationCompat;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.services.MusicService;

/**
 * Configurator of the [media control] notification drawer. Allows:
 *      - start/stop, play/pause, next/prev
 *      - track/artist name/artwork
 */
public final
class MediaNotificationController extends BroadcastReceiver
{
/**
 * Broadcast actions carried by the notification buttons and matched in onReceive; each is also
 * added to the receiver's filter in startNotification.
 */
public static final String
        ACTION_PAUSE  = "com.peldelin.aremote.music.pause",
        ACTION_PLAY   = "com.peldelin.aremote.music.play",
        ACTION_PREV   = "com.peldelin.aremote.music.prev",
        ACTION_NEXT   = "com.peldelin.aremote.music.next",
        ACTION_STOP   = "com.peldelin.aremote.music.ACTION_STOP",
        ACTION_GO_TO_MAINSCREEN = "com.peldelin.aremote.music.ACTION_GO_TO_MAINSCREEN"
;

/**
 * The PendingIntents share request code 100 but differ in action, so each stays a separate
 * PendingIntent. FLAG_CANCEL_CURRENT replaces any earlier one with the same action. FLAG_IMMUTABLE
 * supplies the mutability flag that Android 12 and later require.
 */
private static final int
    NOTIFICATION_ID = 412,
    REQUEST_CODE    = 100,
    DEFAULT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
;

public final MusicService service;
public final NotificationManager notificationManager;
public final int accentColor;
public final MultiEventListener mediaCallback;
/**
 * Set only after startForeground succeeds. It keeps startNotification and stopNotification from
 * running twice and gates updatePlayPauseButton.
 */
public boolean foregroundStarted = false;

// media session compat
public MediaMetadataCompat metadata;
public PlaybackStateCompat playbackState;
// cached views
public RemoteViews collapsedViews, expandedViews;
/**
 * The last built notification, set by buildNotification or by the fallback in startNotification.
 */
public Notification notification;

public final PendingIntent pauseIntent, playIntent, prevIntent, nextIntent;
public final PendingIntent contentIntent;

public
MediaNotificationController(MusicService service)
{
    this.mediaCallback = new MultiEventListener(1, this);
    this.service = service;
    // The service gets this listener at once, so updatePlayPauseButton's guard already passes
    // before the notification is started.
    service.metadataListener = mediaCallback;
    var r = service.getResources();
    accentColor = r.getColor(R.color.textColorPrimary);

    notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    String pkg = service.getPackageName();
    // setPackage keeps each broadcast inside this app.
    pauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PAUSE).setPackage(pkg), DEFAULT_FLAGS);
    playIntent  = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PLAY ).setPackage(pkg), DEFAULT_FLAGS);
    prevIntent  = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_PREV ).setPackage(pkg), DEFAULT_FLAGS);
    nextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE, new Intent(ACTION_NEXT).setPackage(pkg), DEFAULT_FLAGS);

    // Create contentIntent to open app
    Intent contentIntent = new Intent(service, MainActivity.class);
    contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    this.contentIntent = PendingIntent.getActivity(service, REQUEST_CODE, contentIntent, DEFAULT_FLAGS);

    Intent stopIntent = new Intent(ACTION_STOP).setPackage(pkg);
    PendingIntent.getBroadcast(service, REQUEST_CODE, stopIntent, DEFAULT_FLAGS);

    // Clears every notification this app posted earlier, so no stale media notification stays
    // visible.
    notificationManager.cancelAll();
}

public final
Notification buildNotification()
{
    Logger2.verbose("a", "updateNotificationMetadata. mMetadata=" + metadata);
    // Without both metadata and playback state there is nothing to show; startNotification then
    // posts a plain fallback notification instead.
    if (null == metadata || null == playbackState) {
        Logger2.error("a", "createNotification: Null metadata!");
        return null;
    }
    var service = this.service;

    // New RemoteViews replace the cached ones on every build, so button state set on the old views
    // is lost until updatePlaybackState runs below.
    collapsedViews = new RemoteViews(service.getPackageName(), R.layout.notif_player_statusbar);
    expandedViews = new RemoteViews(service.getPackageName(), R.layout.notif_player_statusbar_expanded);
    collapsedViews.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
    collapsedViews.setViewVisibility(R.id.status_bar_album_art, View.GONE);
    {
        // Let's load the default artwork
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap artwork = null;
        try {
            // Decodes the theme's placeholder artwork. Any Error or Exception, OutOfMemoryError
            // included, is swallowed, and the image is then set to null.
            artwork = BitmapFactory.decodeResource(
                    service.getResources(),
                    ThemeUtils.resolveAttrResId(service, R.attr.placeholder_player),
                    options
            );
        }
        catch (Error | Exception e) {}
        expandedViews.setImageViewBitmap(R.id.status_bar_album_art, artwork);
    }
    collapsedViews.setOnClickPendingIntent(R.id.status_bar_next, nextIntent);
    expandedViews.setOnClickPendingIntent(R.id.status_bar_next, nextIntent);
    collapsedViews.setOnClickPendingIntent(R.id.status_bar_prev, prevIntent);
    expandedViews.setOnClickPendingIntent(R.id.status_bar_prev, prevIntent );

    String album = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM);
    MediaDescriptionCompat desc = metadata.getDescription();
    collapsedViews.setTextViewText(R.id.status_bar_track_name, desc.getTitle()); // Track name
    expandedViews.setTextViewText(R.id.status_bar_track_name, desc.getTitle()); // Track name
    CharSequence artist = desc.getSubtitle();
    collapsedViews.setTextViewText(R.id.status_bar_artist_name, artist); // Artist name
    expandedViews.setTextViewText(R.id.status_bar_artist_name, artist); // Artist name
    expandedViews.setTextViewText(R.id.status_bar_album_name, album); // Album name

    if (null != metadata) {
        Logger2.verbose("a", "updateDuration");
        metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        // The seek bar is always reset to 0 of 100.
        if (null != expandedViews)
            expandedViews.setProgressBar(R.id.seekBar_progress, 100, 0, false);
    }
    AudioVolume volume = service.remoteClient.audioVolume;

    Bitmap albumArt = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON);
    // Album art from the metadata, when present, replaces the placeholder on the expanded view and
    // the icon on the collapsed one.
    if (null != albumArt) {
        collapsedViews.setImageViewBitmap(R.id.status_bar_icon, albumArt);
        expandedViews.setImageViewBitmap(R.id.status_bar_album_art, albumArt);
    }
    metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
    // startNotification attaches the listener before its first build, so that build sets the
    // play button too.
    updatePlaybackState(playbackState);

    // The channel is created again on every build. For an id that already exists the system keeps
    // the channel's current settings, and IMPORTANCE_LOW makes it silent.
    String channelId = service.getPackageName() + ".CHANNEL1";
    String channelName = service.getString(R.string.app_name);
    if (Build.VERSION.SDK_INT >= 26) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(accentColor);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);
    }
    NotificationCompat.Builder b = new NotificationCompat.Builder(
            service, // context
            channelId // channelID for API>=O
    );
    b.setCustomContentView(collapsedViews);
    b.setCustomBigContentView(expandedViews);
    b.setSmallIcon(R.mipmap.ic_launcher);
    b.setContentIntent(contentIntent);
    var result = notification = b.build();
    // Adds FLAG_ONGOING_EVENT on top of the flags the builder set.
    result.flags = result.flags | Notification.FLAG_ONGOING_EVENT;
    return result;
}

/**
 * Updates the play/pause button for the given playback state
 */
public final
void updatePlaybackState(PlaybackStateCompat state)
{
    // Paused, stopped and none show the play button, and playing shows pause. Other states, such
    // as buffering, leave the button as it is and are only logged.
    int s = state.getState();
    switch (s) {
        case PlaybackStateCompat.STATE_PAUSED:
        case PlaybackStateCompat.STATE_STOPPED:
            updatePlayPauseButton(false);
            break;
        case PlaybackStateCompat.STATE_PLAYING:
            updatePlayPauseButton(true);
            break;
        case PlaybackStateCompat.STATE_NONE:
            updatePlayPauseButton(false);
            break;
        default:
            Logger2.verbose("a", "Unhandled state " + state.getState());
            break;
    }
}

public final
void sendServiceCommand(String command)
{
    // The command travels as the Intent action of a startService call to MusicService.
    Intent i = new Intent(service, MusicService.class);
    i.setAction(command);
    service.startService(i);
}

/**
 * Builds the notification, registers for the media actions and starts the service in the foreground.
 */
public final
void  startNotification()
{
    Logger2.debug("a", "startNotification");
    // A second call while started does nothing.
    if (foregroundStarted)
        return;

    MusicService service = this.service;
    metadata = service.getCurrentMetadata();
    playbackState = service.buildPlaybackState();
    // Assign event-listener
    service.metadataListener = mediaCallback;
    var notification = buildNotification(); // sets [notification] field as well
    // When buildNotification returns null, a plain notification without custom views is built on
    // the same channel, so startForeground still has one to show. FLAG_ONLY_ALERT_ONCE keeps later
    // updates of it from alerting again.
    if (null == notification) {
        String channelId = service.getPackageName() + ".CHANNEL1";
        String name = service.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(accentColor);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(
                service, // context
                channelId // channelID for API>=O
        );
        b.setSmallIcon(R.mipmap.ic_launcher);
        b.setContentIntent(contentIntent);
        notification = b.build();
        notification.flags = notification.flags
                | Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_ONLY_ALERT_ONCE;
        this.notification = notification;
    }
    {
        // The filter covers every ACTION_ constant, so taps on the notification reach onReceive
        // while it is registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_PREV);
        filter.addAction(ACTION_STOP);
        filter.addAction(ACTION_GO_TO_MAINSCREEN);
        service.registerReceiver(this, filter);
        Logger2.debug("a", "registerReceiver");
    }
    // Start the service in the foreground
    if (Build.VERSION.SDK_INT < 31)
        service.startForeground(NOTIFICATION_ID, notification);
    else {
        // The exception class exists only from API 31, so the catch lives in this branch. On
        // refusal foregroundStarted stays false and the receiver is unregistered again.
        try { service.startForeground(NOTIFICATION_ID, notification); }
        catch (ForegroundServiceStartNotAllowedException e) {
            Logger2.warn("a", "startNotification: ForegroundServiceStartNotAllowedException ");
            service.unregisterReceiver(this);
            return;
        }
    }
    // Reached only after startForeground returned normally.
    foregroundStarted = true;
}

public final
void stopNotification()
{
    Logger2.debug("a", "stopNotification");
    if (!foregroundStarted)
        return;
    // Cleared before cleanup, so a later startNotification can run again.
    foregroundStarted = false;
    MusicService service = this.service;
    // Dropping the listener makes updatePlayPauseButton return early until startNotification sets
    // it again.
    service.metadataListener = null;
    // unregisterReceiver throws IllegalArgumentException when this receiver is not registered;
    // that case is ignored below.
    try {
        notificationManager.cancel(NOTIFICATION_ID);
        service.unregisterReceiver(this);
        Logger2.debug("a", "unregisterReceiver");
    }
    catch (IllegalArgumentException ignored) {
    }
    // stopForeground(true) also removes the notification tied to the foreground state.
    service.stopForeground(true);
}

public final
void updatePlayPauseButton(boolean play)
{
    // Runs only while started, or while this controller is the service's metadata listener, which
    // startNotification sets before its first build.
    if (!foregroundStarted && service.metadataListener != mediaCallback)
        return;
    if (collapsedViews != null) {
        // While playing, the button sends ACTION_PAUSE and shows the pause icon; otherwise it
        // sends ACTION_PLAY and shows play. Only the cached views change, and nothing here posts
        // the notification again.
        collapsedViews.setOnClickPendingIntent(R.id.status_bar_play, play ? pauseIntent  : playIntent);
        int resId = play ? R.drawable.ic_player_pause : R.drawable.ic_player_play;
        collapsedViews.setImageViewResource(R.id.status_bar_play, resId);
    }
    if (expandedViews != null) {
        expandedViews.setOnClickPendingIntent(R.id.status_bar_play, play ? pauseIntent  : playIntent);
        int resId = play ? R.drawable.ic_player_pause : R.drawable.ic_player_play;
        expandedViews.setImageViewResource(R.id.status_bar_play, resId);
    }
}

@Override
public final void onReceive(Context context, Intent intent)
{
    String action = intent.getAction();
    Logger2.debug("a", "Received intent with action " + action);
    // Each button action maps to one MusicService command string; any other action is logged and
    // dropped.
    switch (action) {
        case ACTION_PAUSE:
            sendServiceCommand("com.peldelin.aremote.music.MusicService.CMD_PAUSE");
            break;
        case ACTION_PLAY:
            sendServiceCommand("com.peldelin.aremote.music.MusicService.CMD_PLAY");
            break;
        case ACTION_PREV:
            sendServiceCommand("com.peldelin.aremote.music.MusicService.CMD_PREV");
            break;
        case ACTION_NEXT:
            sendServiceCommand("com.peldelin.aremote.music.MusicService.CMD_NEXT");
            break;
        case ACTION_STOP:
            sendServiceCommand("com.peldelin.aremote.music.MusicService.CMD_STOP");
            break;
        default:
            Logger2.error("a", "Unknown intent ignored. Action=" + action);
    }
}
}
