/*
 * Provides a GridLayoutManager subclass with the four-argument constructor that RecyclerView uses
 * when a layout manager is named in XML, passing the attributes to the grid; layout passes go
 * straight to GridLayoutManager.
 */
package com.peldelin.aremote.appv1.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public class VarColumnGridLayoutManager extends GridLayoutManager {

    public VarColumnGridLayoutManager(
        Context context,
        AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Only delegates to the grid layout.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
