package app.filter.rule;

/**
 * The rule editor (FilterRuleFragment) that a rule value list reports to; the list's clicks cast it
 * back to FilterRuleFragment to save the edited value.
 */
public interface RuleChangeListener {
}
