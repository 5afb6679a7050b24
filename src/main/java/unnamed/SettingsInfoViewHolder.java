/*
 * Settings row holder with three layouts chosen by viewType: 0 is a label with an optional info
 * button, 1 is the device-name row, and any other value is a label over a progress bar. bind fills
 * the chosen layout and wires clicks through SettingsItemClickListener with code 2 or 3. For the
 * progress layout, bind prefers the adapter's current progress notification over the item's own
 * values. The constructor, bind and unbind switch on the same viewType, so infoView and labelView
 * point at different widgets for each type.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.websocket.model.ProgressMonitoringNotification;

public final class SettingsInfoViewHolder extends SettingsBaseViewHolder {

    public static final int TYPE_INFO;

    public final int viewType;
    public final TextView labelView;
    public final View infoView;
    public final SettingsAdapter listener;

    static {
        TYPE_INFO = 0;
    }

    public SettingsInfoViewHolder(SettingsAdapter settingsAdapter, View view, int i) {
        super(view);
        this.viewType = i;
        this.listener = settingsAdapter;
        // Type 1: infoView is the whole row and labelView is the value text, which shows the
        // device name.
        if (i == 1) {
            View findViewById = view.findViewById(R.id.row);
            this.infoView = findViewById;
            View findViewById2 = view.findViewById(R.id.tvValue);
            this.labelView = (TextView) findViewById2;
        } else if (i != 2) {
            View findViewById3 = view.findViewById(R.id.tvLabel);
            this.labelView = (TextView) findViewById3;
            this.infoView = view.findViewById(R.id.infoButton);
        } else {
            View findViewById4 = view.findViewById(R.id.tvLabel);
            this.labelView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.seekBar_progress);
            // Progress layout: infoView is the SeekBar, which bind casts back.
            this.infoView = (SeekBar) findViewById5;
        }
    }

    @Override
    public final void bind(SettingsItem settingsItem) {
        int i = this.viewType;
        View view = this.infoView;
        TextView textView = this.labelView;
        SettingsAdapter settingsAdapter = this.listener;
        View view2 = this.itemView;
        switch (i) {
            case 0:
                view2.getContext();
                textView.setText(settingsItem.getName());
                // Help is offered only for non-empty help text. Then a row click reports code 2
                // and the info button becomes VISIBLE. Otherwise the click is removed and the
                // button is GONE.
                if (settingsItem.getHelptext() != null) {
                    String helptext = settingsItem.getHelptext();
                    if (helptext != null && helptext.length() != 0) {
                        view2.setOnClickListener(new SettingsItemClickListener(settingsAdapter, settingsItem, 2));
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                }
                // Reached when the help text is null or empty.
                view2.setOnClickListener(null);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                view2.getContext();
                // The text comes from SettingsStore's device name, not from the item.
                textView.setText(SettingsStore.instance.getDeviceName());
                // Row clicks report code 3.
                view2.setOnClickListener(new SettingsItemClickListener(settingsAdapter, settingsItem, 3));
                return;
            default:
                SeekBar seekBar = (SeekBar) view;
                // Max 1000 turns a 0-to-1 fraction into a position, for example 0.5 gives 500,
                // half the bar.
                seekBar.setMax(1000);
                view2.getContext();
                // A running progress notification takes precedence over the item's own values
                ProgressMonitoringNotification progressMonitoringNotification = settingsAdapter.progressNotification;
                if (progressMonitoringNotification != null) {
                    String name = progressMonitoringNotification.getName();
                    if (name != null && name.length() != 0) {
                        progressMonitoringNotification.getPercent();
                    }
                    textView.setText(progressMonitoringNotification.getName());
                    Double percent = progressMonitoringNotification.getPercent();
                    // The int cast truncates: 0.4567 times 1000 is 456.7, which becomes 456; a
                    // null percent gives 0.
                    seekBar.setProgress((int) ((percent != null ? percent.doubleValue() : 0.0) * 1000));
                } else {
                    String name = settingsItem.getName();
                    if (name != null && name.length() != 0) {
                        settingsItem.getPercent();
                    }
                    textView.setText(settingsItem.getName());
                    Double percent = settingsItem.getPercent();
                    // Same scaling, applied to the item's own percent.
                    seekBar.setProgress((int) ((percent != null ? percent.doubleValue() : 0.0) * 1000));
                }
                return;
        }
    }

    @Override
    public final void unbind() {
        int i = this.viewType;
        View view = this.itemView;
        TextView textView = this.labelView;
        switch (i) {
            // Hides the info button and clears the row click, so a recycled row starts with no
            // help.
            case 0:
                super.unbind();
                textView.setText(null);
                View view2 = this.infoView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                view.setOnClickListener(null);
                return;
            // Only the click is cleared; the next bind rewrites the device name.
            case 1:
                super.unbind();
                view.setOnClickListener(null);
                return;
            // The bar position is left as it is, because bind always sets it again.
            default:
                super.unbind();
                textView.setText(null);
                return;
        }
    }

    /** TYPE_INFO under the name the settings row clicks read. */
    public static final int STABILITY = TYPE_INFO;
}
