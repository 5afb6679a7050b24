package highlight;

/**
 * A list row that shows when it is picked up for a drag (HighlightHolder, SourceRowHolder):
 * highlighted while held, plain again when dropped.
 */
public interface Highlightable {
    void setHighlighted(boolean highlighted);

    void clearHighlight();
}
