/*
 * Lets a SettingsEnumFragment reload on swipe-to-refresh and apply a value chosen in another
 * fragment and returned as a fragment result.
 */
package app.settings;

import android.os.Bundle;

import com.peldelin.aremote.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import logging.Logger2;
import unnamed.SettingsKey;
import unnamed.StringUtils;

// The follow keys are used in the result bundle: selectedId, data

public final class ResultListener implements SwipeRefreshLayout.OnRefreshListener, androidx.fragment.app.FragmentResultListener {

    public final SettingsEnumFragment owner;

    public ResultListener(SettingsEnumFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        String str = SettingsEnumFragment.TAG;
        this.owner.loadData();
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        String str = SettingsEnumFragment.TAG;
        // A result without selectedId yields 0, which is Bundle's default for getInt.
        int selected = result.getInt("selectedId");
        SettingsKey key = (SettingsKey) result.getParcelable("data");
        String msg = StringUtils.concatInt("selected= ", selected);
        Logger2.d(SettingsEnumFragment.TAG, msg);
        // Without a SettingsKey nothing is sent, and only the selection is logged.
        if (key != null) {
            Integer v = selected;
            Logger2.d(SettingsEnumFragment.TAG, "setQualityEnumValue");
            String name = key.name();
            if (name == null) name = "";
            this.owner.showLoading(R.string.v2_msg_loading, "progress_dialog_load");
            // The key's name is sent with the selected value, and a SetQualityAction holding the
            // same key and value is passed along to update local state.
            this.owner.setStreamingValue(name, v, new SetQualityAction(key, this.owner, v));
        }
    }
}
