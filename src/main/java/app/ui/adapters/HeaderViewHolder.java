/*
 * Holds the views of a header row (label, count, arrow, divider and a divider margin text), each
 * looked up once by id when the holder is built.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class HeaderViewHolder extends BaseViewHolder2
{

    public final TextView label;
    public final TextView count;
    public final ImageView arrow;
    public final View divider;
    public final TextView dividerMargin;

    public HeaderViewHolder(View view)
    {
        super(view);

        label = (TextView)view.findViewById(R.id.tvLabel);
        count = (TextView)view.findViewById(R.id.tvCount);
        arrow = (ImageView)view.findViewById(R.id.ivArrow);
        divider = view.findViewById(R.id.vwDivider);
        dividerMargin = (TextView)view.findViewById(R.id.tvDividerMargin);
    }
}
