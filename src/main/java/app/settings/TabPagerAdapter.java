/*
 * ViewPager2 adapter that creates one fragment per SettingsTab in tabs. The tab with id "audio"
 * gets an AudioSettingsFragment and every other tab gets a SettingsTabFragment, each given its tab
 * under the "tab" argument key.
 */
package app.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;

import java.util.List;
import java.util.Objects;

import logging.Logger2;

public final class TabPagerAdapter extends FragmentStateAdapter {

    /**
     * Must be assigned before the pager asks for its item count or fragments.
     */
    public List tabs;

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int position) {
        List tabs = this.tabs;
        SettingsTab tab = (SettingsTab) tabs.get(position);
        // Objects.equals treats a null id as not "audio", so such tabs get the generic fragment.
        if (!Objects.equals(tab.getId(), "audio")) {
            String str = SettingsTabFragment.TAG;
            Fragment fragment2 = new SettingsTabFragment();
            Logger2.d(SettingsTabFragment.TAG, "newInstance");
            Bundle b = new Bundle();
            b.putParcelable("tab", tab);
            fragment2.setArguments(b);
            return fragment2;
        }
        String str2 = AudioSettingsFragment.TAG;
        SettingsTab tab2 = (SettingsTab) tabs.get(position);
        Fragment fragment3 = new AudioSettingsFragment();
        Logger2.d(AudioSettingsFragment.TAG, "newInstance");
        Bundle b2 = new Bundle();
        b2.putParcelable("tab", tab2);
        fragment3.setArguments(b2);
        return fragment3;
    }

    @Override
    public final int getItemCount() {
        return this.tabs.size();
    }
}
