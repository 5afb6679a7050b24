package app.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image loading: shows an image URI (a "v4-" player image or an http(s) URL) in an image
 * view through the Universal Image Loader engine that PeldelinApplication configures.
 */
public final class ImageLoader {

    /** Display options for round images (artists): the application's defaults, drawn as a circle. */
    private static final DisplayImageOptions ROUNDED = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .displayer(new CircleBitmapDisplayer())
            .build();

    private ImageLoader() {
    }

    /** The engine itself, for callers that pass their own options. */
    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /** Shows the image at uri in view with the application's default options. */
    public static void load(String uri, ImageView view) {
        getInstance().displayImage(uri, view);
    }

    /**
     * Shows the image at uri in view, cut to a circle when rounded; listener (may be null) hears
     * of the loading's start, end, failure or cancelling.
     */
    public static void load(String uri, ImageView view, boolean rounded, ImageLoadingListener listener) {
        if (rounded) {
            getInstance().displayImage(uri, view, ROUNDED, listener);
        } else {
            getInstance().displayImage(uri, view, listener);
        }
    }

    /** load under the name the v1 player header calls. */
    public static void loadInto(String uri, ImageView view) {
        load(uri, view);
    }

    /** load under the name the v1 artist page calls. */
    public static void loadImage(String uri, ImageView view, boolean rounded, ImageLoadingListener listener) {
        load(uri, view, rounded, listener);
    }
}
