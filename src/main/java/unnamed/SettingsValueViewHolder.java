/*
 * Settings row holder with two layouts: type 1 is a stepper with minus and plus buttons around a
 * value text, and type 0 is a row showing a label and the selected enum value. In the row layout,
 * bind looks up the enum value by the selected index and makes the row clickable with code 1 only
 * when enabled is exactly true. In the stepper, minus reports code 5 and plus code 6, and the
 * buttons are disabled only when enabled is exactly false. The field roles change with the type:
 * primaryView is the row or the minus button, valueText the label or the value, and secondaryView
 * the value or the plus button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import java.util.List;

public final class SettingsValueViewHolder extends SettingsBaseViewHolder {

    public static final int TYPE_VALUE;
    public final int viewType;
    public final View primaryView;
    public final TextView valueText;
    public final TextView secondaryView;
    public final SettingsAdapter listener;

    static {
        TYPE_VALUE = 0;
    }

    public SettingsValueViewHolder(SettingsAdapter settingsAdapter, View view, int i) {
        super(view);
        this.viewType = i;
        this.listener = settingsAdapter;
        // Any type other than 1 gets the row layout fields.
        if (i != 1) {
            View findViewById = view.findViewById(R.id.row);
            this.primaryView = findViewById;
            View findViewById2 = view.findViewById(R.id.tvLabel);
            this.valueText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvValue);
            this.secondaryView = (TextView) findViewById3;
            return;
        }
        View findViewById4 = view.findViewById(R.id.btnMin);
        this.primaryView = findViewById4;
        View findViewById5 = view.findViewById(R.id.btnPlus);
        // Stored in the TextView field; bind casts it back to Button.
        this.secondaryView = (Button) findViewById5;
        View findViewById6 = view.findViewById(R.id.tvValue);
        this.valueText = (TextView) findViewById6;
    }

    @Override
    public final void bind(SettingsItem wastePoint) {
        List<String> enumValues;
        int i = this.viewType;
        TextView recyclerView = this.valueText;
        TextView textView = this.secondaryView;
        SettingsAdapter settingsAdapter = this.listener;
        switch (i) {
            case 0: {
                View view = this.itemView;
                view.getContext();
                recyclerView.setText(wastePoint.getName());
                String str = null;
                // The index must lie within enumValues, or get throws; for ["Low","High"] with
                // index 1 the value shown is "High". A null index or a null list shows no value.
                if (!(wastePoint.getSelectedValueIndex() == null || (enumValues = wastePoint.getEnumValues()) == null)) {
                    Integer selectedValueIndex = wastePoint.getSelectedValueIndex();
                    str = enumValues.get(selectedValueIndex.intValue());
                }
                textView.setText(str);
                // A null or false enabled value leaves the row without a click listener.
                if (!Boolean.TRUE.equals(wastePoint.getEnabled())) {
                    view.setOnClickListener(null);
                    return;
                }
                view.setOnClickListener(new SettingsItemClickListener(settingsAdapter, wastePoint, 1));
                return;
            }
            default: {
                ((Button) this.primaryView).setOnClickListener(new SettingsItemClickListener(settingsAdapter, wastePoint, 5));
                Button button = (Button) textView;
                button.setOnClickListener(new SettingsItemClickListener(settingsAdapter, wastePoint, 6));
                // Buttons stay enabled unless the item is explicitly disabled
                ((Button) this.primaryView).setEnabled(!Boolean.FALSE.equals(wastePoint.getEnabled()));
                button.setEnabled(!Boolean.FALSE.equals(wastePoint.getEnabled()));
                // The stepper shows the item's text between the buttons.
                recyclerView.setText(wastePoint.getText());
                return;
            }
        }
    }

    @Override
    public final void unbind() {
        switch (this.viewType) {
            // Row layout: the row click set in bind sits on itemView and is cleared here.
            case 0:
                super.unbind();
                this.itemView.setOnClickListener(null);
                return;
            default:
                // The stepper buttons keep their listeners, which the next bind replaces.
                super.unbind();
                return;
        }
    }

    /** TYPE_VALUE under the name the settings row clicks read. */
    public static final int STABILITY = TYPE_VALUE;
}
