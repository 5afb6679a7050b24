/*
 * Builds, once at class load, a table from each AlertProgressEvent.EventType constant's ordinal to
 * a fixed case number 1 to 7, so callers can switch on stable numbers instead of on ordinals. A
 * constant missing at run time throws NoSuchFieldError, which is swallowed, so its slot keeps 0,
 * as does the slot of any constant not listed.
 */
package remote.switchmap;

import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent;

public abstract class AlertProgressEventSwitchMap {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$EventType;

    static {
        int[] mapping = new int[AlertProgressEvent.EventType.values().length];
        try {
            mapping[AlertProgressEvent.EventType.show.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.close.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.updateText.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.setButtons.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.updateProgress.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.endProgress.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AlertProgressEvent.EventType.updateCertifiedDevice.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Published only after all seven entries have been tried.
        $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$EventType = mapping;
    }
}
