/*
 * Builds, once when the class loads, a table that turns each StackViewItemResponse.ObjectType
 * ordinal into a case number from 1 to 5 for album, track, artist, playlist and selectionItem.
 */
package app.stack;

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;

// Maps ObjectType ordinals to switch case indexes
public abstract class ObjectTypeMapping {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType;

    static {
        // The array is sized to the enum's current constant count, so any constant not listed
        // below keeps the default 0.
        int[] switchMap = new int[StackViewItemResponse.ObjectType.values().length];
        // Each assignment has its own try, so a missing constant (NoSuchFieldError) leaves only
        // its own slot at 0 and class initialisation still completes.
        try {
            switchMap[StackViewItemResponse.ObjectType.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[StackViewItemResponse.ObjectType.track.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[StackViewItemResponse.ObjectType.artist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[StackViewItemResponse.ObjectType.playlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[StackViewItemResponse.ObjectType.selectionItem.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType = switchMap;
    }
}
