/*
 * Holds a section header row for ArtistDetailAdapter: its title label and show-all text view, both
 * looked up once in the constructor.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class SectionHeaderViewHolder extends BaseViewHolder {
    public final ArtistDetailAdapter adapter;
    public final TextView label;
    public final TextView showAllView;

    public SectionHeaderViewHolder(ArtistDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.label = itemView.findViewById(R.id.tvLabel);
        this.showAllView = itemView.findViewById(R.id.tvShowAll);
    }
}
