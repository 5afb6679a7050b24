/*
 * Supplies one of SortDialog's buttons on demand as a no-argument function: index 0 yields the
 * bake button and any other index the revert button, both looked up in the dialog's inflated view.
 */
package app.sort2;

import android.view.View;
import android.widget.Button;

import com.peldelin.aremote.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyButton extends Lambda implements Function0 {

    public final SortDialog fragment;
    public final int index;

    public LazyButton(SortDialog fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Returns null instead of throwing when the dialog view is not set yet, so callers must check
     * the result.
     */
    public final Button findButton() {
        int index = this.index;
        SortDialog fragment = this.fragment;
        switch (index) {
            case 0:
                View view = fragment.dialogView;
                if (view != null) {
                    return (Button) view.findViewById(R.id.btnBake);
                }
                return null;
            default:
                View dialogView = fragment.dialogView;
                if (dialogView != null) {
                    return (Button) dialogView.findViewById(R.id.btnRevert);
                }
                return null;
        }
    }

    @Override
    public final Object invoke() {
        // Both branches do the same lookup; findButton itself chooses by index.
        switch (this.index) {
            case 0:
                return findButton();
            default:
                return findButton();
        }
    }
}
