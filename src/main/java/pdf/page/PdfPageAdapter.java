/*
 * A recycler adapter that shows pageCount pages as images, one per row. On bind, it asks
 * pageRenderer for the page, scales it to 1240 by 1753, and caches the result under its position.
 * If no renderer is set, it shows whatever the cache holds for that position, which may be
 * nothing.
 */
package pdf.page;

import app.image.BitmapUtils;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;

import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import theme.ThemeUtils;

import unnamed.StringUtils;

import logging.Logger2;

public final class PdfPageAdapter extends RecyclerAdapter {

    public final int pageWidth, pageHeight;
    public final LruCache<Integer, Bitmap> bitmapCache;

    public PageRenderer pageRenderer;
    public int pageCount;

    public PdfPageAdapter() {
        pageWidth = 1240;
        pageHeight = 1753;
        // The limit is counted in bytes: 1240 × 1753 × 4 = 8,694,880. That holds one page of this
        // size at 4 bytes per pixel, so storing a new page of that size evicts the older one.
        bitmapCache = new LruCache<Integer, Bitmap>(pageWidth * pageHeight * 4) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                // Measuring entries in bytes makes the limit above count memory rather than the
                // number of entries.
                return value.getByteCount();
            }
        };
    }

    @Override
    public final int getItemCount() {
        return pageCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        PdfPageViewHolder pdfPageViewHolder;

        pdfPageViewHolder = (PdfPageViewHolder) holder;

        Bitmap bitmap;

        // With no renderer, a cache miss gives null, and setImageBitmap(null) clears the image.
        if(pageRenderer == null) bitmap = bitmapCache.get(position);
        else {
            Logger2.debug("b","renderPage: "+position);
            Bitmap renderBitmap = pageRenderer.renderPage(position);

            bitmap = BitmapUtils.scaleBitmap(renderBitmap,pageWidth,pageHeight);

            // Only the source is recycled, and only when scaling returned a new bitmap. If the
            // same object came back, recycling it would destroy the image about to be shown.
            if(bitmap != renderBitmap) renderBitmap.recycle();

            bitmapCache.put(position,bitmap);
        }
        pdfPageViewHolder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        PdfPageViewHolder pdfPageViewHolder;

        View view = StringUtils.inflate(parent,R.layout.pdf_page_item,parent,false);
        pdfPageViewHolder =  new PdfPageViewHolder(view);
        pdfPageViewHolder.imageView = view.findViewById(R.id.image_container);

        return pdfPageViewHolder;
    }
}
