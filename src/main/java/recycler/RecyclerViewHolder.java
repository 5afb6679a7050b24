package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows that the app's RecyclerAdapter subclasses create and bind (track rows,
 * cover pages, filter and settings rows, PDF pages): a RecyclerView.ViewHolder over its row view.
 */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
