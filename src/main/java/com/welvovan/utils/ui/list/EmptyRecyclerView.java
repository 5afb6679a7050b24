/*
 * A RecyclerView that swaps visibility with a separate empty view. When the adapter is missing or
 * has zero items, the empty view is shown and the list hidden; otherwise the reverse. setAdapter
 * moves one shared observer from the old adapter to the new one, and every data notification
 * reruns updateEmptyState. While no empty view is set, neither visibility is touched.
 */
package com.welvovan.utils.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public static final int DEFAULT_COUNT = 0;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A single instance is kept so it can be unregistered from the old adapter in setAdapter.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        // Any change may empty or fill the list, so the empty view is shown or hidden again.
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyState();
        }
    };

    public final void updateEmptyState() {
        // With no empty view this does nothing, so the list keeps its current visibility.
        if (emptyView != null) {
            final boolean emptyViewVisible =
                    getAdapter() == null || getAdapter().getItemCount() == DEFAULT_COUNT;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        // The check uses the new adapter's count, or treats a null adapter as empty.
        updateEmptyState();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setEmptyView(View emptyView) {
        // The state is applied at once, so an empty view set after the adapter still shows
        // correctly.
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
