package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared parent for holders that only pass their row view up.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
