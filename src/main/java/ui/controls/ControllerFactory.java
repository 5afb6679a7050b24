/*
 * Builds section holders for a toggle-style controller row: each call creates a fresh
 * ControllerView from the inflater's context and wraps it with this factory's shared AppSettings.
 */
package ui.controls;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import section.SectionHolderFactory;
import controller.ControllerView;
import prefs.AppSettings;
import section.SectionHolder;

public final class ControllerFactory extends SectionHolderFactory {
    public final AppSettings settings;

    public ControllerFactory(AppSettings set) {
        settings = set;
    }

    @Override
    public final SectionHolder createSectionHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent group is not used here; the new view is not attached to it.
        return new ToggleViewHolder(new ControllerView(inflater.getContext()), settings);
    }
}
