/*
 * Handles the responses of the two requests made by the sort-criteria screen, with the behaviour
 * chosen by the mode given to the constructor. In mode 0 it handles the list of available
 * criteria: it works out which entry to preselect, builds a SettingsItemsAdapter on the fragment's
 * list and scrolls to that entry. In any other mode it handles setting a criterion: on success it
 * posts a BroadcastEvent on EventBus, dismisses the loading dialog and leaves the screen. Both
 * modes show an error dialog when a request fails or returns a non-success status.
 */
package app.filter.rule;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.managers.BroadcastEvent;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.List;

import app.alert.BaseFragment;
import errors.ErrorType;
import logging.Logger2;
import dialogs.ErrorDialogs;
import unnamed.SettingsItemsAdapter;

public final class CriteriaCallback implements retrofit2.Callback {
    // 0: available criteria were requested, otherwise a criterion was set
    public final int mode;
    public final SortCriteriaFragment fragment;

    public CriteriaCallback(SortCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                // Called before the status is checked, so it runs for success and error responses
                // alike.
                BaseFragment.loadProgressDialog(this.fragment);
                if (response.raw().isSuccessful()) {
                    SortCriteriaFragment fragment = this.fragment;
                    Object body = response.body();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    List<String> criteriaList = (List<String>) body;
                    // selectedCriteria is used only once: it is matched against the list with
                    // indexOf and then cleared, so later reloads keep selectedIndex instead of
                    // matching again. For example, with the list ["name", "date"] and "date"
                    // passed in, selectedIndex becomes 1. With no match, selectedIndex keeps its
                    // previous value, which may still be null.
                    String sc = fragment.selectedCriteria;
                    if (sc != null) {
                        int index = criteriaList.indexOf(sc);
                        if (index != -1) fragment.selectedIndex = index;
                        fragment.selectedCriteria = null;
                    }
                    SettingsItemsAdapter adapter = new SettingsItemsAdapter(criteriaList, fragment.selectedIndex, fragment);
                    EmptyRecyclerView listView = fragment.recyclerView;
                    if (listView != null) listView.setAdapter(adapter);
                    // The adapter is stored on the fragment so that onCreateView can reattach it
                    // after the view is rebuilt, instead of loading the list again.
                    fragment.adapter = adapter;
                    Number selectedIndex = fragment.selectedIndex;
                    // selectedIndex stays null when nothing matched and nothing was chosen before;
                    // in that case the list is not scrolled.
                    if (selectedIndex != null) {
                        int selIdx = selectedIndex.intValue();
                        RecyclerView lv = fragment.recyclerView;
                        if (lv != null) lv.scrollToPosition(selIdx);
                    }
                } else {
                    ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                }
                break;

            default:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                    String TAG = SortCriteriaFragment.TAG;
                    SortCriteriaFragment fragment = this.fragment;
                    // On a non-success status the dialog is dismissed but the screen stays open,
                    // so the user can pick again.
                    if (!response.raw().isSuccessful()) {
                        fragment.dismissLoading("progress_dialog_load");
                        ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                        break;
                    }
                    Logger2.debug(TAG, "sendRefreshData");
                    // Posted before leaving the screen, so subscribers that are registered on
                    // EventBus at that moment receive it.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BroadcastEvent());
                    fragment.dismissLoading("progress_dialog_load");
                    // Leaves this screen once the server has accepted the criterion.
                    fragment.requireActivity().onBackPressed();
                    break;
                }
        }
    }
    @Override
    public final void onFailure(retrofit2.Call call, Throwable throwable) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                break;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "t");
                BaseFragment.loadProgressDialog(this.fragment);
                throwable.printStackTrace();
                ErrorDialogs.showError(this.fragment.getContext(), ErrorType.ConnectionError);
                // Unlike mode 0, a network failure while setting a criterion also closes the
                // screen after the error dialog is shown.
                this.fragment.requireActivity().onBackPressed();
                break;
        }
    }
 }
