/*
 * Deferred view lookup: invoking it finds one child of root, picked by type. Text types go through
 * findText and image types through findImage, while 11, 25 and 26 use findLayout. Types 13 and 21
 * load the SVGImageView2 at R.id.ivSrc, and any type outside 0 to 28 returns the RecyclerView at
 * R.id.list. Every call runs findViewById again. findViewById returns null when the id is absent,
 * and a cast fails if the found view has another class.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ViewFinder extends Lambda implements Function0 {
    public final View root;
    /**
     * Selects both the helper and the id; e.g. type 14 goes through findText to R.id.tvArtistName,
     * and type 23 goes to R.id.tvSubtitle.
     */
    public final int type;

    public ViewFinder(View targetView, int type) {
        super(0);
        this.root = targetView;
        this.type = type;
    }

    /**
     * Maps text types to a TextView id; types without their own case, such as 28, use
     * R.id.tvLabel.
     */
    public final TextView findText() {
        // The -1 starting id is overwritten by every branch, including default, before the lookup.
        int id = -1;
        switch (type) {
                case 0:
                    id = R.id.tvLabel;
                    break;
                case 1:
                    id = R.id.tvTitle;
                    break;
                case 2:
                    id = R.id.tvTitle;
                    break;
                case 4:
                    id = R.id.tvTitle;
                    break;
                case 8:
                    id = R.id.tvTitle;
                    break;
                case 14:
                    id = R.id.tvArtistName;
                    break;
                case 15:
                    id = R.id.tvLabel;
                    break;
                case 18:
                    id = R.id.tvLabel;
                    break;
                case 22:
                    id = R.id.tvLabel;
                    break;
                case 23:
                    id = R.id.tvSubtitle;
                    break;
                case 27:
                    id = R.id.tvArtistName;
                    break;
                case 28:
                default:
                    id = R.id.tvLabel;
                    break;
        }
        return (TextView) root.findViewById(id);
    }

    /**
     * Image types map to their icon or cover id; unlisted types, including 24, fall back to
     * R.id.ivCover.
     */
    public final ImageView findImage() {
        int id = -1;
        switch (type) {
            case 3:
                id = R.id.ivPlus;
                break;
            case 5:
                id = R.id.ivArrow;
                break;
            case 6:
                id = R.id.ivHandler;
                break;
            case 7:
                id = R.id.ivOrderDirection;
                break;
            case 9:
                id = R.id.ivCover;
                break;
            case 10:
                id = R.id.ivCoverEmpty;
                break;
            case 12:
                id = R.id.ivQuality;
                break;
            case 16:
                id = R.id.ivCover;
                break;
            case 17:
                id = R.id.ivCoverEmpty;
                break;
            case 19:
                id = R.id.ivCover;
                break;
            case 20:
                id = R.id.ivCoverEmpty;
                break;
            default:
                id = R.id.ivCover;
                break;
        }
        return (ImageView) root.findViewById(id);
    }

    /**
     * Type 25 looks up R.id.ivCoverEmpty and returns it as a plain View; 11, 26 and any other type
     * use R.id.lytCurrentTrack.
     */
    public final View findLayout() {
        int id;
        switch (type) {
            case 11:
                id = R.id.lytCurrentTrack;
                break;
            case 25:
                id = R.id.ivCoverEmpty;
                break;
            case 26:
            default:
                id = R.id.lytCurrentTrack;
                break;
        }
        return root.findViewById(id);
    }

    @Override // c8.Function0
    public final Object invoke() {
        // Only the two SVG branches assign view; every other case returns directly.
        View view = null;
        switch (type) {
            case 0: return findText();
            case 1: return findText();
            case 2: return findText();
            case 3: return findImage();
            case 4: return findText();
            case 5: return findImage();
            case 6: return findImage();
            case 7: return findImage();
            case 8: return findText();
            case 9: return findImage();
            case 10: return findImage();
            case 11: return findLayout();
            case 12: return findImage();
            // The inner switch runs with type already 13, so it always takes R.id.ivSrc.
            case 13: {
                int id = -1;
                switch (type) {
                    case 13:
                        id = R.id.ivSrc;
                        break;
                    default:
                        id = R.id.ivSrc;
                        break;
                }
                view = (SVGImageView2) root.findViewById(id);
                return view;
            }
            case 14: return findText();
            case 15: return findText();
            case 16: return findImage();
            case 17: return findImage();
            case 18: return findText();
            case 19: return findImage();
            case 20: return findImage();
            // Type 21 repeats the SVG lookup; its inner switch never matches 13 and falls to the
            // default, which is the same R.id.ivSrc.
            case 21: {
                int id = -1;
                switch (type) {
                    case 13:
                        id = R.id.ivSrc;
                        break;
                    default:
                        id = R.id.ivSrc;
                        break;
                }
                view = (SVGImageView2) root.findViewById(id);
                return view;
            }
            case 22: return findText();
            case 23: return findText();
            // 24 has no case of its own in findImage, so it returns the R.id.ivCover view.
            case 24: return findImage();
            case 25: return findLayout();
            case 26: return findLayout();
            case 27: return findText();
            case 28: return findText();
            // Any type below 0 or above 28 ends here; root is checked for null before the list
            // lookup.
            default: {
                Intrinsics.checkNotNull(root);
                return (RecyclerView) root.findViewById(R.id.list);
            }
        }
    }
}
