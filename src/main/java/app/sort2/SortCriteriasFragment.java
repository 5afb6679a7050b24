/*
 * Lets the user pick which available criterion one sort item uses, or the criterion for a new
 * item. The arguments give the shared SortSettings and, optionally, sortItemIndex; without the
 * index the choice is appended as a new item. The list shows every available criterion through
 * SortValueAdapter, starting at the current choice. The chosen index is written back into the
 * settings only in onBackPressed, which then drops a duplicate use of that criterion, and the
 * fragment title is the current criterion's name, or the add-button title when adding.
 */
package app.sort2;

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

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import app.alert.BaseFragment2;
import analytics.crashlytics.ClickAction;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class SortCriteriasFragment extends BaseFragment2 {

    public static final String TAG = SortCriteriasFragment.class.getSimpleName();

    /**
     * Starts at 0 and stays 0 when adding or when the stored index is missing or out of range; it
     * seeds the adapter's selection.
     */
    public int selectedCriteriaIndex;
    public EmptyRecyclerView recyclerView;
    public SortSettings sortSettings;
    /**
     * Null means the fragment is adding a new criterion rather than editing an existing one.
     */
    public Integer sortItemIndex;
    public String selectedValue = "";
    public SortValueAdapter valueAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host activity must implement SortCriteriaHost; any other context fails attachment
        // with a RuntimeException.
        if (context instanceof SortCriteriaHost) {
            SortCriteriaHost actionCallback = (SortCriteriaHost) context;
            return;
        }
        throw new RuntimeException(context + " must implement SortCriteriasListener");
    }

    @Override
    public void onBackPressed() {
        Logger2.debug(TAG, "update criteria value");

        // Nothing is written when the view, and with it the adapter, was never created, or when no
        // settings came in the arguments.
        SortValueAdapter sortValueAdapter = this.valueAdapter;
        if (sortValueAdapter == null) {
            return;
        }
        SortSettings settings = this.sortSettings;
        if (settings == null) {
            return;
        }
        int selectedIndex = sortValueAdapter.selectedIndex;
        Integer itemIndex = this.sortItemIndex;
        if (itemIndex != null) {
            Object obj = settings.getSortCriterias().get(itemIndex);
            Intrinsics.checkNotNullExpressionValue(obj, "sortSettings.sortCriterias[sortItemIndex]");
            ((SortSettings.SortItem) obj).setCriteriaIndex(Integer.valueOf(selectedIndex));
        } else {
            settings.getSortCriterias().size();
            // No index means adding: the chosen criterion is appended as a new item, built with
            // true as its second argument.
            settings.getSortCriterias().add(new SortSettings.SortItem(Integer.valueOf(selectedIndex), true));
        }
        // If the chosen criteria is now used more than once, drop its last occurrence.
        Integer duplicateIndex = null;
        int matchCount = 0;
        int size = settings.getSortCriterias().size();
        int index = 0;
        // Counts the matches and remembers the highest matching index. Example: criteria [2, 4]
        // with item 1 changed to 2 give [2, 2], two matches with the last at 1, so index 1 is
        // removed and [2] remains; appending 4 to [2, 4] removes the appended item instead.
        while (index < size) {
            int next = index + 1;
            Object item = settings.getSortCriterias().get(index);
            if (((SortSettings.SortItem) item).getCriteriaIndex() == selectedIndex) {
                matchCount++;
                duplicateIndex = Integer.valueOf(index);
            }
            index = next;
        }
        // A single match is the edited or added item itself, and it is kept.
        if (duplicateIndex != null && matchCount > 1) {
            settings.getSortCriterias().remove(duplicateIndex.intValue());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle arguments;
        super.onCreate(bundle);
        arguments = getArguments();
        if (arguments != null) {
            this.sortSettings = (SortSettings) arguments.getParcelable("sortSettings");
            // containsKey is checked because getInt returns 0 for a missing key, which would turn
            // an add into an edit of item 0.
            if (arguments.containsKey("sortItemIndex")) {
                this.sortItemIndex = Integer.valueOf(arguments.getInt("sortItemIndex"));
            }

            SortSettings settings = this.sortSettings;
            Integer itemIndex = this.sortItemIndex;
            String str = "";
            if (settings != null && itemIndex != null) {
                Object obj = settings.getSortCriterias().get(itemIndex);
                Intrinsics.checkNotNullExpressionValue(obj, "sortSettings.sortCriterias[sortItemIndex]");
                Integer criteriaIndex = ((SortSettings.SortItem) obj).getCriteriaIndex();
                // A null or out-of-range stored index leaves the title empty and
                // selectedCriteriaIndex at 0 instead of failing the lookup.
                if (criteriaIndex == null || settings.getSortAvailableCriterias().size() <= criteriaIndex.intValue()) {
                    this.selectedValue = str;
                    return;
                }
                this.selectedCriteriaIndex = criteriaIndex.intValue();
                Object criteriaName = settings.getSortAvailableCriterias().get(criteriaIndex);
                Intrinsics.checkNotNullExpressionValue(criteriaName, "sortSettings.sortAvailableCriterias[selectedValue]");
                this.selectedValue = (String) criteriaName;
            } else {
                if (settings != null) {
                    String addCriteriaButtonTitle = settings.getAddCriteriaButtonTitle();
                    if (addCriteriaButtonTitle != null) {
                        str = addCriteriaButtonTitle;
                    }
                }
                // When adding, the title is the add-button text, or empty if that text or the
                // settings are missing.
                this.selectedValue = str;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.v2_fragment_sortcriterias, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.list);
        EmptyRecyclerView emptyRecyclerView = this.recyclerView;
        Intrinsics.checkNotNull(emptyRecyclerView);
        emptyRecyclerView.setEmptyView(inflate.findViewById(R.id.lytEmptyView));
        EmptyRecyclerView listView = this.recyclerView;
        Intrinsics.checkNotNull(listView);
        getContext();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        initView(inflate, new ClickAction(15, this));
        // An adapter kept from an earlier view is reattached instead of rebuilt, so a selection
        // made before the view was recreated survives.
        if (this.valueAdapter == null) {
            SortSettings settings = this.sortSettings;
            if (settings != null) {
                SortValueAdapter sortValueAdapter = new SortValueAdapter(settings, this.selectedCriteriaIndex);
                EmptyRecyclerView list = this.recyclerView;
                if (list != null) {
                    list.setAdapter(sortValueAdapter);
                }
                this.valueAdapter = sortValueAdapter;
            }
        } else {
            EmptyRecyclerView list = this.recyclerView;
            Intrinsics.checkNotNull(list);
            list.setAdapter(this.valueAdapter);
        }
        return inflate;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        menuItem.getItemId();
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getTitle() {
        return this.selectedValue;
    }
}
