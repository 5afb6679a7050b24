/*
 * Builds two lookup tables once, on first use of the class, that give each popup type and each
 * event type of an alert progress event a fixed case number, 1 to 4 and 1 to 7. Switches elsewhere
 * branch on table[constant.ordinal()], so they stay correct even if the enums' constant order
 * changes.
 */
package app.alert;

import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent;

// Maps enum ordinals to switch case indices.
public abstract class SwitchMapHolder {
    /**
     * Index with PopupType.ordinal(); it holds 1 to 4 for the four listed types and 0 for any
     * other.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$Show$PopupType;
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$EventType;

    static {
        // Sized from values(), so every ordinal of the enum as loaded is a valid index and any
        // constant not listed keeps 0.
        int[] popupTypeMap = new int[AlertProgressEvent.Show.PopupType.values().length];
        try {
            // If a listed constant is missing from the enum at run time, NoSuchFieldError skips
            // only that entry and the others still fill.
            popupTypeMap[AlertProgressEvent.Show.PopupType.alert.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            popupTypeMap[AlertProgressEvent.Show.PopupType.htmlAlert.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            popupTypeMap[AlertProgressEvent.Show.PopupType.progressOperation.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            popupTypeMap[AlertProgressEvent.Show.PopupType.certifiedDevice.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$Show$PopupType = popupTypeMap;
        // Same scheme for EventType: show is 1 and close is 2, on through updateCertifiedDevice as
        // 7.
        int[] eventTypeMap = new int[AlertProgressEvent.EventType.values().length];
        try {
            eventTypeMap[AlertProgressEvent.EventType.show.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.close.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.updateText.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.setButtons.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.updateProgress.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.endProgress.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventTypeMap[AlertProgressEvent.EventType.updateCertifiedDevice.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$peldelin$aremote$appv2$remote$websocket$model$AlertProgressEvent$EventType = eventTypeMap;
    }
}
