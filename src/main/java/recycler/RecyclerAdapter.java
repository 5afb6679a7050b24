package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. Subclasses create rows with onCreateViewHolder(viewType, parent)
 * (the view type first) and bind RecyclerViewHolder rows; this class hands RecyclerView's own calls
 * on to those two.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((RecyclerViewHolder) holder, position);
    }
}
