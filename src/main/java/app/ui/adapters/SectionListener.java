package app.ui.adapters;

/**
 * Hears the row clicks of a sectioned list (ClickDispatcher kind 15): the tapped row's item.
 */
public interface SectionListener {
    void onItemClick(Object item);
}
