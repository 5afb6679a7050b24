/*
 * Sets each tab's text to the pager adapter's title for its position while a TabLayoutMediator
 * attaches the tabs. Both type values currently behave the same.
 */
package app.stack;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleProvider implements TabLayoutMediator.TabConfigurationStrategy {
    public final int type;
    public final MainStackFragment owner;

    public TabTitleProvider(MainStackFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        int type = this.type;
        MainStackFragment owner = this.owner;
        switch (type) {
            case 0: {
                StackPagerAdapter pagerAdapter = owner.pagerAdapter;
                // The owner's adapter is read at call time; if it is not set yet, the tab gets
                // null text.
                tab.setText(pagerAdapter != null ? pagerAdapter.getTabTitle(position) : null);
                return;
            }
            default: {
                StackPagerAdapter pagerAdapter = owner.pagerAdapter;
                tab.setText(pagerAdapter != null ? pagerAdapter.getTabTitle(position) : null);
                return;
            }
        }
    }
}
