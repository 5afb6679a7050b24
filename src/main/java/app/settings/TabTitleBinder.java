/*
 * TabLayoutMediator strategy that labels each tab with the title of the SettingsTab at the same
 * position in the owner's pager adapter. Both kinds run the same code.
 */
package app.settings;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final SettingsFragment owner;

    public TabTitleBinder(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.owner = settingsFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        String id = null;
        switch (this.kind) {
            case 0:
                String str2 = SettingsFragment.TAG;
                TabPagerAdapter pagerAdapter = this.owner.pagerAdapter;
                // When the owner has no pager adapter yet, the tab text is set to null because id
                // is never assigned. The position indexes tabs directly, so it must stay within
                // the pager's item count.
                tab.setText(pagerAdapter != null ? ((SettingsTab) pagerAdapter.tabs.get(i)).getTitle() : id);
                return;
            default:
                String str3 = SettingsFragment.TAG;
                TabPagerAdapter pagerAdapter2 = this.owner.pagerAdapter;
                tab.setText(pagerAdapter2 != null ? ((SettingsTab) pagerAdapter2.tabs.get(i)).getTitle() : id);
                return;
        }
    }
}
