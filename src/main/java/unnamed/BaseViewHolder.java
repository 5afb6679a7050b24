package unnamed;

import android.view.View;

import f1.ViewHolder;

/**
 * Shared parent for holders that only pass their row view up.
 */
public abstract class BaseViewHolder extends ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
