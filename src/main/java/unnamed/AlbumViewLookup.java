/*
 * A Function0 that serves as the initializer of the holder's Lazy fields: each instance keeps a
 * type code and, when invoked, finds the matching child of the holder's root view. Codes 0 and 1
 * return the cover images and 2 the current-track layout; 3 to 5 and any other code go through
 * findTextView. The lookup runs on the first getValue, so the holder's root must already be
 * assigned, which the holder's constructor does before it creates the lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlbumViewLookup extends Lambda implements Function0 {
    public final int type;
    public final AlbumViewHolder holder;

    public AlbumViewLookup(AlbumViewHolder albumViewHolder, int i) {
        // Arity 0, matching the no-argument invoke of Function0.
        super(0);
        this.type = i;
        this.holder = albumViewHolder;
    }

    // Resolves the holder's view that belongs to this lookup's type code
    @Override
    public final Object invoke() {
        // Example: code 4 goes to findTextView, which returns tvAlbum.
        switch (this.type) {
            case 0:
            case 1:
                // Inner switch splits the two image codes: 0 gives ivCover, 1 gives ivCoverEmpty.
                switch (this.type) {
                    case 0:
                        return (ImageView) this.holder.root.findViewById(R.id.ivCover);
                    default:
                        return (ImageView) this.holder.root.findViewById(R.id.ivCoverEmpty);
                }
            case 2:
                return this.holder.root.findViewById(R.id.lytCurrentTrack);
            case 3:
                return findTextView();
            case 4:
                return findTextView();
            case 5:
                return findTextView();
            default:
                // Code 6 and any code not listed end up here.
                return findTextView();
        }
    }

    public final TextView findTextView() {
        switch (this.type) {
            case 3:
                View view = this.holder.root;
                return (TextView) view.findViewById(R.id.btnSelected);
            case 4:
                View view2 = this.holder.root;
                return (TextView) view2.findViewById(R.id.tvAlbum);
            case 5:
                View view3 = this.holder.root;
                return (TextView) view3.findViewById(R.id.tvArtist);
            // Code 6 and any other code resolve to tvLabel; invoke never sends codes 0 to 2 here.
            default:
                View view4 = this.holder.root;
                return (TextView) view4.findViewById(R.id.tvLabel);
        }
    }
}
