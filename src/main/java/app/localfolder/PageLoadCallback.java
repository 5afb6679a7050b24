/*
 * Handles the reply to a page load for the local folder screen. A successful reply whose body and
 * views list are present is stored as the fragment's stackPage, and the view-mode buttons are set
 * from its header. When the page holds exactly one view, that view becomes currentItem and its
 * contents are requested through the current session with a kind-0 LibraryCallback. The fragment's
 * pendingUpdate flag keeps two such requests from running at once. Failures, unsuccessful statuses
 * and missing bodies or views clear loading and show an error dialog.
 */
package app.localfolder;

import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import java.util.List;

import app.helpers.SharedHelpers;
import app.remote2.RemoteApiClient;

import dialogs.ErrorDialogs;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import logging.Logger2;

import errors.ErrorType;

public final class PageLoadCallback implements Callback {
    public final LocalFolderFragment fragment;

    public PageLoadCallback(LocalFolderFragment localFolderFragment) {
        this.fragment = localFolderFragment;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        th.printStackTrace();
        String str = LocalFolderFragment.TAG;
        LocalFolderFragment fragment = this.fragment;
        fragment.clearLoading(str);
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override
    public void onResponse(Call call, Response apiResponse) {
        List<StackViewItem<Object>> views;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "pageResponse");
        String str = LocalFolderFragment.TAG;
        LocalFolderFragment fragment = this.fragment;
        fragment.clearLoading(str);
        if (apiResponse.raw().isSuccessful()) {
            ViewStackPage viewStackPage = (ViewStackPage) apiResponse.body();
            // A null body or null views list shows an unknown error and leaves the fragment's
            // previous stackPage in place.
            if (viewStackPage == null || (views = viewStackPage.getViews()) == null) {
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                return;
            }
            fragment.stackPage = viewStackPage;
            StackHeader header = viewStackPage != null ? viewStackPage.getHeader() : null;
            StackHeader.ItemsViewType vignettesViewType = header != null ? header.getVignettesViewType() : null;
            // A missing header or unset vignettes type falls back to vignettes, so the buttons
            // always receive a value.
            if (vignettesViewType == null) {
                vignettesViewType = StackHeader.ItemsViewType.vignettes;
            }
            fragment.updateViewModeButtons(vignettesViewType);
            // With zero or two or more views the page is stored but nothing further is requested.
            if (views.size() == 1) {
                fragment.currentItem = views.get(0);
                Logger2.debug(str, "loadMoreData");
                // pendingUpdate is true while a kind-0 LibraryCallback request is outstanding; a
                // second page reply in that window only logs a warning.
                if (!fragment.pendingUpdate) {
                    Object obj = fragment.currentItem;
                    if (obj != null) {
                        Logger2.debug(str, "loadMoreData " + fragment);
                        // Set before the call so a repeat reply is refused at once;
                        // LibraryCallback kind 0 clears it on both success and failure.
                        fragment.pendingUpdate = true;
                        fragment.showLoading(str);
                        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
                        StackViewItem<Object> stackViewItem = fragment.currentItem;
                        if (stackViewItem != null) {
                            // Both this request's success and failure end in LibraryCallback kind
                            // 0, which clears the loading shown just above.
                            currentSession.getViewItem(stackViewItem, 0, null, new LibraryCallback(0, fragment));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mSingleStackView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mSingleStackView");
                        throw null;
                    }
                } else {
                    Logger2.warn(str, "loadMoreData : already loading " + fragment);
                }
            }
        } else {
            ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
        }
    }
}
