/*
 * Binds one selection-item row with a title from the item, an emptied subtitle, a hidden divider
 * and a cover image loaded by URI, showing a placeholder when there is no URI. The five views are
 * wrapped in LazyView holders in the constructor and read in bind. A click on the row goes to a
 * ClickDispatcher built with the bound item and the owning adapter.
 */
package app.ui.browse;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.model.SelectionItem;

import filter.ImageTraceFilter;
import app.image.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import ui.tracklist.TrackViewHolder;
import unnamed.ClickDispatcher;
import unnamed.ImageLoadListener;
import lazy.LazyView;

public final class SelectionItemViewHolder extends TrackViewHolder {
    public static final int $stable;
    public final SelectionItemAdapter adapter;
    public final LazyView title$delegate;
    public final LazyView subtitle$delegate;
    public final LazyView cover$delegate;
    public final LazyView placeholder$delegate;
    public final LazyView divider$delegate;

    static {
        $stable = 0;
    }

    public SelectionItemViewHolder(SelectionItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each finder gets the row view and a number that chooses which child it looks up, and a
        // LazyView holds the result.
        app.settings.ViewFinder titleFinder = new app.settings.ViewFinder(view, 28);
        title$delegate = new LazyView(titleFinder);
        app.settings.ViewFinder subtitleFinder = new app.settings.ViewFinder(view, 27);
        subtitle$delegate = new LazyView(subtitleFinder);
        app.settings.ViewFinder coverFinder = new app.settings.ViewFinder(view, 24);
        cover$delegate = new LazyView(coverFinder);
        app.settings.ViewFinder placeholderFinder = new app.settings.ViewFinder(view, 25);
        placeholder$delegate = new LazyView(placeholderFinder);
        app.settings.ViewFinder dividerFinder = new app.settings.ViewFinder(view, 26);
        divider$delegate = new LazyView(dividerFinder);
    }

    @Override
    public final void bind(Object o) {
        SelectionItem item = (SelectionItem) o;
        TextView titleView = (TextView) title$delegate.get();
        DisplayImageOptions options = null;
        if (titleView != null) {
            SelectionItem.Item selection = item.getItem();
            // With no inner item the title is set to null, which a TextView shows as empty text.
            titleView.setText(selection != null ? selection.getName() : null);
        }
        TextView subtitleView = (TextView) subtitle$delegate.get();
        if (subtitleView != null) {
            // The subtitle is cleared rather than left alone, so a recycled row keeps no subtitle
            // from its previous item.
            subtitleView.setText("");
        }
        View dividerView = (View) divider$delegate.get();
        if (dividerView != null) {
            // The divider is hidden and gives up its layout space.
            dividerView.setVisibility(View.GONE);
        }
        SelectionItem.Item imageItem = item.getItem();
        String imageUri;
        if (imageItem != null) {
            // The sized URI (400) is the one that gets loaded, while the PNG test below reads the
            // unsized URI.
            imageUri = imageItem.getImageUri(400);
        } else {
            imageUri = null;
        }
        SelectionItem.Item sourceItem = item.getItem();
        String sourceUri;
        boolean isPng;
        if (sourceItem != null && (sourceUri = sourceItem.getImageUri()) != null) {
            // For example, an unsized URI ending in ".png" gives isPng true, so style is 0 and
            // options stay null; a URI ending in ".jpg" gives style 2 and rounded corners.
            isPng = sourceUri.endsWith(".png");
        } else {
            isPng = false;
        }
        // The previous bitmap is cleared and the cover made visible before loading, so a
        // recycled row doesn't flash another item's cover. The placeholder goes INVISIBLE,
        // which keeps its space.
        LazyView cover = this.cover$delegate;
        ((ImageView) cover.get()).setImageBitmap(null);
        ((ImageView) cover.get()).setVisibility(View.VISIBLE);
        LazyView placeholder = this.placeholder$delegate;
        ((View) placeholder.get()).setVisibility(View.INVISIBLE);
        if (imageUri != null) {
            ImageView coverView = (ImageView) cover.get();
            // PNG images are loaded without options; others get the corner filter
            int style;
            if (!isPng) {
                style = 2;
            } else {
                style = 0;
            }
            ImageLoadListener listener = new ImageLoadListener(this, 8);
            if (style != 0) {
                if (style == 1) {
                    // Style 1 is never picked here (style is 0 or 2); its inlined loader options, with
                    // another post-processor, stand in library-internals.
                } else if (style == 2) {
                    // The radius in pixels is 15 dp times the screen density; for example, density
                    // 2.0 gives 30, and the int cast truncates any fraction.
                    int cornerRadius = (int) (15 * Resources.getSystem().getDisplayMetrics().density);
                    ImageTraceFilter filter = new ImageTraceFilter(cornerRadius, 0);
                    // Memory and disk caching on, the corners rounded after decoding; the rest (scale
                    // type, plain displayer) are the loader's defaults.
                    options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .postProcessor(filter)
                            .build();
                }
            }
            // For PNG images options is still null at this point; the same listener is passed in
            // both cases.
            ImageLoader.getInstance().displayImage(imageUri, coverView, options, listener);
        } else {
            ((View) placeholder.get()).setVisibility(View.VISIBLE);
        }
        // A fresh listener is made on each bind, so a click always carries the item bound most
        // recently.
        ClickDispatcher clickListener = new ClickDispatcher(15, item, adapter);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * An empty bind leaves every view as it was.
     */
    @Override
    public final void bindEmpty() {}
}
