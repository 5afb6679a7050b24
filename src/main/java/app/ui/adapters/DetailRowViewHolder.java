/*
 * Holds the label, value and arrow views of one settings detail row, looked up once when the
 * holder is built, plus a reference to its adapter.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;


public final class DetailRowViewHolder extends SimpleViewHolder
{

    public final DeviceSettingsAdapter owner;
    public final TextView label;
    public final TextView value;
    public final ImageView arrow;
    /**
     * The constructor does not set this field, so it is null until something assigns it.
     */
    public SettingsRow info;

    public DetailRowViewHolder(DeviceSettingsAdapter devicesettingsadapter, View view)
    {
        super(view);
        owner = devicesettingsadapter;
        label = (TextView)view.findViewById(R.id.tvLabel);
        value = (TextView)view.findViewById(R.id.tvValue);
        arrow = (ImageView)view.findViewById(R.id.ivarrow);
    }
}
