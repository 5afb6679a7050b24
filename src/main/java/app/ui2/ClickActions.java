/*
 * Single click listener shared by several list adapters, with the variant number choosing what a
 * tap does. Each variant casts the stored adapter and payload back to the types it expects, so a
 * listener built with a mismatched variant fails with a ClassCastException on the first tap. The
 * handlers cover picking a source from a popup menu, choosing a settings item, toggling a filter
 * rule value, opening a filter rule editor, returning a sort choice to the fragment that asked for
 * it, highlighting a sort value, and opening the sort editor for one criterion. The stored
 * position is the index each handler passes on.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActivityHost;
import app.filter.rule.FilterRuleFragment;
import app.filter.rule.FiltersFragment;
import app.filter.rule.FiltersHost;
import app.filter.rule.FiltersAdapter;
import app.filter.rule.HighlightHolder;
import app.filter.rule.ItemSelectionListener;
import app.filter.rule.RuleChangeListener;
import app.filter.rule.RuleViewHolder;
import logging.Logger2;
import app.remote.RemoteFactory;
import app.settings.RowHolder;
import app.settings.SortChoiceListener;
import app.settings.SortCriteriaFragment;
import app.sort2.CriteriaViewHolder;
import app.sort2.SortCriteriaHost;
import app.sort2.SortCriteriasAdapter;
import app.sort2.SortCriteriasFragment;
import app.sort2.SortCriteriasFragment2;
import app.sort2.SortValueAdapter;
import app.sort2.SortValueViewHolder;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SettingsItemsAdapter;

import java.util.ArrayList;

public final class ClickActions implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int variant;
    /**
     * Cast per variant to MultiTypeAdapter, SettingsItemsAdapter, FiltersAdapter, SortValueAdapter
     * or SortCriteriasAdapter; its listener field is how each handler reaches the fragment or
     * activity that acts on the tap.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * Index of the tapped row as captured when the listener was built.
     */
    public final int position;
    public final Object payload;

    /**
     * Used where the handler needs the row's view holder, as variants 2 and 5 do.
     */
    public ClickActions(RecyclerView.Adapter recyclerAdapter, int position, RecyclerView.ViewHolder viewHolder, int variant) {
        this.variant = variant;
        this.adapter = recyclerAdapter;
        this.position = position;
        this.payload = viewHolder;
    }

    /**
     * Used where the handler needs the row's data item, such as a SourceListItem, a name or a
     * settings row.
     */
    public ClickActions(RecyclerView.Adapter recyclerAdapter, Object payload, int position, int variant) {
        this.variant = variant;
        this.adapter = recyclerAdapter;
        this.payload = payload;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        String str = null;
        int i = this.position;
        Object obj = this.payload;
        RecyclerView.Adapter recyclerAdapter = this.adapter;
        switch (variant) {
            case 0:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) recyclerAdapter;
                SourceListItem sourceListItem = (SourceListItem) obj;
                Intrinsics.checkNotNullParameter(multiTypeAdapter, "this$0");
                PopupHolder popupHolder = (PopupHolder) multiTypeAdapter.listener;
                // Closes the popup first, whichever entry was chosen.
                popupHolder.popupWindow.dismiss();
                MainActivityV2 activity = popupHolder.activity;
                // A null item marks one of the fixed entries: position 0 opens settings and any
                // other position opens local folders.
                if (sourceListItem == null) {
                    if (i == 0) {
                        activity.showSettings();
                        return;
                    } else {
                        activity.showTabLocalFolders();
                        return;
                    }
                }
                // Items without a navigation item do nothing beyond closing the popup.
                if (sourceListItem.getNavItem() != null) {
                    String remoteIcon = sourceListItem.getRemoteIcon();
                    NavigationItem navItem = sourceListItem.getNavItem();
                    if (navItem != null) {
                        str = navItem.getUniqueId();
                    }
                    String uniqueId = str;
                    int selection = MainActivityV2.defaultSelection;
                    // Updates the navigation buttons with the item's icon and id first, then
                    // switches to the item under the menu tag with its root name.
                    activity.updateNavButtons(remoteIcon, R.id.navBtnMenu, uniqueId);
                    NavigationItem navItem2 = sourceListItem.getNavItem();
                    Intrinsics.checkNotNull(navItem2);
                    NavigationItem navItem3 = sourceListItem.getNavItem();
                    Intrinsics.checkNotNull(navItem3);
                    activity.switchNavItem(navItem2, navItem3.getRootName(), activity.getTagMenu(), false);
                    return;
                }
                return;
            case 1:
                SettingsItemsAdapter settingsItemsAdapter = (SettingsItemsAdapter) recyclerAdapter;
                String itemName = (String) obj;
                Intrinsics.checkNotNullParameter(settingsItemsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemName, "$item");
                ItemSelectionListener itemSelectionListener = (ItemSelectionListener) settingsItemsAdapter.listener;
                if (itemSelectionListener != null) {
                    // Passes the row position and the item's text to the listener; with no
                    // listener the tap is ignored.
                    itemSelectionListener.onItemSelected(i, itemName);
                    return;
                }
                return;
            case 2:
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) recyclerAdapter;
                RuleViewHolder ruleViewHolder = (RuleViewHolder) obj;
                int ruleViewType = RuleViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(multiTypeAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(ruleViewHolder, "this$1");
                // Multi-choice rows keep a list of chosen indexes that a tap toggles;
                // single-choice rows keep one value that a tap sets or clears.
                if (((RuleRow) multiTypeAdapter2.items).getConstantType() != RuleRow.ConstantType.singleChoice) {
                    if (((RuleRow) multiTypeAdapter2.items).getEnumChoices() != null && ((RuleRow) multiTypeAdapter2.items).getEnumChoices().indexOf(ruleViewHolder.position) >= 0) {
                        ArrayList<Integer> enumChoices = ((RuleRow) multiTypeAdapter2.items).getEnumChoices();
                        if (enumChoices != null) {
                            // Integer.valueOf makes ArrayList.remove drop the element equal to i
                            // rather than the element at index i; with choices [1, 4], tapping row
                            // 4 leaves [1].
                            enumChoices.remove(Integer.valueOf(i));
                        }
                    } else {
                        ArrayList<Integer> enumChoices2 = ((RuleRow) multiTypeAdapter2.items).getEnumChoices();
                        if (enumChoices2 != null) {
                            enumChoices2.add(Integer.valueOf(i));
                        }
                    }
                } else {
                    Long integerValue = ((RuleRow) multiTypeAdapter2.items).getIntegerValue();
                    long j = i;
                    // Tapping the row already chosen clears it: with value 2, tapping row 2 sets
                    // null, while tapping row 3 sets 3.
                    if (integerValue != null && integerValue.longValue() == j) {
                        ((RuleRow) multiTypeAdapter2.items).setIntegerValue((Long) null);
                    } else {
                        ((RuleRow) multiTypeAdapter2.items).setIntegerValue(j);
                    }
                }
                // All rows are redrawn because a single-choice change can unhighlight a different
                // row.
                multiTypeAdapter2.notifyDataSetChanged();
                RuleChangeListener ruleChangeListener = (RuleChangeListener) multiTypeAdapter2.listener;
                if (ruleChangeListener != null) {
                    // The holder's label must be set before the rule is saved; otherwise this
                    // throws UninitializedPropertyAccessException.
                    if (ruleViewHolder.label == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    ((FilterRuleFragment) ruleChangeListener).saveRuleValue();
                    return;
                }
                return;
            case 3:
                FiltersAdapter filtersMainAdapter = (FiltersAdapter) recyclerAdapter;
                FiltersSettings.RulesRow rulesRow = (FiltersSettings.RulesRow) obj;
                int highlight = HighlightHolder.zero;
                Intrinsics.checkNotNullParameter(filtersMainAdapter, "this$0");
                Intrinsics.checkNotNullParameter(rulesRow, "$item");
                FiltersHost filtersHost = filtersMainAdapter.listener;
                if (filtersHost != null) {
                    FiltersFragment filtersFragment = (FiltersFragment) filtersHost;
                    Logger2.d("e0", "FiltersMainAdapter_onRuleSelected");
                    StackHeader header = filtersFragment.stackHeader;
                    // Opens nothing until the fragment has both its header and its settings.
                    if (header != null && filtersFragment.settings != null) {
                        // The key carries the header id, e.g. id 42 gives FilterRule_key_42, so
                        // results are keyed per stack header.
                        String requestKey = "FilterRule_key_" + header.getId();
                        String ruleFragmentTag = FilterRuleFragment.TAG;
                        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
                        Fragment fragment = new FilterRuleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("stackHeader", header);
                        // The tapped position goes to the rule editor as filterIdx.
                        bundle.putInt("filterIdx", i);
                        bundle.putString("requestKey", requestKey);
                        fragment.setArguments(bundle);
                        ActivityHost activityHost = filtersFragment.listener;
                        if (activityHost != null) {
                            ((MainActivityV2) activityHost).showFragment(fragment);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                SettingsItemsAdapter settingsItemsAdapter2 = (SettingsItemsAdapter) recyclerAdapter;
                String sortItemName = (String) obj;
                int rowType = RowHolder.TYPE_ITEM;
                Intrinsics.checkNotNullParameter(settingsItemsAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(sortItemName, "$item");
                SortChoiceListener sortChoiceListener = (SortChoiceListener) settingsItemsAdapter2.listener;
                if (sortChoiceListener != null) {
                    SortCriteriaFragment sortCriteriaFragment = (SortCriteriaFragment) sortChoiceListener;
                    // Leaves the choice screen first, then posts the result under the requester's
                    // key with the chosen index as selectedId and the saved state as data.
                    sortCriteriaFragment.requireActivity().onBackPressed();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("selectedId", i);
                    bundle2.putParcelable("data", sortCriteriaFragment.savedState);
                    sortCriteriaFragment.getParentFragmentManager().setFragmentResult(sortCriteriaFragment.requestKey, bundle2);
                    return;
                }
                return;
            case 5:
                SortValueAdapter sortValueAdapter = (SortValueAdapter) recyclerAdapter;
                SortValueViewHolder sortValueViewHolder = (SortValueViewHolder) obj;
                int valueType = SortValueViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(sortValueAdapter, "this$0");
                Intrinsics.checkNotNullParameter(sortValueViewHolder, "this$1");
                // Redraws the previously selected row before the index changes, so that row loses
                // its highlight; the tapped holder is then highlighted directly instead of waiting
                // for a rebind.
                sortValueAdapter.notifyItemChanged(sortValueAdapter.selectedIndex);
                sortValueAdapter.selectedIndex = i;
                sortValueViewHolder.updateHighlight();
                return;
            default:
                SortCriteriasAdapter sortCriteriasAdapter = (SortCriteriasAdapter) recyclerAdapter;
                SortSettings.SortItem sortItem = (SortSettings.SortItem) obj;
                int criteriaType = CriteriaViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(sortCriteriasAdapter, "this$0");
                Intrinsics.checkNotNullParameter(sortItem, "$item");
                SortCriteriasFragment2 sortCriteriasFragment2 = (SortCriteriasFragment2) sortCriteriasAdapter.listener;
                // Dereferences the fragment, so a null adapter listener fails here with a
                // NullPointerException.
                sortCriteriasFragment2.getClass();
                SortCriteriaHost sortCriteriaHost = sortCriteriasFragment2.listener;
                if (sortCriteriaHost != null) {
                    SortSettings sortSettings = sortCriteriasFragment2.sortSettings;
                    // Sort settings must be loaded by now; a null value throws here.
                    Intrinsics.checkNotNull(sortSettings);
                    MainActivityV2 mainActivity = (MainActivityV2) sortCriteriaHost;
                    String sortFragmentTag = SortCriteriasFragment.TAG;
                    // Opens the sort editor for the criterion at this position within the loaded
                    // settings.
                    mainActivity.showFragment(RemoteFactory.newSortFragment(sortSettings, i));
                    return;
                }
                return;
        }
    }
}
