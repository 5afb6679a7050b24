/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order. type is kept
 * for readers such as PageSelectedListener and changes neither the count nor the lookup.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList items;
    public final int type;

    public TabPagerAdapter(FragmentManager fm, ArrayList items, int type) {
        super(fm);
        this.type = type;
        this.items = items;
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
            default:
                return this.items.size();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        // The list holds fragment instances, so each call for a position returns the same
        // instance.
        return (Fragment) this.items.get(position);
    }
}
