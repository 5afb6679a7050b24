package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

/**
 * A connected audio device in the v1 audio device settings list; a tap (app.clicks.ClickDispatcher
 * kind 10) makes it the preferred device. The check marks the active one.
 */
public final class DeviceRow extends BaseViewHolder2 {
    public final DeviceSettingsAdapter adapter;
    public final TextView label;
    public final ImageView check;
    public AudioDeviceState item;

    public DeviceRow(DeviceSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.label = (TextView) view.findViewById(R.id.tvLabel);
        this.check = (ImageView) view.findViewById(R.id.ivCheck);
    }
}
