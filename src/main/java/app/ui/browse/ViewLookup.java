/*
 * Finds one child view of a row on each call: invoke checks that the view is not null, then runs
 * findViewById for the id that kind selects. No result is kept here, so each call repeats the
 * lookup. As a Function0, it takes no arguments and returns the view as an Object for the caller
 * to cast.
 */
package app.ui.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy child view lookup for the rows of TrackMoreAdapter; kind picks the view.
 * SectionHeaderHolder: 4 see-all, 5 title. TrackRowHolder: 6 favorite, 7 cover, 8 empty cover,
 * 9 selection box, 10 current-track layout, 11 menu, 12 quality, 13 source (SVG), 14 info,
 * 15 more, 16 album, 17 artist, 18 title, 19 duration, 20 track number.
 */
public final class ViewLookup extends Lambda implements Function0 {
    public final View view;
    public final int kind;

    public ViewLookup(View view, int kind) {
        // The arity passed to Lambda is 0, matching Function0's no-argument invoke.
        super(0);
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        View view = this.view;
        // Throws when the row view is null, before any lookup.
        Intrinsics.checkNotNull(view);
        switch (this.kind) {
            case 4:
                return (TextView) view.findViewById(R.id.tvSeeAll);
            case 5:
                return (TextView) view.findViewById(R.id.tvTitle);
            case 6:
                return (ImageView) view.findViewById(R.id.btnFav);
            case 7:
                return (ImageView) view.findViewById(R.id.ivCover);
            case 8:
                return (ImageView) view.findViewById(R.id.ivCoverEmpty);
            case 9:
                // Some kinds return a plain View with no cast, leaving any narrowing to the
                // caller.
                return view.findViewById(R.id.btnSelected);
            case 10:
                return view.findViewById(R.id.lytCurrentTrack);
            case 11:
                return (ImageView) view.findViewById(R.id.ivMenu);
            case 12:
                return (ImageView) view.findViewById(R.id.ivQuality);
            case 13:
                return (SVGImageView2) view.findViewById(R.id.ivSrc);
            case 14:
                return view.findViewById(R.id.btnInfo);
            case 15:
                return view.findViewById(R.id.ivMore);
            case 16:
                return (TextView) view.findViewById(R.id.tvAlbum);
            case 17:
                return (TextView) view.findViewById(R.id.tvArtistName);
            case 18:
                return (TextView) view.findViewById(R.id.tvLabel);
            case 19:
                return (TextView) view.findViewById(R.id.tvDuration);
            // 20 is the only other kind the holders build.
            default:
                // Every kind not listed above, including any out-of-range value, looks up
                // tvTrackNum.
                return (TextView) view.findViewById(R.id.tvTrackNum);
        }
    }
}
