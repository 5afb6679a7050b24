/*
 * Holds the views of one track row in the search results and the bound Track, which
 * SearchTrackClickListener reads on click. The constructor also prepares the fallback disk icon
 * once per holder, so binding only has to choose between that icon and a streaming-service bitmap.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Track;

import drawables.DrawableHelper;
import theme.ThemeUtils;

public final class TrackViewHolder extends BaseSearchViewHolder {
    public final SearchResultsAdapter adapter;
    public final TextView artistName;
    public final TextView label;
    public final TextView albumLabel;
    public final View currentTrackView;
    public final ImageView coverView;
    public final ImageView moreButton;
    public final ImageView diskView;
    public final ImageView qualityView;
    /**
     * Null when the row view has no context; otherwise it is ic_disk tinted with the themed
     * myColorIcons2 resource.
     */
    public final Drawable diskDrawable;
    public Track track;

    public TrackViewHolder(SearchResultsAdapter adapter, View itemView) {
        super(itemView);

        Drawable diskIcon;

        this.adapter = adapter;
        this.artistName = itemView.findViewById(R.id.tvArtistName);
        this.label = itemView.findViewById(R.id.tvLabel);
        this.albumLabel = itemView.findViewById(R.id.tvAlbum);
        this.currentTrackView = itemView.findViewById(R.id.lytCurrentTrack);
        this.coverView = itemView.findViewById(R.id.ivCover);
        this.moreButton = itemView.findViewById(R.id.ivMore);
        this.diskView = itemView.findViewById(R.id.ivDisk);
        this.qualityView = itemView.findViewById(R.id.ivQuality);
        // The theme attribute is resolved to a resource id, and tintDrawable receives that id.
        int color = ThemeUtils.resolveResourceId(itemView.getContext(),
                R.attr.myColorIcons2);
        Context context = itemView.getContext();
        if (context == null) {
            diskIcon = null;
        } else {
            Drawable disk = context.getResources().getDrawable(
                    R.drawable.ic_disk);
            // mutate gives this holder its own drawable state, so the tint does not change ic_disk
            // for other users of the same resource.
            DrawableHelper.tintDrawable(color, context,
                    disk.mutate());
            diskIcon = disk;
        }
        this.diskDrawable = diskIcon;
    }
}
