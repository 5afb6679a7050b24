/*
 * Holds the row of AudioSettingsAdapter that shows computer load. The constructor finds its five
 * text views, clearView resets the row for reuse, and updateLoad writes the adapter's current CPU
 * and RAM figures as percentages. The adapter calls unbind before binding and bindActions while
 * binding; these run clearView and updateLoad.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class LoadViewHolder extends BaseViewHolder {


    public final AudioSettingsAdapter adapter;

    public final TextView valueView;
    public final TextView cpuValueView;
    public final TextView ramValueView;
    public final TextView cpuLabelView;
    public final TextView ramLabelView;
    public final TextView title;
    public final TextView cpuView;
    public final TextView ramView;
    public final AudioSettingsAdapter owner;

    /**
     * View type number of this row, also published as STABLE.
     */
    public static final int VIEW_TYPE = 0;

    public LoadViewHolder(AudioSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        
        View v = view.findViewById(R.id.tvValue);
        valueView = (TextView) v;
        
        v = view.findViewById(R.id.tvCpuValue);
        cpuValueView = (TextView) v;

        v = view.findViewById(R.id.tvRamValue);
        ramValueView = (TextView) v;

        v = view.findViewById(R.id.tvCpuLabel);
        cpuLabelView = (TextView) v;

        v = view.findViewById(R.id.tvRamLabel);
        ramLabelView = (TextView) v;

        // The same views and adapter under the names AudioSettingsAdapter binds them by.
        title = valueView;
        cpuView = cpuLabelView;
        ramView = ramLabelView;
        owner = adapter;
    }

    /**
     * Removes the click listener and blanks the value text, so a reused row carries nothing over.
     * The CPU and RAM figures are left for updateLoad to rewrite.
     */
    public final void clearView() {
        View rt = itemView;
        rt.setOnClickListener(null);
        valueView.setText(null);
        rt.setOnClickListener(null);
    }

    public final void updateLoad() {
        // Reads the adapter's computerLoad on each call and keeps one decimal plus a percent sign:
        // a CPU value of 12.345 shows as 12.3%. Without a load both texts are cleared to null. The
        // default locale decides the decimal separator.
        String cpu = adapter.computerLoad != null ? String.format("%.1f%%", adapter.computerLoad.getCpu()) : null;
        cpuValueView.setText(cpu);
        String ram = adapter.computerLoad != null ? String.format("%.1f%%", adapter.computerLoad.getRam()) : null;
        ramValueView.setText(ram);
    }

    /** VIEW_TYPE under the name the audio settings clicks read. */
    public static final int STABLE = VIEW_TYPE;

    /** clearView, as the adapter calls it before binding. */
    public final void unbind() {
        clearView();
    }

    /** updateLoad, as the adapter calls it when binding. */
    public final void bindActions() {
        updateLoad();
    }
}
