/*
 * Binds a settings item with a numeric range to a SeekBar row. SeekBar only holds whole numbers
 * counted from zero, so bind shifts the range by the minimum and, for non-integer items,
 * multiplies it by scale. updateValue and SliderSeekListener reverse that mapping to show and send
 * the real value. The item and minimum fields carry state from bind to those later calls, and each
 * bind replaces the listener.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

/** Holder for slider rows. */
public final class SliderRowHolder extends SettingsBaseViewHolder {

    public final TextView minView;
    public final TextView maxView;
    public final TextView valueView;
    public final SeekBar seekBar;
    /**
     * Three decimals of precision: a 0.0 to 1.5 range gives the bar a max of 1500, and a value of
     * 0.25 becomes progress 250.
     */
    public final double scale = 1000; // keep 3 "digits"

    public double minimum;

    public SettingsItem item;

    public final SettingsAdapter adapter;

    public SliderRowHolder(SettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        
        View v = view.findViewById(R.id.tvValueMin);
        minView = (TextView) v;
        
        v = view.findViewById(R.id.tvValueMax);
        maxView = (TextView) v;
        
        v = view.findViewById(R.id.tvValue);
        valueView = (TextView) v;
        
        v = view.findViewById(R.id.seekBar);
        seekBar = (SeekBar) v;
    }

    @Override
    public final void bind(final SettingsItem item) {
        this.item = item;
        // Missing min, max or current values count as 0.0, so an item without a range gets a bar
        // with max 0.
        double min = item.getMinValue() != null ? item.getMinValue(): 0.0;
        double max = item.getMaxValue() != null ? item.getMaxValue(): 0.0;
        double val = item.getCurrentValue() != null ? item.getCurrentValue(): 0.0;

        minimum = min;

        double delta = max - min;
        // Integer items skip scaling: a range of 10 to 50 with value 30 gives max 40 and progress
        // 20. The int casts drop any fraction left after scaling.
        delta *= Boolean.TRUE.equals(item.isInt()) ? 1 : scale;
        seekBar.setMax((int) delta);
        val -= minimum;
        val *= Boolean.TRUE.equals(item.isInt()) ? 1 : scale;
        seekBar.setProgress((int) val);
        seekBar.setOnSeekBarChangeListener(new SliderSeekListener(this, item, adapter));
        // Only an explicit false disables the bar; a null flag counts as enabled.
        seekBar.setEnabled(!Boolean.FALSE.equals(item.getEnabled()));
        String units = item.getText();
        // The item text is shown after a space as a unit; no text means no suffix.
        units = units != null? " " + units : null;
        String fmt = "%.0f";
        minView.setText(String.format(fmt, item.getMinValue()) + (units != null ? units : ""));
        maxView.setText(String.format(fmt, item.getMaxValue()) + (units != null ? units : ""));
        updateValue();
    }

    @Override
    public final void unbind() {
        super.unbind();
    }

    /** Update displayed slider value using progress, scaling, and minimum offset. */
    public final void updateValue() {
        String units = item != null && item.getText() != null? " " + item.getText() : null;
        // Reverses the mapping done in bind: progress 1250 on a non-integer bar with minimum 10
        // gives 11.25, shown as 11 by the %.0f format. With no item bound, the value is treated as
        // non-integer.
        double val = item != null && Boolean.TRUE.equals(item.isInt()) ? (seekBar.getProgress() + minimum) : ((seekBar.getProgress() / scale) + minimum);
        String fmt = "%.0f";
        valueView.setText(String.format(fmt, val) + (units != null ? units : ""));
    }
}
