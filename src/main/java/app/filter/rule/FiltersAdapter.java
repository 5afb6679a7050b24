package app.filter.rule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import java.util.ArrayList;
import java.util.List;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.touch.ItemTouchHelperAdapter;
import app.ui2.ClickActions;
import logging.Logger2;
import retrofit2.Call;

/**
 * The list of FiltersFragment: the filter rows (when the settings have filters) followed by the
 * add-filter button (left out once the single allowed filter exists), then the rule rows (when
 * they have rules) followed by the add-rule button; while there are rules, they are preceded by
 * one row per rules compound (match all, match any ...), the selected one checked, each choosing
 * its compound on the player (ClickDispatcher kind 4). A filter row opens the criteria choice from
 * its title and the value choice from the rest of the row; a rule row opens the rule editor.
 * Swiping a filter or rule row away deletes it on the player; the reply brings the new settings.
 */
public final class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    public static final int TYPE_FILTER = 0;
    public static final int TYPE_ADD_FILTER = 1;
    public static final int TYPE_RULE = 2;
    public static final int TYPE_ADD_RULE = 3;
    public static final int TYPE_COMPOUND = 4;

    public FiltersSettings settings;
    public final FiltersHost host;
    /** host, under the names the rule row and rule compound clicks read it by. */
    public final FiltersHost listener;
    public final FiltersHost fragment;

    public FiltersAdapter(FiltersSettings settings, FiltersHost host) {
        this.settings = settings;
        this.host = host;
        this.listener = host;
        this.fragment = host;
    }

    /**
     * Each row as {view type, index in its list}; read again on every call, so a new settings
     * object takes effect with the next refresh.
     */
    private List<int[]> rows() {
        List<int[]> rows = new ArrayList<>();
        FiltersSettings settings = this.settings;
        if (settings == null) {
            return rows;
        }
        if (settings.getHasFilters()) {
            List filters = settings.getFiltersRows();
            for (int i = 0; i < filters.size(); i++) {
                rows.add(new int[]{TYPE_FILTER, i});
            }
            if (!settings.getSingleFilter() || filters.isEmpty()) {
                rows.add(new int[]{TYPE_ADD_FILTER, 0});
            }
        }
        if (settings.getHasRules()) {
            List rules = settings.getRulesRows();
            List compounds = settings.getRulesCompound().getAvailableCompounds();
            for (int i = 0; !rules.isEmpty() && i < compounds.size(); i++) {
                rows.add(new int[]{TYPE_COMPOUND, i});
            }
            for (int i = 0; i < rules.size(); i++) {
                rows.add(new int[]{TYPE_RULE, i});
            }
            rows.add(new int[]{TYPE_ADD_RULE, 0});
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_FILTER:
                return new FilterRowHolder(this, inflater.inflate(R.layout.v2_filters_filter_item, parent, false));
            case TYPE_RULE:
                return new HighlightHolder(this, inflater.inflate(R.layout.v2_filters_rule_item, parent, false));
            case TYPE_COMPOUND:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.v2_filters_rule_item, parent, false)) {
                };
            case TYPE_ADD_RULE:
                return new AddRuleHolder(this, inflater.inflate(R.layout.v2_sortcriteria_new_item, parent, false));
            default:
                return new AddFilterHolder(this, inflater.inflate(R.layout.v2_sortcriteria_new_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = rows().get(position)[1];
        if (holder instanceof FilterRowHolder) {
            FilterRowHolder rowHolder = (FilterRowHolder) holder;
            FiltersSettings.FiltersRow row = this.settings.getFiltersRows().get(index);
            ((TextView) rowHolder.nameView.getValue()).setText(row.getName());
            ((TextView) rowHolder.iconView.getValue()).setText(row.getValue());
            ((TextView) rowHolder.nameView.getValue()).setOnClickListener(new FilterRowClickListener(this, row, index, 0));
            rowHolder.itemView.setOnClickListener(new FilterRowClickListener(this, row, index, 1));
        } else if (holder instanceof HighlightHolder) {
            HighlightHolder ruleHolder = (HighlightHolder) holder;
            FiltersSettings.RulesRow rule = this.settings.getRulesRows().get(index);
            ((TextView) ruleHolder.titleView.getValue()).setText(rule.getCriteria().getName());
            ((TextView) ruleHolder.iconView.getValue()).setText(rule.getValue());
            ruleHolder.itemView.setOnClickListener(new ClickActions(this, rule, index, 3));
        } else if (getItemViewType(position) == TYPE_COMPOUND) {
            FiltersSettings.RulesCompound compound = this.settings.getRulesCompound();
            FiltersSettings.RuleAvailableCompound item = compound.getAvailableCompounds().get(index);
            boolean selected = item.getId().equals(compound.getSelectedId());
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.getName());
            ((TextView) holder.itemView.findViewById(R.id.tvValue)).setText(selected ? "\u2713" : "");
            holder.itemView.setActivated(selected);
            holder.itemView.setOnClickListener(new unnamed.ClickDispatcher(4, this, item));
        } else if (holder instanceof AddFilterHolder) {
            // AddRuleHolder overrides bindAddButton with the rule title and action.
            ((AddFilterHolder) holder).bindAddButton();
        }
    }

    @Override
    public boolean isItemDraggable(int position) {
        int type = getItemViewType(position);
        return type == TYPE_FILTER || type == TYPE_RULE;
    }

    /**
     * The rows keep the player's order: none can be dropped elsewhere.
     */
    @Override
    public boolean isItemMovable(int position) {
        return false;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemMoveFinished(int fromPosition, int toPosition) {
    }

    /**
     * Deletes the swiped filter or rule; FiltersCallback mode 0 takes the settings of the reply.
     */
    @Override
    public void onItemDismiss(int position) {
        int[] row = rows().get(position);
        FiltersFragment fragment = (FiltersFragment) this.host;
        StackHeader stackHeader = fragment != null ? fragment.stackHeader : null;
        if (stackHeader == null || stackHeader.getId() == null) {
            notifyItemChanged(position);
            return;
        }
        String id = stackHeader.getId();
        fragment.showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient session = SharedHelpers.getCurrentSession();
        RemoteApi api = session.apiService;
        Call<FiltersSettings> call = null;
        if (api != null) {
            if (row[0] == TYPE_FILTER) {
                Logger2.debug(RemoteApiClient.logTag, "filtersDelete: id=" + id + " filter=" + row[1]);
                call = api.deleteFilter(id, row[1]);
            } else {
                Logger2.debug(RemoteApiClient.logTag, "filtersDeleteRule: id=" + id + " rule=" + row[1]);
                call = api.deleteFilterRule(id, row[1]);
            }
        }
        if (call != null) {
            session.enqueueCall(call, new FiltersCallback(fragment, 0));
        }
    }
}
