/*
 * Supplies sort labels as rows of a BaseAdapter-driven list. The selected row gets a highlight
 * and, when showArrow is set, an arrow for the direction. Every row's click goes to a
 * ClickDispatcher built on this adapter, and the row's position is stored in the view tag.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.clicks.ClickDispatcher;

import com.peldelin.aremote.R;

import java.util.ArrayList;

public final class SortMenuAdapter extends BaseAdapter {

    public final ArrayList<String> labels;
    public int selectedIndex;
    public final boolean showArrow;
    public boolean ascending;
    public final SortSelectionListener listener;

    public SortMenuAdapter(ArrayList<String> labels, int selectedIndex, boolean showArrow, boolean ascending, android.support.v4.media.session.l_2 listener) {
        this.labels = labels;
        this.selectedIndex = selectedIndex;
        this.showArrow = showArrow;
        this.ascending = ascending;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return labels.size();
    }

    @Override
    public final Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without a parent and does not reuse convertView, so no
        // state from another row carries over.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_popupmenu_item, null);

        view.setOnClickListener(new ClickDispatcher(12, this));
        view.setTag(position);

        TextView sortV = (TextView) view.findViewById(R.id.tvSortDirection);
        TextView nameV = (TextView) view.findViewById(R.id.tvLabel);

        nameV.setText(labels.get(position));

        boolean selected = position == selectedIndex;
        // The arrow shows only on the selected row and only when showArrow is set. With
        // selectedIndex 2, for example, rows 0, 1 and 3 hide it. The arrow text is still set on
        // every row when arrows are enabled.
        sortV.setVisibility(!showArrow || !selected ? View.GONE : View.VISIBLE);
        if (showArrow) sortV.setText(ascending ? "↑" : "↓");

        if (selected)
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.highlight40));
        else
            view.setBackgroundColor(view.getContext().getResources().getColor(android.R.color.transparent));

        // The last row hides its divider but keeps its space. With 4 labels, only position 3 is
        // INVISIBLE.
        view.findViewById(R.id.vwDivider).setVisibility(position == labels.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        return view;
    }
}
