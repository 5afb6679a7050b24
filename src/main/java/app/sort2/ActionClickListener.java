/*
 * Click handler for SortDialog's two buttons: it closes the dialog, then posts a fragment result
 * whose "action" string is "revert" for action 0 and "bake" for any other action value. The result
 * goes through the parent fragment manager under the dialog's requestKey, and SortResultListener's
 * onFragmentResult reads these same "action" strings.
 */
package app.sort2;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final SortDialog fragment;
    public final int action;

    public ActionClickListener(SortDialog fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SortDialog fragment = this.fragment;
        // Only 0 is singled out; 1 or any other value falls through to the bake branch.
        switch (action) {
            case 0:
                int style = SortDialog.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("action", "revert");
                fragment.getParentFragmentManager().setFragmentResult(fragment.requestKey, bundle);
                return;
            default:
                int dialogStyle = SortDialog.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                Bundle resultBundle = new Bundle();
                resultBundle.putString("action", "bake");
                fragment.getParentFragmentManager().setFragmentResult(fragment.requestKey, resultBundle);
                return;
        }
    }
}
