package app.ui.adapters;

/**
 * Receives a SortMenuAdapter row tap. The tap itself is handled by ClickDispatcher, which reads
 * the adapter's listener and acts on the kind it was built with.
 */
public interface SortSelectionListener {
}
