/*
 * Handles the result of a Retrofit request made for a StackViewFragment, with the branch chosen by
 * the mode fixed at construction. Every failure shows a connection error, and every unsuccessful
 * HTTP response shows an unknown error. In mode 2 a successful page updates the fragment's current
 * header fields, menus and header view, and may trigger a full reload. The default mode stores the
 * page as the fragment's pendingPage and displays it. Modes 2 and default both clear
 * isLoadingStack, and the default mode also dismisses the loading indicator keyed by the
 * fragment's hash code.
 */
package app.stack;

import stack.StackViewFragment;

import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import errors.ErrorType;
import dialogs.ErrorDialogs;
import logging.Logger2;

// Modes 0 and 1 only report errors, mode 2 reloads the header, any other mode shows the loaded page
public final class PageCallback implements retrofit2.Callback {
    /**
     * Any value other than 0, 1 or 2 takes the default branch in both callbacks.
     */
    public final int mode;
    public final StackViewFragment fragment;

    public PageCallback(StackViewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        ErrorType errorType = ErrorType.ConnectionError;
        switch (mode) {
            case 0:
                ErrorDialogs.showError(fragment.getContext(), errorType);
                return;
            case 1:
                ErrorDialogs.showError(fragment.getContext(), errorType);
                return;
            case 2:
                // Cleared on failure as well as on success, so the flag does not stay set once the
                // request has ended.
                fragment.isLoadingStack = false;
                Logger2.d(PageCallback.class.getSimpleName(), "--reloadHeaderId");
                t.printStackTrace();
                ErrorDialogs.showError(fragment.getContext(), errorType);
                return;
            default:
                fragment.isLoadingStack = false;
                Logger2.debug(StackViewFragment.TAG, "--showNavItem");
                t.printStackTrace();
                // The key is built from the fragment's hash code, e.g. "load_12345" for hash
                // 12345, and onResponse's default branch builds the same key.
                fragment.dismissLoading("load_" + fragment.hashCode());
                ErrorDialogs.showError(fragment.getContext(), errorType);
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response pageResponse) {
        ErrorType errorType = ErrorType.UnknownError;
        switch (mode) {
            case 0:
                // Only the HTTP status of the raw response is checked; in modes 0 and 1 the body
                // is ignored.
                if (!pageResponse.raw().isSuccessful()) {
                    ErrorDialogs.showError(fragment.getContext(), errorType);
                }
                return;
            case 1:
                if (!pageResponse.raw().isSuccessful()) {
                    ErrorDialogs.showError(fragment.getContext(), errorType);
                }
                return;
            case 2:
                fragment.isLoadingStack = false;
                Logger2.d(PageCallback.class.getSimpleName(), "--reloadHeaderId");
                if (pageResponse.raw().isSuccessful()) {
                    // The body is cast to ViewStackPage, so this callback must only be used with
                    // calls that return that type.
                    ViewStackPage result = (ViewStackPage) pageResponse.body();
                    StackHeader newStackHeader = result.getHeader();
                    // The four fields are copied onto the header object the fragment already holds
                    // rather than replacing it; each copy has its own null check on
                    // fragment.stackHeader.
                    if (newStackHeader != null) {
                        if (fragment.stackHeader != null) {
                            fragment.stackHeader.setId(newStackHeader.getId());
                        }
                        if (fragment.stackHeader != null) {
                            fragment.stackHeader.setTitle(newStackHeader.getTitle());
                        }
                        if (fragment.stackHeader != null) {
                            fragment.stackHeader.setSecondaryInfoLine(newStackHeader.getSecondaryInfoLine());
                        }
                        if (fragment.stackHeader != null) {
                            fragment.stackHeader.setNbActiveFilters(newStackHeader.getNbActiveFilters());
                        }
                    }
                    fragment.refreshRightMenuItems();
                    fragment.refreshHeader();
                    // When a reload was flagged, the flag is cleared first and then
                    // refreshDataAndStack runs once, after the header has been refreshed.
                    if (fragment.reloadAfterRequest) {
                        fragment.reloadAfterRequest = false;
                        fragment.refreshDataAndStack();
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), errorType);
                }
                return;
            default:
                // Dismissed before the status check, so the indicator is removed on both success
                // and error.
                fragment.dismissLoading("load_" + fragment.hashCode());
                fragment.isLoadingStack = false;
                Logger2.debug(StackViewFragment.TAG, "--showNavItem");
                if (pageResponse.raw().isSuccessful()) {
                    ViewStackPage page = fragment.pendingPage = (ViewStackPage) pageResponse.body();
                    StackHeader stackHeader = fragment.stackHeader;
                    if (stackHeader != null) {
                        StackHeader pageHeader = page.getHeader();
                        // A page without a header sets the current header's id to null instead of
                        // keeping the old id.
                        stackHeader.setId(pageHeader != null ? pageHeader.getId() : null);
                    }
                    fragment.refreshRightMenuItems();
                    ViewStackPage pendingPage = fragment.pendingPage;
                    // pendingPage is read back from the fragment after refreshRightMenuItems, so
                    // the page is shown only if it is still non-null at that point.
                    if (pendingPage != null) {
                        fragment.showStackPage(pendingPage);
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), errorType);
                }
                return;
        }
    }
}
