/*
 * Click handler for a FilterRuleFragment whose integer code picks the action. Codes 0 and 1 open
 * the criteria picker or the comparison picker: each builds the picker's arguments, registers a
 * ResultListener under a request key made from the stack header id, then asks the host activity to
 * show the picker. Codes 2 and 3 and any other value open the fragment's date picker with modes 1,
 * 0 and 2. Each picker hands its choice back by setting a fragment result under that same key,
 * which the registered ResultListener receives.
 */
package app.filter.rule;

import android.os.Bundle;
import android.view.View;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import app.settings.FilterCriteriaListener;
import com.peldelin.aremote.appv2.remote.model.RuleRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

public final class RuleClickListener implements View.OnClickListener {
    public final int action;
    public final FilterRuleFragment fragment;

    public RuleClickListener(FilterRuleFragment context, int invoke) {
        this.action = invoke;
        this.fragment = context;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        FilterRuleFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                RuleRow displayedRule = fragment.rule;
                // Nothing happens while the fragment has no rule loaded.
                if (displayedRule != null) {
                    String criteriaId = displayedRule.getCriteria().getId();
                    StackHeader keyHeader = fragment.stackHeader;
                    if (keyHeader == null)
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                    // Example: header id "h7" gives "FilterRuleCriteria_key_h7"; the same key goes
                    // into the arguments so the picker sets its result under it.
                    String listenerKey = "FilterRuleCriteria_key_" + keyHeader.getId();
                    StackHeader stackHeader = fragment.stackHeader;
                    if (stackHeader == null)
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                    int fIndex = fragment.filterIndex;
                    String key = listenerKey;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "requestKey");
                    RuleCriteriaFragment detailsFragment = new RuleCriteriaFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("stackHeader", stackHeader);
                    args.putInt("filterIdx", fIndex);
                    // Lets the picker know the rule's current criteria.
                    args.putString("selectedCriteriaId", criteriaId);
                    args.putString("requestKey", key);
                    detailsFragment.setArguments(args);
                    // Code 1 makes the listener read result_criteria_id; with the fragment as
                    // lifecycle owner it is called only while the fragment is at least started,
                    // and a later registration under the same key replaces this one.
                    fragment.getParentFragmentManager().setFragmentResultListener(listenerKey, fragment, new ResultListener(fragment, 1));
                    FilterCriteriaListener host = fragment.criteriaListener;
                    // With no criteria listener the picker is not shown, although the result
                    // listener is already registered.
                    if (host != null) ((MainActivityV2) host).showFragment(detailsFragment);
                }
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                RuleRow displayedRule2 = fragment.rule;
                if (displayedRule2 != null) {
                    StackHeader keyHeader = fragment.stackHeader;
                    if (keyHeader == null)
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                    String listenerKey = "FilterRuleComparison_key_" + keyHeader.getId();
                    String fragmentTag = RuleComparisonFragment.TAG;
                    StackHeader stackHeader = fragment.stackHeader;
                    if (stackHeader == null)
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
                    int fIndex = fragment.filterIndex;
                    String key = listenerKey;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "requestKey");
                    RuleComparisonFragment detailsFragment = new RuleComparisonFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("stackHeader", stackHeader);
                    args.putInt("filterIdx", fIndex);
                    // The comparison picker gets the whole rule, because it lists that rule's
                    // available comparisons and looks for its selected one.
                    args.putParcelable("ruleRow", displayedRule2);
                    args.putString("requestKey", key);
                    detailsFragment.setArguments(args);
                    // Code 0 makes the listener read result_comparison_id and send the updated
                    // rule.
                    fragment.getParentFragmentManager().setFragmentResultListener(listenerKey, fragment, new ResultListener(fragment, 0));
                    FilterCriteriaListener host = fragment.criteriaListener;
                    if (host != null) ((MainActivityV2) host).showFragment(detailsFragment);
                }
                return;
            }
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showDatePicker(1);
                return;
            }
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showDatePicker(0);
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showDatePicker(2);
            }
        }
    }
}
