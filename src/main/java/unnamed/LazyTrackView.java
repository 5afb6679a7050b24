package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up one view of the owner's row when invoked. kind 0 is ivCover, 1 ivCoverEmpty, 2
 * lytCurrentTrack, 3 btnSelected, 4 tvAlbum, 5 tvArtist, and any other value is tvLabel.
 */
public final class LazyTrackView extends Lambda implements Function0 {
    public final int kind;
    public final TrackViewHolder owner;

    public LazyTrackView(TrackViewHolder viewHolder, int kind) {
        super(0);
        this.kind = kind;
        owner = viewHolder;
    }

    /**
     * Kinds other than 3, 4 and 5 fall to tvLabel, which covers the 6 used by TrackViewHolder. A
     * null rootView fails the check.
     */
    public final TextView findTextView() {
        View findViewById;
        switch (kind) {
            case 3:
                findViewById = owner.rootView;
                Intrinsics.checkNotNull(findViewById);
                return (TextView) findViewById.findViewById(R.id.btnSelected);
            case 4:
                findViewById = owner.rootView;
                Intrinsics.checkNotNull(findViewById);
                return (TextView) findViewById.findViewById(R.id.tvAlbum);
            case 5:
                findViewById = owner.rootView;
                Intrinsics.checkNotNull(findViewById);
                return (TextView) findViewById.findViewById(R.id.tvArtist);
            default:
                findViewById = owner.rootView;
                Intrinsics.checkNotNull(findViewById);
                return (TextView) findViewById.findViewById(R.id.tvLabel);
        }
    }

    @Override
    public final Object invoke() {
        TrackViewHolder viewHolder = owner;
        int kind = this.kind;
        switch (kind) {
            case 0:
            case 1:
                View view;
                switch (kind) {
                    case 0:
                        view = viewHolder.rootView.findViewById(R.id.ivCover);
                        break;
                    default:
                        view = viewHolder.rootView.findViewById(R.id.ivCoverEmpty);
                        break;
                }
                return (ImageView) view;
            case 2:
                return viewHolder.rootView.findViewById(R.id.lytCurrentTrack);
            case 3:
                return findTextView();
            case 4:
                return findTextView();
            case 5:
                return findTextView();
            default:
                return findTextView();
        }
    }
}
