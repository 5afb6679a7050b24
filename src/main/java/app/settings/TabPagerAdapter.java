package app.settings;

import android.os.Bundle;

import androidx.fragment.app.u_2;
import androidx.viewpager2.adapter.d_2;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;

import java.util.List;
import java.util.Objects;

import logging.Logger2;

/**
 * Builds one page per SettingsTab. tabs must be set before the pager asks for a count or a page.
 */
public final class TabPagerAdapter extends d_2 {

    public List tabs;

    public TabPagerAdapter(u_2 fragment) {
        super(fragment);
    }

    @Override
    public final u_2 H(int position) {
        List tabs = this.tabs;
        SettingsTab tab = (SettingsTab) tabs.get(position);
        // Only the id "audio" gets AudioSettingsFragment. Every other id, null included, gets
        // SettingsTabFragment. Both read the tab back from the "tab" key.
        if (!Objects.equals(tab.getId(), "audio")) {
            String str = SettingsTabFragment.TAG;
            u_2 fragment2 = new SettingsTabFragment();
            Logger2.debug(SettingsTabFragment.TAG, "newInstance");
            Bundle b = new Bundle();
            b.putParcelable("tab", tab);
            fragment2.j0(b);
            return fragment2;
        }
        String str2 = AudioSettingsFragment.TAG;
        SettingsTab tab2 = (SettingsTab) tabs.get(position);
        u_2 fragment3 = new AudioSettingsFragment();
        Logger2.debug(AudioSettingsFragment.TAG, "newInstance");
        Bundle b2 = new Bundle();
        b2.putParcelable("tab", tab2);
        fragment3.j0(b2);
        return fragment3;
    }

    @Override
    public final int f() {
        return this.tabs.size();
    }
}
