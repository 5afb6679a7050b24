/*
 * Binds one track row: artist, title, album, a quality icon, the album cover, a streaming service
 * icon and two click listeners. It also marks the row when its track is the adapter's
 * currentTrack. The tinted disk drawable that serves as the fallback service icon is built once
 * per holder, in the constructor. clearViews empties the texts, hides the mark, resets the cover
 * to the placeholder and removes the row click listener for positions with no item.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv1.remote.model.Track;

import drawables.DrawableHelper;
import app.image.ImageLoader;
import theme.ThemeUtils;

public final class TrackViewHolder2 extends GenericViewHolder
{
    public final TrackListAdapter2 adapter;
    public final TextView artistName;
    public final TextView label;
    public final TextView album;
    public final View currentTrackBar;
    public final ImageView cover;
    public final ImageView moreButton;
    public final ImageView diskIcon;

    public final ImageView qualityIcon;
    /**
     * Fallback image for diskIcon. It is null when the holder's context is null.
     */
    public final Drawable defaultDisk;

    public TrackViewHolder2(TrackListAdapter2 trackListAdapter2, View view)
    {
        super(view);

        adapter = trackListAdapter2;
        artistName = (TextView)view.findViewById(R.id.tvArtistName);
        label = (TextView)view.findViewById(R.id.tvLabel);
        album = (TextView)view.findViewById(R.id.tvAlbum);
        currentTrackBar = view.findViewById(R.id.lytCurrentTrack);
        cover = (ImageView)view.findViewById(R.id.ivCover);
        moreButton = (ImageView)view.findViewById(R.id.ivMore);
        diskIcon = (ImageView)view.findViewById(R.id.ivDisk);

        qualityIcon = (ImageView)view.findViewById(R.id.ivQuality);

        int i = ThemeUtils.resolveAttr(itemView.getContext(), R.attr.myColorIcons2);
        Context context = itemView.getContext();
        Drawable drawable = null;
        if(context != null)
        {
            // mutate gives this holder its own drawable state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable = context.getResources().getDrawable(R.drawable.ic_disk);
            DrawableHelper.tintDrawable(i, context, drawable.mutate());
        }
        defaultDisk = drawable;
    }

    @Override
    public void bind(Object obj)
    {
        item = (Track)obj;
        Track track = adapter.currentTrack;
        boolean flag;
        // A row is marked only when a current track exists and its id equals this track's id. A
        // null current track marks no row.
        if (track != null && track.getId().equals(((Track) item).getId()))
            flag = true;
        else
            flag = false;
        byte byte0;
        String s;
        ImageView imageview;
        if(flag)
            byte0 = View.VISIBLE;
        else
            byte0 = View.GONE;
        currentTrackBar.setVisibility(byte0);
        // The track's artist and album are used without null checks, so both must be present.
        s = ((Track)item).getArtist().getName();
        artistName.setText(s);
        s = ((Track)item).getTitle();
        label.setText(s);
        s = ((Track)item).getAlbum().getTitle();
        album.setText(s);
        Track track1 = (Track)item;
        obj = qualityIcon;
        int i = track1.getQualityIcon(itemView.getContext());
        byte byte1;
        // The row keeps its layout when a track has no quality icon.
        if(i == 0)
            byte1 = View.INVISIBLE;
        else
            byte1 = View.VISIBLE;
        ((ImageView) (obj)).setVisibility(byte1);
        // The resource is set only for a non-zero icon id.
        if(i != 0)
            ((ImageView) (obj)).setImageResource(i);
        imageview = cover;
        // The placeholder goes in first, so a recycled row does not show an old cover. It stays
        // when the album has no cover URI.
        i = ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_player);
        imageview.setImageResource(i);
        obj = ((Track)item).getAlbum().getCoverUri(120);
        if(obj != null)
            ImageLoader.load(((String) (obj)), imageview);
        // ActionClickListener code 0 is for the more button and code 1 for the whole row.
        moreButton.setOnClickListener(new ActionClickListener(  this,0));
        itemView.setOnClickListener(new ActionClickListener(   this,1));
        // The service icon is looked up through the application's music service client. Without
        // one, the tinted default disk is shown.
        Bitmap bitmap = track1.getStreamingServiceIcon(PeldelinApplication.instance.musicService.remoteClient);
        if(bitmap != null)
            diskIcon.setImageBitmap(bitmap);
        else
            diskIcon.setImageDrawable(defaultDisk);
    }

    @Override
    public void clearViews()
    {
        artistName.setText(null);
        label.setText(null);
        album.setText(null);
        currentTrackBar.setVisibility(View.GONE);
        int i = ThemeUtils.resolveAttr(itemView.getContext(), R.attr.placeholder_player);
        cover.setImageResource(i);
        itemView.setOnClickListener(null);
    }

}
