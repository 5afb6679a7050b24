/*
 * Shows one source row of a settings list with a name and a one-based number, and colours the row
 * through the Highlightable interface. bind shows the item's own name, while bindSource shows the
 * name of one entry in the item's source list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsSource;

import java.util.List;

import highlight.Highlightable;

/** Holder for source rows. */
public final class SourceRowHolder extends SettingsBaseViewHolder implements Highlightable {

    public final TextView labelView;
    public final TextView numberView;

    public SourceRowHolder(View view) {
        super(view);
        View v = view.findViewById(R.id.tvLabel);
        labelView = (TextView) v;
        v = view.findViewById(R.id.tvNum);
        numberView = (TextView) v;
    }

    @Override
    public final void setHighlighted(boolean highlight) {
    // Highlighted rows get the red colour resource and others light grey; clearHighlight makes the
    // background transparent instead.
    if (highlight) {
            itemView.setBackgroundResource(R.color.v2Red);
        }
        else {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public final void clearHighlight() {
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void bind(final SettingsItem item) {
        Context context = itemView.getContext();
        labelView.setText(item.getName());
    }

    @Override
    public final void unbind() {
        super.unbind();
        labelView.setText(null);
    }

    public final void bindSource(final SettingsItem item, final Integer sourceIdx) {
        // A null index leaves the row as it was. The index is zero-based into getSources and must
        // be in range, or get throws. The number shown adds one, so index 0 shows 1.
        if (sourceIdx == null) return;

        List<SettingsSource> sources = item.getSources();
        SettingsSource source = sources != null ? sources.get(sourceIdx) : null;
        Context context = itemView.getContext();
        labelView.setText(source != null ? source.getName() : null);
        numberView.setText("" + (sourceIdx + 1));
    }
}
