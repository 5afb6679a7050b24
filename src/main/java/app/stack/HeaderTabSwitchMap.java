/*
 * Fixed table from each HeaderTab.HeaderTabType ordinal to a case number used by
 * StackPagerAdapter: description gives 1, booklet gives 2 and any other constant 0, so the mapping
 * holds however the enum is ordered.
 */
package app.stack;

import com.peldelin.aremote.appv2.remote.model.HeaderTab;

public abstract class HeaderTabSwitchMap {
    public static final int[] $SwitchMap$com$peldelin$aremote$appv2$remote$model$HeaderTab$HeaderTabType;

    static {
        int[] values = new int[HeaderTab.HeaderTabType.values().length];
        try {
            values[HeaderTab.HeaderTabType.description.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[HeaderTab.HeaderTabType.booklet.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv2$remote$model$HeaderTab$HeaderTabType = values;
    }
}
