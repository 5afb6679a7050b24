/*
 * Row view holder for a track list that resolves most of its child views lazily through
 * RowViewLookup and changes its background during drag selection. The constructor eagerly finds
 * the drag handle and the two right-side layouts, registers one lazy lookup per child view, makes
 * both right layouts visible and hides the more icon. The DraggableItem callbacks set and clear
 * the selection colour, and toString appends the label text.
 */
package app.player;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;

import app.dragdrop.DraggableItem;
import app.filter.rule.DefaultClickListener;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrackRowViewHolder extends RecyclerView.ViewHolder implements DraggableItem {
    public static final int DEFAULT_FLAG = 0;
    public final TrackListAdapter adapter;
    public final Lazy albumLazy;
    public final Lazy artistNameLazy;
    public final Lazy coverEmptyImageLazy;
    public final Lazy coverImageLazy;
    public final Lazy currentTrackLayoutLazy;
    public final ImageView handleView;
    public final Lazy labelLazy;
    public final Lazy qualityIconLazy;
    public final View rootView;
    public final Lazy sourceIconLazy;
    public TrackViewRow trackRow;
    public final Lazy trackNumLazy;

    public TrackRowViewHolder(TrackListAdapter trackListAdapter, View view) {
        super(view);
        this.adapter = trackListAdapter;
        this.rootView = view;
        // Each Lazy wraps a RowViewLookup whose index must match the field: 7 is artist name, 6
        // album, 8 label and 9 track number. The view is looked up on the first getValue and then
        // reused.
        Lazy lazyView = LazyKt.lazy(new RowViewLookup(this, 7));
        this.artistNameLazy = lazyView;
        Lazy lazyView2 = LazyKt.lazy(new RowViewLookup(this, 6));
        this.albumLazy = lazyView2;
        Lazy lazyView3 = LazyKt.lazy(new RowViewLookup(this, 8));
        this.labelLazy = lazyView3;
        Lazy lazyView4 = LazyKt.lazy(new RowViewLookup(this, 9));
        this.trackNumLazy = lazyView4;
        View findViewById = view.findViewById(R.id.ivHandler);
        // The handle is required. If the row layout lacks R.id.ivHandler, construction fails here
        // with a null-value exception.
        Intrinsics.checkNotNullExpressionValue(findViewById, "mView.findViewById(R.id.ivHandler)");
        this.handleView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.lytRightNormal);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "mView.findViewById<View>(R.id.lytRightNormal)");
        View findViewById3 = view.findViewById(R.id.lytRightEdit);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "mView.findViewById<View>(R.id.lytRightEdit)");
        // Index 3 resolves ivMore. It is kept only as a local so the icon can be hidden with
        // View.GONE at the end of construction.
        Lazy lazyView5 = LazyKt.lazy(new RowViewLookup(this, 3));
        this.sourceIconLazy = LazyKt.lazy(new RowViewLookup(this, 5));
        this.qualityIconLazy = LazyKt.lazy(new RowViewLookup(this, 4));
        this.coverImageLazy = LazyKt.lazy(new RowViewLookup(this, 0));
        this.coverEmptyImageLazy = LazyKt.lazy(new RowViewLookup(this, 1));
        // Index 2 yields the current-track layout, which invoke returns as a plain View.
        this.currentTrackLayoutLazy = LazyKt.lazy(new RowViewLookup(this, 2));
        // The normal and edit right layouts are both shown.
        findViewById2.setVisibility(View.VISIBLE);
        findViewById3.setVisibility(View.VISIBLE);
        findViewById3.setOnClickListener(new DefaultClickListener(2));
        ((ImageView) lazyView5.getValue()).setVisibility(View.GONE);
    }

    @Override
    public final void onItemSelected(boolean z) {
        View view = this.itemView;
        if (z) {
            // A selected row turns to the v2Red colour resource, and a deselected row turns light
            // gray.
            view.setBackgroundResource(R.color.v2Red);
        } else {
            view.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public final void onItemClear() {
        // A transparent background removes the selection colour.
        this.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append(" '");
        // Reading labelLazy here forces the tvLabel lookup if it has not happened yet. A missing
        // label appends "null" and does not throw.
        TextView textView = (TextView) this.labelLazy.getValue();
        builder.append(textView != null ? textView.getText() : null);
        builder.append('\'');
        return builder.toString();
    }
}
