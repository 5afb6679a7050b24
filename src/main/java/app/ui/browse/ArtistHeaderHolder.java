/*
 * Binds a header row's cover, secondary cover and type icon for a StackHeader. bindHeader first
 * resets the row: it picks a placeholder drawable from the owning adapter's header type, hides the
 * type icon, clears both cover bitmaps and attaches a ClickDispatcher to the cover. It then loads
 * the passed header's image into the cover. When that header has no image URI, it shows the
 * placeholder type icon instead.
 */
package app.ui.browse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.Track;

import app.image.ImageLoader;
import lazy.LazyView;
import unnamed.ClickDispatcher;
import unnamed.ImageLoadListener;
import app.remote.util.RemoteUtils;

public final class ArtistHeaderHolder extends BaseTrackHolder {

    public static final int defaultIndex = 0;

    /**
     * The last header given to bindHeader, stored before anything else in that method.
     */
    public StackHeader header;
    public final StackAdapter owner;
    public final LazyView coverView;
    public final LazyView typeIcon;
    public final LazyView secondaryCover;

    public ArtistHeaderHolder(StackAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.coverView = new LazyView(
            new ViewFinder(itemView, 16));
        this.typeIcon = new LazyView(
            new ViewFinder(itemView, 18));
        this.secondaryCover = new LazyView(
            new ViewFinder(itemView, 17));
    }

    public final void bindHeader(StackHeader header) {
        this.header = header;
        final Context context = this.itemView.getContext();
        // The placeholder follows the adapter's header, not the argument. With no adapter header,
        // or no type on it, null is passed as the name.
        StackHeader aheader = this.owner.header;
        StackHeader.HeaderType type;
        String placeHolder;
        if (aheader != null && (type = aheader.getType()) != null) {
            placeHolder = type.name();
        } else {
            placeHolder = null;
        }

        int placeholderRes = RemoteUtils.getPlaceholderImage(context, placeHolder);
        ImageView typeIconView = (ImageView) this.typeIcon.get();
        // The icon is hidden first so that a reused row which now has an image URI keeps it
        // hidden. Only the no-URI branch below shows it again.
        typeIconView.setVisibility(View.INVISIBLE);
        typeIconView = (ImageView) this.typeIcon.get();
        typeIconView.setImageResource(placeholderRes);
        ImageView imageView = (ImageView) this.secondaryCover.get();
        if (imageView != null) {
            // Clearing both bitmaps stops a reused holder from showing the previous row's images.
            imageView.setImageBitmap(null);
        }
        imageView = (ImageView) this.coverView.get();
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        imageView = (ImageView) this.coverView.get();
        if (imageView != null) {
            imageView.setOnClickListener(new ClickDispatcher(
                16, this, this.owner));
        }
        // isArtist and the image URI come from the argument header, unlike the placeholder above.
        final boolean isArtist =
            header.getType() == StackHeader.HeaderType.artist;
        final String iconUri = header.getImageUri(
            400);
        if (iconUri != null) {
            ImageLoader.load(iconUri, (ImageView) coverView.get(),
                isArtist, new ImageLoadListener(this,9));
        } else {
            typeIconView = (ImageView) this.typeIcon.get();
            typeIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void bindTrack(Track track) {
    }

    /** bindHeader, under the name the stack screen and the floating header call. */
    public final void bind(StackHeader header) {
        bindHeader(header);
    }

    /** The cover view, as the stack screen reads it to size the header. */
    public final View getImageView() {
        return (View) coverView.getValue();
    }
}
