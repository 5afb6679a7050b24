/*
 * Shows a list of string choices passed in through fragment arguments, with one entry preselected.
 * The list is an EmptyRecyclerView that shows a placeholder when empty. onCreate reads the title,
 * values, selected index, request key and a Parcelable from the arguments. onCreateView builds the
 * list and either creates a SettingsItemsAdapter or reattaches the one kept from an earlier view.
 * The fragment itself is passed to the adapter as its SortChoiceListener.
 */
package app.settings;

import android.os.Bundle;
import android.os.Parcelable;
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
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import unnamed.SettingsItemsAdapter;

public final class SortCriteriaFragment extends BaseFragment2 implements SortChoiceListener {
    public static final String TAG = SortCriteriaFragment.class.getSimpleName();
    public SettingsItemsAdapter adapter;
    public EmptyRecyclerView list;
    public Parcelable savedState;
    /**
     * Stays null only when the fragment has no arguments, and then no initial scroll happens.
     */
    public Integer selectedIndex;
    public String title;
    /**
     * With no arguments the adapter gets this empty list, and the empty view is shown.
     */
    public List values = new ArrayList<>();
    public String requestKey = "";

    @Override
    public String getTitle() {
        // Falls back to an empty string while no title argument has been read.
        return title != null ? title : "";
    }

    /**
     * The adapter is stored even when list is still null, so the next onCreateView can reattach it
     * instead of building a new one.
     */
    public final void setupAdapter() {
        SettingsItemsAdapter settingsItemsAdapter = new SettingsItemsAdapter(values, selectedIndex, this);
        EmptyRecyclerView emptyRecyclerView = list;
        if (emptyRecyclerView != null) {
            emptyRecyclerView.setAdapter(settingsItemsAdapter);
        }
        adapter = settingsItemsAdapter;
        // Scrolls so the preselected row is on screen. For example, index 12 in a 20-entry list
        // brings row 12 into view.
        Integer num = selectedIndex;
        if (num != null) {
            int intValue = num.intValue();
            EmptyRecyclerView emptyRecyclerView2 = list;
            if (emptyRecyclerView2 != null) {
                emptyRecyclerView2.scrollToPosition(intValue);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 for a missing key, so whenever arguments exist the first entry is
            // selected by default.
            this.selectedIndex = Integer.valueOf(arguments.getInt("selectedIdx"));
            this.title = arguments.getString("title");
            // The values, requestKey and data arguments are required. If any one is missing,
            // checkNotNull throws and the fragment fails to create.
            String[] stringArray = arguments.getStringArray("values");
            kotlin.jvm.internal.Intrinsics.checkNotNull(stringArray);
            int i = stringArray.length;
            // No values gives an empty list, one value a single-element list, and two or more a
            // mutable ArrayList copy of the array.
            List valueList = kotlin.collections.CollectionsKt.emptyList();
            if (i != 0) {
                valueList = i != 1 ? new ArrayList(java.util.Arrays.asList(stringArray)) : kotlin.collections.CollectionsKt.listOf(stringArray[0]);
            }
            this.values = valueList;
            String string = arguments.getString("requestKey");
            kotlin.jvm.internal.Intrinsics.checkNotNull(string);
            this.requestKey = string;
            Parcelable parcelable = arguments.getParcelable("data");
            kotlin.jvm.internal.Intrinsics.checkNotNull(parcelable);
            this.savedState = parcelable;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_sortcriterias, viewGroup, false);
        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) inflate.findViewById(R.id.list);
        this.list = emptyRecyclerView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(emptyRecyclerView);
        emptyRecyclerView.setEmptyView(inflate.findViewById(R.id.lytEmptyView));
        RecyclerView recyclerView = this.list;
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupView(inflate, new ClickAction(11, this));
        // The adapter field outlives the view. When the view is recreated, the same adapter and
        // its state are reattached to the new list.
        if (this.adapter == null) {
            setupAdapter();
        } else {
            EmptyRecyclerView emptyRecyclerView2 = this.list;
            kotlin.jvm.internal.Intrinsics.checkNotNull(emptyRecyclerView2);
            emptyRecyclerView2.setAdapter(this.adapter);
        }
        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "item");
        // Returning false leaves every menu item for other handlers.
        menuItem.getItemId();
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
