/*
 * Settings row holder in which viewType decides which single widget valueView refers to and how
 * bind and unbind treat it. Type 0 is an action button labeled with the item name that reports
 * clicks with code 0. Type 1 is a plain label that shows the item text. The default branch is a
 * SwitchCompat showing the name and checked state, which reports changes through
 * SwitchCheckListener. The constructor, bind and unbind switch on the same viewType, and valueView
 * is cast to SwitchCompat only in the switch branch.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

public final class SettingsActionViewHolder extends SettingsBaseViewHolder {

    public static final int TYPE_ACTION;
    public final int viewType;
    public final TextView valueView;
    public final SettingsAdapter listener;

    static {
        TYPE_ACTION = 0;
    }

    public SettingsActionViewHolder(SettingsAdapter adapter, View view, int i) {
        super(view);
        this.viewType = i;
        this.listener = adapter;
        // Type 1 finds tvLabel, type 2 the switch and type 0 the action button.
        switch (i) {
            case 1:
                View findViewById = view.findViewById(R.id.tvLabel);
                this.valueView = (TextView) findViewById;
                return;
            case 2:
                View findViewById2 = view.findViewById(R.id.btnSwitch);
                // SwitchCompat descends from TextView, so it fits the TextView field and is cast
                // back when bound.
                this.valueView = (SwitchCompat) findViewById2;
                return;
            default:
                View findViewById3 = view.findViewById(R.id.btnAction);
                this.valueView = (TextView) findViewById3;
                return;
        }
    }

    @Override
    public final void bind(SettingsItem settingsItem) {
        int i = this.viewType;
        SettingsAdapter settingsAdapter = this.listener;
        TextView textView2 = this.valueView;
        View view = this.itemView;
        switch (i) {
            case 0:
                view.getContext();
                textView2.setText(settingsItem.getName());
                textView2.setOnClickListener(new SettingsItemClickListener(settingsAdapter, settingsItem, 0));
                Boolean enabled = settingsItem.getEnabled();
                // A null enabled value leaves the button disabled.
                textView2.setEnabled(enabled != null ? enabled.booleanValue() : false);
                return;
            case 1:
                view.getContext();
                textView2.setText(settingsItem.getText());
                return;
            default:
                view.getContext();
                ((SwitchCompat) textView2).setText(settingsItem.getName());
                SwitchCompat switchCompat = (SwitchCompat) textView2;
                Boolean boolValue = settingsItem.getBoolValue();
                // A null boolValue shows the switch unchecked.
                switchCompat.setChecked(boolValue != null ? boolValue.booleanValue() : false);
                ((SwitchCompat) textView2).setOnCheckedChangeListener(new SwitchCheckListener(settingsAdapter, settingsItem, 1));
                Boolean enabled2 = settingsItem.getEnabled();
                switchCompat.setEnabled(enabled2 != null ? enabled2.booleanValue() : false);
                return;
        }
    }

    @Override
    public final void unbind() {
        int i = this.viewType;
        TextView textView = this.valueView;
        switch (i) {
            case 0:
                // super clears the item view's click listener; each branch then clears its own
                // widget.
                super.unbind();
                textView.setText(null);
                textView.setOnClickListener(null);
                return;
            case 1:
                super.unbind();
                textView.setText(null);
                return;
            default:
                super.unbind();
                // The checked-change listener is removed so that later toggles on a recycled row
                // reach no old item.
                SwitchCompat switchCompat = (SwitchCompat) textView;
                switchCompat.setText(null);
                switchCompat.setOnCheckedChangeListener(null);
                return;
        }
    }
}
