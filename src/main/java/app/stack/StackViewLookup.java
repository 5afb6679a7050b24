package app.stack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.caverock.myandroidsvg.SVGImageView2;

/**
 * A zero-argument Kotlin function that looks up one view in the owner binder's container, chosen
 * by kind when invoke is called. Kinds 0–4 and 13 go to findImageView, 5–7 to findActionButton and
 * 8–12 to findTextView; any other kind returns the ivService view as SVGImageView2. The container
 * is read on every call, and only kinds 0 to 2 tolerate a null container by returning null.
 */
public final class StackViewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final StackHeaderBinder owner;

    public StackViewLookup(StackHeaderBinder stackHeaderBinder, int kind) {
        super(0);
        this.kind = kind;
        this.owner = stackHeaderBinder;
    }

    /**
     * Kind 5 yields btnMore and kind 6 yields btnPlay; every other kind, including 7 from invoke,
     * yields btnShuffle.
     */
    public final View findActionButton() {
        switch (this.kind) {
            case 5:
                return this.owner.container.findViewById(R.id.btnMore);
            case 6:
                return this.owner.container.findViewById(R.id.btnPlay);
            default:
                return this.owner.container.findViewById(R.id.btnShuffle);
        }
    }

    /**
     * Kind 13 from invoke falls to the default and returns ivQuality. Kinds 3 and 4 cast btnEye
     * and btnFav to ImageView, so those views must be ImageViews.
     */
    public final ImageView findImageView() {
        StackHeaderBinder stackHeaderBinder = this.owner;
        switch (this.kind) {
            case 0:
                View view = stackHeaderBinder.container;
                ImageView imageView = null;
                if (view != null) {
                    imageView = (ImageView) view.findViewById(R.id.ivCover);
                }
                return imageView;
            case 1:
                View view2 = stackHeaderBinder.container;
                ImageView imageView2 = null;
                if (view2 != null) {
                    imageView2 = (ImageView) view2.findViewById(R.id.ivCoverBkg);
                }
                return imageView2;
            case 2:
                View view3 = stackHeaderBinder.container;
                ImageView imageView3 = null;
                if (view3 != null) {
                    imageView3 = (ImageView) view3.findViewById(R.id.ivCoverEmpty);
                }
                return imageView3;
            case 3:
                return (ImageView) stackHeaderBinder.container.findViewById(R.id.btnEye);
            case 4:
                return (ImageView) stackHeaderBinder.container.findViewById(R.id.btnFav);
            default:
                return (ImageView) stackHeaderBinder.container.findViewById(R.id.ivQuality);
        }
    }

    /**
     * Kind 8 maps to tvSubtitle, 9 to tvTitle, 10 to tvTitle2 and 11 to tvTrackInfo; anything
     * else, such as 12 from invoke, gets tvTrackInfo2.
     */
    public final TextView findTextView() {
        int viewId;
        StackHeaderBinder stackHeaderBinder = this.owner;
        int kind = this.kind;
        if (kind == 8) {
            viewId = R.id.tvSubtitle;
        } else if (kind == 9) {
            viewId = R.id.tvTitle;
        } else if (kind == 10) {
            viewId = R.id.tvTitle2;
        } else if (kind == 11) {
            viewId = R.id.tvTrackInfo;
        } else {
            viewId = R.id.tvTrackInfo2;
        }
        return (TextView) stackHeaderBinder.container.findViewById(viewId);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return findImageView();
            case 1:
                return findImageView();
            case 2:
                return findImageView();
            case 3:
                return findImageView();
            case 4:
                return findImageView();
            case 5:
                return findActionButton();
            case 6:
                return findActionButton();
            case 7:
                return findActionButton();
            case 8:
                return findTextView();
            case 9:
                return findTextView();
            case 10:
                return findTextView();
            case 11:
                return findTextView();
            case 12:
                return findTextView();
            case 13:
                return findImageView();
            default:
                return (SVGImageView2) this.owner.container.findViewById(R.id.ivService);
        }
    }
}
