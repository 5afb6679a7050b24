/*
 * Base of every holder that TrackListAdapter creates. It keeps the inflated view in its own
 * itemView field, and toString only defers to the superclass.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TrackListHolder extends RecyclerView.ViewHolder {

    public final View itemView;

    public TrackListHolder(View view){
        super(view);
        this.itemView = view;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
