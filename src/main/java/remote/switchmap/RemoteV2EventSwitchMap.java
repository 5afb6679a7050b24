/*
 * Maps each RemoteV2WebSocketEvent constant's ordinal to a stable case number, filled once in the
 * static initializer and then read as a shared table: StartPhase gets 1, NewPlayingTrack 2, and so
 * on up to LoadStatus 14, wherever they sit in the enum.
 */
package remote.switchmap;

import com.peldelin.aremote.appv2.remote.websocket.model.RemoteV2WebSocketEvent;

public abstract class RemoteV2EventSwitchMap {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$RemoteV2WebSocketEvent;

    static {
        // Sized from the enum in use, so every ordinal is a valid index; slots not assigned below
        // keep Java's default 0, which matches no case number.
        int[] mapping = new int[RemoteV2WebSocketEvent.values().length];
        // Each assignment has its own try, so a constant absent at run time skips only its own
        // entry and the rest are still filled.
        try {
            mapping[RemoteV2WebSocketEvent.StartPhase.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.NewPlayingTrack.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.PlayStatus.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.AudioVolume.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.ReloadPlayQueue.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.StreamingServicesConnectionStatus.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.AudioDevicesList.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.PlayPosition.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.FavoritesUpdate.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.ReloadView.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.AlertProgress.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.ProgressMonitoringNotification.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.ComputerLoad.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RemoteV2WebSocketEvent.LoadStatus.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Assigned last, so the final field always refers to the fully filled array.
        $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$RemoteV2WebSocketEvent = mapping;
    }
}
