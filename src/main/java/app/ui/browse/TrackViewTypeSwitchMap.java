package app.ui.browse;

import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

// Maps TrackViewType ordinals to the case numbers used by switches over that enum.
public abstract class TrackViewTypeSwitchMap {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$TrackViewRow$TrackViewType;

    static {
        // Only track gets a case (1). Every other type stays 0 and takes the switch default.
        int[] map = new int[TrackViewRow.TrackViewType.values().length];
        try {
            map[TrackViewRow.TrackViewType.track.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$TrackViewRow$TrackViewType = map;
    }
}
