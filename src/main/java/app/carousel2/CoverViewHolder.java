/*
 * Holds the views of one carousel cover item: the cover image, the empty-cover placeholder, a gray
 * overlay view and the owning adapter. All three child views are found by id once, when the holder
 * is created. Each lookup is null-checked, so an item layout without any of these ids throws
 * during construction instead of failing later at bind time.
 */
package app.carousel2;

import android.view.View;
import android.widget.ImageView;

import com.peldelin.aremote.R;

import recycler.RecyclerViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class CoverViewHolder extends RecyclerViewHolder {
    public final ImageView coverImage;
    public final ImageView coverEmpty;
    public final View coverGray;
    public final CarouselAdapter adapter;

    public CoverViewHolder(CarouselAdapter carouselAdapter, View view) {
        super(view);
        this.adapter = carouselAdapter;
        View findViewById = view.findViewById(R.id.ivCover);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.ivCover)");
        this.coverImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.ivCoverEmpty);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ivCoverEmpty)");
        this.coverEmpty = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ivCoverGray);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.ivCoverGray)");
        this.coverGray = findViewById3;
    }
}
