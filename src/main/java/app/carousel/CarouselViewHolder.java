package app.carousel;

import android.view.View;
import android.widget.ImageView;

import f1.m1_2;

public final class CarouselViewHolder extends m1_2 {

    /**
     * Set by CarouselAdapter.y right after construction; null until then.
     */
    public ImageView imageView;

    public CarouselViewHolder(View itemView) {
        super(itemView);
    }
}
