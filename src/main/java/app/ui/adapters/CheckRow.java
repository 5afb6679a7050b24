package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import recycler.RecyclerViewHolder;

/**
 * An audio engine of the computer in DeviceSettingsAdapter: its name (item.name), checked when it
 * is the running one (item.enabled). A tap switches to it (ClickDispatcher kind 11).
 */
public final class CheckRow extends RecyclerViewHolder {
    public final DeviceSettingsAdapter adapter;
    public final TextView label;
    public final TextView value;
    public final ImageView check;
    public SettingsRow item;

    public CheckRow(DeviceSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        label = (TextView) view.findViewById(R.id.tvLabel);
        value = (TextView) view.findViewById(R.id.tvValue);
        check = (ImageView) view.findViewById(R.id.ivarrow);
    }

    public final void bind(SettingsRow row) {
        item = row;
        label.setText(row.name);
        value.setText(null);
        check.setImageResource(R.drawable.ic_check_grey_500_24dp);
        check.setVisibility(row.enabled ? View.VISIBLE : View.INVISIBLE);
    }
}
