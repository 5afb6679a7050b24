/*
 * Connects a slider row to its setting. Each progress change refreshes the row's displayed value,
 * but only releasing the bar sends the value to the SettingsTabFragment, so a drag produces one
 * update.
 */
package unnamed;

import android.widget.SeekBar;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import app.settings.NoOpItemHandler;
import app.settings.SettingsTabFragment;

/** Listener binding slider interactions to SettingsTabFragment.setSettingValue. */
public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SliderRowHolder holder;
    public final SettingsItem item;
    public final SettingsAdapter adapter;

    public SliderSeekListener(SliderRowHolder holder, SettingsItem item, SettingsAdapter adapter) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        holder.updateValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        holder.updateValue();
        // Same conversion as SliderRowHolder.updateValue, using the holder's scale and the minimum
        // saved at bind: progress 20 on an integer bar with minimum 10 sends 30.
        double raw = !Boolean.TRUE.equals(item.isInt()) ? seekBar.getProgress() / holder.scale : seekBar.getProgress();
        double val = raw + holder.minimum;
        SettingsTabFragment fragment = (SettingsTabFragment) adapter.listener;
        String settingId = item.getSettingId();
        // A null setting id is sent as an empty string; the cast requires the adapter's listener
        // to be a SettingsTabFragment.
        fragment.setSettingValue(settingId == null ? "" : settingId, val, NoOpItemHandler.ITEM_HANDLER);
    }
}
