/*
 * Resolves one child view of a row by id, chosen by the kind number fixed at construction. invoke,
 * the Function0 entry point, first picks by kind which finder runs, returning a plain View,
 * TextView, ImageView or RecyclerView. That finder then picks the id by kind again, so each kind's
 * id comes from two switches. A kind with no case in the finder it is routed to falls into that
 * finder's default. Every finder throws when the stored view is null.
 */
package app.ui.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

// Looks up one child view of a holder's item view; kind selects which view is returned.
public final class ViewFinder extends Lambda implements Function0 {
    /**
     * A kind above 28 or below 0 is routed to findRecyclerView and returns the list.
     */
    public final int kind;
    public final View view;

    public ViewFinder(View view, int kind) {
        // Arity 0 means the lambda takes no arguments.
        super(0);
        this.kind = kind;
        this.view = view;
    }

    public final View findView() {
        int kind = this.kind;
        View view = this.view;
        // Kinds 0, 5, 20 and 25 give lytSection, and 11, 12 and 13 give btnMore, btnPlay and
        // btnShuffle. Kinds 3, 8 and 23, and every kind without a case here, give vwDivider; for
        // example, kind 28 is routed here by invoke and gets vwDivider.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNull(view);
                // findViewById returns null when no descendant has the id, and that null is
                // returned unchanged.
                return view.findViewById(R.id.lytSection);
            case 3:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.vwDivider);
            case 5:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.lytSection);
            case 8:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.vwDivider);
            case 11:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.btnMore);
            case 12:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.btnPlay);
            case 13:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.btnShuffle);
            case 20:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.lytSection);
            case 23:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.vwDivider);
            case 25:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.lytSection);
            default:
                Intrinsics.checkNotNull(view);
                return view.findViewById(R.id.vwDivider);
        }
    }

    public final ImageView findImageView() {
        int kind = this.kind;
        View view = this.view;
        // For example, kind 18 has no case here and returns ivCoverEmpty. Each cast throws
        // ClassCastException if the found view is not an ImageView.
        switch (kind) {
            case 9:
                Intrinsics.checkNotNull(view);
                return (ImageView) view.findViewById(R.id.btnEye);
            case 10:
                Intrinsics.checkNotNull(view);
                return (ImageView) view.findViewById(R.id.btnFav);
            case 16:
                Intrinsics.checkNotNull(view);
                return (ImageView) view.findViewById(R.id.ivCover);
            case 17:
                Intrinsics.checkNotNull(view);
                return (ImageView) view.findViewById(R.id.ivCoverBkg);
            default:
                Intrinsics.checkNotNull(view);
                return (ImageView) view.findViewById(R.id.ivCoverEmpty);
        }
    }

    @Override
    public final Object invoke() {
        // Routing is findView for 0, 3, 5, 8, 11–13, 20, 23, 25 and 28; findTextView for 1, 2, 6,
        // 7, 14, 15, 21, 22, 26 and 27; findImageView for 9, 10 and 16–18; and findRecyclerView
        // for 4, 19, 24 and every other value.
        switch (kind) {
            case 0:
                return findView();
            case 1:
                return findTextView();
            case 2:
                return findTextView();
            case 3:
                return findView();
            case 4:
                return findRecyclerView();
            case 5:
                return findView();
            case 6:
                return findTextView();
            case 7:
                return findTextView();
            case 8:
                return findView();
            case 9:
                return findImageView();
            case 10:
                return findImageView();
            case 11:
                return findView();
            case 12:
                return findView();
            case 13:
                return findView();
            case 14:
                return findTextView();
            case 15:
                return findTextView();
            case 16:
                return findImageView();
            case 17:
                return findImageView();
            case 18:
                return findImageView();
            case 19:
                return findRecyclerView();
            case 20:
                return findView();
            case 21:
                return findTextView();
            case 22:
                return findTextView();
            case 23:
                return findView();
            case 24:
                return findRecyclerView();
            case 25:
                return findView();
            case 26:
                return findTextView();
            case 27:
                return findTextView();
            case 28:
                return findView();
            default:
                return findRecyclerView();
        }
    }

    public final TextView findTextView() {
        int kind = this.kind;
        View view = this.view;
        // For example, kind 27 is routed here by invoke, has no case and returns tvTitle. Kinds 1,
        // 6, 21 and 26 give tvSeeAll, and kind 14 gives tvSubtitle.
        switch (kind) {
            case 1:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvSeeAll);
            case 2:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvTitle);
            case 6:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvSeeAll);
            case 7:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvTitle);
            case 14:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvSubtitle);
            case 15:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvTitle);
            case 21:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvSeeAll);
            case 22:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvTitle);
            case 26:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvSeeAll);
            default:
                Intrinsics.checkNotNull(view);
                return (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    public final RecyclerView findRecyclerView() {
        int kind = this.kind;
        View view = this.view;
        // Every branch looks up R.id.list, so every kind routed here returns the same child.
        switch (kind) {
            case 4:
                Intrinsics.checkNotNull(view);
                return (RecyclerView) view.findViewById(R.id.list);
            case 19:
                Intrinsics.checkNotNull(view);
                return (RecyclerView) view.findViewById(R.id.list);
            case 24:
                Intrinsics.checkNotNull(view);
                return (RecyclerView) view.findViewById(R.id.list);
            default:
                Intrinsics.checkNotNull(view);
                return (RecyclerView) view.findViewById(R.id.list);
        }
    }
}
