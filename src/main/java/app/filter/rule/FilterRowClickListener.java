/*
 * Handles taps on an existing filter row, with two modes chosen by action. Action 0 opens a
 * SortCriteriaFragment that lets the user pick criteria for the row at indexFilter. Any other
 * action fetches that row's values from the server and passes them to a FavoriteResultCallback.
 * Both paths go through the adapter's host, cast to FiltersFragment. Each of them returns quietly
 * when the host, stack header, settings or activity listener it needs is null.
 */
package app.filter.rule;

import android.os.Bundle;
import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.StackHeader;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.helpers.SharedHelpers;
import logging.Logger2;
import retrofit2.Call;
import app.ui.ActivityHost;
import kotlin.jvm.internal.Intrinsics;

public final class FilterRowClickListener implements View.OnClickListener {

    /**
     * Required to be non-null by both branches, but the row data itself is always read again by
     * indexFilter.
     */
    public final FiltersSettings.FiltersRow item;
    /**
     * Position of the row in the host's filtersRows list; it is reused as the filterIdx argument
     * and as the server row index.
     */
    public final int indexFilter;

    public final FiltersAdapter owner;

    /**
     * 0 opens the criteria picker; every other value loads the row's values.
     */
    public final int action;

    public FilterRowClickListener(FiltersAdapter owner, FiltersSettings.FiltersRow item,
             int index, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        indexFilter = index;
    }


    @Override
    public void onClick(View it) {
        FiltersFragment filtersFragment;
        switch(action) {
            case 0:
                FiltersAdapter adapter = owner;
                FiltersSettings.FiltersRow item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                FiltersHost targetListener = adapter.host;
                if (targetListener != null) {
                    FiltersFragment targetListener2 = (FiltersFragment) targetListener;
                    Logger2.debug("e0", "FiltersMainAdapter_onFilterSelected");
                    StackHeader localStackHeader = targetListener2.stackHeader;
                    if (localStackHeader != null) {
                        FiltersSettings localFiltersSettings = targetListener2.settings;
                        if (localFiltersSettings != null) {
                            // Reads the row from the fragment's current settings rather than from
                            // item, so the picker reflects the latest data; an index outside the
                            // list fails in get.
                            Object obj = localFiltersSettings.getFiltersRows().get(this.indexFilter);
                            Intrinsics.checkNotNullExpressionValue(obj, "filtersSettings.filtersRows[indexFilter]");
                            FiltersSettings.FiltersRow filtersRow = (FiltersSettings.FiltersRow) obj;
                            int index = indexFilter;
                            String selectedCriteria = filtersRow.getName();
                            // The key is built from the stack id, so stack "42" gives
                            // "FilterCriteria_key_42", and it is passed to the picker as
                            // requestKey.
                            String requestKey = "FilterCriteria_key_" + localStackHeader.getId();
                            String tag = SortCriteriaFragment.TAG;
                            StackHeader stack = targetListener2.stackHeader;
                            Intrinsics.checkNotNull(stack);
                            Intrinsics.checkNotNullParameter(requestKey, "requestKey");
                            SortCriteriaFragment filtersCriteriaFragment = new SortCriteriaFragment();
                            Bundle tmpBundle = new Bundle();
                            tmpBundle.putParcelable("stackHeader", stack);
                            tmpBundle.putInt("filterIdx", index);
                            // A row without a name leaves out selectedCriteria, so the picker
                            // starts with no criterion selected.
                            if (selectedCriteria != null) {
                                tmpBundle.putString("selectedCriteria", selectedCriteria);
                            }
                            tmpBundle.putString("requestKey", requestKey);
                            filtersCriteriaFragment.setArguments(tmpBundle);
                            ActivityHost listener = targetListener2.listener;
                            // Without an activity listener the fragment is built but never shown.
                            if (listener != null) {
                                ((MainActivityV2)listener).showFragment(filtersCriteriaFragment);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                FiltersAdapter adapter2 = owner;
                FiltersSettings.FiltersRow item2 = this.item;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");
                FiltersHost targetListener3 = adapter2.host;
                if (targetListener3 != null) {
                    filtersFragment = (FiltersFragment) targetListener3;
                    Logger2.debug("e0", "FiltersMainAdapter_onFilterValueSelected");
                    StackHeader localStackHeader2 = filtersFragment.stackHeader;
                    if (localStackHeader2 != null) {
                        // Progress is shown only once a stack header exists, so an early return
                        // never leaves a dialog open.
                        filtersFragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                        RemoteApiClient session = SharedHelpers.getCurrentSession();
                        // The callback keeps indexFilter so the response can be matched to the row
                        // that was tapped.
                        FavoriteResultCallback callback = new FavoriteResultCallback(filtersFragment, indexFilter);

                        Call<FilterRow> call = null;
                        String id = localStackHeader2.getId();
                        Intrinsics.checkNotNull(id);
                        Logger2.debug(RemoteApiClient.logTag, "filtersGet: id="+ id);
                        RemoteApi api = session.apiService;
                        if (api != null) {
                            String requestId = localStackHeader2.getId();
                            Intrinsics.checkNotNull(requestId);
                            // Requests a single row; for indexFilter 2 this is getFilterRow(id,
                            // 2).
                            call = api.getFilterRow(requestId, indexFilter);
                        }
                        if (call != null) {
                            session.enqueueCall(call, callback);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
