/*
 * Shows one quality setting as a row: the label takes the setting's title and the value takes the
 * choice at the selected index. Clicking the row runs a ClickHandler built from the presenter, the
 * item, the listener and the constant 2.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

import java.util.List;

public final class StreamingSettingViewHolder extends SettingViewHolder
{
    public static final int VIEW_TYPE = 0;
    public final SettingsItemsAdapter presenter;
    public final View row;
    public final TextView labelView;
    public final TextView valueView;

    public StreamingSettingViewHolder(SettingsItemsAdapter presenter, View view)
    {
        super(view);
        this.presenter = presenter;
        View findViewById = view.findViewById(R.id.row);
        this.row = findViewById;
        View findViewById2 = view.findViewById(R.id.tvLabel);
        this.labelView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvValue);
        this.valueView = (TextView) findViewById3;
    }

    @Override
    public void bind(SettingsStreamingInfos settingsItem, SettingsKey listener)
    {
        Integer selectedQuality = settingsItem.getSelectedQuality();
        List choices = settingsItem.getQualityChoices();
        String title = settingsItem.getQualityChoiceTitle();
        this.itemView.getContext();
        this.labelView.setText(title);
        String text = null;
        try {
            // A null selection or null choice list leaves text null, which shows as an empty
            // TextView.
            if (selectedQuality != null && choices != null) {
                text = (String) choices.get(selectedQuality);
            }
        } catch (IndexOutOfBoundsException error) {
            error.printStackTrace();
        }
        this.valueView.setText(text);
        // A fresh handler is attached on every bind, replacing whatever a previous item set.
        this.row.setOnClickListener(new ClickHandler(
                this.presenter, settingsItem, listener, 2
        ));
    }

    @Override
    public void unbind()
    {
        // Both the root view and the row lose their click handlers, so a recycled holder does not
        // call back with the old item.
        this.itemView.setOnClickListener(null);
        this.row.setOnClickListener(null);
    }
}
