package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import app.settings.SelectableItem;

/**
 * A local audio engine in the v1 audio device settings list; a tap (app.clicks.ClickDispatcher
 * kind 11) makes it the computer's engine. The check marks the active one.
 */
public final class CheckRow extends BaseViewHolder2 {
    public final DeviceSettingsAdapter adapter;
    public final TextView label;
    public final ImageView check;
    public SelectableItem item;

    public CheckRow(DeviceSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.label = (TextView) view.findViewById(R.id.tvLabel);
        this.check = (ImageView) view.findViewById(R.id.ivCheck);
    }
}
