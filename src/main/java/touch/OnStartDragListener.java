package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts the drag of a row when its handle is touched (TrackListAdapter's dragStartListener):
 * the screen hands the holder to its ItemTouchHelper.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
