package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

import kotlin.jvm.internal.Intrinsics;

public final class LabelViewHolder extends BaseViewHolder {

    public final TextView label;

    /**
     * The layout must contain tvLabel, or the check fails during construction.
     */
    public LabelViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvLabel)");
        this.label = (TextView) findViewById;
    }

    /**
     * Clears the click listener and the label so a reused row keeps no stale text or handler.
     */
    public final void unbind() {
        View view = this.itemView;
        view.setOnClickListener(null);
        this.label.setText(null);
        view.setOnClickListener(null);
    }
}
