/*
 * Retrofit callback with two modes chosen by index. Index 0 handles a page of stack views: when
 * exactly one view arrives, it is stored as the fragment's single stack view and loadMoreData(0)
 * fetches its items. Any other index handles a request whose success empties the adapter. Both
 * modes hide the fragment's progress, and both show a connection error on transport failure or an
 * unknown error on an unsuccessful status.
 */
package app.player;

import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import dialogs.ErrorDialogs;
import errors.ErrorType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class StackPageCallback implements retrofit2.Callback {
    public final PlayQueueFragment fragment;
    public final int index;

    public StackPageCallback(PlayQueueFragment playQueueFragment, int i) {
        this.index = i;
        this.fragment = playQueueFragment;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable th) {
        ErrorType errorType = ErrorType.ConnectionError;
        PlayQueueFragment playQueueFragment = this.fragment;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                // Only mode 0 prints the stack trace. Otherwise both branches hide progress and
                // show the same connection error.
                th.printStackTrace();
                playQueueFragment.hideProgress(PlayQueueFragment.TAG);
                ErrorDialogs.showError(playQueueFragment.getContext(), errorType);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                playQueueFragment.hideProgress(PlayQueueFragment.TAG);
                ErrorDialogs.showError(playQueueFragment.getContext(), errorType);
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, Response response) {
        ErrorType errorType = ErrorType.UnknownError;
        PlayQueueFragment playQueueFragment = this.fragment;
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "pageResponse");
                // Mode 0 hides progress before it inspects the response, while the other mode
                // hides it only after handling.
                playQueueFragment.hideProgress(PlayQueueFragment.TAG);
                // On success the page must carry a views list; a missing body or list shows an
                // error.
                if (response.raw().isSuccessful()) {
                    ViewStackPage viewStackPage = (ViewStackPage) response.body();
                    List<StackViewItem<Object>> views = viewStackPage != null ? viewStackPage.getViews() : null;
                    if (views == null) {
                        ErrorDialogs.showError(playQueueFragment.getContext(), errorType);
                        return;
                    }
                    // Exactly one view starts the item load. Zero views, or two or more, end here
                    // without loading items or showing any message.
                    if (views.size() == 1) {
                        playQueueFragment.singleStackView = views.get(0);
                        playQueueFragment.loadMoreData(0);
                        return;
                    }
                    return;
                }
                ErrorDialogs.showError(playQueueFragment.getContext(), errorType);
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (!response.raw().isSuccessful()) {
                    ErrorDialogs.showError(playQueueFragment.getContext(), errorType);
                } else {
                    String tag = PlayQueueFragment.TAG;
                    // The adapter is cleared only while the fragment is added. An added fragment
                    // without an adapter fails the non-null assertion.
                    if (playQueueFragment.isAdded()) {
                        TrackListAdapter trackListAdapter = playQueueFragment.adapter;
                        Intrinsics.checkNotNull(trackListAdapter);
                        trackListAdapter.clear();
                    }
                }
                // Reached after both the error and the success paths, so progress is hidden either
                // way.
                playQueueFragment.hideProgress(PlayQueueFragment.TAG);
                return;
        }
    }
}
