/*
 * Carries out the delayed stop of either music service. When a message arrives, handleMessage gets
 * the service through a weak reference and does nothing while its player reports playing.
 * Otherwise it stops the service and clears serviceStarted.
 */
package app.clicks;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peldelin.aremote.appv1.remote.model.PlayerStatus;
import com.peldelin.aremote.appv1.services.MusicService;
import com.peldelin.aremote.appv2.remote.websocket.model.PlayStatus;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import java.lang.ref.WeakReference;

import logging.Logger2;

/**
 * The music services' delayed stop: a message sent 30 s after a pause or stop stops the service
 * unless the player is playing again by then. kind 0 (the only one used) is that stop.
 */
public final class TimeoutHandler extends Handler {
    /**
     * Weak, so a pending message does not keep a destroyed service alive; once the service is
     * collected, the message does nothing.
     */
    public final WeakReference<Service> serviceRef;
    public final int kind;

    public TimeoutHandler(Service service, int kind) {
        // Bound to the main looper, so the stop runs on the main thread whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        this.serviceRef = new WeakReference<>(service);
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        Service service = serviceRef.get();
        if (service instanceof MusicServiceV2) {
            MusicServiceV2 musicService = (MusicServiceV2) service;
            // A null playbackManager counts as not playing, so the service is stopped.
            if (musicService.playbackManager != null
                    && musicService.playbackManager.getPlayState() == PlayStatus.PlayState.playing) {
                Logger2.debug("TimeoutHandler", "Ignoring delayed stop since the player is playing.");
                return;
            }
            Logger2.debug("TimeoutHandler", "Stopping service with delay handler.");
            musicService.stopSelf();
            // Reset after stopSelf so the flag matches the stopped service.
            musicService.serviceStarted = false;
        } else if (service instanceof MusicService) {
            MusicService musicService = (MusicService) service;
            if (musicService.remoteClient != null
                    && musicService.remoteClient.playerStatus.getPlayState() == PlayerStatus.PlayState.Playing) {
                Logger2.debug("TimeoutHandler", "Ignoring delayed stop since the player is playing.");
                return;
            }
            Logger2.debug("TimeoutHandler", "Stopping service with delay handler.");
            musicService.stopSelf();
            musicService.serviceStarted = false;
        }
    }
}
