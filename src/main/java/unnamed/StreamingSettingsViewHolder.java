/*
 * Binds one streaming setting row in one of two forms chosen at construction: type 1 shows the
 * account name in a label, and any other type wraps a switch. For type 0, bind fills the switch
 * from the autoplay fields when the key is streamingAutoplay and from the editorial reference
 * fields for any other key. It reports toggles through a SwitchCheckListener of kind 0 that
 * carries the key. unbind follows the same split by type to clear text and listeners.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

public final class StreamingSettingsViewHolder extends SettingViewHolder {
    public final int viewType;
    public final SettingsItemsAdapter adapter;
    /**
     * Holds the switch for every type other than 1, so the type 0 code can cast it back to
     * SwitchCompat.
     */
    public final TextView valueView;

    // region Constructor

    public StreamingSettingsViewHolder(SettingsItemsAdapter adapter, View view, int type) {
        super(view);
        viewType = type;
        this.adapter = adapter;
        // variant 1 shows the account name, the others a switch
        if (viewType != 1) {
            View switchView = view.findViewById(R.id.btnSwitch);
            valueView = (SwitchCompat) switchView;
        } else {
            View labelView = view.findViewById(R.id.tvLabel);
            valueView = (TextView) labelView;
        }
    }

    @Override
    public final void bind(SettingsStreamingInfos item, SettingsKey key) {
        switch (viewType) {
            case 0: {
                SettingsKey streamingAutoplay = SettingsKey.streamingAutoplay;
                Boolean isActive = key == streamingAutoplay ? item.getAutoplayActive() : item.isEditorialReferenceOne();
                String title = key == streamingAutoplay ? item.getAutoplayTitle() : item.getEditorialReferenceTitle();
                Boolean enabled = key == streamingAutoplay ? item.getCanAutoplay() : item.getCanEditorialReference();

                itemView.getContext();
                SwitchCompat switchCompat = (SwitchCompat) valueView;
                switchCompat.setText(title);
                // A null state or availability counts as false, so a missing value shows an
                // unchecked, disabled switch.
                switchCompat.setChecked(isActive != null ? isActive : false);
                // The checked state is set before this listener is attached, so restoring it does
                // not reach the new listener as a toggle.
                switchCompat.setOnCheckedChangeListener(new SwitchCheckListener(adapter, key, 0));
                switchCompat.setEnabled(enabled != null ? enabled : false);
                break;
            }
            // Every type other than 0 lands here, including types built with a switch, whose text
            // then becomes the account name.
            default:
                itemView.getContext();
                TextView textView = valueView;
                textView.setText(item.getAccountName());
                break;
        }
    }

    @Override
    public final void unbind() {
        View itemView = this.itemView;
        int type = this.viewType;
        TextView valueView = this.valueView;
        switch (type) {
            case 0: {
                itemView.setOnClickListener(null);
                SwitchCompat switchCompat = (SwitchCompat) valueView;
                switchCompat.setText(null);
                switchCompat.setOnCheckedChangeListener(null);
                break;
            }
            default:
                itemView.setOnClickListener(null);
                valueView.setText(null);
                break;
        }
    }
}
