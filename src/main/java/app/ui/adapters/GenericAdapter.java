/*
 * Base list adapter that keeps a list of items and a separate count. It binds each position by
 * handing that item to the holder's bind, or clears the holder when there is no item. appendItems
 * adds a page and records a new count, clear empties both, and each change calls notifyDataChanged
 * so every row is bound again.
 */
package app.ui.adapters;

import com.peldelin.aremote.appv1.remote.model.Track;

import logging.Logger2;
import recycler.RecyclerAdapter;
import recycler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericAdapter extends RecyclerAdapter  implements TrackAdapter
{
    public final List items;
    /**
     * A count supplied through appendItems and kept apart from items.size(). getItemCount uses the
     * list size, not this field.
     */
    public int count;
    public final TrackActionListener callback;
    public GenericAdapter(List list, int i, TrackActionListener trackactionlistener)
    {
        items = list;
        count = i;
        callback = trackactionlistener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(GenericViewHolder genericviewholder, int index)
    {
        Object obj=null;
        // Positions at or past the end of the list, and null entries, clear the holder instead of
        // binding it.
        if(index >= items.size()){
            obj=null;
        }else{
            obj=items.get(index);
        }

        if(obj != null)
            genericviewholder.bind(obj);
        else
            genericviewholder.clearViews();
    }


    /**
     * Does nothing here. TrackListAdapter2 overrides it to move its now-playing mark.
     */
    @Override
    public void setCurrentTrack(Track track)
    {
    }


    @Override
    public final int getCount()
    {
        return count;
    }


    @Override
    public final void appendItems(int i, List list)
    {
        // A null page is logged and ignored, leaving count and items unchanged.
        if(list == null)
        {
            Logger2.error("GenericRecyclerViewAdapter", "Error items == null !!");
        } else
        {
            items.addAll(list);
            count = i;
            notifyDataChanged();
        }
    }


    @Override
    public final List getItems()
    {
        // Never returns null: a missing list yields a new empty one.
        if(items == null)
            return new ArrayList();
        else
            return items;
    }

    @Override
    public final void clear()
    {
        count = 0;
        items.clear();
        notifyDataChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerviewholder, int i)
    {
        bindItem((GenericViewHolder)recyclerviewholder, i);
    }


    /** notifyDataSetChanged under the name the v1 list adapters call. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
