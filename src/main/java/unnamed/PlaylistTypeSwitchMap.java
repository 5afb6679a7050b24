/*
 * Builds a lookup table from PlaylistType ordinals to case numbers 1 to 5, for switches over
 * playlist types. Entries that are not set stay 0.
 */
package unnamed;

import com.peldelin.aremote.appv2.remote.model.Playlist;

// Maps PlaylistType ordinals to the case numbers used by switches over the type.
public abstract class PlaylistTypeSwitchMap {
    /**
     * Indexed by ordinal; for example smart.ordinal() maps to 5, and an enum constant not listed
     * below maps to 0.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$Playlist$PlaylistType;

    static {
        int[] ordinals = new int[Playlist.PlaylistType.values().length];
        try {
            ordinals[Playlist.PlaylistType.normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Playlist.PlaylistType.streamingNormal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Playlist.PlaylistType.iTunesNormal.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Playlist.PlaylistType.streamingShared.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Playlist.PlaylistType.smart.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$Playlist$PlaylistType = ordinals;
    }
}
