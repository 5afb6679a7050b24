/*
 * Shows a list of artists, optionally led by one header row that carries a title and a label
 * string. When header is non-null, position 0 is the header (view type 0) and every artist moves
 * down one position. So getItemCount adds one, and bindRow subtracts one before reading items.
 * Both bind entry points go to bindRow, which does this offset itself instead of using
 * GenericAdapter.bindItem.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Artist;

import app.ui.MultiEventListener;
import recycler.RecyclerViewHolder;
import unnamed.StringUtils;

import java.util.ArrayList;

public final class ArtistListAdapter extends GenericAdapter
{

    public final boolean tablet;
    public final String header;
    public final String headerTitle;

    /**
     * With no header, the count stays items.size() and each position maps straight to its item.
     */
    public ArtistListAdapter(ArrayList arraylist, TrackActionListener trackactionlistener)
    {
        super(arraylist, 0, trackactionlistener);
        tablet = false;
        header = null;
        headerTitle = null;
    }

    /**
     * headerTitle comes from the third argument and header from the fourth. A null header means no
     * header row.
     */
    public ArtistListAdapter(boolean flag, ArrayList arraylist, String s, String s1, MultiEventListener multieventlistener)
    {
        super(arraylist, 0, multieventlistener);
        tablet = flag;
        header = s1;
        headerTitle = s;
    }

    @Override
    public final void bindItem(GenericViewHolder genericviewholder, int i)
    {
        bindRow((ArtistBaseViewHolder)genericviewholder, i);
    }

    public final void bindRow(ArtistBaseViewHolder artistbaseviewholder, int i)
    {

        if(artistbaseviewholder instanceof SimilarsHeaderViewHolder)
        {
            artistbaseviewholder.bindArtist(null);

        }
            else if(artistbaseviewholder instanceof  ArtistViewHolder)
        {
            ArtistViewHolder artistviewholder= (ArtistViewHolder)artistbaseviewholder;
            Artist  artist = null;
            // the header row shifts the item positions by one
            int j = i;
            if(header != null)
                j = i - 1;
            // A position past the end of items clears the row instead of throwing.
            if(j < items.size())
                artist = (Artist) items.get(j);
            if(artist != null)
                artistviewholder.bindArtist(artist);
            else
                artistviewholder.clearViews();

        }
    }


    @Override
    public final int getItemCount()
    {
        int i = items.size();
        byte byte0;
        if(header == null)
            byte0 = 0;
        else
            byte0 = 1;
        return i + byte0;
    }


    @Override
    public final int getItemViewType(int i)
    {
        // Only position 0 is the header, and only when header is set. Every other row is type 1.
        if(header != null && i == 0)
            return 0;
        return 1;

    }


    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerviewholder, int i)
    {
        bindRow((ArtistBaseViewHolder)recyclerviewholder, i);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(int i, ViewGroup viewgroup)
    {

        // The tablet flag picks the row layout. View types other than 0 and 1 yield null.
        if(i == 1){
            return new ArtistViewHolder(this,LayoutInflater.from(viewgroup.getContext()).inflate(!tablet? R.layout.list_artist_item :R.layout.list_artist_item_tablet, viewgroup, false));
        }

        if(i == 0)
            return new SimilarsHeaderViewHolder(this,StringUtils.inflate(viewgroup, R.layout.list_artists_similars_header_item, viewgroup, false));
        return null;
    }

}
