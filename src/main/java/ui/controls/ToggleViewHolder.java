/*
 * Holds one horizontal ControllerView and binds a boolean checked state into its controller
 * component; the constructor hands the shared AppSettings to that component as its section
 * adapter.
 */
package ui.controls;

import android.widget.LinearLayout;

import controller.ControllerState;
import controller.ControllerView;
import prefs.AppSettings;
import section.SectionHolder;
import section.SectionLayoutComponent;

public final class ToggleViewHolder extends SectionHolder {
    public final ControllerView view;

    public ToggleViewHolder(ControllerView view, AppSettings settings) {
        super(view);
        this.view = view;
        view.setOrientation(LinearLayout.HORIZONTAL);
        SectionLayoutComponent component = (SectionLayoutComponent) view.getControllerComponent();
        component.sectionAdapter = settings;
    }

    @Override
    public final void bind(Object position) {
        // The bound value must be a Boolean: null fails on unboxing and any other type fails the
        // cast.
        boolean checked = (Boolean) position;
        // The same component is cast to SectionLayoutComponent in the constructor, so it must
        // satisfy both types.
        ControllerState item = ControllerState.class.cast(view.getControllerComponent());
        item.checked = checked;
    }
}
