package com.welvovan.utils.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import f1.f1_2;
import f1.l0_2;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public static final int DEFAULT_COUNT = 0;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final f1_2 dataObserver = new f1_2(5, this);

    /**
     * Does nothing until an emptyView is set. With no adapter, or when f() returns 0, only the
     * empty view shows.
     */
    public final void updateEmptyState() {
        if (emptyView != null) {
            final boolean emptyViewVisible =
                    getAdapter() == null || getAdapter().f() == DEFAULT_COUNT;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(l0_2 adapter) {
        final l0_2 oldAdapter = getAdapter();
        // dataObserver is handed from the old adapter (E) to the new one (D), and the state is
        // refreshed in between.
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.E(dataObserver);
        }
        updateEmptyState();
        if (adapter != null) {
            adapter.D(dataObserver);
        }
    }

    public void setEmptyView(View emptyView) {
        // Evaluated at once, so an empty view set after the adapter still starts in the right
        // state.
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
