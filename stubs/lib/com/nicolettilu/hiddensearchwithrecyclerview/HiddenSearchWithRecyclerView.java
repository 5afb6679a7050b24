// A small replacement for the hidden-search RecyclerView library, which no registry serves;
// written from the app's calls (the query listener that filters the list's adapter).
package com.nicolettilu.hiddensearchwithrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a search bar above it. The bar starts hidden, shows when the list is pulled down
 * past its top and hides again when the list scrolls down. Typed text filters the list's adapter
 * when the adapter is Filterable.
 */
public class HiddenSearchWithRecyclerView extends LinearLayout {
    private final SearchView searchBar;
    private final RecyclerView recyclerView;

    public HiddenSearchWithRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchBar = new SearchView(context);
        searchBar.setVisibility(GONE);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (recyclerView.getAdapter() instanceof Filterable) {
                    Filter filter = ((Filterable) recyclerView.getAdapter()).getFilter();
                    if (filter != null) {
                        filter.filter(text);
                    }
                }
                return true;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (dy > 0 && searchBar.getVisibility() == VISIBLE && searchBar.getQuery().length() == 0) {
                    searchBar.setVisibility(GONE);
                }
            }
        });
        // A downward drag that the list cannot follow (it is at its top) reveals the bar.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = e.getY();
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                        && e.getY() > downY && !recyclerView.canScrollVertically(-1)) {
                    searchBar.setVisibility(VISIBLE);
                }
                return false;
            }
        });
    }

    /** The list inside the view (the app's query listener reads its adapter through this). */
    public static RecyclerView m(HiddenSearchWithRecyclerView view) {
        return view.recyclerView;
    }
}
