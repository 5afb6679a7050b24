/*
 * Reacts to image-loading callbacks for many kinds of list rows, choosing per call what to do from
 * the kind fixed at construction. The stored holder is cast in each branch to the class that kind
 * expects, so a holder and kind that don't match throw ClassCastException once a casting branch
 * runs. On a failed load, every kind except 4 makes one view visible: an empty-cover or
 * placeholder view, or for kind 9 the type icon. A finished load changes views only for kind 4,
 * which swaps the empty cover for the cover, and for kind 9, which hands the bitmap to an
 * ImageLoadTask on a new thread; kind 6 also logs. Start and cancel callbacks only validate their
 * arguments, except that kind 6 logs a cancellation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.ui.browse.AlbumViewHolder;
import app.ui.browse.ArtistHeaderHolder;
import app.ui.browse.ArtistViewHolder;
import app.ui.browse.ImageLoadTask;
import app.ui.browse.PlaylistViewHolder;
import app.ui.browse.SelectionItemViewHolder;
import app.ui.browse.TrackRowHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.player.TrackRowViewHolder;
import app.carousel2.CoverViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.search2.SearchResultViewHolder;

/**
 * One listener instance serves one row, so each bound row needs its own instance built with that
 * row's holder and the kind matching the holder's class.
 */
public final class ImageLoadListener implements ImageLoadingListener {
    // selects which kind of view holder is served
    public final int kind;
    /**
     * Kept as the base RecyclerView type and narrowed per branch, so the kind alone decides which
     * class it must really be.
     */
    public final RecyclerView.ViewHolder holder;

    /**
     * The holder comes first and the kind second, the reverse of the field order.
     */
    public ImageLoadListener(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        this.kind = i;
        this.holder = recyclerViewHolder;
    }

    /**
     * Each branch validates its arguments before touching views, and the Kotlin check throws on a
     * null URI, or a null view in every kind but 4, so nothing is made visible for such a call.
     */
    @Override
    public final void onLoadingFailed(String str, View view, FailReason loadFailure) {
        int kind = this.kind;
        RecyclerView.ViewHolder recyclerViewHolder = this.holder;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                // Kind 0 reads a plain field that may be null, so it is guarded; kinds 1, 2, 3 and
                // 5 to 9 call getValue() on a delegate and show its result with no null guard.
                ImageView emptyCover = ((CoverViewHolder) recyclerViewHolder).coverEmpty;
                if (emptyCover != null) {
                    emptyCover.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                unnamed.AlbumViewHolder coverRowViewHolder = (unnamed.AlbumViewHolder) recyclerViewHolder;
                // static read kept from the original class access
                int stability = unnamed.AlbumViewHolder.DEFAULT_VALUE;
                ((ImageView) coverRowViewHolder.emptyCover.getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                unnamed.TrackViewHolder coverCellViewHolder = (unnamed.TrackViewHolder) recyclerViewHolder;
                int stability = unnamed.TrackViewHolder.NO_POSITION;
                ((ImageView) coverCellViewHolder.emptyCover.getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                TrackRowViewHolder trackRowViewHolder = (TrackRowViewHolder) recyclerViewHolder;
                int stability = TrackRowViewHolder.DEFAULT_FLAG;
                ((ImageView) trackRowViewHolder.coverEmptyImageLazy.getValue()).setVisibility(View.VISIBLE);
                return;
            }
            // Kind 4 checks only the URI, so a null view is accepted, and a failure changes
            // nothing; its views change only in onLoadingComplete.
            case 4:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                return;
            case 5: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) recyclerViewHolder;
                ((ImageView) albumViewHolder.getPlaceholderView().getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                // Kind 6 logs the failing URI under the "Artist" tag before showing the
                // placeholder, so every failed artist image leaves a log line.
                Logger2.debug("Artist", "onLoadingFailed: ".concat(str));
                ArtistViewHolder artistViewHolder = (ArtistViewHolder) recyclerViewHolder;
                ((ImageView) artistViewHolder.getPlaceholderView().getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) recyclerViewHolder;
                ((ImageView) playlistViewHolder.getPlaceholderView().getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                // Kind 8's delegate is cast to View rather than ImageView, so its placeholder may
                // be any view type, not just an image.
                SelectionItemViewHolder selectionItemViewHolder = (SelectionItemViewHolder) recyclerViewHolder;
                int stability = SelectionItemViewHolder.$stable;
                ((View) selectionItemViewHolder.placeholder$delegate.getValue()).setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                // Kind 9 reveals the holder's type icon rather than a placeholder, so a failed
                // header image still shows that icon.
                ArtistHeaderHolder artistHeaderHolder = (ArtistHeaderHolder) recyclerViewHolder;
                int stability = ArtistHeaderHolder.defaultIndex;
                ((ImageView) artistHeaderHolder.typeIcon.getValue()).setVisibility(View.VISIBLE);
                return;
            }
            // Any kind outside 0 to 9, such as 10 or -1, lands here and must hold a
            // TrackRowHolder, or the cast throws.
            default: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                TrackRowHolder trackRowHolder = (TrackRowHolder) recyclerViewHolder;
                int stability = TrackRowHolder.NO_POSITION;
                // This delegate's value can be null, so the visibility change is guarded; a null
                // leaves the row unchanged.
                ImageView imageView = (ImageView) trackRowHolder.placeholderView.getValue();
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Cancellation changes no views for any kind, so whatever the row showed before the load stays
     * as it was.
     */
    @Override
    public final void onLoadingCancelled(String str, View view) {
        // Each branch mirrors the argument checks of the other callbacks, with kind 4 again
        // skipping the view check and kind 6 adding a debug log.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Logger2.debug("Artist", "onLoadingCancelled: ".concat(str));
                return;
            case 7:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 9:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
        }
    }

    /**
     * Only kinds 4, 6 and 9 do more than validate; for the rest a loaded bitmap needs no extra
     * work here.
     */
    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        int kind = this.kind;
        RecyclerView.ViewHolder recyclerViewHolder = this.holder;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                // Kind 4 skips the bitmap check, so a null bitmap leaves both views unchanged.
                // Otherwise the empty cover is hidden and the cover is shown.
                if (bitmap != null) {
                    SearchResultViewHolder trackViewHolder = (SearchResultViewHolder) recyclerViewHolder;
                    int stability = SearchResultViewHolder.VIEW_TYPE_ITEM;
                    View coverEmpty = (ImageView) trackViewHolder.ratingLoader.getValue();
                    Intrinsics.checkNotNullExpressionValue(coverEmpty, "ivCoverEmpty");
                    coverEmpty.setVisibility(View.GONE);
                    View cover = (ImageView) trackViewHolder.durationLoader.getValue();
                    Intrinsics.checkNotNullExpressionValue(cover, "ivCover");
                    cover.setVisibility(View.VISIBLE);
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                Logger2.debug("Artist", "onLoadingComplete: ".concat(str));
                return;
            case 7:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
            case 9: {
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                ArtistHeaderHolder artistHeaderHolder = (ArtistHeaderHolder) recyclerViewHolder;
                // Kind 9 passes the header holder, the loaded bitmap and 0 to the task, which then
                // works on that bitmap outside the caller's thread.
                ImageLoadTask imageLoadTask = new ImageLoadTask(artistHeaderHolder, bitmap, 0);
                // A new thread is started for every completed load, with no pooling or reuse, so
                // repeated loads of the header start one thread each.
                new Thread(imageLoadTask).start();
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(bitmap, "loadedImage");
                return;
        }
    }

    /**
     * No branch resets a view when a load starts, so a placeholder made visible by an earlier
     * failure is not hidden here.
     */
    @Override
    public final void onLoadingStarted(String str, View view) {
        // Only validation happens, with kind 4 again checking just the URI.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 7:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 8:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            case 9:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "imageUri");
                Intrinsics.checkNotNullParameter(view, "view");
                return;
        }
    }
}
