/*
 * Holder for one carousel page; imageView is not set by the constructor but is assigned by
 * CarouselAdapter.onCreateViewHolder.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public CarouselViewHolder(View itemView) {
        super(itemView);
    }
}
