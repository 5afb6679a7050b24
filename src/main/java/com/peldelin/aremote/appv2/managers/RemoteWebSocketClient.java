/*
 * A WebSocket client for the remote-control server that turns each incoming event frame into state
 * on the RemoteConnectionManager and into an app broadcast. onOpen and onClose keep isConnected
 * current. onMessage splits the frame, maps its event through WebSocketEventMapper and decodes the
 * JSON with the shared Gson from SettingsStore. A StartPhase event also wakes any thread waiting
 * on the manager's startupLock, and a close from the server side disconnects the manager and
 * broadcasts connectionLost.
 */
package com.peldelin.aremote.appv2.managers;

import android.util.ArrayMap;

import remote.switchmap.RemoteV2WebSocketClient;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import com.google.gson.Gson;
import com.peldelin.aremote.appv2.remote.model.StartupPhase;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.ComputerLoad;
import com.peldelin.aremote.appv2.remote.websocket.model.FavoritesUpdate;
import com.peldelin.aremote.appv2.remote.websocket.model.LoadStatus;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayPosition;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayStatus;
import com.peldelin.aremote.appv2.remote.websocket.model.ProgressMonitoringNotification;
import com.peldelin.aremote.appv2.remote.websocket.model.ReloadPlayQueue;
import com.peldelin.aremote.appv2.remote.websocket.model.ReloadView;
import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketEvent;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.util.Collections;

public final class RemoteWebSocketClient extends RemoteV2WebSocketClient {
    /**
     * True between onOpen and the next onClose; onError leaves it unchanged.
     */
    public boolean isConnected;
    public final RemoteConnectionManager session;

    public RemoteWebSocketClient(URI uRI, RemoteConnectionManager session) {
        // This Draft_6455 has no extensions, offers a single protocol with an empty name and
        // allows frames up to Integer.MAX_VALUE bytes; no extra handshake headers are sent.
        super(uRI,
                new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("")), Integer.MAX_VALUE),
                new ArrayMap<String, String>(),
                0);
        this.session = session;
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        Logger2.debug("l", "WebSocket - onOpen");
        this.isConnected = true;
    }

    /**
     * Server frames read "event=<code>&content=<json>", the client's own syntax. Each event updates
     * the manager's state and is passed on as a broadcast, its model as the "data" extra.
     */
    @Override
    public final void onMessage(String message) {
        // Both markers must be present; for example, "event=abc&content={}" gives contentAt 9.
        // Frames without them are logged and dropped.
        int contentAt = message.indexOf("&content=");
        if (!message.startsWith("event=") || contentAt < 0) {
            Logger2.warn("l", "WebSocket - unknown message: " + message);
            return;
        }
        // 6 is the length of "event=", so the code is the text between that prefix and
        // "&content=", here "abc".
        RemoteV2WebSocketEvent event = RemoteV2WebSocketEvent.Companion.fromValue(message.substring(6, contentAt));
        // A null event from fromValue drops the frame without logging it.
        if (event == null) {
            return;
        }
        // Adding 9 skips "&content=", so the rest of the frame, here "{}", is the JSON payload.
        String content = message.substring(contentAt + 9);
        Gson gson = SettingsStore.instance.gson;
        RemoteConnectionManager session = this.session;
        // Events with no entry in the mapper table read 0 and fall to default, which ignores them.
        switch (WebSocketEventMapper.$SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$RemoteV2WebSocketEvent[event.ordinal()]) {
            case 1:
                // The phase is stored before notifyAll so the woken DeferredTask sees it when it
                // checks again; notifying needs the lock's monitor, hence the synchronized block.
                session.startupPhase = gson.fromJson(content, StartupPhase.class).getStartupPhase();
                Object lock = session.startupLock;
                if (lock != null) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
                return;
            case 2:
                session.playingTrack = gson.fromJson(content, NewPlayingTrack.class);
                // The derived metadata is recomputed on every track event, so it stays in step
                // with playingTrack.
                session.mediaMetadata = metadata(session.playingTrack);
                session.sendBroadcastIntent(session.playingTrack, "com.peldelin.remote.appv2.playingTrackInfo");
                return;
            case 3:
                session.playStatus = gson.fromJson(content, PlayStatus.class);
                session.sendBroadcastIntent(session.playStatus, "com.peldelin.remote.appv2.playStatus");
                return;
            case 4:
                session.audioVolume = gson.fromJson(content, AudioVolume.class);
                session.sendBroadcastIntent(session.audioVolume, "com.peldelin.remote.appv2.audioVolume");
                return;
            case 5:
                ReloadPlayQueue reloadPlayQueue = gson.fromJson(content, ReloadPlayQueue.class);
                // The reload flag picks the action: true sends reloadPlayQueue and false sends
                // updatedRemainingTracksToPlay, both with the same model.
                session.sendBroadcastIntent(reloadPlayQueue, reloadPlayQueue.getReload()
                        ? "com.peldelin.remote.appv2.reloadPlayQueue" : "com.peldelin.remote.appv2.updatedRemainingTracksToPlay");
                return;
            case 6:
                // The content is not parsed; receivers get the action with a null payload.
                session.sendBroadcastIntent(null, "com.peldelin.remote.appv2.streamingServicesStatus");
                return;
            case 7:
                session.audioDevices = gson.fromJson(content, AudioDevicesList.class);
                session.sendBroadcastIntent(session.audioDevices, "com.peldelin.remote.appv2.audioDevicesStatus");
                return;
            case 8:
                session.playPosition = gson.fromJson(content, PlayPosition.class);
                session.sendBroadcastIntent(session.playPosition, "com.peldelin.remote.appv2.playingPosition");
                return;
            case 9:
                FavoritesUpdate favoritesUpdate = gson.fromJson(content, FavoritesUpdate.class);
                // Favorite updates build up in the session's list as well as being broadcast.
                session.favoritesUpdates.add(favoritesUpdate);
                session.sendBroadcastIntent(favoritesUpdate, "com.peldelin.remote.appv2.updatedFavorites");
                return;
            case 10:
                ReloadView reloadView = gson.fromJson(content, ReloadView.class);
                if (reloadView.getType() == ReloadView.ViewType.sourcelist) {
                    // A source list reload first asks the session to refresh its source list, then
                    // broadcasts like any other view type.
                    session.refreshSourceList();
                }
                session.sendBroadcastIntent(reloadView, "com.peldelin.remote.appv2.reloadView");
                return;
            case 11:
                // The raw JSON string is broadcast without being parsed.
                session.sendBroadcastIntent(content, "com.peldelin.remote.appv2.alertProgress");
                return;
            case 12:
                session.sendBroadcastIntent(gson.fromJson(content, ProgressMonitoringNotification.class), "com.peldelin.remote.appv2.progressMonitoring");
                return;
            case 13:
                session.sendBroadcastIntent(gson.fromJson(content, ComputerLoad.class), "com.peldelin.remote.appv2.computerLoad");
                return;
            case 14:
                session.loadStatus = gson.fromJson(content, LoadStatus.class);
                session.sendBroadcastIntent(session.loadStatus, "com.peldelin.remote.appv2.loadStatus");
                return;
            default:
                return;
        }
    }

    /**
     * The media metadata of the track the event shows (the stopped one first, as the players show
     * it), read by the players and the notification: duration in ms, as the positions; null with
     * no track.
     */
    static android.support.v4.media.MediaMetadataCompat metadata(NewPlayingTrack playing) {
        // A stopped track takes precedence over the current one; a null event, or one with neither
        // track, gives null.
        com.peldelin.aremote.appv2.remote.model.Track track = playing == null ? null
                : playing.getStoppedTrack() != null ? playing.getStoppedTrack() : playing.getTrack();
        if (track == null) {
            return null;
        }
        // Duration is total time times 1000, so 245 becomes 245000; a missing total time gives 0.
        android.support.v4.media.MediaMetadataCompat.Builder builder = new android.support.v4.media.MediaMetadataCompat.Builder()
                .putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID, track.getUniqueId())
                .putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle())
                .putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtistDescription())
                .putLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION,
                        track.getTotalTime() == null ? 0L : (long) (track.getTotalTime() * 1000));
        // Album title and cover URI are added only when there is an album; the cover is requested
        // with the argument 400.
        if (track.getAlbum() != null) {
            builder.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAlbum().getTitle());
            builder.putString(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, track.getAlbum().getImageUri(400));
        }
        return builder.build();
    }

    /**
     * A close the server or the network caused is reported as a lost connection. The manager is
     * disconnected first (state 1, no session), so the screens' handleConnectionLost reconnects.
     */
    @Override
    public final void onClose(int code, String reason, boolean remote) {
        Logger2.debug("l", "WebSocket - onClose: " + code + " " + reason);
        // Every close clears the flag, but only a remote one disconnects the manager and
        // broadcasts; a close started by this client does neither.
        this.isConnected = false;
        if (remote) {
            session.disconnect(false);
            session.sendBroadcastIntent(null, "com.peldelin.remote.appv2.connectionLost");
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Errors are only logged; the connection state and isConnected are left to onClose.
        Intrinsics.checkNotNullParameter(exception, "e");
        exception.printStackTrace();
        Logger2.e("l", "WebSocket - onError: " + exception.getMessage());
    }
}
