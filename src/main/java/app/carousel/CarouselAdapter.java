/*
 * Adapts a list of CarouselItem objects to RecyclerView pages and also reacts to page changes.
 * Binding shows each item's bitmap, or its decoded drawable resource, through addReflection. It
 * then starts an asynchronous load of the item's url, and the ImageLoadListener replaces the
 * picture when the load finishes. items and listener are public fields that must be assigned
 * before use, because getItemCount and onPageSelected dereference them directly.
 */
package app.carousel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldelin.aremote.R;

import androidx.recyclerview.widget.RecyclerView;


import app.image.ImageLoader;
import logging.Logger2;
import app.view.pager.OnPageChangeListener;
import app.ui.PlayerFragment;
import unnamed.StringUtils;

import java.util.List;

public final class CarouselAdapter extends RecyclerView.Adapter implements OnPageChangeListener {

    public List items;

    public CarouselHost listener;

    public int currentPage;

    /**
     * Returns a new ARGB bitmap of width by height. The source is scaled to fit, centered, in a
     * box 6 px shorter, and drawn over a blurred black edge built from a copy shifted 6 px down.
     * For a 200x200 source the image is scaled by 194/200 to 194x194 and drawn 3 px in from the
     * left and right edges. Only the temporary mask is recycled, not the source.
     */
    public static Bitmap addReflection(Bitmap bitmap, int height, int width) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        int reflectionGap = 6;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, new RectF(0.0f, 0.0f, ((float) width) - 0.0f, ((float) height) - 6.0f), Matrix.ScaleToFit.CENTER);
        Matrix matrix2 = new Matrix(matrix);
        matrix2.postTranslate(0.0f, (float) reflectionGap);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(1);
        canvas.drawBitmap(bitmap, matrix, paint);
        // SRC_OUT keeps the shifted copy only where the first draw left the mask transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bitmap, matrix2, paint);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(-16777216);
        paint.setMaskFilter(blurMaskFilter);
        paint.setFilterBitmap(true);
        Bitmap createBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap2);
        // The alpha-only mask is filled with the paint's black color and blurred by the radius-4
        // filter, then the unmodified scaled source is drawn on top with the same matrix.
        canvas2.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        canvas2.drawBitmap(bitmap, matrix, (Paint) null);
        createBitmap.recycle();
        return createBitmap2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;
        CarouselItem carouselItem = (CarouselItem) this.items.get(position);
        int resId = carouselItem.resId;
        ImageView imageView = carouselViewHolder.imageView;
        Bitmap bmp = carouselItem.bitmap;
        // The item's bitmap takes precedence and resId is decoded only when it is null; a failed
        // decode leaves whatever the reused view showed before.
        if (bmp == null) {
            Bitmap decoded = BitmapFactory.decodeResource(carouselViewHolder.itemView.getResources(), resId);
            if (decoded != null) {
                imageView.setImageBitmap(addReflection(decoded, decoded.getHeight(), decoded.getWidth()));
            }
        } else {
            imageView.setImageBitmap(addReflection(bmp, bmp.getHeight(), bmp.getWidth()));
        }
        String url = carouselItem.url;
        // This load runs in addition to the immediate image, so the local picture stays until the
        // listener swaps in the downloaded one.
        if (url != null) {
            Logger2.d("CarouselAdapter", "url=".concat(url));
            ImageLoader.getInstance().loadImage(url, new ImageLoadListener(imageView, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup, R.layout.player_item_carousel, viewGroup, false);
        CarouselViewHolder carouselViewHolder = new CarouselViewHolder(view);
        carouselViewHolder.imageView = (ImageView) view.findViewById(R.id.image_view);
        return carouselViewHolder;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public final void onPageSelected(int position) {
        CarouselHost playerFragment = this.listener;
        // The old page is read before it is overwritten; moves not named in the comment below,
        // such as 2 to 1 or 1 to 1, skip nothing.
        int previousPage = this.currentPage;
        this.currentPage = position;
        // Going from page 1 to 0 calls skipTrack(false). Page 2, or going from page 0 to 1, calls
        // skipTrack(true). The listener must be a PlayerFragment.
        if (position == 0 && previousPage == 1) {
            ((PlayerFragment) playerFragment).skipTrack(false);
        } else if (position == 2 || (position == 1 && previousPage == 0)) {
            ((PlayerFragment) playerFragment).skipTrack(true);
        }
    }
}
