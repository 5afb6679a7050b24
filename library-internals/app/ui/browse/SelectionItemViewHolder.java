// Library internals (Universal Image Loader: DisplayImageOptions.Builder, inlined, for the cover's display options) merged by R8 into app class app.ui.browse.SelectionItemViewHolder (bind)
package app.ui.browse;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.appv2.remote.model.SelectionItem;

import display.ImageDisplayer;
import filter.ImageTraceFilter;
import processing.ImageProcessor;
import support.ImageLoader;
import support.ImageOptions;
import ui.tracklist.TrackViewHolder;
import unnamed.ClickDispatcher;
import unnamed.ImageLoadListener;
import util.LazyView;

/**
 * bind chooses the image options for the cover from style. A style of 0, or any value other than 1
 * and 2, leaves options as it was.
 */
public final class SelectionItemViewHolder extends TrackViewHolder {
    public final void bind(Object o) {
            if (style != 0) {
                if (style == 1) {
                    // These become the decoding options stored further down. Each branch builds
                    // its own instance, so the two styles never share one.
                    BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
                    new BitmapFactory.Options();
                    ImageDisplayer displayer = new ImageDisplayer(25);
                    ImageProcessor processor = new ImageProcessor();
                    // Each bind with style 1 or 2 replaces options with a new object, filled field
                    // by field in the builder's order.
                    options = new ImageOptions();
                    options.loadingImageRes = 0;
                    options.emptyUriImageRes = 0;
                    options.failImageRes = 0;
                    options.loadingImage = null;
                    options.emptyUriImage = null;
                    options.failImage = null;
                    options.resetBeforeLoading = false;
                    // Both memory and disk caching are enabled for style 1 and style 2 alike.
                    options.cacheInMemory = true;
                    options.cacheOnDisk = true;
                    options.scaleType = 3;
                    options.decodingOptions = decodingOptions;
                    options.delayBeforeLoading = 0;
                    options.considerExif = false;
                    options.downloaderExtra = null;
                    options.preProcessor = null;
                    // This post-processor is the only setting that differs from style 2, which
                    // uses the corner filter instead.
                    options.postProcessor = processor;
                    options.displayer = displayer;
                    options.handler = null;
                    options.syncLoading = false;
                } else if (style == 2) {
                    // The 15 dp radius is converted with the system density and truncated. At
                    // density 2.0 it is 30 px; at 2.625 it is 39.375, which becomes 39.
                    int cornerRadius = (int) (15 * Resources.getSystem().getDisplayMetrics().density);
                    // From here on, every field matches the style 1 branch except the
                    // post-processor.
                    BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
                    new BitmapFactory.Options();
                    ImageDisplayer displayer = new ImageDisplayer(25);
                    // cornerRadius is passed as limit, which this class uses as the corner radius
                    // in pixels. Mode 0 is passed as the second argument.
                    ImageTraceFilter filter = new ImageTraceFilter(cornerRadius, 0);
                    options = new ImageOptions();
                    options.loadingImageRes = 0;
                    options.emptyUriImageRes = 0;
                    options.failImageRes = 0;
                    options.loadingImage = null;
                    options.emptyUriImage = null;
                    options.failImage = null;
                    options.resetBeforeLoading = false;
                    options.cacheInMemory = true;
                    options.cacheOnDisk = true;
                    options.scaleType = 3;
                    options.decodingOptions = decodingOptions;
                    options.delayBeforeLoading = 0;
                    options.considerExif = false;
                    options.downloaderExtra = null;
                    options.preProcessor = null;
                    // The filter built from the pixel radius above is the post-processor, so the
                    // radius follows the device density at bind time.
                    options.postProcessor = filter;
                    options.displayer = displayer;
                    options.handler = null;
                    options.syncLoading = false;
                }
            }
    }
}
