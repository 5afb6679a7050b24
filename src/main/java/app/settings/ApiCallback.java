/*
 * Handles the Retrofit results of the settings screen's requests for one SettingsTabFragment, with
 * kind choosing the reaction for each request. On a transport failure each kind prints the stack
 * trace and shows a connection error, and on an unsuccessful HTTP response each kind shows an
 * unknown error. Before that, kind 3 clears the fragment's loading flag, while every other kind
 * calls BaseFragment.loadProgressDialog on the fragment. Successful responses do work only for
 * kind 3, which writes the returned text into the adapter item whose reload id is
 * fingerprintingProgress and refreshes that row, and for kinds 7 and 8, which pass the body to
 * SettingsTabFragment.showInfoDialog.
 */
package app.settings;

import app.alert.BaseFragment;
import errors.ErrorType;
import dialogs.ErrorDialogs;
import unnamed.SettingsAdapter;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsInfoDialog;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the raw retrofit2.Callback, so call and response carry no type arguments and bodies
 * are cast per kind: String for kind 3 and SettingsInfoDialog for kinds 7 and 8.
 */
public final class ApiCallback implements retrofit2.Callback {
    // Selects which settings request this callback belongs to.
    public final int kind;
    /**
     * The fragment whose context hosts the error dialogs and whose loading flag and
     * settingsAdapter the handlers read and change. It stays fixed for the callback's lifetime.
     */
    public final SettingsTabFragment fragment;

    /**
     * Binds a kind to a fragment. Kind values outside 0 to 8 take the default branches, which
     * behave like the plain kinds.
     */
    public ApiCallback(SettingsTabFragment settingsTabFragment, int i) {
        this.kind = i;
        this.fragment = settingsTabFragment;
    }

    /**
     * Runs when the request could not complete, for example with no connection or an exception
     * while reading the reply. No response exists here to inspect.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        // All branches except kind 3 are identical. Kind 3 differs only in clearing
        // fragment.loading instead of calling loadProgressDialog.
        switch (this.kind) {
            case 0:
                // Kotlin null checks, so a null call or throwable throws before any UI is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                // This is the same progress-dialog call onResponse makes for this kind, so success
                // and failure reach the same progress state before any dialog.
                BaseFragment.loadProgressDialog(this.fragment);
                // Writes the failure to standard error. The user only sees the generic connection
                // error.
                t.printStackTrace();
                // Every failure maps to ErrorType.ConnectionError whatever the throwable is, so a
                // timeout and a body that fails to convert look alike to the user.
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                // Kind 3 tracks its request with fragment.loading instead of a progress dialog, so
                // a failure clears that flag.
                this.fragment.loading = false;
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
            // Reached for any kind other than 0 to 8, with the same handling as the common kinds.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                t.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                return;
        }
    }

    /**
     * Runs for every HTTP reply, including error statuses. isSuccessful is true only for codes 200
     * to 299, so a 404 or a 500 lands in the error branch of each kind.
     */
    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response apiResponse) {
        // Kinds 0 to 2, 4 to 6 and the default only report failure. A successful response is
        // accepted without its body being read.
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                // Called before the status check, so the progress call happens on success and on
                // error alike.
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                // Success needs no further action for this kind.
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                // Cleared on success and error alike, matching what onFailure does for this kind.
                this.fragment.loading = false;
                if (apiResponse.isSuccessful()) {
                    // Puts the returned text into the fingerprinting progress item.
                    Object body = apiResponse.body();
                    // A successful response with a null body throws a NullPointerException here.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    // The cast requires the converter to yield a String for this call; any other
                    // body type throws ClassCastException.
                    String name = (String) body;
                    SettingsAdapter settingsAdapter = this.fragment.settingsAdapter;
                    Integer integer = null;
                    // A null adapter leaves integer null, so no item is touched.
                    List<SettingsItem> list = settingsAdapter != null ? settingsAdapter.items : null;
                    if (list != null) {
                        // Linear search for the first item whose reload id equals
                        // fingerprintingProgress. i counts the items passed and becomes -1 when
                        // the list runs out. Example: reload ids [a, fingerprintingProgress, b]
                        // stop with i = 1, while [a, b] end with i = -1.
                        Iterator<SettingsItem> it = list.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(it.next().getReloadId(), "fingerprintingProgress")) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        integer = Integer.valueOf(i);
                    }
                    // Reduces to integer != null && integer != -1, so it proceeds only when the
                    // adapter existed and the item was found.
                    if ((integer == null || integer.intValue() != -1) && integer != null) {
                        SettingsAdapter settingsAdapter2 = this.fragment.settingsAdapter;
                        List<SettingsItem> items;
                        // Reads the adapter again rather than reusing list. With the example above
                        // this fetches items.get(1).
                        SettingsItem settingsItem = (settingsAdapter2 == null || (items = settingsAdapter2.items) == null) ? null : items.get(integer.intValue());
                        if (settingsItem != null) {
                            // The returned text becomes that row's name.
                            settingsItem.setName(name);
                        }
                        // The same adapter, viewed as a FiltersHost, redraws only the changed
                        // position, for example refreshItem(1).
                        FiltersHost filtersHost = this.fragment.settingsAdapter;
                        if (filtersHost != null) {
                            filtersHost.refreshItem(integer.intValue());
                            return;
                        }
                        return;
                    }
                    // When the item is not found or there is no adapter, the successful text is
                    // dropped without any error shown.
                    return;
                }
                // Reached only for non-2xx responses of kind 3.
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                return;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                // Kinds 7 and 8 show the returned SettingsInfoDialog. The body is passed through
                // as it is, so a null body reaches showInfoDialog unchanged.
                if (apiResponse.isSuccessful()) {
                    SettingsTabFragment.showInfoDialog(this.fragment, (SettingsInfoDialog) apiResponse.body());
                    return;
                } else {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                // Same handling as kind 7.
                if (apiResponse.isSuccessful()) {
                    SettingsTabFragment.showInfoDialog(this.fragment, (SettingsInfoDialog) apiResponse.body());
                    return;
                } else {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "response");
                BaseFragment.loadProgressDialog(this.fragment);
                // Same as kind 0: only the failure case reacts.
                if (!apiResponse.isSuccessful()) {
                    ErrorDialogs.showError(this.fragment.getContext(), ErrorType.UnknownError);
                    return;
                }
                return;
        }
    }
}
