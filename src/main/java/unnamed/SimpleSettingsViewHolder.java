/*
 * Minimal settings row that finds its label and value text once. bind is inherited, so it only
 * reacts to a null item by unbinding, and unbind clears the row's click listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class SimpleSettingsViewHolder extends SettingsBaseViewHolder {

    public static final int TYPE_DEFAULT;
    public final TextView labelView;
    public final TextView valueView;
    public final SettingsAdapter listener;

    static {
        TYPE_DEFAULT = 0;
    }

    public SimpleSettingsViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.listener = settingsAdapter;
        view.findViewById(R.id.row);
        View findViewById2 = view.findViewById(R.id.tvLabel);
        this.labelView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvValue);
        this.valueView = (TextView) findViewById3;
    }

    @Override
    public final void unbind() {
        // Clears the item view's click listener, the same call that super.unbind makes.
        super.unbind();
        this.itemView.setOnClickListener(null);
    }
}
