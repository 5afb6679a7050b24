/*
 * Holder for both section-title and footer rows: it binds the tvTitle text view and hides tvSeeAll
 * only when the inflated layout contains that view, so one class serves both layouts.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;

public final class HeaderViewHolder extends BaseViewHolder {

    public final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvSeeAll = (TextView) itemView.findViewById(R.id.tvSeeAll);
        if (tvSeeAll != null) tvSeeAll.setVisibility(View.GONE);
    }
}
