/*
 * Row holder for a selectable string: it keeps the adapter, the title view and a check-mark arrow,
 * while item holds the row's SelectableItem.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class StringItemViewHolder extends BaseViewHolder {
    public final TextView title;
    public final ImageView arrow;

    public SelectableItem item;

    public final AudioDeviceListAdapter listener;

    public StringItemViewHolder(AudioDeviceListAdapter listener, View view) {
        super(view);
        this.listener = listener;
        title = view.findViewById(R.id.tvTitle);

        TextView value = view.findViewById(R.id.tvValue);
        // Hidden with GONE, so the row shows only the title and the value takes no space.
        value.setVisibility(View.GONE);

        arrow = view.findViewById(R.id.ivarrow);
        // The arrow slot shows a check mark tinted with the highlight colour instead of an arrow.
        arrow.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), R.color.v2Highlight_light));
        arrow.setImageResource(R.drawable.ic_check_grey_500_24dp);
    }

}
