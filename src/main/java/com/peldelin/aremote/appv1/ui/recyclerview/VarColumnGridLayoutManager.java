package com.peldelin.aremote.appv1.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import f1.d1_2;
import f1.j1_2;

public class VarColumnGridLayoutManager extends GridLayoutManager {

    /**
     * The four-argument constructor lets the layout manager be created from XML layout attributes.
     */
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
    public final void i0(d1_2 recycler, j1_2 state) {
        super.i0(recycler, state);
    }
}
