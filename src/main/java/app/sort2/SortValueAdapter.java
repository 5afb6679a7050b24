/*
 * Lists every available sort criterion as a selectable row and keeps the chosen row's index in
 * selectedIndex, which SortCriteriasFragment reads when it writes the choice back.
 */
package app.sort2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SortSettings;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.ui2.ClickActions;
import kotlin.jvm.internal.Intrinsics;

public final class SortValueAdapter extends RecyclerView.Adapter {

    public final SortSettings sortSettings;
    /**
     * Index into the available-criteria list; each holder compares it with its own bound position
     * to decide its highlight.
     */
    public int selectedIndex;

    public SortValueAdapter(SortSettings sortSettings, int selectedIndex) {
        this.sortSettings = sortSettings;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getItemCount() {
        return this.sortSettings.getSortAvailableCriterias().size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        SortValueViewHolder holder = (SortValueViewHolder) viewHolder;
        Object obj = this.sortSettings.getSortAvailableCriterias().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "sortSettings.sortAvailableCriterias[position]");
        String str = (String) obj;
        // The position must be stored before updateHighlight, which compares it with
        // selectedIndex.
        holder.boundPosition = Integer.valueOf(position);
        ((TextView) holder.textHolder.getValue()).setText(str);
        holder.updateHighlight();
        // The listener is rebuilt on each bind because it captures this row's position.
        holder.itemView.setOnClickListener(new ClickActions(holder.adapter, position, holder, 5));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_sortcriteriavalue_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new SortValueViewHolder(this, inflate);
    }
}
