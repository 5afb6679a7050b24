/*
 * Holds one album row of a RecyclerView list and tracks whether that album is in the host
 * adapter's shared selection. Each child view sits behind a Lazy built from an AlbumViewLookup
 * with its own type code, so its findViewById runs only on first getValue. The selection itself
 * lives in the adapter's selected-id list, not in the holder: isAlbumSelected reads that list, and
 * setSelected2 edits it and mirrors the state on the selected button. While album is null,
 * isAlbumSelected returns false and setSelected2 changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.Album;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE;
    /**
     * Bound album; the selection methods look only at its id.
     */
    public Album album;
    public final Lazy albumLabel;
    public final Lazy artistLabel;
    public final Lazy coverEmptyImage;
    /** coverEmptyImage, under the name the image load listener shows it by. */
    public final Lazy emptyCover;
    public final Lazy coverImage;
    public final Lazy currentTrackLayout;
    public final MediaSelectAdapter host;
    public final Lazy labelView;
    public final View root;
    public final Lazy selectedButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public AlbumViewHolder(MediaSelectAdapter mediaSelectAdapter, View view) {
        super(view);
        this.host = mediaSelectAdapter;
        this.root = view;
        // Child views are looked up lazily by type code
        this.artistLabel = LazyKt.lazy(new AlbumViewLookup(this, 5));
        this.albumLabel = LazyKt.lazy(new AlbumViewLookup(this, 4));
        this.labelView = LazyKt.lazy(new AlbumViewLookup(this, 6));
        this.selectedButton = LazyKt.lazy(new AlbumViewLookup(this, 3));
        this.coverImage = LazyKt.lazy(new AlbumViewLookup(this, 0));
        this.coverEmptyImage = LazyKt.lazy(new AlbumViewLookup(this, 1));
        this.currentTrackLayout = LazyKt.lazy(new AlbumViewLookup(this, 2));
        // Same Lazy object as coverEmptyImage, so both names share one lookup and one cached view.
        this.emptyCover = this.coverEmptyImage;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" '");
        TextView textView = (TextView) this.albumLabel.getValue();
        // A missing label view appends the text null, giving for example "ViewHolder{...} 'null'".
        sb.append(textView != null ? textView.getText() : null);
        sb.append('\'');
        return sb.toString();
    }

    public final boolean isAlbumSelected() {
        // The list is owned by the adapter, so every holder sees the same selection.
        ArrayList selectedIds = this.host.getSelectedIds();
        Album album2 = this.album;
        if (album2 != null) {
            Long id = album2.getAlbum_id();
            if (id != null) {
                // Boxed to Long so contains compares values by equals; an album without an id is
                // never counted as selected.
                return selectedIds.contains(Long.valueOf(id.longValue()));
            }
        }
        return false;
    }

    public final void setSelected2(boolean z) {
        Album album2 = this.album;
        if (album2 != null) {
            Long id = album2.getAlbum_id();
            if (id != null) {
                long j = id.longValue();
                if (z) {
                    // The list allows duplicates, so the id is added only when it is not already
                    // present.
                    if (!isAlbumSelected()) {
                        this.host.getSelectedIds().add(Long.valueOf(j));
                    }
                } else {
                    // Passing a Long object picks remove(Object), which removes the first equal
                    // id; an int-like argument would pick remove(int index) instead.
                    this.host.getSelectedIds().remove(Long.valueOf(j));
                }
                ((TextView) this.selectedButton.getValue()).setSelected(z);
            }
        }
    }
}
