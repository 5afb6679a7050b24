/*
 * Shows a list of past search query strings in a RecyclerView, creating a PastQueryViewHolder for
 * each row and binding one string to it.
 */
package app.search2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import ui.tracklist.TrackViewHolder;

import java.util.List;

public final class PastQueriesAdapter extends RecyclerView.Adapter {
    /**
     * Must be assigned before the adapter is attached, because getItemCount dereferences it
     * without a null check.
     */
    public List items;
    public TrackSearchHost host;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String item = (String) this.items.get(position);
        // Null entries call bindEmpty, which in PastQueryViewHolder does nothing, so a recycled
        // row keeps the text it showed before.
        if (item != null) {
            ((TrackViewHolder) holder).bind(item);
        } else {
            ((TrackViewHolder) holder).bindEmpty();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_past_queries_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new PastQueryViewHolder(this, inflate);
    }
}
