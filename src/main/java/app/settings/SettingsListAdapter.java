package app.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import unnamed.SettingsBaseViewHolder;
import unnamed.ClickHandler;
import unnamed.SimpleSettingsViewHolder;
import unnamed.SourceRowHolder;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLocalFolder;

/**
 * Base of the settings list (SettingsAdapter). Every settings item takes one row, except a
 * sourcesTable item, which takes one row per source. positionMap maps each adapter position to
 * (index of the item, index of the source in it, or -1 for an item that is not a sources table);
 * the subclass allocates it and builds it through buildPositionMap. The view type of a row is the
 * ordinal of its item's type.
 */
public abstract class SettingsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FiltersHost {

    public HashMap<Integer, Pair<Integer, Integer>> positionMap = new HashMap<>();

    /**
     * The item at index, or null past the end of the list (the map is built until the first null).
     */
    public abstract SettingsItem getItem(int index);

    public abstract void onItemMove(int fromPosition, int toPosition);

    public abstract void onItemSelected(int position);

    public abstract boolean canDrag(int position);

    public abstract boolean isSourcesTable(int position);

    public abstract boolean onItemSwap(int fromPosition, int toPosition);

    /**
     * Row creation with the view type first, as the subclass declares it.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    /**
     * Maps every adapter position to its item and source, in list order.
     */
    public final void buildPositionMap() {
        this.positionMap.clear();
        int position = 0;
        for (int index = 0; ; index++) {
            SettingsItem item = getItem(index);
            if (item == null) {
                break;
            }
            List sources = item.getType() == SettingsItem.SettingsItemType.folderTable ? item.getLocalFolders() : item.getSources();
            if ((item.getType() == SettingsItem.SettingsItemType.sourcesTable || item.getType() == SettingsItem.SettingsItemType.folderTable) && sources != null) {
                for (int source = 0; source < sources.size(); source++) {
                    this.positionMap.put(position++, new Pair<>(index, source));
                }
            } else {
                this.positionMap.put(position++, new Pair<>(index, -1));
            }
        }
    }

    /**
     * The (item, source) pair of an adapter position, or null when the position has no row.
     */
    public final Pair<Integer, Integer> positionAt(int position) {
        return this.positionMap.get(position);
    }

    /**
     * Redraws the whole list.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The items changed in number or kind: the map is built again and the whole list redrawn.
     */
    public final void rebuildSections() {
        buildPositionMap();
        refresh();
    }

    /**
     * Redraws every row of the item at index (one row, or one per source of a sources table).
     */
    @Override
    public final void refreshItem(int index) {
        for (Map.Entry<Integer, Pair<Integer, Integer>> entry : this.positionMap.entrySet()) {
            if (entry.getValue().getFirst() == index) {
                notifyItemChanged(entry.getKey());
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.positionMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        Pair<Integer, Integer> pair = positionAt(position);
        SettingsItem item = pair != null ? getItem(pair.getFirst()) : null;
        return item != null ? item.getType().ordinal() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(viewType, parent);
    }

    /**
     * A source row shows its source of the sources table; every other row shows its item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair<Integer, Integer> pair = positionAt(position);
        SettingsItem item = pair != null ? getItem(pair.getFirst()) : null;
        if (holder instanceof SourceRowHolder && pair != null && pair.getSecond() >= 0) {
            ((SourceRowHolder) holder).bindSource(item, pair.getSecond());
        } else if (holder instanceof SimpleSettingsViewHolder && pair != null && pair.getSecond() >= 0) {
            bindFolder((SimpleSettingsViewHolder) holder, item, item.getLocalFolders().get(pair.getSecond()));
        } else if (holder instanceof SettingsBaseViewHolder) {
            ((SettingsBaseViewHolder) holder).bind(item);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SettingsBaseViewHolder) {
            ((SettingsBaseViewHolder) holder).unbind();
        }
    }

    /**
     * A row of a folder table (one per folder): the folder's path; a tap offers to resync or remove it (ClickHandler
     * kind 3).
     */
    public final void bindFolder(SimpleSettingsViewHolder holder, SettingsItem item, SettingsLocalFolder folder) {
        holder.labelView.setText(folder.getPath());
        holder.valueView.setText(null);
        holder.itemView.findViewById(com.peldelin.aremote.R.id.btnMin).setVisibility(android.view.View.GONE);
        holder.itemView.findViewById(com.peldelin.aremote.R.id.btnPlus).setVisibility(android.view.View.GONE);
        holder.itemView.setOnClickListener(new ClickHandler(folder, this, item, 3));
    }
}
