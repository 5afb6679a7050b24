/*
 * Handles the server's reply to a header-update request on the local folder screen and applies it
 * to the state the fragment already holds. On a successful status it copies seven fields of the
 * returned header, one at a time, into the header of the fragment's current stackPage. It then
 * refreshes the view-mode buttons with the view type given at construction and opens the first
 * path folder of the fragment's adapter, if one exists. Network failures and unsuccessful statuses
 * both clear the fragment's loading state and show an error dialog, connection and unknown
 * respectively.
 */
package app.localfolder;

import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import java.util.List;

import dialogs.ErrorDialogs;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import unnamed.DeviceSettingsAdapter;

import kotlin.collections.CollectionsKt;

import errors.ErrorType;

public final class HeaderUpdateCallback implements Callback {
    public final LocalFolderFragment fragment;
    /**
     * Passed to updateViewModeButtons after a successful reply, so the buttons follow this value
     * and not the itemsViewType the server sent back.
     */
    public final StackHeader.ItemsViewType viewType;

    public HeaderUpdateCallback(LocalFolderFragment localFolderFragment, StackHeader.ItemsViewType itemsViewType) {
        this.fragment = localFolderFragment;
        this.viewType = itemsViewType;
    }

    @Override // api.ApiCallback
    public void onFailure(Call call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        th.printStackTrace();
        String str = LocalFolderFragment.TAG;
        LocalFolderFragment fragment = this.fragment;
        // Loading is cleared before the dialog, so the indicator never stays up on a failed
        // request.
        fragment.clearLoading(str);
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }

    @Override // api.ApiCallback
    public void onResponse(Call call, Response apiResponse) {
        StackHeader header;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(apiResponse, "pageResponse");
        String str = LocalFolderFragment.TAG;
        LocalFolderFragment fragment = this.fragment;
        fragment.clearLoading(str);
        if (apiResponse.raw().isSuccessful()) {
            Object obj = apiResponse.body();
            // A successful status with an empty body throws here, so that case gets no error
            // dialog.
            Intrinsics.checkNotNull(obj);
            StackHeader stackHeader = (StackHeader) obj;
            ViewStackPage viewStackPage = fragment.stackPage;
            // With no page or no header, nothing is copied; each later field re-reads
            // fragment.stackPage and skips itself independently when it finds no header.
            if (viewStackPage == null || (header = viewStackPage.getHeader()) == null) {
                header = null;
            }
            if (header != null) {
                // The existing header object is updated in place, field by field, rather than
                // replaced by the response's header.
                header.setId(stackHeader.getId());
            }
            ViewStackPage viewStackPage2 = fragment.stackPage;
            StackHeader header2 = viewStackPage2 != null ? viewStackPage2.getHeader() : null;
            if (header2 != null) {
                header2.setTitle(stackHeader.getTitle());
            }
            ViewStackPage viewStackPage3 = fragment.stackPage;
            StackHeader header3 = viewStackPage3 != null ? viewStackPage3.getHeader() : null;
            if (header3 != null) {
                header3.setType(stackHeader.getType());
            }
            ViewStackPage viewStackPage4 = fragment.stackPage;
            StackHeader header4 = viewStackPage4 != null ? viewStackPage4.getHeader() : null;
            if (header4 != null) {
                header4.setItemsViewType(stackHeader.getItemsViewType());
            }
            ViewStackPage viewStackPage5 = fragment.stackPage;
            StackHeader header5 = viewStackPage5 != null ? viewStackPage5.getHeader() : null;
            if (header5 != null) {
                header5.setVignettesViewType(stackHeader.getVignettesViewType());
            }
            ViewStackPage viewStackPage6 = fragment.stackPage;
            StackHeader header6 = viewStackPage6 != null ? viewStackPage6.getHeader() : null;
            if (header6 != null) {
                header6.setSecondaryInfoLine(stackHeader.getSecondaryInfoLine());
            }
            ViewStackPage viewStackPage7 = fragment.stackPage;
            StackHeader header7 = viewStackPage7 != null ? viewStackPage7.getHeader() : null;
            if (header7 != null) {
                header7.setNbActiveFilters(stackHeader.getNbActiveFilters());
            }
            // Runs even when the fragment has no page, so the buttons change whether or not any
            // field was copied.
            fragment.updateViewModeButtons(this.viewType);
            DeviceSettingsAdapter deviceSettingsAdapter = fragment.adapter;
            // No adapter or an empty pathFolders list yields null, and the method ends without
            // opening anything.
            LocalLibraryFolder localLibraryFolder = deviceSettingsAdapter != null ? (LocalLibraryFolder) CollectionsKt.firstOrNull((List) deviceSettingsAdapter.pathFolders) : null;
            if (localLibraryFolder != null) {
                LocalFolderFragment.openFolderDetail(fragment, localLibraryFolder);
                return;
            }
            return;
        }
        // Reached for any unsuccessful HTTP status; the fragment's page and header are left
        // untouched.
        ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
    }
}
