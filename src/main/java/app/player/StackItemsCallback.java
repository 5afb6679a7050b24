/*
 * Applies the result of a paged play-queue item request to the fragment's list. Every outcome
 * first clears the loading flag and hides progress. A successful body is stored, sets the
 * adapter's aspect ratio, the title and the scroll listener's total, then either replaces the
 * adapter's tracks when reloading or appends the page, and on the first load scrolls to the
 * playing track. A failure, or an unsuccessful status while the fragment is added, empties the
 * list when reloading and shows an error dialog.
 */
package app.player;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;

import app.remote2.ResponseCallback;
import dialogs.ErrorDialogs;
import errors.ErrorType;
import app.scroll.SearchCounts;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class StackItemsCallback implements ResponseCallback {
    public final PlayQueueFragment fragment;
    /**
     * True replaces the adapter's contents with this page, and false appends the page to the rows
     * already shown.
     */
    public final boolean reload;

    public StackItemsCallback(PlayQueueFragment playQueueFragment, boolean z) {
        this.fragment = playQueueFragment;
        this.reload = z;
    }

    @Override
    public final void onSuccess(Response response) {
        PlayQueueFragment playQueueFragment = this.fragment;
        // The loading flag and progress are reset before the isAdded check, so they are cleared
        // whether or not the response is applied.
        playQueueFragment.isLoading = false;
        playQueueFragment.hideProgress(PlayQueueFragment.TAG);
        // When the fragment is no longer added, the response is ignored entirely and no dialog is
        // shown.
        if (playQueueFragment.isAdded()) {
            boolean g = response.raw().isSuccessful();
            boolean z = this.reload;
            if (g) {
                StackViewItemResponse stackViewItemResponse = (StackViewItemResponse) response.body();
                // A successful status with a null body does nothing further.
                if (stackViewItemResponse != null) {
                    playQueueFragment.response = stackViewItemResponse;
                    Map indexLettersMap = stackViewItemResponse.getIndexLettersMap();
                    // The adapter is refreshed for index letters only when the map is non-empty
                    // and the total is at least 50. For example, 49 items skip the refresh.
                    if (indexLettersMap != null && indexLettersMap.size() > 0 && stackViewItemResponse.getTotalItems() >= 50) {
                        RecyclerView.Adapter recyclerAdapter = playQueueFragment.adapter;
                        if (recyclerAdapter != null) {
                            stackViewItemResponse.getIndexLettersMap();
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    float imageAspectRatio = stackViewItemResponse.getImageAspectRatio();
                    TrackListAdapter trackListAdapter = playQueueFragment.adapter;
                    if (trackListAdapter != null) {
                        trackListAdapter.aspectRatio = imageAspectRatio;
                    }
                    playQueueFragment.updateTitle();
                    SearchCounts searchCounts = playQueueFragment.scrollListener;
                    if (searchCounts != null) {
                        // The scroll listener gets the server's total before the items are
                        // applied. A missing scroll listener throws and skips all item handling
                        // below.
                        searchCounts.totalSize = stackViewItemResponse.getTotalItems();
                        // Reload clears the tracks list, adds the whole page, records the total
                        // and redraws every row.
                        if (z) {
                            TrackListAdapter trackListAdapter2 = playQueueFragment.adapter;
                            if (trackListAdapter2 != null) {
                                List items = stackViewItemResponse.getItems();
                                int totalItems = stackViewItemResponse.getTotalItems();
                                Intrinsics.checkNotNullParameter(items, "items");
                                List list = trackListAdapter2.tracks;
                                Intrinsics.checkNotNull(list);
                                list.clear();
                                list.addAll(items);
                                trackListAdapter2.totalCount = totalItems;
                                trackListAdapter2.notifyDataSetChanged();
                            }
                        } else {
                            TrackListAdapter trackListAdapter3 = playQueueFragment.adapter;
                            if (trackListAdapter3 != null) {
                                List items = stackViewItemResponse.getItems();
                                trackListAdapter3.appendItems(stackViewItemResponse.getTotalItems(), items);
                            }
                        }
                        // isPendingLoad makes the scroll to the playing track happen only once.
                        // After the first scroll it is set to true and later pages keep the user's
                        // position.
                        if (!playQueueFragment.isPendingLoad && playQueueFragment.getContext() != null) {
                            Context context = playQueueFragment.getContext();
                            Intrinsics.checkNotNull(context);
                            // Converts 20 dp to pixels, truncating the result. For example,
                            // density 2.0 gives 40 px and density 2.625 gives 52 px (52.5
                            // truncated).
                            int offset = (int) (((float) 20) * context.getResources().getDisplayMetrics().density);
                            LinearLayoutManager linearLayoutManager = playQueueFragment.layoutManager;
                            if (linearLayoutManager != null) {
                                TrackListAdapter trackListAdapter4 = playQueueFragment.adapter;
                                Intrinsics.checkNotNull(trackListAdapter4);
                                // Places the playing row offset pixels below the top of the list.
                                // The adapter is asserted non-null here.
                                linearLayoutManager.scrollToPositionWithOffset((int) (long) trackListAdapter4.playingIndex, offset);
                                playQueueFragment.isPendingLoad = true;
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mScrollListener");
                    throw null;
                }
                return;
            }
            // An unsuccessful status while reloading empties the adapter before the error is
            // shown. When appending, the rows already loaded are kept.
            if (z) {
                TrackListAdapter trackListAdapter5 = playQueueFragment.adapter;
                if (trackListAdapter5 != null) {
                    trackListAdapter5.clear();
                }
            }
            ErrorDialogs.showError(playQueueFragment.getContext(), ErrorType.UnknownError);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
        // Transport failures are printed and then handled like an unsuccessful reload. Unlike
        // onSuccess, this runs without checking isAdded.
        th.printStackTrace();
        PlayQueueFragment playQueueFragment = this.fragment;
        playQueueFragment.isLoading = false;
        playQueueFragment.hideProgress(PlayQueueFragment.TAG);
        if (this.reload) {
            TrackListAdapter trackListAdapter = playQueueFragment.adapter;
            if (trackListAdapter != null) {
                trackListAdapter.clear();
            }
        }
        ErrorDialogs.showError(playQueueFragment.getContext(), ErrorType.ConnectionError);
    }
}
