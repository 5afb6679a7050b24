/*
 * Holds one row of the audio settings list, finding its value text and play-with area once in the
 * constructor. unbind clears the row's click listener and the value text, so a recycled row shows
 * no stale value.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class AudioPlaybackViewHolder extends BaseViewHolder {

    public final TextView valueView;
    public final View playWithView;
    /**
     * Adapter this row belongs to.
     */
    public final AudioSettingsAdapter owner;

    public AudioPlaybackViewHolder(AudioSettingsAdapter audioSettingsAdapter, View view) {
        super(view);
        this.owner = audioSettingsAdapter;
        View findViewById = view.findViewById(R.id.tvValue);
        this.valueView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.lytPlayWith);
        this.playWithView = findViewById2;
    }

    public final void unbind() {
        View view = this.itemView;
        view.setOnClickListener(null);
        this.valueView.setText(null);
        view.setOnClickListener(null);
    }
}
