package app.touch;

/**
 * The adapter side of a drag/swipe list (SortCriteriasAdapter): which rows may be dragged or
 * dropped on, and the moves and dismissals the touch callback reports.
 */
public interface ItemTouchHelperAdapter {
    boolean isItemDraggable(int position);

    boolean isItemMovable(int position);

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemMoveFinished(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
