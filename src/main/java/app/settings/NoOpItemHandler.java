/*
 * A two-argument Kotlin function that takes a position and a SettingsItem, does nothing and
 * returns Unit. The two shared instances differ only in kind, which invoke never reads.
 */
package app.settings;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

public final class NoOpItemHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NoOpItemHandler ITEM_HANDLER = new NoOpItemHandler(0);
    public static final NoOpItemHandler INDEX_HANDLER = new NoOpItemHandler(1);
    public final int kind;

    public NoOpItemHandler(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts still run, so a non-Number position or a non-SettingsItem second argument
        // throws ClassCastException.
        int intValue = ((Number) obj).intValue();
        SettingsItem settingsItem = (SettingsItem) obj2;
        return kotlin.Unit.INSTANCE;
    }

    /** The shared no-op handler under the name the settings switch rows pass it by. */
    public static final NoOpItemHandler INSTANCE = ITEM_HANDLER;
}
