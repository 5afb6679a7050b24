package app.ui2;

import android.view.View;

import com.caverock.myandroidsvg.SVGImageView2;

import f1.m1_2;
import u7.g_2;

public final class SvgItemViewHolder extends m1_2
{
    public static final int DEFAULT_TYPE;
    public final SourceListAdapter adapter;
    public final g_2 svgHolder;

    static
	{
        DEFAULT_TYPE = 0;
    }

    public SvgItemViewHolder(SourceListAdapter adapter, View view)
	{
        super(view);
        this.adapter = adapter;
        this.svgHolder = new g_2(new ViewFinder(view, 2));
    }

    /**
     * The result of svgHolder.a() is cast, so the view found in the layout must be an
     * SVGImageView2.
     */
    public final SVGImageView2 getSvgView()
	{
        SVGImageView2 i = (SVGImageView2) this.svgHolder.a();
        return i;
    }
}
