/*
 * Holds the views of one device row for AudioDeviceListAdapter: a title, a hidden value text, and
 * the arrow image turned into a highlighted check mark. It also keeps the DeviceSelection the row
 * stands for in item.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class OptionHolder extends BaseViewHolder {
    public final ImageView checkView;
    public DeviceSelection item;
    public final AudioDeviceListAdapter owner;
    public final TextView titleView;

    public OptionHolder(AudioDeviceListAdapter audioDeviceListAdapter, View view) {
        super(view);
        this.owner = audioDeviceListAdapter;
        // The value text view is hidden and takes no layout space.
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        ((TextView) view.findViewById(R.id.tvValue)).setVisibility(View.GONE);
        // The arrow view is reused as the check indicator. Its tint and image are replaced once,
        // when the holder is built.
        ImageView imageView = (ImageView) view.findViewById(R.id.ivarrow);
        this.checkView = imageView;
        imageView.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), R.color.v2Highlight_light));
        imageView.setImageResource(R.drawable.ic_check_grey_500_24dp);
    }
}
