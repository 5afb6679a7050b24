/*
 * Gives each RemoteV2WebSocketEvent ordinal a fixed case number from 1 to 14, which the switch in
 * RemoteWebSocketClient.onMessage branches on.
 */
package com.peldelin.aremote.appv2.managers;

import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketEvent;

// Ordinal lookup table used when switching over RemoteV2WebSocketEvent
public abstract class WebSocketEventMapper {
    /**
     * Indexed by ordinal; a value of 0 means no case and falls to that switch's default.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$RemoteV2WebSocketEvent;

    static {
        // Sized to the enum's current constant count, so every ordinal is a valid index and events
        // without an entry read 0.
        int[] ordinals = new int[RemoteV2WebSocketEvent.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
            // leaves only its own slot at 0 instead of failing class initialization.
            ordinals[RemoteV2WebSocketEvent.StartPhase.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Whatever ordinal NewPlayingTrack has, its slot holds 2, which selects the
            // playing-track case.
            ordinals[RemoteV2WebSocketEvent.NewPlayingTrack.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.PlayStatus.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.AudioVolume.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.ReloadPlayQueue.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.StreamingServicesConnectionStatus.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.AudioDevicesList.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.PlayPosition.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.FavoritesUpdate.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.ReloadView.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.AlertProgress.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.ProgressMonitoringNotification.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.ComputerLoad.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteV2WebSocketEvent.LoadStatus.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all entries are filled.
        $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$RemoteV2WebSocketEvent = ordinals;
    }
}
