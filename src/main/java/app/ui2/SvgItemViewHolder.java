/*
 * View holder for SourceListAdapter rows that show an SVG image. The image view is looked up
 * lazily through a ViewFinder, and `getSvgView` returns the same instance each time after the
 * first lookup.
 */
package app.ui2;

import android.view.View;

import com.caverock.myandroidsvg.SVGImageView2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SvgItemViewHolder extends RecyclerView.ViewHolder
{
    public static final int DEFAULT_TYPE;
    public final SourceListAdapter adapter;
    public final Lazy svgHolder;

    static
	{
        DEFAULT_TYPE = 0;
    }

    public SvgItemViewHolder(SourceListAdapter adapter, View view)
	{
        super(view);
        this.adapter = adapter;
        // The lookup runs on the first `getValue` call, not when the holder is created.
        this.svgHolder = LazyKt.lazy(new ViewFinder(view, 2));
    }

    public final SVGImageView2 getSvgView()
	{
        SVGImageView2 i = (SVGImageView2) this.svgHolder.getValue();
        return i;
    }
}
