package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import recycler.RecyclerViewHolder;

/**
 * A connected audio device in DeviceSettingsAdapter: its name, checked when it is the active one.
 * A tap makes it the active device (ClickDispatcher kind 10).
 */
public final class DeviceRow extends RecyclerViewHolder {
    public final DeviceSettingsAdapter adapter;
    public final TextView label;
    public final TextView value;
    public final ImageView check;
    public AudioDeviceState item;

    public DeviceRow(DeviceSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        label = (TextView) view.findViewById(R.id.tvLabel);
        value = (TextView) view.findViewById(R.id.tvValue);
        check = (ImageView) view.findViewById(R.id.ivarrow);
    }

    public final void bind(AudioDeviceState state) {
        item = state;
        label.setText(state.device.getName());
        value.setText(null);
        check.setImageResource(R.drawable.ic_check_grey_500_24dp);
        check.setVisibility(state.selected ? View.VISIBLE : View.INVISIBLE);
    }
}
