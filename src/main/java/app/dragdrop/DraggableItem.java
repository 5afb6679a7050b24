package app.dragdrop;

/**
 * A row that the drag of a reorderable list picks up (the play queue's track rows): it shows
 * itself selected while dragged and clears that when dropped.
 */
public interface DraggableItem {
    void onItemSelected(boolean selected);

    void onItemClear();
}
