/*
 * Runs streaming-catalog searches for the typed query and shows the results in an endlessly
 * scrolling list. A segmented control picks the local entry or one of the logged-in streaming
 * services. The query, the selected service and an optional type filter together define a search.
 * Changes go through refreshResults, which resets paging, drops the adapter and loads page 0 when
 * the query is non-empty. A filtered search pages in blocks of 50, while an unfiltered one asks
 * once for 5 results. Broadcasts update the playing track shown in the results or rebuild the
 * service segments.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DeviceSession;
import logging.Logger2;
import app.segment.SegmentAdapter;
import app.ui.adapters.ListItemMarker;
import app.ui.adapters.SearchResultsAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class SearchFragment extends BaseFragment implements ListItemMarker {
    public String query = "";
    public SearchInteractionListener listener;
    public SegmentedControl segmentedControl;
    /**
     * Holds the logged-in services in segment order after the local entry, so segment n maps to
     * services.get(n - 1).
     */
    public ArrayList services;
    public EmptyRecyclerView resultsList;
    public SearchResultsAdapter resultsAdapter;
    /**
     * 0 is the local segment and searches with a null service; higher values index services
     * shifted by one.
     */
    public int selectedService = 0;
    /**
     * When set, searches are limited to this single content type and paged; null means the short
     * unfiltered search.
     */
    public String typeFilter = null;
    public EndlessScrollListener scrollListener;
    public static final int DEFAULT_PAGE;
    /** DEFAULT_PAGE under the name the segment listener reads. */
    public static final int DEFAULT_INDEX = 0;
    public final Handler handler = new Handler();
    static {
        DEFAULT_PAGE = 0;
    }

    public final ItemSelectedListener segmentListener = new ItemSelectedListener(0, this);

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        Log.i("z1", "manageRemoteSyncNotification action=" + action);

        if ("com.peldelin.remote.playingTrackInfo".equals(action)) {
            // The adapter is null until results exist, so the playing track is pushed only to an
            // existing adapter.
            Track playingTrack = DeviceSession.instance.remote.currentTrack;

            SearchResultsAdapter adapterVar0 = this.resultsAdapter;
            if (adapterVar0 != null) {
                adapterVar0.currentTrack = playingTrack;
                adapterVar0.notifyDataSetChanged();
            }
        }
        else if ("com.peldelin.remote.streamingServicesStatus".equals(action)) {
            updateStreamingServices();
        }
    }

    /**
     * Passing the active filter again clears it; toggleFilter(x) twice leaves typeFilter null. Any
     * other value replaces it, and the results are refreshed in both cases.
     */
    public final void toggleFilter(String str) {
        String filter = this.typeFilter;
        if (filter != null && filter.equals(str)) {
            this.typeFilter = null;
        } else {
            this.typeFilter = str;
        }
        refreshResults();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.title_search);
    }

    public final void loadResults(int page) {
        showLoading();

        StreamingService service = null;
        // Segment 2, for example, maps to services.get(1), the second logged-in service.
        if (this.selectedService != 0) {
            ArrayList services = this.services;
            service = (StreamingService) services.get(this.selectedService - 1);
        }

        if (this.typeFilter != null) {
            ArrayList contentFilter = new ArrayList<>();
            contentFilter.add(this.typeFilter);

            RemoteSync remote = DeviceSession.instance.remote;
            SearchResultCallback callback = new SearchResultCallback(this, page);

            // Page p starts at p*50, so page 3 starts at 150; 50 goes as the following argument,
            // and the page number is given to SearchResultCallback.
            int startIndex = page * 50;
            StreamingService target = service;
            int endIndex = 50;

            remote.searchStreamingCatalog(target, this.query, startIndex, endIndex, contentFilter, callback);
        } else {
            int startIndex = 0;
            StreamingService target = service;


            // The unfiltered search starts at 0 with 5 and no content filter whatever page is
            // asked for, and reports through FavoriteResultCallback kind 8.
            DeviceSession.instance.remote.searchStreamingCatalog(target, this.query, startIndex, 5, null,  new FavoriteResultCallback(8, this));
        }
    }

    public final void refreshResults() {
        // The scroll listener is reset and the adapter cleared before searching, so old results
        // are not kept under a new query; a null or empty query leaves the list empty.
        this.scrollListener.reset();
        this.resultsAdapter = null;
        this.resultsList.setAdapter(null);
        String query = this.query;
        if (query != null && query.length() > 0) {
            loadResults(0);
        } else {
            this.resultsList.setAdapter(null);
        }
    }

    public final void updateStreamingServices() {
        Logger2.d("z1", "updateStreamingServices");

        ArrayList segmentNames = new ArrayList<>();
        segmentNames.add(getString(R.string.Local_Service));
        this.services = new ArrayList<>();
        DeviceSession.instance.remote.getLoggedInServices();
        this.services = DeviceSession.instance.remote.getLoggedInServices();
        Iterator iterator = this.services.iterator();
        while (iterator.hasNext()) {
            StreamingService service = (StreamingService) iterator.next();
            segmentNames.add(service.getDisplayName());
        }
        // One column per segment, counting the local entry plus each logged-in service; two
        // services give three columns.
        this.segmentedControl.setColumnCount(segmentNames.size());
        this.segmentedControl.setAdapter(new SegmentAdapter(0));
        this.segmentedControl.getControllerComponent().setMultiSelect(true);
        this.segmentedControl.getControllerComponent().setSegments(segmentNames);
        this.segmentedControl.d(this.segmentListener);
        // A selection past the last segment, for example when fewer services are logged in than
        // before, falls back to the local segment 0.
        if (this.selectedService >= segmentNames.size()) {
            this.selectedService = 0;
        }
        this.segmentedControl.setSelectedSegment(this.selectedService);
        this.segmentedControl.a(this.segmentListener);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchInteractionListener) {
            this.listener = (SearchInteractionListener) context;
            return;
        }
        throw new RuntimeException(StringUtils.concat(context, new StringBuilder(), " must implement OnListFragmentInteractionListener"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        Log.i("z1", "onCreateOptionsMenu");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        this.segmentedControl = (SegmentedControl) view.findViewById(R.id.segmented_control);
        this.segmentedControl.setAdapter(new SegmentAdapter(0));
        View recyclerView = view.findViewById(R.id.list);
        // When the list view is not a RecyclerView, the list setup is skipped and resultsList
        // stays unset.
        if (recyclerView instanceof RecyclerView) {
            Context context = view.getContext();
            this.resultsList = (EmptyRecyclerView) recyclerView;
            this.resultsList.setEmptyView(view.findViewById(R.id.lytEmptyView));
            this.resultsList.setLayoutManager(new LinearLayoutManager(context));
            setupListView(view, new MultiCallback(4, this));
        }
        ((SearchView) view.findViewById(R.id.searchView)).setOnQueryTextListener(new MultiEventListener(3, this));
        // Segments are built before the first search, so selectedService is already limited to the
        // available segments when loadResults reads it.
        updateStreamingServices();
        // A non-null adapter keeps earlier results: the existing scroll listener and adapter are
        // attached to the new list instead of searching again.
        if (this.resultsAdapter == null) {
            EndlessScrollListener scroll = new EndlessScrollListener(this, (LinearLayoutManager) this.resultsList.getLayoutManager(), 3);
            this.scrollListener = scroll;
            this.resultsList.addOnScrollListener(scroll);
            int selectedService = this.selectedService;
            // A fresh list starts without a type filter but keeps the selected service.
            this.typeFilter = null;
            this.selectedService = selectedService;
            refreshResults();
        } else {
            this.resultsList.addOnScrollListener(this.scrollListener);
            this.resultsList.setAdapter(this.resultsAdapter);
        }
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read, but every item returns false.
        item.getItemId();
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseUpdates();
    }
    @Override
    public final void onResume() {
        super.onResume();
        resumeUpdates(false, true);
        // Pushes the current playing track into any existing adapter on resume, the same update
        // handleIntent makes for a playing-track broadcast.
        Track track = DeviceSession.instance.remote.currentTrack;
        SearchResultsAdapter adapter = this.resultsAdapter;
        if (adapter != null) {
            adapter.currentTrack = track;
            adapter.notifyDataSetChanged();
        }
    }
}
