/*
 * Backs the list of chosen sort criteria: one row per entry of the settings' criteria list,
 * followed by an add row while more criteria can still be picked. Rows take their title from the
 * available-criteria list by each item's criteriaIndex, and they enable their controls only when
 * the sort table is enabled and reorder mode is off. Drag moves swap entries in the shared
 * criteria list and swipe dismissal removes them, so the list itself is edited in place and the
 * row count follows from it.
 */
package app.sort2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SortSettings;

import unnamed.ClickDispatcher;
import unnamed.StringUtils;
import unnamed.SwitchClickListener;
import theme.ThemeUtils;
import app.touch.ItemTouchHelperAdapter;
import app.ui2.ClickActions;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;

public final class SortCriteriasAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    public final ArtistKind listener;
    /**
     * Not final: it is replaced from outside before notifyDataSetChanged so the rows bind against
     * the new settings.
     */
    public SortSettings sortSettings;
    public final int newItemViewType;
    /**
     * Read on every bind; while true, row clicks and the direction toggle are switched off and the
     * visibility icon replaces the enabled icon, so rows must be rebound after it changes.
     */
    public boolean reorderMode;

    public SortCriteriasAdapter(SortSettings sortSettings, SortCriteriasFragment2 sortCriteriasFragment2) {
        super();
        Intrinsics.checkNotNullParameter(sortCriteriasFragment2, "listener");
        this.sortSettings = sortSettings;
        this.listener = sortCriteriasFragment2;
        this.newItemViewType = 1;
    }

    // True while another criteria may still be added, which shows an extra "add" row.
    public final boolean hasAvailableCriteria() {
        // Example: 2 chosen of 5 available, with single-criteria-only null or false, gives true; 5
        // of 5, or a TRUE single-only flag, gives false.
        return this.sortSettings.getSortCriterias().size() < this.sortSettings.getSortAvailableCriterias().size() && !Intrinsics.areEqual(this.sortSettings.getSortSingleCriteriaOnly(), Boolean.TRUE);
    }

    @Override
    public final int getItemCount() {
        // Example: 3 criteria with room for more gives 4 rows, the last being the add row at
        // position 3.
        return this.sortSettings.getSortCriterias().size() + (hasAvailableCriteria() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Any position at or past the end of the criteria list is the add row, of type
        // newItemViewType (1); all others are type 0.
        if (position >= this.sortSettings.getSortCriterias().size()) {
            return this.newItemViewType;
        }
        return 0;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SortViewHolder sortViewHolder;
        // Only type 0 gets the criteria layout; every other type, that is 1, gets the add-row
        // layout.
        if (viewType == 0) {
            View itemView = StringUtils.inflate(parent, R.layout.v2_sortcriteria_item, parent, false);
            Intrinsics.checkNotNull(itemView);
            sortViewHolder = new CriteriaViewHolder(this, itemView);
        } else {
            View itemView = StringUtils.inflate(parent, R.layout.v2_sortcriteria_new_item, parent, false);
            Intrinsics.checkNotNull(itemView);
            sortViewHolder = new NewCriteriaViewHolder(this, itemView);
        }
        return sortViewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        String criteriaName;
        int visibility = View.GONE;
        SortViewHolder sortViewHolder = (SortViewHolder) viewHolder;
        // The holder's class, not the position, picks the branch, which matches the choice made in
        // onCreateViewHolder.
        if (sortViewHolder instanceof CriteriaViewHolder) {
            Object obj = this.sortSettings.getSortCriterias().get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "sortSettings.sortCriterias[position]");
            SortSettings.SortItem item = (SortSettings.SortItem) obj;
            // criteriaIndex points into the available-criteria list, and that entry's text becomes
            // the row title.
            Object availableCriteria = this.sortSettings.getSortAvailableCriterias().get(item.getCriteriaIndex());
            Intrinsics.checkNotNullExpressionValue(availableCriteria, "sortSettings.sortAvailab\u2026rtCriteria.criteriaIndex]");
            CriteriaViewHolder criteriaViewHolder = (CriteriaViewHolder) sortViewHolder;
            TextView textView = (TextView) criteriaViewHolder.titleHolder.getValue();
            if (textView != null) {
                textView.setText((CharSequence) availableCriteria);
            }
            boolean isSortTableEnabled = criteriaViewHolder.adapter.sortSettings.isSortTableEnabled();
            ImageView enabledView = (ImageView) criteriaViewHolder.enabledHolder.getValue();
            boolean ascendingEnabled = false;
            // The enabled icon shows outside reorder mode, the
            // visibility icon only inside it.
            enabledView.setVisibility(!criteriaViewHolder.adapter.reorderMode ? View.VISIBLE : View.GONE);
            ((ImageView) criteriaViewHolder.enabledHolder.getValue()).setEnabled(isSortTableEnabled);
            ImageView visibilityView = (ImageView) criteriaViewHolder.visibilityHolder.getValue();
            if (criteriaViewHolder.adapter.reorderMode) {
                visibility = View.VISIBLE;
            }
            visibilityView.setVisibility(visibility);
            ((ImageView) criteriaViewHolder.visibilityHolder.getValue()).setEnabled(isSortTableEnabled);
            ((ImageView) criteriaViewHolder.ascendingHolder.getValue()).setImageResource(item.getAscending() ? R.drawable.v2_ic_sort_asc : R.drawable.v2_ic_sort_desc);
            ImageView ascendingView = (ImageView) criteriaViewHolder.ascendingHolder.getValue();
            if (isSortTableEnabled && !criteriaViewHolder.adapter.reorderMode) {
                ascendingEnabled = true;
            }
            ascendingView.setEnabled(ascendingEnabled);
            // Listeners are cleared explicitly because a recycled holder would otherwise keep a
            // listener bound for an earlier row or state.
            if (!isSortTableEnabled || criteriaViewHolder.adapter.reorderMode) {
                ((ImageView) criteriaViewHolder.ascendingHolder.getValue()).setOnClickListener((View.OnClickListener) null);
            } else {
                ((ImageView) criteriaViewHolder.ascendingHolder.getValue()).setOnClickListener(new ClickDispatcher(11, item, criteriaViewHolder));
            }
            if (!isSortTableEnabled || criteriaViewHolder.adapter.reorderMode) {
                criteriaViewHolder.itemView.setOnClickListener((View.OnClickListener) null);
            } else {
                // The listener captures this bind's item and position, which is why it is rebuilt
                // on every bind.
                criteriaViewHolder.itemView.setOnClickListener(new ClickActions(criteriaViewHolder.adapter, item, position, 6));
            }
        } else if (sortViewHolder instanceof NewCriteriaViewHolder) {
            NewCriteriaViewHolder newCriteriaViewHolder = (NewCriteriaViewHolder) sortViewHolder;
            boolean isSortTableEnabled = newCriteriaViewHolder.adapter.sortSettings.isSortTableEnabled();
            TextView textView = (TextView) newCriteriaViewHolder.titleHolder.getValue();
            SortSettings settings = newCriteriaViewHolder.adapter.sortSettings;
            if (settings != null) {
                criteriaName = settings.getAddCriteriaButtonTitle();
            } else {
                criteriaName = null;
            }
            textView.setText(criteriaName);
            View view = newCriteriaViewHolder.itemView;
            Context context = view.getContext();
            int colorAttr;
            // A disabled sort table greys both the title text and the icon tint with one resolved
            // colour, and the row click is removed below.
            if (isSortTableEnabled) {
                colorAttr = R.attr.v2ColorTextPrimary;
            } else {
                colorAttr = R.attr.v2ColorIconDisabled;
            }
            int color = ThemeUtils.resolveColor(context, colorAttr);
            ((TextView) newCriteriaViewHolder.titleHolder.getValue()).setTextColor(color);
            ((ImageView) newCriteriaViewHolder.iconHolder.getValue()).setImageTintList(ColorStateList.valueOf(color));
            if (isSortTableEnabled) {
                view.setOnClickListener(new SwitchClickListener(8, newCriteriaViewHolder.adapter));
            } else {
                view.setOnClickListener((View.OnClickListener) null);
            }
        }
    }

    @Override
    public final boolean isItemDraggable(int position) {
        return isItemMovable(position);
    }

    @Override
    public final boolean isItemMovable(int position) {
        // Only the add row is fixed. Example: 2 criteria plus an add row give 3 rows, so positions
        // 0 and 1 are movable and 2 is not; with no add row every position is movable.
        return !hasAvailableCriteria() || position < getItemCount() - 1;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps entries in the settings' own list so the stored order matches the shown order;
        // returning true accepts the move.
        Collections.swap(this.sortSettings.getSortCriterias(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onItemMoveFinished(int fromPosition, int toPosition) {
    }

    @Override
    public final void onItemDismiss(int position) {
        ArrayList<SortSettings.SortItem> sortCriterias = this.sortSettings.getSortCriterias();
        Intrinsics.checkNotNull(sortCriterias);
        // Taken before removal because removing a criterion can make the add row appear. Example:
        // with all 5 of 5 available criteria chosen there is no add row; removing one leaves 4, so
        // an add row is announced at position 4.
        boolean addRowShown = hasAvailableCriteria();
        sortCriterias.remove(position);
        notifyItemRemoved(position);
        if (!addRowShown && hasAvailableCriteria()) {
            notifyItemInserted(sortCriterias.size());
        }
    }
}
