package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.peldelin.aremote.R;

import kotlin.jvm.internal.Intrinsics;

public final class InfoViewHolder extends BaseViewHolder {

    public final TextView label;
    public final TextView infoView;
    public final AppCompatImageButton actionButton;
    public final AudioSettingsAdapter owner;

    /**
     * The layout must contain tvLabel, tvInfo and button, or construction fails on the first
     * missing one.
     */
    public InfoViewHolder(AudioSettingsAdapter audioSettingsAdapter, View view) {
        super(view);
        this.owner = audioSettingsAdapter;
        View findViewById = view.findViewById(R.id.tvLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvLabel)");
        this.label = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvInfo);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvInfo)");
        this.infoView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.button)");
        this.actionButton = (AppCompatImageButton) findViewById3;
    }

    public static final int NO_ID = 0;

    /**
     * Clears only the click listener and the label; infoView and the action button keep their
     * state.
     */
    public final void unbind() {
        View view = this.itemView;
        view.setOnClickListener(null);
        this.label.setText(null);
        view.setOnClickListener(null);
    }
}
