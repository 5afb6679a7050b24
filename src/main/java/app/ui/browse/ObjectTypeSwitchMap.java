/*
 * Holds a static table from ObjectType ordinals to small case numbers, filled once when the class
 * loads.
 */
package app.ui.browse;

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;

// Maps ObjectType ordinals to the case numbers used by switches over that enum.
public abstract class ObjectTypeSwitchMap {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType;

    static {
        // Sized to the current enum, so any constant not listed here keeps the default 0.
        int[] map = new int[StackViewItemResponse.ObjectType.values().length];
        try {
            // Each assignment is wrapped separately so that a constant missing from the enum at
            // runtime (NoSuchFieldError) leaves only its own slot at 0 and does not stop the class
            // from loading. For example, track's ordinal maps to 2.
            map[StackViewItemResponse.ObjectType.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StackViewItemResponse.ObjectType.track.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StackViewItemResponse.ObjectType.artist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StackViewItemResponse.ObjectType.playlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[StackViewItemResponse.ObjectType.selectionItem.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType = map;
    }
}
