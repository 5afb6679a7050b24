/*
 * Row holder for a network interface: it keeps the adapter, the title view and a check-mark arrow,
 * while item holds the row's NetworkInterfaceItem, which the click listener reads.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class NetworkInterfaceViewHolder extends BaseViewHolder {
    public final ImageView arrow;
    public final AudioDeviceListAdapter listener;
    public NetworkInterfaceItem item;
    public final TextView title;

    public NetworkInterfaceViewHolder(AudioDeviceListAdapter networkInterfaceListAdapter, View view) {
        super(view);
        this.listener = networkInterfaceListAdapter;
        this.title = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
        // The value text is hidden and takes no layout space.
        tvValue.setVisibility(View.GONE);
        this.arrow = (ImageView) view.findViewById(R.id.ivarrow);
        // The arrow slot becomes a check mark tinted with the highlight colour.
        this.arrow.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), R.color.v2Highlight_light));
        this.arrow.setImageResource(R.drawable.ic_check_grey_500_24dp);
    }
}
