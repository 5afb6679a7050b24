package app.player;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Hears the tablet cover carousel settle on a cover: a cover after the current one skips to the
 * next track, one before it to the previous track.
 */
public final class PlayerRef implements DiscreteScrollView.OnItemChangedListener {
    public final PlayerFragment fragment;

    public PlayerRef(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        int current = fragment.currentCarouselIndex;
        if (adapterPosition == current) {
            return;
        }
        fragment.currentCarouselIndex = adapterPosition;
        fragment.navigateSwipe(adapterPosition > current);
    }
}
