/*
 * Binds a header row for a StackHeader: first the title and secondary line, then one
 * HeaderClickListener per button with slots 0 to 4, then button states. The favourite icon follows
 * the owning adapter's header. Favourite visibility, the more button and the vignette toggle
 * follow the header passed in. Listeners keep the adapter, not the header, so a click acts on
 * whatever header the adapter holds when tapped.
 */
package app.ui.browse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.Track;

import java.util.Objects;

import lazy.LazyView;

/** Stack header row; wires the header action buttons to {@link HeaderClickListener}. */
public final class PlaylistHeaderHolder extends BaseTrackHolder {

    public final StackAdapter owner;
    public final LazyView titleView;
    public final LazyView secondaryView;
    public final LazyView playButton;
    public final LazyView queueButton;
    public final LazyView favButton;
    public final LazyView vignetteButton;
    public final LazyView moreButton;

    public PlaylistHeaderHolder(StackAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        titleView = new LazyView(
            new ViewFinder(itemView, 15));
        secondaryView = new LazyView(
            new ViewFinder(itemView, 14));
        playButton = new LazyView(
            new ViewFinder(itemView, 12));
        queueButton = new LazyView(
            new ViewFinder(itemView, 13));
        favButton = new LazyView(
            new ViewFinder(itemView, 10));
        vignetteButton = new LazyView(
            new ViewFinder(itemView, 9));
        moreButton = new LazyView(
            new ViewFinder(itemView, 11));
    }

    /**
     * header must be non-null, since it is dereferenced without a check. Binding again replaces
     * each button's listener, because setOnClickListener keeps only one.
     */
    public final void bindHeader(StackHeader header) {
        final TextView title = (TextView) this.titleView.get();
        if (title != null) {
            title.setText(header.getTitle());
        }
        final TextView secondary = (TextView) this.secondaryView.get();
        if (secondary != null) {
            secondary.setText(header.getSecondaryInfoLine());
        }
        final View pv = (View) this.playButton.get();
        // The slots here must match HeaderClickListener's cases: 0 and 1 for the play-all item, 2
        // for favourite, 3 for vignettes, and 4 reaches its default branch.
        if (pv != null) {
            pv.setOnClickListener(new HeaderClickListener(
                this.owner, 0));
        }
        final View qu = (View) this.queueButton.get();
        if (qu != null) {
            qu.setOnClickListener(new HeaderClickListener(
                this.owner, 1));
        }

        final ImageView fb = (ImageView) this.favButton.get();
        if (fb != null) {
            fb.setOnClickListener(new HeaderClickListener(
                this.owner, 2));
        }
        final ImageView vb = (ImageView) this.vignetteButton.get();
        if (vb != null) {
            vb.setOnClickListener(new HeaderClickListener(
                this.owner, 3));
        }
        final View mb = (View) this.moreButton.get();
        if (mb != null) {
            mb.setOnClickListener(new HeaderClickListener(
                this.owner, 4));
        }
        // The icon is on only when the adapter's header flag is exactly TRUE. A null header, a
        // null flag or FALSE shows the off icon.
        ImageView favoriteBtn = (ImageView) this.favButton.get();
        if (favoriteBtn != null) {
            StackHeader stackHeader = this.owner.header;
            boolean isFav = (stackHeader != null &&
                Objects.equals(stackHeader.getFavorite(), Boolean.TRUE));
            favoriteBtn.setImageResource(
                isFav ? R.drawable.v2_ic_fav_on : R.drawable.v2_ic_fav_off
            );
        }

        final Boolean isFavorite = header.getFavorite();
        // A null favourite flag hides the button and disables
        // it. This matches the click handler, which ignores a null flag.
        final boolean favoriteVisibility = isFavorite != null;
        final ImageView fb1 = (ImageView) this.favButton.get();
        // From here the favourite, more and vignette buttons are used without null checks, so the
        // row layout must provide them.
        fb1.setEnabled(favoriteVisibility);
        final ImageView btnFav = (ImageView)fb1;
        btnFav.setVisibility(favoriteVisibility ? View.VISIBLE : View.GONE);

         View btnMore = (View) this.moreButton.get();
        // isMoreEnabled decides whether the more button, and so HeaderClickListener's default
        // branch, is reachable.
        btnMore.setVisibility(header.isMoreEnabled() ? View.VISIBLE : View.GONE);
        // Only playlist headers show the vignette toggle. It is selected when the header's items
        // are already shown as vignettes, which is the state slot 3 inverts.
        if (header.getType() == StackHeader.HeaderType.playlist) {
            final boolean isVignettes =
                header.getItemsViewType() ==
                    StackHeader.ItemsViewType.vignettes;
            ((ImageView) this.vignetteButton.get()).setSelected(isVignettes);
            ((ImageView) this.vignetteButton.get()).setVisibility(View.VISIBLE);
        }
        else {
            ImageView imageView = (ImageView) this.vignetteButton.get();
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Header rows keep no per-track state, so track updates are ignored.
     */
    @Override public final void bindTrack(Track track) {
    }

    /** bindHeader, under the name the stack screen and the floating header call. */
    public final void bind(StackHeader header) {
        bindHeader(header);
    }
}
