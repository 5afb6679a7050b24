/*
 * Browses one streaming service's featured content on a remote device as a paged list or album
 * grid, split by object type and category. The static currentService and currentFeaturedType must
 * be set before the fragment is shown, because every request, the request key and the title read
 * them. On first creation onCreateView asks the remote for the featured view settings.
 * selectObjectType filters the categories for the chosen type, picks one, reports it with
 * sendCurrentCategory, swaps in a fresh adapter and loads page 0 through requestPage. When the
 * view is rebuilt with an adapter still held, the old adapter, scroll listener and segment choice
 * are kept.
 */
package com.peldelin.aremote.appv1.fragments;

import android.app.Activity;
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.StreamingCallbackDispatcher;
import app.ui.StreamingResponseCallback;
import app.ui.FragmentInteractionListener;
import app.ui.BaseFragment;
import app.ui.EndlessScrollListener;
import app.ui.ItemSelectedListener;
import app.ui.SelectionDialogFragment;


import app.connect.DeviceSession;
import app.connect.Preferences;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedCategory;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedType;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

import app.clicks.ReceiverDispatcher;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonObject;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

import unnamed.StringUtils;

import logging.Logger2;

import app.segment.SegmentAdapter;

import app.ui.adapters.PlaylistAdapter;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.GenericAdapter;
import app.ui.adapters.TrackListAdapter2;
import app.ui.adapters.ArtistListAdapter;

/**
 * Browsing state lives in instance fields so it outlasts view recreation; a non-null adapter is
 * what onCreateView uses to tell a return from a first creation.
 */
public class StreamingServiceFragment extends BaseFragment {

    /**
     * Shared by all instances and never set here; they are dereferenced without null checks in
     * requestPage, selectObjectType and getTitle.
     */
    public static StreamingService currentService;
    public static StreamingFeaturedType currentFeaturedType;

    public FragmentInteractionListener listener;
    /**
     * Segment positions follow this list's order; showObjectTypeSegments looks up
     * selectedObjectType's index here to choose the highlighted segment.
     */
    public ArrayList objectTypes;
    public SegmentedControl segmentedControl;

    public ObjectType selectedObjectType;
    /**
     * allCategories holds StreamingFeaturedCategory items for every type; visibleCategories keeps,
     * in the same order, only those that list the selected type, and the category dialog indexes
     * into it.
     */
    public List allCategories;
    public ArrayList visibleCategories;

    public StreamingFeaturedCategory selectedCategory;
    public GenericAdapter adapter;
    public RecyclerView recyclerView;
    public EndlessScrollListener scrollListener;
    /**
     * True only while albums are shown with grid layout enabled; sendCurrentCategory compares it
     * with isAlbumGridMode to decide whether to rebuild the layout manager.
     */
    public boolean gridMode;
    public MenuItem categoryMenuItem;
    /**
     * Its category id chooses the starting category until one is picked on this view.
     */
    public FeaturedViewSettings viewSettings;

    public static String buildRequestKey(StreamingServiceFragment streamingServiceFragment) {
        String requestKey = currentFeaturedType.getType();
        requestKey = currentService.getServiceId() + "://" + requestKey;
        if (currentFeaturedType != null &&
                currentFeaturedType.getType().equals("Browse") &&
                currentFeaturedType.getFeaturedType() != null &&
                streamingServiceFragment.selectedCategory != null &&
                streamingServiceFragment.selectedCategory.getId() != null) {
            requestKey += "/" + currentFeaturedType.getFeaturedType();
            requestKey += "/" + streamingServiceFragment.selectedCategory.getId();
        }
        return requestKey;
    }


    /**
     * visibleCategories starts empty so the menu visibility checks and the dialog work before any
     * categories arrive; segmentListener is built once so the same instance is handed to the
     * segmented control each time segments are redrawn.
     */
    public StreamingServiceFragment() {
        new ReceiverDispatcher(9, this);
        visibleCategories = new ArrayList<>();
        segmentListener = new ItemSelectedListener(1, this);
    }

    public final ItemSelectedListener segmentListener;

    /**
     * Runs in a fixed order: tell the remote the new type, optionally redraw segments, recompute
     * visible categories and selectedCategory, report the category, then install an empty adapter
     * for the type and load page 0.
     */
    public final void selectObjectType(ObjectType objectType, boolean updateSelectedSegment) {
        Log.d("StreamingServiceFragment", "updateRequestForSelectedType");

        selectedObjectType = objectType;

        DeviceSession.instance.remoteSync.setCurrentFeaturedObjectType(
                currentService, currentFeaturedType.getType(), currentFeaturedType.getFeaturedType(),
                selectedObjectType, new StreamingCallbackDispatcher(this, 1));

        if (updateSelectedSegment) {
            showObjectTypeSegments(objectTypes);
        }

        // update selectedCategory
        visibleCategories = new ArrayList<>();
        // For example categories A(Album, Track), B(Track), C(Album) with type Track and C
        // selected: visible becomes [A, B], C does not match, so A is chosen. allCategories must
        // already be set, since it is iterated without a null check.
        StreamingFeaturedCategory matchingCategory = null;
        for (StreamingFeaturedCategory category : (List<StreamingFeaturedCategory>) allCategories) {
            if (category.getObjectTypes().contains(selectedObjectType)) {
                visibleCategories.add(category);

                // The category chosen on this view (until one is, the one saved in viewSettings)
                // wins only if it is visible for this type.
                // Otherwise the first visible one is used, or null when none match. A null
                // category means no category request is sent, and requests carry a null
                // CategoryID.
                if (selectedCategory != null ? selectedCategory.getId().equals(category.getId())
                        : viewSettings != null && viewSettings.getCategoryId() != null && viewSettings.getCategoryId().equals(category.getId())) {
                    matchingCategory = category;
                }
            }
        }
        if (matchingCategory != null) {
            selectedCategory = matchingCategory;
        } else {
            selectedCategory = (visibleCategories.size() > 0) ? (StreamingFeaturedCategory) visibleCategories.get(0) : null;
        }

        // Called before the adapter is built so gridMode is already updated when AlbumAdapter
        // reads it below, and the scroll listener is reset before page 0 loads.
        sendCurrentCategory();

        // Each type gets an empty adapter; for any other type the previous adapter stays in the
        // field and is set again.
        if (selectedObjectType == ObjectType.Album) {

            adapter = new AlbumAdapter(
                    gridMode,
                    new ArrayList(),
                    0,
                    DeviceSession.instance.remoteSync.currentTrack,
                    new StreamingCallbackDispatcher(this, 0));
        } else if (selectedObjectType == ObjectType.Track) {
            adapter = new TrackListAdapter2(
                    new ArrayList<>(),
                    DeviceSession.instance.remoteSync.currentTrack,
                    new StreamingCallbackDispatcher(this, 1)
            );
        } else if (selectedObjectType == ObjectType.Playlist) {
            adapter = new PlaylistAdapter(
                    new ArrayList<>(),
                    new StreamingCallbackDispatcher(this, 2)
            );
        } else if (selectedObjectType == ObjectType.Artist) {
            adapter = new ArtistListAdapter(
                    new ArrayList<>(),
                    new StreamingCallbackDispatcher(this, 3)
            );
        }

        // The adapter is attached before requesting so the page that comes back fills the list now
        // on screen.
        recyclerView.setAdapter(adapter);
        requestPage(0);
    }

    /**
     * Pages hold 50 items and Offset is pageIndex times 50, so page 2 asks for items 100 to 149.
     * Each type sends its own request code (512 albums, 514 tracks, 515 playlists); the playlist
     * and artist branches also require the adapter to be of the matching kind, otherwise nothing
     * is sent, though showLoading has already run.
     */
    public final void requestPage(int pageIndex) {
        Integer pageLimit = 50;

        // Loading is shown before the type check, for every call.
        showLoading();

        if (selectedObjectType == ObjectType.Album) {
            RemoteSync remoteSync = DeviceSession.instance.remoteSync;
            StreamingService service = currentService;
            String type = currentFeaturedType.getType();
            String featuredType = currentFeaturedType.getFeaturedType();
            String categoryId = (selectedCategory != null) ? selectedCategory.getId() : null;
            int offset = pageIndex * pageLimit;
            StreamingResponseCallback callback = new StreamingResponseCallback(this, 3);
            Logger2.d("RemoteSync", "requestStreamingAlbums: ");
            JsonObject request = new JsonObject();
            request.addProperty("Service", service.getServiceId());
            request.addProperty("BrowseType", type);
            // FeaturedType and CategoryID are written both inside Specifics and at the top level
            // of the request; the JSON text is sent as UTF-8 bytes.
            JsonObject specifics = new JsonObject();
            specifics.addProperty("FeaturedType", featuredType);
            specifics.addProperty("CategoryID", categoryId);
            request.add("Specifics", specifics);
            request.addProperty("FeaturedType", featuredType);
            request.addProperty("CategoryID", categoryId);
            request.addProperty("Offset", offset);
            request.addProperty("Limit", pageLimit);
            String message = request.toString();
            StringUtils.logWithPrefix(">>>>\n", message, "RemoteSync");
            // The reply goes to the StreamingResponseCallback built above, wrapped together with
            // the RemoteSync instance.
            remoteSync.sendRequest(512, message.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, callback, 17));

        } else if (selectedObjectType == ObjectType.Track) {
            RemoteSync remoteSync = DeviceSession.instance.remoteSync;
            StreamingService service = currentService;
            String type = currentFeaturedType.getType();
            String featuredType = currentFeaturedType.getFeaturedType();
            String categoryId = selectedCategory != null ? selectedCategory.getId() : null;
            int offset = pageIndex * pageLimit;
            // Tracks use a StreamingCallbackDispatcher rather than a StreamingResponseCallback for
            // the reply.
            StreamingCallbackDispatcher callback = new StreamingCallbackDispatcher(this, 4);
            Logger2.d("RemoteSync", "requestStreamingTracks: ");
            JsonObject request = new JsonObject();
            request.addProperty("Service", service.getServiceId());
            request.addProperty("BrowseType", type);
            JsonObject specifics = new JsonObject();
            specifics.addProperty("FeaturedType", featuredType);
            specifics.addProperty("CategoryID", categoryId);
            request.add("Specifics", specifics);
            request.addProperty("FeaturedType", featuredType);
            request.addProperty("CategoryID", categoryId);
            request.addProperty("Offset", offset);
            request.addProperty("Limit", pageLimit);
            String message = request.toString();
            StringUtils.logWithPrefix(">>>>\n", message, "RemoteSync");
            remoteSync.sendRequest(514, message.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, callback, 22));

        } else if (selectedObjectType == ObjectType.Playlist && adapter instanceof PlaylistAdapter) {
            RemoteSync remoteSync = DeviceSession.instance.remoteSync;
            StreamingService service = currentService;
            String featuredType = currentFeaturedType.getFeaturedType();
            String categoryId = (selectedCategory != null) ? selectedCategory.getId() : null;
            StreamingCallbackDispatcher callback = new StreamingCallbackDispatcher(this, 0);
            Logger2.d("RemoteSync", "requestStreamingFeaturedPlaylists: ");
            JsonObject request = new JsonObject();
            request.addProperty("Service", service.getServiceId());
            JsonObject specifics = new JsonObject();
            specifics.addProperty("FeaturedType", featuredType);
            specifics.addProperty("CategoryID", categoryId);
            request.add("Specifics", specifics);
            request.addProperty("FeaturedType", featuredType);
            request.addProperty("CategoryID", categoryId);
            // Same paging as the other types: page 1 gives Offset 50.
            request.addProperty("Offset", pageIndex * pageLimit);
            request.addProperty("Limit", pageLimit);
            String message = request.toString();
            StringUtils.logWithPrefix(">>>>\n", message, "RemoteSync");
            remoteSync.sendRequest(515, message.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, callback, 25));

        } else if (selectedObjectType == ObjectType.Artist && adapter instanceof ArtistListAdapter) {

            // Artists go through RemoteSync's own request helper; the featured type and category
            // arguments are passed as null here, and only the offset comes from this method's
            // paging.
            DeviceSession.instance.remoteSync.requestStreamingArtists(
                    currentService,
                    currentFeaturedType.getType(),
                    null, null,
                    pageIndex * pageLimit,
                    new StreamingResponseCallback(this, 0));
        }
    }

    /**
     * With zero or one type the control is hidden, so the type cannot be switched. Names are read
     * from the argument, but the selected index is looked up in the objectTypes field, so callers
     * pass that field.
     */
    public final void showObjectTypeSegments(ArrayList objectTypes) {

        segmentedControl.getControllerComponent().setMultiSelect(true);
        if (objectTypes.size() > 1) {
            segmentedControl.setVisibility(View.VISIBLE);
            ArrayList names = new ArrayList<>();
            Iterator it = objectTypes.iterator();
            while (it.hasNext()) {
                ObjectType objectType = (ObjectType) it.next();
                names.add(getString(objectType.getDisplayName()));
            }
            // One column per name puts every type on a single row.
            segmentedControl.setColumnCount(names.size());
            segmentedControl.getControllerComponent().setSegments(names);

            segmentedControl.d(segmentListener);
            // Before any type is chosen the first segment is shown as selected.
            int selected = (selectedObjectType != null) ? this.objectTypes.indexOf(selectedObjectType) : 0;
            segmentedControl.setSelectedSegment(selected);
            segmentedControl.a(segmentListener);
        } else {
            segmentedControl.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches setTargetFragment(this, 1) in onOptionsItemSelected; the returned
        // index refers to visibleCategories in the order the names were listed. Items are cleared,
        // the new category is reported and page 0 is loaded.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                int selectedCategory = data.getIntExtra("selected", 0);
                this.selectedCategory = (StreamingFeaturedCategory) visibleCategories.get(selectedCategory);
                adapter.clear();
                sendCurrentCategory();
                requestPage(0);
            }
        }
    }

    /**
     * Rebuilds the layout only when grid mode has changed, resets paging, syncs the category menu
     * item, and sends request 520 with service id, category id and featured type when a category
     * is selected; with no category nothing is sent.
     */
    public final void sendCurrentCategory() {
        Log.d("StreamingServiceFragment", "categoryChanged");
        // For example switching from Tracks to Albums with grid layout on: gridMode is false,
        // isAlbumGridMode is true, so gridMode becomes true and a grid manager is installed.
        if (gridMode != isAlbumGridMode()) {
            gridMode = isAlbumGridMode();
            updateLayoutManager();
        }

        // Without this reset the listener would keep counting pages of the previous category.
        scrollListener.reset();
        if (categoryMenuItem != null) {
            categoryMenuItem.setVisible(visibleCategories != null && visibleCategories.size() > 0);
        }

        if (selectedCategory != null) {
            RemoteSync remoteSync = DeviceSession.instance.remoteSync;
            StreamingService service = currentService;
            String featuredType = currentFeaturedType.getFeaturedType();
            String categoryId = selectedCategory.getId();
            StreamingResponseCallback callback = new StreamingResponseCallback(this, 1);
            Logger2.d("RemoteSync", "setCurrentFeaturedCategory: ");
            JsonObject request = new JsonObject();
            request.addProperty("Service", service != null ? service.getServiceId() : null);
            request.addProperty("ID", categoryId);
            request.addProperty("FeaturedType", featuredType);
            String message = request.toString();
            StringUtils.logWithPrefix(">>>>\n", message, "RemoteSync");
            remoteSync.sendRequest(520, message.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, callback, 20));

        }
    }

    /**
     * A plain list, or a pinch grid scaled from the saved vignette scale (0.5 if none is stored).
     * Either way a new scroll listener is bound to the new layout manager.
     */
    public final void updateLayoutManager() {
        if (!gridMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // N-columns
            PinchVarColumnGridLayoutManager layoutManager = new PinchVarColumnGridLayoutManager(
                    getContext(),
                    Preferences.instance.sharedPreferences.getFloat("KEY_VIGNETTE_SCALE", 0.5F));
            layoutManager.host = getContext();
            layoutManager.attachTouchListener(recyclerView);
            recyclerView.setLayoutManager(layoutManager);

        }

        // The old listener is detached so only one listener drives paging.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        // The cast also has to hold for the grid manager, so PinchVarColumnGridLayoutManager must
        // extend LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollListener = new EndlessScrollListener(this, linearLayoutManager, 4);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Grid is used only for albums; tracks, playlists and artists always show as a list.
     */
    public final boolean isAlbumGridMode() {
        return selectedObjectType == ObjectType.Album && isGridLayoutEnabled();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentInteractionListener; any other host throws at
        // attach time.
        if (context instanceof FragmentInteractionListener) {
            this.listener = (FragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options menu callbacks are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i("StreamingServiceFragment", "onCreateOptionsMenu");
        // The item is stored so sendCurrentCategory can show or hide it later; it is visible only
        // when at least one category fits the type.
        inflater.inflate(R.menu.menu_stramingservice, menu);
        categoryMenuItem = menu.findItem(R.id.action_category);
        if (categoryMenuItem != null) {
            categoryMenuItem.setVisible(visibleCategories != null && visibleCategories.size() > 0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens a single-choice dialog listing the visible category names, with the current one
        // marked (-1 when none is selected); its result comes back to onActivityResult with code
        // 1. The item counts as handled even when there is no activity.
        if (item.getItemId() == R.id.action_category) {
            if (getActivity() != null) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                ArrayList arrayList = new ArrayList();
                int selected = -1;
                if (selectedCategory != null) {
                    selected = visibleCategories.indexOf(selectedCategory);
                }

                Iterator it = visibleCategories.iterator();
                while (it.hasNext()) {
                    arrayList.add(((StreamingFeaturedCategory) it.next()).getName());
                }

                String[] listExtra = (String[]) arrayList.toArray(new String[arrayList.size()]);
                Bundle args = new Bundle();
                args.putStringArray("list", listExtra);
                args.putInt("selected", selected);
                args.putBoolean("radioMode", true);

                SelectionDialogFragment newFragment = new SelectionDialogFragment();
                newFragment.setArguments(args);
                newFragment.setTargetFragment(this, 1);
                newFragment.show(ft, "dialog");
            }
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streamingservices, container, false);

        segmentedControl = (SegmentedControl) view.findViewById(R.id.segmented_control);
        segmentedControl.setAdapter(new SegmentAdapter(0));

        View childView = view.findViewById(R.id.list);
        // The list view must be a RecyclerView; the code below uses the field in both paths.
        if (childView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) childView;
            Context context = view.getContext();
            this.recyclerView = recyclerView;
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        if (adapter == null) {
            // Start fragment
            gridMode = false;
            updateLayoutManager();
            recyclerView.setAdapter(new AlbumAdapter(
                    gridMode,
                    new ArrayList(),
                    0,
                    DeviceSession.instance
                            .remoteSync
                            .currentTrack,
                    new StreamingCallbackDispatcher(
                            this,
                            4)));

            setupBaseView(view, new StreamingCallbackDispatcher(this, 2));

            // No type is selected until the featured settings reply arrives.
            selectedObjectType = null;

            requestFeaturedCategories();
        } else {
            // Back fragment
            EndlessScrollListener paging = scrollListener;
            // updateLayoutManager makes a new scroll listener, so the old one is kept in paging
            // first.
            gridMode = isAlbumGridMode();
            updateLayoutManager();
            // The rebuilt layout goes on with the listener that counted the pages already loaded.
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = paging;
            // The position comes from onSaveInstanceState.
            if (savedInstanceState != null) {
                int scrollIndex = savedInstanceState.getInt("scroll_position");
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollIndex);
            }

            showObjectTypeSegments(objectTypes);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }


    /**
     * Shows loading and asks the remote for the view settings of the current service and featured
     * type.
     */
    public final void requestFeaturedCategories() {
        showLoading();
        DeviceSession.instance
                .remoteSync
                .requestCurrentFeaturedViewSettings(currentService, currentFeaturedType.getType(), currentFeaturedType.getFeaturedType(),
                        new StreamingResponseCallback(this, 2));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Stores the first fully visible position, which is RecyclerView.NO_POSITION (-1) when
            // no item is fully visible.
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            outState.putInt("scroll_position", firstVisibleItemPosition);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the receiver is active only while the fragment
        // is resumed.
        registerRemoteSyncReceiver(false, true);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        unregisterRemoteSyncReceiver();

        // The scale is saved only while the grid manager is installed; list mode leaves the stored
        // value unchanged.
        if (recyclerView.getLayoutManager() != null && (recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager)) {
            float scaleFraction = ((PinchVarColumnGridLayoutManager) recyclerView.getLayoutManager()).currentScaleFraction();
            Preferences.instance.setLibraryAlbumsGridScale(scaleFraction);
        }
    }

    @Override
    public final String getTitle() {
        // The title is the featured type's name, so currentFeaturedType must be set before the
        // title is requested.
        return currentFeaturedType.getName();
    }

    @Override
    public final void handleIntent(Intent intent) {
        Log.i("StreamingServiceFragment", "manageRemoteSyncNotification action=" + intent.getAction());
        // Only the playing-track action passes the remote's current track to the adapter; other
        // actions have no effect.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track currentTrack = DeviceSession.instance.remoteSync.currentTrack;
            if (adapter != null) {
                adapter.setCurrentTrack(currentTrack);
            }

        } else {
            intent.getAction();
        }
    }
}
