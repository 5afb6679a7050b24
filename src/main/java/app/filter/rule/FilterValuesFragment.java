/*
 * Shows the selectable values of one filter row in a list and, when the user goes back, sends the
 * positions of the selected values to the remote service. onCreate reads the title, stack header,
 * filter row and filter index from the arguments. onCreateView builds the list and reuses an
 * adapter kept from an earlier view instead of building a new one. onBackPressed reads the
 * selection flags from the same FilterRow object the adapter was built with, serializes their
 * positions as a JSON array and enqueues the request, with a MultiEventListener receiving the
 * response.
 */
package app.filter.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import app.helpers.SharedHelpers;
import app.remote.util.RemoteUtils;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.ui.MultiEventListener;
import com.google.gson.JsonArray;
import logging.Logger2;

public final class FilterValuesFragment extends BaseFragment2 {
    public static final int DEFAULT_INDEX;
/**
 Fragment to display the available/selected filter values.
 */

    public String title = "";
    /**
     * Row whose values are listed and whose selection flags onBackPressed sends; onCreateView and
     * onBackPressed throw when it is null.
     */
    public FilterRow filterRow;
    public StackHeader stackHeader;
    /**
     * Position of this filter within the stack, passed unchanged to the server call.
     */
    public int filterIdx;
    /**
     * When set, onCreateView attaches this adapter again rather than creating a new one from the
     * row.
     */
    public FilterValuesAdapter adapter;

    public EmptyRecyclerView list;

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults (empty title, null row and header), so
        // onCreateView would then throw on the missing row.
        Bundle args = getArguments();
        if (args != null) {
            String titleArg = args.getString("title");
            kotlin.jvm.internal.Intrinsics.checkNotNull(titleArg);
            title = titleArg;
            StackHeader header = (StackHeader) args.getParcelable("header");
            kotlin.jvm.internal.Intrinsics.checkNotNull(header);
            stackHeader = header;
            FilterRow row = (FilterRow) args.getParcelable("filterRow");
            kotlin.jvm.internal.Intrinsics.checkNotNull(row);
            filterRow = row;
            filterIdx = args.getInt("filterIdx");
            // The request key must be present, otherwise this throws, but its value is not stored.
            kotlin.jvm.internal.Intrinsics.checkNotNull(args.getString("requestKey"));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.v2_fragment_sortcriterias, container, false);
        list = (EmptyRecyclerView) rootView.findViewById(R.id.list);
        kotlin.jvm.internal.Intrinsics.checkNotNull(list);
        list.setEmptyView(rootView.findViewById(R.id.lytEmptyView));
        RecyclerView recyclerView = list;
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.initView(rootView, new ClickAction(2, this));
        if (adapter == null) {
            FilterRow row = filterRow;
            if (row == null)
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mFilterRow");

            FilterValuesAdapter valuesAdapter = new FilterValuesAdapter(row);
            EmptyRecyclerView recycler = list;
            if (recycler != null) {
                recycler.setAdapter(valuesAdapter);
            }

            adapter = valuesAdapter;
        } else {
            EmptyRecyclerView recycler = list;
            kotlin.jvm.internal.Intrinsics.checkNotNull(recycler);
            recycler.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i("g", "onCreateOptionsMenu");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        item.getItemId();
        return false;
    }

    @Override
    public final void onBackPressed() {
        // No super call is made here; going back starts the save, and the response goes to the
        // listener built below.
        Logger2.d("g", "save filter values");
        this.showProgressDialog(R.string.v2_msg_loading, "progress_dialog_load");
        RemoteApiClient apiClient = SharedHelpers.getCurrentSession();
        StackHeader header = stackHeader;
        retrofit2.Call<FilterRow> call = null;
        if (header == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStackHeader");
        int filterIdx = this.filterIdx;
        FilterRow row = filterRow;
        if (row == null)
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mFilterRow");
        // Despite the variable name this holds every selectable value; the loop below keeps only
        // the positions of those flagged as selected.
        ArrayList<FilterRow.FilterSelectableValue> selectedValues = row.getSelectableValues();
        MultiEventListener listener = new MultiEventListener(1, this);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedValues, "selectedValues");
        String logTag = RemoteApiClient.logTag;
        String headerId = header.getId();
        kotlin.jvm.internal.Intrinsics.checkNotNull(headerId);
        Logger2.d(logTag, "filtersSetSelectedValues: id=" + headerId);
        JsonArray selectIndices = new JsonArray();

        // Collect the positions of the selected values
        for (int i = 0, size = selectedValues.size(); i < size; ++i) {
            Object value = selectedValues.get(i);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "selectedValues[i]");
            // Example: flags [false, true, true] give the array [1, 2]; with nothing selected the
            // array is empty and is still sent.
            if (((FilterRow.FilterSelectableValue) value).isSelected())
                selectIndices.add(i);
        }

        RemoteUtils jsonHelper = RemoteApiClient.jsonHelper;
        // Turns the index array into its JSON text so it can travel as a single string parameter.
        String jsonObj = RemoteUtils.buildClient().toJson(selectIndices);
        RemoteApi api = apiClient.apiService;
        // Without an API service the call stays null, nothing is enqueued and the listener is
        // never called.
        if (api != null) {
            String id = header.getId();
            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonObj, "jsonObj");
            // Sends the header id, the filter index and the JSON index list together in one
            // request.
            call = api.setFilterSelectedValues(id, filterIdx, jsonObj);
        }
        if (call != null) {
            apiClient.enqueueCall(call, listener);
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
