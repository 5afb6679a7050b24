/*
 * Maps each TabBarType to a fixed index. The array is sized by the enum and indexed by ordinal.
 * sourcelist, favorites, playlist and search get 1 to 4, and any other constant keeps 0. A
 * constant missing at run time is skipped by catching NoSuchFieldError.
 */
package app.ui2;

import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

// Maps each tab bar type to its switch case index
public abstract class TabBarTypeMapping {
    /**
     * For example, the slot at favorites.ordinal() holds 2.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$ViewStackPage$TabBarType;

    static {
        int[] indexes = new int[ViewStackPage.TabBarType.values().length];
        try {
            indexes[ViewStackPage.TabBarType.sourcelist.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[ViewStackPage.TabBarType.favorites.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[ViewStackPage.TabBarType.playlist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[ViewStackPage.TabBarType.search.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$ViewStackPage$TabBarType = indexes;
    }
}
