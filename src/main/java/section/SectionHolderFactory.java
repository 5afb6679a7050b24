package section;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes the holder of a section's view, for a SectionLayoutComponent.
 */
public abstract class SectionHolderFactory {
    public abstract SectionHolder createSectionHolder(LayoutInflater inflater, ViewGroup parent);
}
