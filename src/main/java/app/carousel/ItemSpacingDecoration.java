package app.carousel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * A simple ItemDecoration which adds horizontal spacing to items.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int mSpacing;

    /**
     * Creates an ItemSpacingDecoration with the spacing value.
     *
     * @param spacing pixels to be used to offset items.
     */
    public ItemSpacingDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int top = outRect.top;
        int bottom = outRect.bottom;
        // The same spacing goes on both sides, so neighbours end up 2 × mSpacing apart. Top and
        // bottom keep what the superclass set.
        outRect.set(this.mSpacing, top, this.mSpacing, bottom);
    }
}
