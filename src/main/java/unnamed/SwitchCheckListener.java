/*
 * Forwards switch toggles to a settings fragment, choosing by kind how to read its owner and
 * payload. Kind 0 expects a SettingsItemsAdapter and a SettingsKey, and sends the key's name to
 * the streaming setter. Any other kind expects a SettingsAdapter and a SettingsItem, and sends the
 * item's setting id to the general setter. A kind that does not match the owner and payload types
 * makes the casts fail when the switch is toggled.
 */
package unnamed;

import android.os.Parcelable;
import android.widget.CompoundButton;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import app.settings.NoOpItemHandler;
import app.settings.SettingsEnumFragment;
import app.settings.SettingsTabFragment;
import app.settings.UnitSupplier;
import androidx.recyclerview.widget.RecyclerView;
import logging.Logger2;

/**
 * SwitchCheckedChange Listener
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    // region INSTANCE
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Parcelable payload;
    // endregion

    // region Public methods
    public SwitchCheckListener(RecyclerView.Adapter owner, Parcelable store, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = store;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                SettingsItemsAdapter adapter = (SettingsItemsAdapter) this.owner;
                SettingsKey type = (SettingsKey) this.payload;

                // The adapter's listener must be a SettingsEnumFragment here, and a
                // SettingsTabFragment in the other branch, or the cast throws.
                SettingsEnumFragment fragment = (SettingsEnumFragment) adapter.listener;
                Logger2.d(SettingsEnumFragment.TAG, "settings_streaming_onBooleanClicked");
                String name = type.name();
                // The new checked state goes out keyed by the constant's name.
                fragment.setStreamingValue(name != null ? name : "", isChecked, UnitSupplier.INSTANCE);
                return;
            }
            default: {
                SettingsAdapter adapter = (SettingsAdapter) this.owner;
                SettingsItem item = (SettingsItem) this.payload;
                int state = SettingsActionViewHolder.TYPE_ACTION;
                SettingsTabFragment fragment = (SettingsTabFragment) adapter.listener;
                String settingId = item.getSettingId();
                // A null setting id is sent as an empty string rather than skipped.
                fragment.setSettingValue(settingId != null ? settingId : "", isChecked, NoOpItemHandler.INSTANCE);
                return;
            }
        }
    }
    // endregion
}
