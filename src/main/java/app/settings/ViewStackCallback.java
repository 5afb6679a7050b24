/*
 * Retrofit callback for LocalTrashFragment's requests. kind chooses how a reply is used: 0 loads
 * the view stack page, while 1 and 2 handle the delete and restore calls sent by
 * TrashActionClickListener. Every kind clears the loading flag and hides the indicator on both
 * outcomes. Each kind shows a connection error on failure and an unknown error on a non-2xx
 * status. Only kind 0 reads the body. When the page holds exactly one view, that view becomes the
 * fragment's stack item, the host title is refreshed, and loadStackItem fetches its contents.
 */
package app.settings;

import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import java.util.List;

import dialogs.ErrorDialogs;
import errors.ErrorType;

public final class ViewStackCallback implements retrofit2.Callback {
    public final int kind;
    public final LocalTrashFragment owner;

    public ViewStackCallback(LocalTrashFragment localTrashFragment, int i) {
        this.kind = i;
        this.owner = localTrashFragment;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        int i = this.kind;
        LocalTrashFragment localTrashFragment = this.owner;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                localTrashFragment.loading = false;
                t.printStackTrace();
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                localTrashFragment.loading = false;
                t.printStackTrace();
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                localTrashFragment.loading = false;
                t.printStackTrace();
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response apiResponse) {
        // Parameter checks run inside each branch, after kind has already been read.
        ErrorType errorType = ErrorType.UnknownError;
        int i = this.kind;
        LocalTrashFragment localTrashFragment = this.owner;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "pageResponse");
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                localTrashFragment.loading = false;
                List<StackViewItem<Object>> list = null;
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                    return;
                }
                ViewStackPage viewStackPage = (ViewStackPage) apiResponse.body();
                if (viewStackPage != null) {
                    list = viewStackPage.getViews();
                }
                // Either a null body or a page without views counts as an error.
                if (list == null) {
                    ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                    return;
                }
                // Pages with zero views or two or more views return silently, with no dialog and
                // no stack item change.
                if (list.size() == 1) {
                    localTrashFragment.mStackItem = list.get(0);
                    TrashFragmentListener titleHost = localTrashFragment.listener;
                    // The listener is cast to MainActivityV2, so any other implementation would
                    // throw ClassCastException.
                    if (titleHost != null) {
                        ((MainActivityV2) titleHost).refreshTitle();
                    }
                    // mStackItem is set first so that loadStackItem uses the view just received.
                    localTrashFragment.loadStackItem();
                    return;
                }
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "pageResponse");
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                localTrashFragment.loading = false;
                // A 2xx reply to delete ends here; this callback does not reload the list.
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                    return;
                }
                return;
            // Handles kind 2 and any other value, with the same steps as kind 1.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "pageResponse");
                localTrashFragment.hideLoading(LocalTrashFragment.TAG);
                localTrashFragment.loading = false;
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(localTrashFragment.getContext(), errorType);
                    return;
                }
                return;
        }
    }
}
