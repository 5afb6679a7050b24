/*
 * Binds one track row in a TrackMoreAdapter list from a TrackViewRow. The adapter supplies the
 * display state the row reads: disc and list modes, the current track, the stack header and the
 * cover scale. Every child view is found lazily and may be absent from a layout, so nearly every
 * step checks for null. Because holders are reused, bind resets each piece of state it sets: text,
 * colours, badge and playing visibility, the cover bitmap, the placeholder and all click
 * listeners. updateFavoriteIcon redraws only the heart from the bound item and can be called again
 * after a favorite change.
 */
package app.ui.browse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;
import com.caverock.myandroidsvg.SVGImageView2;

import app.image.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import theme.ThemeUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ImageLoadListener;
import unnamed.SwitchClickListener;

public final class TrackRowHolder extends BaseAlbumHolder {

    public static final int NO_POSITION = 0;
    /**
     * The owning adapter. bind reads its fields and the click handlers report back to its
     * listener.
     */
    public final TrackMoreAdapter listener;

    /**
     * Each Lazy finds its child view on first getValue and then reuses it; the value can be null
     * when the inflated layout lacks that view.
     */
    public final Lazy checkBox;
    public final Lazy coverView;
    public final Lazy qualityBadge;
    public final Lazy titleView;
    public final Lazy artistView;
    public final Lazy albumView;
    public final Lazy durationView;
    public final Lazy trackNumberView;
    public final Lazy infoButton;
    public final Lazy moreButton;
    public final Lazy menuButton;
    public final Lazy favoriteButton;
    public final Lazy coverImage;
    public final Lazy placeholderView;
    public final Lazy playingIndicator;

    public TrackRowHolder(TrackMoreAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        albumView = LazyKt.lazy(new ViewLookup(itemView, 16));
        titleView = LazyKt.lazy(new ViewLookup(itemView, 18));
        trackNumberView = LazyKt.lazy(new ViewLookup(itemView, 20));
        durationView = LazyKt.lazy(new ViewLookup(itemView, 19));
        favoriteButton = LazyKt.lazy(new ViewLookup(itemView, 6));
        moreButton = LazyKt.lazy(new ViewLookup(itemView, 15));
        menuButton = LazyKt.lazy(new ViewLookup(itemView, 11));
        coverView = LazyKt.lazy(new ViewLookup(itemView, 13));
        qualityBadge = LazyKt.lazy(new ViewLookup(itemView, 12));
        infoButton = LazyKt.lazy(new ViewLookup(itemView, 14));
        artistView = LazyKt.lazy(new ViewLookup(itemView, 17));
        checkBox = LazyKt.lazy(new ViewLookup(itemView, 9));
        coverImage = LazyKt.lazy(new ViewLookup(itemView, 7));
        placeholderView = LazyKt.lazy(new ViewLookup(itemView, 8));
        playingIndicator = LazyKt.lazy(new ViewLookup(itemView, 10));
    }

    @Override
    public final void bindEmpty() {
        SVGImageView2 svgImageView = (SVGImageView2) coverView.getValue();
        // Clears the vector cover so a reused holder does not show the previous row's file.
        if (svgImageView != null) svgImageView.setImageFile(null);
    }

    @Override
    public final void bind(Object obj) {
        TrackViewRow viewRow = (TrackViewRow) obj;
        item = viewRow;
        // The cover is cleared before anything new is bound, so a row with no source file ends up
        // blank rather than stale.
        bindEmpty();

        View checkbox = (View) checkBox.getValue();
        if (checkbox != null) checkbox.setVisibility(listener.showDiscs ? View.VISIBLE : View.GONE);

        Track track = viewRow.getTrack();
        // A row without a track is treated as not playable.
        boolean isPlayable = track != null && track.isPlayable();
        boolean isCurrentlyPlaying = false;
        if (listener.currentTrack != null) {
            String currentId = listener.currentTrack.getUniqueId();
            Track rowTrack = viewRow.getTrack();
            // Rows are matched by unique ID rather than by object identity. When both IDs are
            // null, Objects.equals still counts them as equal.
            isCurrentlyPlaying = Objects.equals(currentId, rowTrack != null ? rowTrack.getUniqueId() : null);
        }

        TextView titleText = (TextView) titleView.getValue();
        if (titleText != null) {
            Track rowTrack = viewRow.getTrack();
            titleText.setText(rowTrack != null ? rowTrack.getTitle() : null);
        }

        TextView artistText = (TextView) artistView.getValue();
        if (artistText != null) {
            Track rowTrack = viewRow.getTrack();
            artistText.setText(rowTrack != null ? rowTrack.getArtistDescription() : null);
        }

        TextView albumText = (TextView) albumView.getValue();
        if (albumText != null) {
            Track rowTrack = viewRow.getTrack();
            albumText.setText(rowTrack != null && rowTrack.getAlbum() != null ? rowTrack.getAlbum().getTitle() : null);
        }

        View moreView = (View) moreButton.getValue();
        if (moreView != null) moreView.setVisibility(listener.listMode ? View.GONE : View.VISIBLE);

        // A playlist index is zero-based and shown plus one (index 0 displays "1"). Without one,
        // the track's own number is shown, and the text is null when neither exists.
        if (viewRow.getIndexInPlaylist() != null) {
            TextView trackNumber = (TextView) trackNumberView.getValue();
            if (trackNumber != null) {
                String trackNumberText = null;
                if (viewRow.getIndexInPlaylist() != null) {
                    Integer index = viewRow.getIndexInPlaylist();
                    trackNumberText = String.valueOf(index + 1);
                }
                trackNumber.setText(trackNumberText);
            }
        } else {
            TextView trackNumber2 = (TextView) trackNumberView.getValue();
            if (trackNumber2 != null) {
                Track track2 = viewRow.getTrack();
                String trackNumberText = null;
                if ((track2 != null ? track2.getTrackNumber() : null) != null) {
                    Track track3 = viewRow.getTrack();
                    trackNumberText = String.valueOf(track3 != null ? track3.getTrackNumber() : null);
                }
                trackNumber2.setText(trackNumberText);
            }
        }

        TextView titleColorText = (TextView) titleView.getValue();
        if (titleColorText != null) {
            Context context = itemView.getContext();
            // Precedence is playing, then playable, then neither: a playing but unplayable track
            // still gets the highlight colour.
            int colorAttr = isCurrentlyPlaying ? R.attr.v2ColorHighlight : isPlayable ? R.attr.v2ColorTextPrimary : R.attr.v2ColorTextSecondary;
            titleColorText.setTextColor(ThemeUtils.resolveColor(context, colorAttr));
        }

        TextView durationColorText = (TextView) durationView.getValue();
        if (durationColorText != null) {
            Context context = itemView.getContext();
            // The duration colour follows only playability, never the playing state.
            int colorAttr = isPlayable ? R.attr.v2ColorTextPrimary : R.attr.v2ColorTextSecondary;
            durationColorText.setTextColor(ThemeUtils.resolveColor(context, colorAttr));
        }

        SVGImageView2 svgCover = (SVGImageView2) coverView.getValue();
        if (svgCover != null) {
            // With no connection manager, or no match for the track's service and source, null is
            // passed and the cover stays empty.
            RemoteConnectionManager manager = RemoteConnectionManager.instance;
            File sourceFile = null;
            if (manager != null) {
                Track track4 = viewRow.getTrack();
                String serviceUri = track4 != null ? track4.getService() : null;
                Track track5 = viewRow.getTrack();
                sourceFile = manager.getSourceFile(serviceUri, track5 != null ? track5.getObjectSource() : null);
            }
            svgCover.setImageFile(sourceFile);
        }

        Track trackBadge = viewRow.getTrack();
        // MQA takes precedence over hi-res: a track with both flags shows the MQA icon.
        if (trackBadge != null && (trackBadge.isMqa() || trackBadge.getHiRes())) {
            ImageView imageView = (ImageView) qualityBadge.getValue();
            if (imageView != null) {
                Track track6 = viewRow.getTrack();
                imageView.setImageResource(track6 != null && track6.isMqa() ? R.drawable.v2_ic_mqa : R.drawable.v2_ic_hd);
            }
        }

        // Visibility is set separately from the icon, so a badge set on an earlier row is hidden
        // again when this track has neither flag.
        ImageView qualityView = (ImageView) qualityBadge.getValue();
        if (qualityView != null) {
            Track track7 = viewRow.getTrack();
            int visibility = View.GONE;
            if ((track7 != null && track7.isMqa()) || (track7 != null && track7.getHiRes())) {
                visibility = View.VISIBLE;
            }
            qualityView.setVisibility(visibility);
        }

        TextView durationFormatText = (TextView) durationView.getValue();
        if (durationFormatText != null) {
            Track track8 = viewRow.getTrack();
            Double totalTime = track8 != null ? track8.getTotalTime() : null;
            // Fractions are dropped: 245.7 seconds becomes 245, shown as "04:05". Zero shows
            // "--:--", a missing time leaves the text empty, and 6000 seconds gives "100:00",
            // because %02d only sets a minimum width.
            Long durationSeconds = totalTime != null ? Long.valueOf((long) totalTime.doubleValue()) : null;
            String formattedDuration = "";
            if (durationSeconds != null) {
                if (durationSeconds == 0L) {
                    formattedDuration = "--:--";
                } else {
                    long totalSeconds = durationSeconds;
                    long minutes = totalSeconds / 60;
                    long seconds = totalSeconds % 60;
                    formattedDuration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                }
            }
            durationFormatText.setText(formattedDuration);
        }

        View favoriteBtn = (ImageView) favoriteButton.getValue();
        if (favoriteBtn != null) {
            // The click handler is built from this holder rather than the row, so at click time it
            // can see whichever item is bound then.
            favoriteBtn.setOnClickListener(new SwitchClickListener(10, this));
        }

        StackHeader header = listener.header;
        // The button is enabled only when the adapter has a header that allows favorites; with no
        // header it stays disabled.
        boolean favoriteEnabled = header != null && header.isFavoriteEnabled();
        View favoriteView = (ImageView) favoriteButton.getValue();
        if (favoriteView != null) favoriteView.setEnabled(favoriteEnabled);

        // Must run after item is assigned above, because it reads the track from item and not from
        // the argument.
        updateFavoriteIcon();

        View playingView = (View) playingIndicator.getValue();
        if (playingView != null) playingView.setVisibility(isCurrentlyPlaying ? View.VISIBLE : View.GONE);

        View coverImgView = (ImageView) coverImage.getValue();
        ViewGroup.LayoutParams layoutParams = coverImgView != null ? coverImgView.getLayoutParams() : null;
        ConstraintLayout.LayoutParams ratioParams = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;

        if (ratioParams != null) {
            // Sets the cover's width-to-height ratio to scale:1. This applies only when the view
            // sits in a ConstraintLayout; otherwise the ratio is left alone.
            ratioParams.dimensionRatio = listener.scale + ":1";
        }

        ImageView coverImgSet = (ImageView) coverImage.getValue();
        // Removes the previous row's bitmap before the asynchronous load starts, so the old cover
        // is not shown meanwhile.
        if (coverImgSet != null) coverImgSet.setImageBitmap(null);

        ImageView coverImgSet2 = (ImageView) coverImage.getValue();
        if (coverImgSet2 != null) coverImgSet2.setVisibility(View.VISIBLE);

        ImageView placeholder = (ImageView) placeholderView.getValue();
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the image
        // loads.
        if (placeholder != null) placeholder.setVisibility(View.INVISIBLE);

        String imageUri = null;
        Track track9 = viewRow.getTrack();
        if (track9 != null) {
            Album album = track9.getAlbum();
            if (album != null) {
                // The album image is requested at size 400. A track without an album leaves
                // imageUri null.
                imageUri = album.getImageUri(400);
            }
        }

        // The image loads only when there is a URI and both the image and placeholder views exist;
        // otherwise the placeholder is shown at once.
        if (imageUri != null && (ImageView) coverImage.getValue() != null && (ImageView) placeholderView.getValue() != null) {
            ImageLoader.load(imageUri, (ImageView) coverImage.getValue(), false, new ImageLoadListener(this, 10));
        } else {
            ImageView placeholderShown = (ImageView) placeholderView.getValue();
            if (placeholderShown != null) placeholderShown.setVisibility(View.VISIBLE);
        }

        // The whole row reports onItemUpdated with selector 0, while the info and menu buttons use
        // selectors 1 and 2, which both report onTrackMoved.
        itemView.setOnClickListener(new TrackRowClickListener(listener, viewRow, 0));
        ((View) infoButton.getValue()).setOnClickListener(new TrackRowClickListener(listener, viewRow, 1));

        View menuView = (ImageView) menuButton.getValue();
        if (menuView != null) {
            menuView.setOnClickListener(new TrackRowClickListener(listener, viewRow, 2));
        }
    }

    /**
     * When no item is bound, or the item has no track, the icon falls back to the off state.
     */
    public final void updateFavoriteIcon() {
        TrackViewRow viewRow = (TrackViewRow) item;
        Track track = viewRow != null ? viewRow.getTrack() : null;
        ImageView favBtn = (ImageView) favoriteButton.getValue();
        if (favBtn != null) {
            favBtn.setImageResource(track != null && track.getFavorite() ? R.drawable.v2_ic_fav_on : R.drawable.v2_ic_fav_off);
        }
    }

}
