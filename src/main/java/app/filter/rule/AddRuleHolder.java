/*
 * Variant of the add row used for rules. It reuses the parent's views and colouring, but takes its
 * title from getAddRuleButtonTitle and registers action 1. FilterAddListener treats any action
 * other than 0 as "add rule".
 */
package app.filter.rule;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;

import theme.ThemeUtils;

public final class AddRuleHolder extends AddFilterHolder {
    public static final int $stable = 0;
    public final FiltersAdapter owner;

    public AddRuleHolder(FiltersAdapter adapter, View itemView) {
        super(adapter, itemView);

        // Holds the same adapter that the parent constructor received.
        owner = adapter;
    }
    
    @Override
    public void bindAddButton() {
        FiltersSettings filtersSettings = owner.settings;
        ((TextView)addFilterButton.get()).setText(filtersSettings != null ? filtersSettings.getAddRuleButtonTitle() : null);
        int resolveColor = ThemeUtils.resolveColor(itemView.getContext(), R.attr.v2ColorTextPrimary);
        ((TextView)addFilterButton.get()).setTextColor(resolveColor);
        ((ImageView)icon.get()).setImageTintList(ColorStateList.valueOf(resolveColor));
            itemView.setOnClickListener(new FilterAddListener(owner, 1));

    }
}
