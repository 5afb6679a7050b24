/*
 * Builds a table that turns each StackHeader.HeaderType ordinal into a switch case number: album
 * 1, playlist 2, artist 3, and 0 for every other type. A constant missing at run time raises
 * NoSuchFieldError, which is caught so its entry stays 0.
 */
package app.ui2;

import com.peldelin.aremote.appv2.remote.model.StackHeader;

public abstract class HeaderTypeMapping {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackHeader$HeaderType;

    static {
        int[] ordinals = new int[StackHeader.HeaderType.values().length];
        try {
            ordinals[StackHeader.HeaderType.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackHeader.HeaderType.playlist.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StackHeader.HeaderType.artist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$StackHeader$HeaderType = ordinals;
    }
}
