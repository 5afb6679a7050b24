/*
 * Holds a table from each ObjectType constant's ordinal to a case number (1 album, 2 track, 3
 * artist, 4 playlist, 5 selectionItem), built once when the class is first loaded. A switch reads
 * the entry for a value's ordinal, and any ordinal not filled in stays 0.
 */
package app.ui.browse;

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;

// Ordinal lookup table for switches over StackViewItemResponse.ObjectType.
public abstract class ClickHandler {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType;

    static {
        // The array is sized from values() at run time, so every ordinal indexes in range even if
        // the enum has gained constants.
        int[] ordinals = new int[StackViewItemResponse.ObjectType.values().length];
        try {
            // Each store sits in its own try, so a constant absent at run time (NoSuchFieldError)
            // leaves its slot 0 and the remaining entries still get filled.
            ordinals[StackViewItemResponse.ObjectType.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackViewItemResponse.ObjectType.track.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackViewItemResponse.ObjectType.artist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackViewItemResponse.ObjectType.playlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackViewItemResponse.ObjectType.selectionItem.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType = ordinals;
    }
}
