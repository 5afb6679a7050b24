/*
 * Lazily resolves one child view of a track row. Each instance is bound to a row holder and an
 * index, and invoke finds the matching view under the holder's root view. invoke sends indexes 0,
 * 1, 3 and 4 through getImageView, 2 to the current-track layout, 5 to the source SVG icon, and 6
 * to 9 and any other index through getTextView. The helpers switch on the same index again, so
 * their mappings must stay in line with invoke.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RowViewLookup extends Lambda implements Function0 {
    public final int index;
    public final TrackRowViewHolder holder;

    public RowViewLookup(TrackRowViewHolder trackRowViewHolder, int i) {
        // super(0) gives the Kotlin lambda an arity of zero, which matches Function0.
        super(0);
        this.index = i;
        this.holder = trackRowViewHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return getImageView();
            case 1:
                return getImageView();
            case 2:
                return this.holder.rootView.findViewById(R.id.lytCurrentTrack);
            case 3:
                return getImageView();
            case 4:
                return getImageView();
            case 5:
                return (SVGImageView2) this.holder.rootView.findViewById(R.id.ivSrc);
            case 6:
                return getTextView();
            case 7:
                return getTextView();
            case 8:
                return getTextView();
            default:
                return getTextView();
        }
    }

    /**
     * Called directly, any index other than 0, 1 or 3 returns ivQuality. For example, index 2
     * would yield ivQuality and not the current-track layout that invoke returns.
     */
    public final ImageView getImageView() {
        int i = this.index;
        TrackRowViewHolder trackRowViewHolder = this.holder;
        switch (i) {
            case 0:
                return (ImageView) trackRowViewHolder.rootView.findViewById(R.id.ivCover);
            case 1:
                return (ImageView) trackRowViewHolder.rootView.findViewById(R.id.ivCoverEmpty);
            case 3:
                return (ImageView) trackRowViewHolder.rootView.findViewById(R.id.ivMore);
            default:
                return (ImageView) trackRowViewHolder.rootView.findViewById(R.id.ivQuality);
        }
    }

    /**
     * Index 9 and any index other than 6, 7 or 8 resolve to tvTrackNum. Each branch asserts that
     * rootView is non-null before the lookup.
     */
    public final TextView getTextView() {
        int i = this.index;
        TrackRowViewHolder trackRowViewHolder = this.holder;
        switch (i) {
            case 6:
                View view = trackRowViewHolder.rootView;
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvAlbum);
            case 7:
                View view2 = trackRowViewHolder.rootView;
                Intrinsics.checkNotNull(view2);
                return (TextView) view2.findViewById(R.id.tvArtistName);
            case 8:
                View view3 = trackRowViewHolder.rootView;
                Intrinsics.checkNotNull(view3);
                return (TextView) view3.findViewById(R.id.tvLabel);
            default:
                View view4 = trackRowViewHolder.rootView;
                Intrinsics.checkNotNull(view4);
                return (TextView) view4.findViewById(R.id.tvTrackNum);
        }
    }
}
