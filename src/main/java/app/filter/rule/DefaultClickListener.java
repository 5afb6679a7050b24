/*
 * Click handler whose branch is fixed by the integer code given at construction. Every branch only
 * reads a static constant into a local variable and then ends.
 */
package app.filter.rule;

import android.view.View;

import app.player.TrackRowViewHolder;

public final class DefaultClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 and 1 pick the two tag-reading cases, and any other value falls through
     * to the default branch.
     */
    public final int action;

    public DefaultClickListener(int invoke) {
        this.action = invoke;
    }

    // None of the actions does anything on click
    @Override
    public final void onClick(View v) {
        int action = this.action;
        switch (action) {
            case 0: {
                String tag = FilterRuleFragment.TAG;
                return;
            }
            case 1: {
                String tag = FilterRuleFragment.TAG;
                return;
            }
            default: {
                int flag = TrackRowViewHolder.DEFAULT_FLAG;
            }
        }
    }
}
