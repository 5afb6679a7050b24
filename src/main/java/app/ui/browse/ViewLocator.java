/*
 * Looks up one view of a row by id when invoked. Each instance keeps the row root and a slot
 * number, and invoke, the Function0 entry point, routes the slot to findImageView, findLayout or
 * findTextView, or for slot 13 straight to an SVGImageView2. Each finder switches on the slot
 * again, so a slot that invoke sends to a finder with no matching case gets that finder's default
 * id. Lookups use findViewById, which returns null when the id is not under the root.
 */
package app.ui.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Lazy view finders (one Function0 per view slot) used by the stack adapter holders. */
public final class ViewLocator extends Lambda implements Function0 {

    /**
     * Any int is accepted. Slots with no case end in invoke's default and so in findTextView's
     * default, R.id.tvTrackNum; for example, slot 20 yields tvTrackNum.
     */
    public final int slot;
    public final View root;

    public ViewLocator(View itemView, int i) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.slot = i;
        this.root=itemView;
    }

    /**
     * Returns Object, so the expected view type is not checked here.
     */
    @Override
    public final Object invoke() {
        final int slot = this.slot;
        switch (slot) {
            case 6: {
                return findImageView();
            }
            case 7: {
                return findImageView();
            }
            case 8: {
                return findImageView();
            }
            case 0: {
                return findLayout();
            }
            case 1: {
                return findLayout();
            }
            case 2: {
                return findTextView();
            }
            case 3: {
                return findTextView();
            }
            case 4: {
                return findTextView();
            }
            case 5: {
                return findTextView();
            }
            case 16: {
                return findTextView();
            }
            case 17: {
                return findTextView();
            }
            case 18: {
                return findTextView();
            }
            case 19: {
                return findTextView();
            }
            // Slot 15 has no case in findLayout and falls to its default, R.id.lytSoundQuality.
            case 15: {
                return findLayout();
            }
            case 14: {
                return findLayout();
            }
            // The only slot looked up directly rather than through a finder.
            case 13: {
                return (SVGImageView2)root.findViewById(R.id.ivSrc);
            }
            case 12: {
                // Slot 12 has no case in findImageView and falls to its default, R.id.ivQuality.
                return findImageView();
            }
            case 11: {
                return findImageView();
            }
            case 10: {
                return findLayout();
            }
            case 9: {
                return findLayout();
            }
            default: {
                return findTextView();
            }
        }
    }

    /**
     * Reached from invoke for slots 6, 7, 8, 11 and 12. Every slot other than 6, 7, 8 and 11 gets
     * R.id.ivQuality.
     */
    public final ImageView findImageView() {
        final int slot = this.slot;
        switch (slot) {
            case 6: {
                return (ImageView)root.findViewById(R.id.btnFav);
            }
            case 7: {
                return (ImageView)root.findViewById(R.id.ivCover);
            }
            case 8: {
                return (ImageView)root.findViewById(R.id.ivCoverEmpty);
            }
            case 11: {
                return (ImageView)root.findViewById(R.id.ivMore);
            }
            default: {
                return (ImageView)root.findViewById(R.id.ivQuality);
            }
        }
    }

    /**
     * Reached for slots 0, 1, 9, 10, 14 and 15. Slot 15, like any unlisted slot, gets
     * R.id.lytSoundQuality.
     */
    public final View findLayout() {
        final int slot = this.slot;
        switch (slot) {
            case 0:{
                 View itemView = root;
                // Only slots 0 and 1 check root explicitly. The other cases dereference it
                // directly, and both ways throw NullPointerException on a null root.
                Objects.requireNonNull(itemView);
                return itemView.findViewById(R.id.lytSection);
            }
            case 1: {
                 View vwDivider = this.root;
                Objects.requireNonNull(vwDivider);
                return vwDivider.findViewById(R.id.vwDivider);
            }
            case 14: {
                 View lytRightNormal = this.root;

                return lytRightNormal.findViewById(R.id.lytRightNormal);
            }
            case 9: {
                 View lytCover = this.root;

                return lytCover.findViewById(R.id.lytCover);
            }
            case 10: {
                 View lytCurrentTrack = this.root;

                return lytCurrentTrack.findViewById(R.id.lytCurrentTrack);
            }
            default: {
                 View lytSoundQuality = this.root;

                return lytSoundQuality.findViewById(R.id.lytSoundQuality);
            }
        }
    }

    /**
     * Slots 2 and 4 both find R.id.tvSeeAll, and 3 and 5 both find R.id.tvTitle. Every unlisted
     * slot, including those from invoke's default, gets R.id.tvTrackNum.
     */
    public final TextView findTextView() {
        final int slot = this.slot;
        switch (slot) {
            case 2: {
                View itemView = root;
                Objects.requireNonNull(itemView);
                return (TextView)itemView.findViewById(R.id.tvSeeAll);
            }
            case 3: {
                View itemView = root;
                Objects.requireNonNull(itemView);
                return (TextView)itemView.findViewById(R.id.tvTitle);
            }
            case 4: {
                return (TextView)root.findViewById(R.id.tvSeeAll);
            }
            case 5: {
                return (TextView)root.findViewById(R.id.tvTitle);
            }
            case 16: {
                return (TextView)root.findViewById(R.id.tvAlbum);
            }
            case 17: {
                return (TextView)root.findViewById(R.id.tvArtistName);
            }
            case 18: {
                return (TextView)root.findViewById(R.id.tvLabel);
            }
            case 19: {
                return (TextView)root.findViewById(R.id.tvTrackLength);
            }
            default: {
                return (TextView)root.findViewById(R.id.tvTrackNum);
            }
        }
    }
}
