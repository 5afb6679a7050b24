package app.filter.rule;

/**
 * Receives the row picked in a SettingsItemsAdapter list of values (RuleCriteriaFragment,
 * RuleComparisonFragment): its position and its id.
 */
public interface ItemSelectionListener {
    void onItemClick(int position, String itemId);
}
