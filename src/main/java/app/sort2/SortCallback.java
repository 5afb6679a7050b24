/*
 * Handles the result of a Retrofit sort-settings request for a SortCriteriasFragment2, with the
 * branch chosen by the integer mode given at construction. Every failure, in any mode, closes the
 * fragment's progress dialog, prints the stack trace and shows a connection error. A response also
 * closes the dialog first, and a non-2xx status shows an unknown error. A 2xx response in mode 0
 * stores the settings and pushes them into the existing adapter, and mode 1 stores them and builds
 * a fresh adapter. Mode 2 only sends a broadcast, and any other mode does nothing more. The
 * fragment below uses mode 1 to load and mode 2 to save.
 */
package app.sort2;

import app.alert.BaseFragment;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import errors.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import dialogs.ErrorDialogs;

/**
 * Implements the raw Callback type, so the response body arrives as Object and each success branch
 * casts it to SortSettings; a body of another type would throw ClassCastException.
 */
public final class SortCallback implements Callback {

    /**
     * Values 0, 1 and 2 have their own branches, and any other value falls to the default branch.
     */
    public final int mode;
    /**
     * The callback writes this fragment's public fields directly, so the fragment's state depends
     * on which mode completed last.
     */
    public final SortCriteriasFragment2 fragment;

    public SortCallback(SortCriteriasFragment2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {

    // All four branches are identical, so the mode has no effect on failure handling.
    switch (this.mode) {
        case 0: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(throwable, "t");
            // The dialog is dismissed before the error is shown, so the progress dialog does not
            // stay open once the request has ended.
            BaseFragment.dismissProgressDialog(fragment);
            throwable.printStackTrace();
            ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
            break;
        }
        case 1: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(throwable, "t");
            BaseFragment.dismissProgressDialog(fragment);
            throwable.printStackTrace();
            ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
            break;
        }
        case 2: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(throwable, "t");
            BaseFragment.dismissProgressDialog(fragment);
            throwable.printStackTrace();
            ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
            break;
        }
        default: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(throwable, "t");
            BaseFragment.dismissProgressDialog(fragment);
            throwable.printStackTrace();
            ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
        }
    }
    }

    @Override
    public final void onResponse(Call call, Response response) {

    switch (this.mode) {
        case 0: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment.dismissProgressDialog(fragment);
            // isSuccessful is true only for HTTP 2xx; any other status shows UnknownError and
            // leaves the fragment state unchanged.
            if (response.isSuccessful()) {
                Object body = response.body();
                // A 2xx response with no body, such as a 204, throws here instead of storing null
                // settings.
                Intrinsics.checkNotNull(body);
                SortSettings settings = (SortSettings) body;
                // sortSettings must be set before setEditMode, because updateMenuItems reads it to
                // decide which menu items are visible.
                fragment.sortSettings = settings;
                fragment.setEditMode(fragment.editMode);
                // Mode 0 reuses the current adapter; if no adapter exists yet, only the fragment
                // field changes.
                SortCriteriasAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.sortSettings = settings;
                    adapter.notifyDataSetChanged();
                }
            } else {
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
            }
            break;
        }
        case 1: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment.dismissProgressDialog(fragment);
            if (response.isSuccessful()) {
                Object body = response.body();
                Intrinsics.checkNotNull(body);
                SortSettings settings = (SortSettings) body;
                fragment.sortSettings = settings;
                SortCriteriaHost listener = fragment.listener;
                // The host must be a MainActivityV2, or this cast throws; refreshTitle runs after
                // sortSettings is assigned because getTitle reads the category title from it.
                if (listener != null) {
                    ((MainActivityV2) listener).refreshTitle();
                }
                // A new adapter replaces any previous one. It is stored even when recyclerView is
                // null, so onCreateView can attach it later instead of reloading.
                SortCriteriasAdapter adapter = new SortCriteriasAdapter(settings, fragment);
                EmptyRecyclerView emptyRecyclerView = fragment.recyclerView;
                if (emptyRecyclerView != null) {
                    emptyRecyclerView.setAdapter(adapter);
                }
                fragment.adapter = adapter;
                // Runs after the adapter is assigned so that reorder mode and the drag helper
                // apply to the new adapter.
                fragment.setEditMode(fragment.editMode);
            } else {
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
            }
            break;
        }
        case 2: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment.dismissProgressDialog(fragment);
            if (response.isSuccessful()) {
                Object body = response.body();
                Intrinsics.checkNotNull(body);
                SortSettings settings = (SortSettings) body;
                String str = SortCriteriasFragment2.TAG;
                RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
                // The broadcast goes out only if the RemoteConnectionManager singleton exists;
                // this branch never writes to the fragment.
                if (remoteConnectionManager != null) {
                    remoteConnectionManager.sendBroadcastIntent(null, "com.peldelin.remote.appv2.sortUpdated");
                }
            } else {
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
            }
            break;
        }
        default: {
            SortCriteriasFragment2 fragment = this.fragment;
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            BaseFragment.dismissProgressDialog(fragment);
            // Success in an unrecognised mode does nothing beyond closing the dialog.
            if (response.isSuccessful()) {
                return;
            }
            ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
        }
    }
    }
}
