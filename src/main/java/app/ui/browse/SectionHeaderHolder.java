/*
 * Binds a section header row from a TrackViewRow: the title text takes the row's name, and the
 * see-all view is hidden but still wired to a click handler built on the owning TrackMoreAdapter.
 * Both views are looked up lazily, on first use.
 */
package app.ui.browse;

import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.SwitchClickListener;

public final class SectionHeaderHolder extends BaseAlbumHolder {

    public static final int POSITION_NONE = 0;

    public final TrackMoreAdapter listener;

    public final Lazy titleView;
    public final Lazy seeAllView;

    public SectionHeaderHolder(TrackMoreAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        titleView = LazyKt.lazy(new ViewLookup(itemView, 5));
        seeAllView = LazyKt.lazy(new ViewLookup(itemView, 4));
    }

    @Override
    public final void bindEmpty() {
    }

    @Override
    public final void bind(Object obj) {
        TrackViewRow viewRow = (TrackViewRow) obj;
        item = viewRow;
        TextView titleText = (TextView) titleView.getValue();
        // A layout without a title view is allowed; the name is then simply not shown.
        if (titleText != null) titleText.setText(viewRow.getName());

        View seeall = (TextView) seeAllView.getValue();
        // Visibility is reset on every bind because holders are reused.
        seeall.setVisibility(View.GONE);

        TextView seeAll = (TextView) seeAllView.getValue();
        if (seeAll != null) seeAll.setOnClickListener(new SwitchClickListener(9, listener));
    }
}
