package app.touch;

/**
 * A row that shows when the touch callback picks it up (CriteriaViewHolder).
 */
public interface ItemTouchHelperViewHolder {
    void setSelectable(boolean selected);

    void clearSelection();
}
