/*
 * Holds the views of one audio-process row in AudioSettingsAdapter. The constructor looks up the
 * label, format, summary, row and arrow views once. clearView resets the row before the adapter
 * binds it again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class AudioProcessViewHolder extends BaseViewHolder {

    /**
     * Adapter that created this holder; also exposed as owner.
     */
    public final AudioSettingsAdapter adapter;
    public final TextView labelView;
    public final TextView formatView;
    public final TextView summaryView;
    public final View rowView;
    public final View arrowView;
    public final TextView title;
    public final View background;
    public final View divider;
    public final AudioSettingsAdapter owner;

    public AudioProcessViewHolder(AudioSettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        
        View v = view.findViewById(R.id.tvLabel);
        labelView = (TextView) v;
        
        v = view.findViewById(R.id.tvFormat);
        formatView = (TextView) v;
        
        v = view.findViewById(R.id.tvSummary);
        summaryView = (TextView) v;
        
        v = view.findViewById(R.id.lytView);
        rowView = (View) v;
        
        v = view.findViewById(R.id.vwArrow);
        arrowView = (View) v;

        // The same views and adapter under the names AudioSettingsAdapter binds them by.
        title = labelView;
        background = rowView;
        divider = arrowView;
        owner = adapter;
    }

    /**
     * Removes the row's click listener and empties the label, so a reused holder neither shows the
     * previous row's title nor runs its click. The format and summary texts are left as they are.
     */
    public final void clearView() {
        View rt = itemView;
        rt.setOnClickListener(null);
        labelView.setText(null);
        rt.setOnClickListener(null);
    }

    /** clearView, as the adapter calls it before binding. */
    public final void unbind() {
        clearView();
    }
}
