/*
 * Lists the comparisons available for one rule and returns the one the user picks. onCreate reads
 * the stack header, rule and request key from the arguments; onCreateView builds the list and
 * either fills it from the rule or attaches the adapter kept from an earlier view.
 * populateComparisons shows the comparison names, passes the position of the rule's current
 * comparison to the adapter and scrolls to it. A click takes the comparison at that position, goes
 * back, and sets a fragment result holding its id under the request key.
 */
package app.filter.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import unnamed.SettingsItemsAdapter;

public final class RuleComparisonFragment extends BaseFragment2 implements ItemSelectionListener {
/**
 Displays the available comparisons for a particular criteria
 */

    public StackHeader stackHeader;
    /**
     * Rule whose available comparisons are listed; populateComparisons and onItemClick throw when
     * it is null.
     */
    public RuleRow ruleRow;
    /**
     * Key under which the chosen id is returned; it must equal the key the caller registered its
     * result listener with.
     */
    public String requestKey = "";
    public EmptyRecyclerView list;
    /**
     * Kept across view recreation so the list is not rebuilt when onCreateView runs again.
     */
    public SettingsItemsAdapter adapter;

    public static final String TAG = RuleComparisonFragment.class.getSimpleName();

    @Override
    public final String getTitle() {
        String titlestring = this.getString(R.string.v2_title_filter_rule_criteria);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titlestring, "getString(R.string.v2_title_filter_rule_criteria)");
        return titlestring;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.v2_fragment_sortcriterias, container, false);
        list = (EmptyRecyclerView) rootView.findViewById(R.id.list);
        kotlin.jvm.internal.Intrinsics.checkNotNull(list);
        list.setEmptyView(rootView.findViewById(R.id.lytEmptyView));
        RecyclerView recyclerView = list;
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.initView(rootView, new ClickAction(3, this));
        if (adapter == null) {
            this.populateComparisons();
        } else {
            EmptyRecyclerView recycler = list;
            kotlin.jvm.internal.Intrinsics.checkNotNull(recycler);
            recycler.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            StackHeader header = (StackHeader) args.getParcelable("stackHeader");
            kotlin.jvm.internal.Intrinsics.checkNotNull(header);
            stackHeader = header;
            args.getInt("filterIdx");
            RuleRow rule = (RuleRow) args.getParcelable("ruleRow");
            kotlin.jvm.internal.Intrinsics.checkNotNull(rule);
            ruleRow = rule;
            String key = args.getString("requestKey");
            kotlin.jvm.internal.Intrinsics.checkNotNull(key);
            requestKey = key;
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        item.getItemId();
        return false;
    }

    public final void populateComparisons() {
        if (stackHeader == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
        // Names in the same order as the available comparisons, so a list position is also an
        // index into getAvailableComparisons() in onItemClick.
        ArrayList comparisons = new ArrayList<>();
        RuleRow rule = ruleRow;
        if (rule == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRuleRow");
        for (RuleRow.AvailableComparison comparison : rule.getAvailableComparisons()) {
            comparisons.add(comparison.getName());
        }

        rule = ruleRow;
        if (rule == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRuleRow");
        Iterator<RuleRow.AvailableComparison> iterator = rule.getAvailableComparisons().iterator();

        // Position of the currently selected comparison, or the first one when none matches
        int selectedIndex = 0;
        int selIndex = 0;
        // Linear search for the first comparison whose id equals the rule's selected one; selIndex
        // becomes -1 when the iterator runs out. Example: ids [eq, gt, lt] with gt selected stop
        // at 1; an id not in the list gives -1, so selectedIndex stays 0.
        while (true) {
            if (!iterator.hasNext()) {
                selIndex = -1;
                break;
            }

            String comparisonId = iterator.next().getId();
            RuleRow current = ruleRow;
            if (current == null)
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRuleRow");
            // areEqual treats two nulls as equal, so a null selection matches the first comparison
            // with a null id.
            if (kotlin.jvm.internal.Intrinsics.areEqual(comparisonId, current.getSelectedComparison())) {
                break;
            }
            selIndex++;
        }
        if (selIndex != -1) {
            selectedIndex = selIndex;
        }

        SettingsItemsAdapter comparisonsAdapter = new SettingsItemsAdapter(comparisons, Integer.valueOf(selectedIndex), this);
        EmptyRecyclerView recycler = list;
        // list is null only if this runs before onCreateView; the adapter is still stored below
        // and attached by the next onCreateView.
        if (recycler != null) {
            recycler.setAdapter(comparisonsAdapter);
        }
        adapter = comparisonsAdapter;
        RecyclerView recyclerView = list;
        if (recyclerView != null) {
            // Brings the current comparison into view, or the top row when none matched.
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    @Override
    public final void onItemClick(int position, String itemId) {
        RuleRow rule = ruleRow;
        if (rule == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRuleRow");
        // Indexed by the clicked position, which lines up because populateComparisons built the
        // names from this list in the same order.
        ArrayList<RuleRow.AvailableComparison> comparisons = rule.getAvailableComparisons();
        if (comparisons != null) {
            RuleRow.AvailableComparison comparison = comparisons.get(position);
            if (comparison != null) {
                String it = comparison.getId();
                // Goes back before setting the result; the fragment manager holds a result until a
                // listener registered for the key is active to receive it.
                this.requireActivity().onBackPressed();
                Bundle resultData = new Bundle();
                // result_comparison_id is the key that ResultListener with code 0 reads.
                resultData.putString("result_comparison_id", it);
                this.getParentFragmentManager().setFragmentResult(requestKey, resultData);
            }
        }
    }
}
