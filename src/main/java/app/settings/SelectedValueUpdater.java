/*
 * A two-argument Kotlin function, called with a row position and its SettingsItem. It stores the
 * captured selected index on the item and redraws that row through the fragment's adapter.
 */
package app.settings;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

public final class SelectedValueUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * May be null; it is passed to setSelectedValueIndex unchanged.
     */
    public final Integer selectedIndex;
    public final SettingsTabFragment fragment;

    public SelectedValueUpdater(Integer num, SettingsTabFragment settingsTabFragment) {
        super(2);
        this.selectedIndex = num;
        this.fragment = settingsTabFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        SettingsItem settingsItem = (SettingsItem) obj2;
        // A null item is skipped without any refresh. Example: invoke(2, item) with selectedIndex
        // 1 sets index 1 on the item and refreshes position 2.
        if (settingsItem != null) {
            settingsItem.setSelectedValueIndex(this.selectedIndex);
            FiltersHost filtersHost = this.fragment.settingsAdapter;
            if (filtersHost != null) {
                filtersHost.refreshItem(intValue);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
