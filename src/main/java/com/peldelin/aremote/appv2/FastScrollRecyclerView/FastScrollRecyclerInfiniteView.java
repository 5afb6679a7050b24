/*
 * Lets fast scrolling in a track list reach rows the adapter does not hold yet: targets among the
 * loaded items are scrolled to directly, and others are handed to the adapter's listener.
 */
package com.peldelin.aremote.appv2.FastScrollRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import fastscroll.FastScrollRecyclerView;

import logging.Logger2;

import ui.tracklist.TrackListAdapter;

public class FastScrollRecyclerInfiniteView extends FastScrollRecyclerView {
    public FastScrollRecyclerInfiniteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void fastScrollTo(int absPos, String item, boolean animate) {
        Logger2.d("a", "FastScroll m="+animate+" to "+item + " row="+absPos);

        // The adapter must be a TrackListAdapter, or this cast throws.
        TrackListAdapter trackAdapter = ((TrackListAdapter)this.adapter);

        // Rows already held by the adapter are scrolled to directly, others go to the listener.
        if(absPos < trackAdapter.items.size()){
            this.scrollToPosition(absPos);
        }else{
            trackAdapter.listener.onFastScroll(absPos, animate);
        }
    }
}
