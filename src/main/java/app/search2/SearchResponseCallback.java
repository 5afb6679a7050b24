/*
 * Handles the results of search-related network calls for a SearchFragment, with the kind value
 * picking which response shape a given instance expects. It serves both the app's ResponseCallback
 * (onSuccess, and onFailure with only a throwable) and Retrofit's Callback (onResponse, and
 * onFailure with a call). Outcomes are written back into the owner fragment's fields
 * (searchResult, results, adapter) and then pushed to its views. Failures end in an ErrorDialogs
 * message on the owner's context.
 */
package app.search2;

import app.alert.BaseFragment;
import app.connect.MultiCallback;
import app.helpers.SharedHelpers;
import app.remote2.ResponseCallback;
import com.peldelin.aremote.appv2.remote.model.SearchResult;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import dialogs.ErrorDialogs;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SearchResponseCallback implements Callback, ResponseCallback {
    /**
     * Set at construction and never changed; 0, 1 and any other value select separate switch
     * branches, though some branches do identical work.
     */
    public final int kind;
    public final SearchFragment owner;

    public SearchResponseCallback(final SearchFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Response response) {
        switch (this.kind) {
            case 0: {
                // Called before the success check, so loadProgressDialog runs on both the success
                // and the error branch.
                BaseFragment.loadProgressDialog(this.owner);
                if (response.raw().isSuccessful()) {
                    final Object body = response.body();
                    // Throws NullPointerException if a successful response carries no body, rather
                    // than storing a null result.
                    Intrinsics.checkNotNull(body);
                    final SearchResult searchResult = (SearchResult) body;
                    this.owner.searchResult = searchResult;
                    // The items are turned into sections by the fragment first and only then
                    // applied, so applyResults sees the new list.
                    this.owner.results = SearchFragment.buildSectionList(this.owner, searchResult.getItems());
                    SearchFragment.applyResults(this.owner);
                } else {
                    ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                }
            }
            break;
            default: {
                BaseFragment.loadProgressDialog(this.owner);
                if (response.raw().isSuccessful()) {
                    final Object body = response.body();
                    Intrinsics.checkNotNull(body);
                    final SearchResult searchResult2 = (SearchResult) body;
                    this.owner.searchResult = searchResult2;
                    this.owner.results = SearchFragment.buildSectionList(this.owner, searchResult2.getItems());
                    SearchFragment.applyResults(this.owner);
                } else {
                    ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(final Throwable t) {
        switch (this.kind) {
            case 0: {
                // Logs the stack trace and reports ConnectionError, unlike the UnknownError shown
                // when the server answers with a failing status.
                Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.owner);
                t.printStackTrace();
                ErrorDialogs.showError(this.owner.getContext(), ErrorType.ConnectionError);
            }
            break;
            default: {
                Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.owner);
                t.printStackTrace();
                ErrorDialogs.showError(this.owner.getContext(), ErrorType.ConnectionError);
            }
            break;
        }
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.owner);
                t.printStackTrace();
                ErrorDialogs.showError(this.owner.getContext(), ErrorType.ConnectionError);
            }
            break;
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.owner);
                t.printStackTrace();
                ErrorDialogs.showError(this.owner.getContext(), ErrorType.ConnectionError);
            }
            break;
            // Unlike kinds 0 and 1, this branch neither calls loadProgressDialog nor prints the
            // trace; it only shows the ConnectionError dialog.
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ErrorDialogs.showError(this.owner.getContext(), ErrorType.ConnectionError);
            }
            break;
        }
    }

    @Override
    public void onResponse(final Call call, final Response pageResponse) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(pageResponse, "pageResponse");
                // Kind 0 fetches a page and then requests its last view item; loadProgressDialog
                // is not called when that follow-up request is made, only on the two paths here
                // that stop with an error.
                if (pageResponse.raw().isSuccessful()) {
                    final ViewStackPage viewStackPage = (ViewStackPage) pageResponse.body();
                    final List<StackViewItem<Object>> views = (viewStackPage != null) ? viewStackPage.getViews() : null;
                    // A null body, null views or an empty views list all give null here; a page
                    // with three views passes the third one on, while an empty list falls to the
                    // error branch.
                    final StackViewItem stackViewItem = (views != null) ? (StackViewItem) CollectionsKt.lastOrNull(views) : null;
                    if (stackViewItem != null) {
                        // The page itself is handed to the follow-up callback together with the
                        // chosen item.
                        SharedHelpers.getCurrentSession().searchGetViewItem(new MultiCallback(1, this.owner, viewStackPage), stackViewItem);
                    } else {
                        BaseFragment.loadProgressDialog(this.owner);
                        ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                    }
                } else {
                    BaseFragment.loadProgressDialog(this.owner);
                    ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                }
            }
            break;
            case 1: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(pageResponse, "response");
                BaseFragment.loadProgressDialog(this.owner);
                if (pageResponse.raw().isSuccessful()) {
                    final Object body = pageResponse.body();
                    Intrinsics.checkNotNull(body);
                    final List list = (List) body;
                    // A fresh adapter replaces any previous one on each response; its items are
                    // set before it is attached because getItemCount reads the list directly.
                    final PastQueriesAdapter adapter = new PastQueriesAdapter();
                    adapter.items = list;
                    adapter.host = this.owner;
                    this.owner.adapter = adapter;
                    final EmptyRecyclerView resultsList = this.owner.resultsList;
                    // resultsList can be null; the adapter is still stored on the owner, and
                    // updateRecentSearchVisibility runs either way.
                    if (resultsList != null) {
                        resultsList.setAdapter(adapter);
                    }
                    this.owner.updateRecentSearchVisibility();
                } else {
                    ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                }
            }
            break;
            default: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(pageResponse, "response");
                // The default kind ignores a successful body entirely and only reports failing
                // status codes.
                if (!pageResponse.raw().isSuccessful()) {
                    ErrorDialogs.showError(this.owner.getContext(), ErrorType.UnknownError);
                }
            }
            break;
        }
    }
}
