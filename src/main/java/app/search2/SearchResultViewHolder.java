/*
 * Holds the views of one search result row for a SearchResultAdapter; the title and subtitle are
 * found when the holder is built, while five other views are resolved lazily.
 */
package app.search2;

import android.view.View;
import android.widget.TextView;

import app.ui2.ViewFinder;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SearchResultItem;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SearchResultViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE_ITEM = 0;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Lazy artworkLoader;
    public final Lazy actionLoader;
    public final Lazy durationLoader;
    public final Lazy ratingLoader;
    public final Lazy menuLoader;
    /**
     * Not set by the constructor; it stays null until code outside this class assigns the bound
     * item.
     */
    public SearchResultItem item;
    public final SearchResultAdapter owner;


    public SearchResultViewHolder(final SearchResultAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.titleView = (TextView)itemView.findViewById(R.id.tvTitle);
        this.subtitleView = (TextView)itemView.findViewById(R.id.tvSubtitle);
        // Each Lazy runs its ViewFinder once, on the first getValue, and returns the cached view
        // afterwards.
        this.artworkLoader = LazyKt.lazy(new ViewFinder(itemView, 29));
        this.actionLoader = LazyKt.lazy(new ViewFinder(itemView, 28));
        this.durationLoader = LazyKt.lazy(new ViewFinder(itemView, 25));
        this.ratingLoader = LazyKt.lazy(new ViewFinder(itemView, 26));
        this.menuLoader = LazyKt.lazy(new ViewFinder(itemView, 27));
    }
}
