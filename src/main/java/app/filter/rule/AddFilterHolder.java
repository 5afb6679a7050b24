/*
 * View holder for the "add filter" row at the end of the filter list. bindAddButton takes the
 * button title from the adapter's current settings, or shows no text when none are loaded. It
 * tints both the label and the icon with the theme's primary text colour and attaches a
 * FilterAddListener with action 0, which starts the add-filter request.
 */
package app.filter.rule;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;

import lazy.LazyView;
import theme.ThemeUtils;
import app.ui2.ViewFinder;

public class AddFilterHolder extends BaseFilterHolder {
    /**
     * Both views are found inside itemView through ViewFinder and fetched with get(), then cast to
     * TextView and ImageView when bound.
     */
    public final LazyView addFilterButton;
    public final LazyView icon;
    public final FiltersAdapter owner;

    public AddFilterHolder(FiltersAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;

        addFilterButton = new LazyView(new ViewFinder(itemView, 15));
        icon = new LazyView(new ViewFinder(itemView, 14));
    }

    public void bindAddButton() {
        FiltersSettings filtersSettings = owner.settings;
        ((TextView) addFilterButton.get()).setText(filtersSettings != null ? filtersSettings.getAddFilterButtonTitle() : null);
        // One resolved colour is used for both the text and the icon tint, so the two always match
        // the current theme.
        int resolveColor = ThemeUtils.resolveColor(itemView.getContext(), R.attr.v2ColorTextPrimary);
        ((TextView) addFilterButton.get()).setTextColor(resolveColor);
        ((ImageView)icon.get()).setImageTintList(ColorStateList.valueOf(resolveColor));
            itemView.setOnClickListener(new FilterAddListener(owner, 0));

    }

}
