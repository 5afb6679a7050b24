/*
 * Adapts the generic bind(Object) entry point to artists: bind casts its argument to Artist and
 * passes it to the subclass's bindArtist.
 */
package app.ui.adapters;

import android.view.View;

import com.peldelin.aremote.appv1.remote.model.Artist;

public abstract class ArtistBaseViewHolder extends GenericViewHolder
{

    @Override
    public void bind(Object obj)
    {
        bindArtist((Artist)obj);
    }

    public abstract void bindArtist(Artist artist);

    @Override
    public abstract void clearViews();

    public ArtistBaseViewHolder(View view)
    {
        super(view);
    }
}
