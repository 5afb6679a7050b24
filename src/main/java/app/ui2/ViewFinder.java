/*
 * Deferred view lookup used with Kotlin lazy, as ItemViewHolder does for its label and icon. The
 * variant set at construction picks which child id to find inside root and the type the result is
 * cast to, so a view with that id of a different class throws ClassCastException on first access.
 * Many variants share an id and differ only in cast type or null handling.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewFinder extends Lambda implements Function0 {
    // selects which child view is looked up in root
    public final int variant;
    /**
     * The row or layout view searched; only variant 24 tolerates it being null.
     */
    public final View root;

    public ViewFinder(View view, int variant) {
        super(0);
        this.variant = variant;
        this.root = view;
    }

    @Override
    public final Object invoke() {
        // findViewById returns null when no child has the id, and casting null succeeds, so a
        // missing view yields null rather than an error.
        switch (this.variant) {
            case 0:
                // Variants 0 to 2 and 25 upward first assert root is non-null, so a null root
                // throws Kotlin's null-check exception here rather than inside findViewById.
                Intrinsics.checkNotNull(this.root);
                return (SVGImageView2) this.root.findViewById(R.id.ivIcon);
            case 1:
                Intrinsics.checkNotNull(this.root);
                return (TextView) this.root.findViewById(R.id.tvLabel);
            case 2:
                Intrinsics.checkNotNull(this.root);
                return (SVGImageView2) this.root.findViewById(R.id.ivIcon);
            case 3:
                // Variants 3 to 23 call findViewById without a check, so a null root throws a
                // NullPointerException.
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 4:
                // ivarrow and ivArrow are separate ids; variants 4, 11 and 16 use the first, 7 and
                // 20 the second.
                return (ImageView) this.root.findViewById(R.id.ivarrow);
            case 5:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 6:
                return (TextView) this.root.findViewById(R.id.tvValue);
            case 7:
                return (ImageView) this.root.findViewById(R.id.ivArrow);
            case 8:
                // Returned as a plain View with no cast, as in variants 21 and 27, so any view
                // class is accepted.
                return this.root.findViewById(R.id.lytRight);
            case 9:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 10:
                return (TextView) this.root.findViewById(R.id.tvValue);
            case 11:
                return (ImageView) this.root.findViewById(R.id.ivarrow);
            case 12:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 13:
                return (TextView) this.root.findViewById(R.id.tvValue);
            case 14:
                return (ImageView) this.root.findViewById(R.id.ivPlus);
            case 15:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 16:
                return (ImageView) this.root.findViewById(R.id.ivarrow);
            case 17:
                return (ImageView) this.root.findViewById(R.id.ivLeft);
            case 18:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 19:
                return (TextView) this.root.findViewById(R.id.tvValue);
            case 20:
                return (ImageView) this.root.findViewById(R.id.ivArrow);
            case 21:
                return this.root.findViewById(R.id.lytRight);
            case 22:
                return (TextView) this.root.findViewById(R.id.tvTitle);
            case 23:
                return (TextView) this.root.findViewById(R.id.tvValue);
            case 24:
                View view = this.root;
                if (view == null) {
                    // Only variant 24 gives null for a null root instead of throwing, so its lazy
                    // value can be null.
                    return null;
                } else {
                    return (TextView) view.findViewById(R.id.tvTitle);
                }
            case 25:
                Intrinsics.checkNotNull(this.root);
                return (ImageView) this.root.findViewById(R.id.ivCover);
            case 26:
                Intrinsics.checkNotNull(this.root);
                return (ImageView) this.root.findViewById(R.id.ivCoverEmpty);
            case 27:
                Intrinsics.checkNotNull(this.root);
                return this.root.findViewById(R.id.lytCurrentTrack);
            case 28:
                Intrinsics.checkNotNull(this.root);
                return (ImageView) this.root.findViewById(R.id.ivQuality);
            // Every variant not listed, including negatives and anything above 28, finds ivSrc.
            default:
                Intrinsics.checkNotNull(this.root);
                return (SVGImageView2) this.root.findViewById(R.id.ivSrc);
        }
    }
}
