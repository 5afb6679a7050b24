package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless scrolling of a paged list: when the last rows come into view and the list holds fewer
 * rows than the server's total, the next page is asked for with {@link #onLoadMore}. A page that
 * is asked for counts as loading until the list grows.
 */
public abstract class SearchCounts extends RecyclerView.OnScrollListener {
    /** Rows left below the last visible one when the next page is asked for. */
    public int visibleThreshold = 5;
    /** The last page asked for (0 is the first page). */
    public int currentPage;
    /** The row count when the last page arrived. */
    public int previousTotal;
    public boolean loading = true;
    /** The number of rows the server holds; -1 while unknown. */
    public long totalSize = -1L;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public SearchCounts() {
    }

    public SearchCounts(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    /** Asks for page (page 1 follows the first page); totalItemsCount rows are in the list. */
    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int totalItemCount = manager.getItemCount();
        int lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // A list that shrank was reloaded: paging starts again.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        boolean more = totalSize < 0 || totalItemCount < totalSize;
        if (!loading && more && lastVisibleItem + visibleThreshold > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /** Starts again from the first page, with the total unknown. */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = true;
        totalSize = -1L;
    }

    /** reset, under the name the play queue screen calls. */
    public void resetState() {
        reset();
    }

    /** Checks list again after a page arrived, so a page that does not fill the screen asks for the next one. */
    public void refresh(RecyclerView list) {
        onScrolled(list, 0, 0);
    }
}
