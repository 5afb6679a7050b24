/*
 * Lists the user's favorite albums, tracks or artists, chosen with two segment bars. The first
 * picks the source: the local database first, then each logged-in service that offers favorites.
 * The second picks an object type that source supports. onCreateView restores the last source and
 * type from preferences, builds both bars, and calls loadData, which asks the remote for the
 * source's Favorites view settings; the replies come back into this fragment through
 * FavoritesCallback and FavoritesListCallback. Choosing a type swaps the adapter and, if needed,
 * the layout, tells the remote the new type and requests its sort criteria. Pages of items are
 * fetched by loadPage, and the source and type are written back to preferences on pause.
 */
package com.peldelin.aremote.appv1.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.session.l_2;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DeviceSession;
import app.connect.Preferences;
import androidx.appcompat.widget.ListPopupWindow;
import app.ui.BaseFragment;
import app.ui.EndlessScrollListener;
import app.ui.FavoritesCallback;
import app.ui.FavoritesInteractionListener;
import app.ui.FavoritesListCallback;
import app.ui.FavoritesSegmentListener;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.ArtistListAdapter;
import app.ui.adapters.GenericAdapter;
import app.ui.adapters.SortMenuAdapter;
import app.ui.adapters.TrackListAdapter2;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.FavoriteSortCriteriaResponse;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.ObjectType;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedType;
import com.peldelin.aremote.appv1.remote.model.StreamingService;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.predicate.Predicate;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonObject;

import logging.Logger2;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;


import app.segment.SegmentAdapter;

import unnamed.StringUtils;

public class FavoritesFragment extends BaseFragment {
    public static final int INITIAL_PAGE = 0;
    /** INITIAL_PAGE under the name the segment listener reads. */
    public static final int DEFAULT_PAGE = INITIAL_PAGE;

    /**
     * Sort options for the current type. While this is null, the sort menu item does nothing but
     * still consumes the tap.
     */
    public FavoriteSortCriteriaResponse sortCriteria;

    /**
     * The host activity, taken in onAttach and cleared in onDetach.
     */
    public FavoritesInteractionListener interactionListener;
    public RecyclerView recyclerView;

    /**
     * Maps selectedService to a service. 0 is the local database and gives null, and n gives
     * services[n-1]. A missing list or an index past its end also gives null. Example:
     * selectedService 2 with three services returns services.get(1).
     */
    public final StreamingService getSelectedService() {
        if (selectedService == 0) return null;
        if (services == null || selectedService - 1 >= services.size()) return null;
        return (StreamingService) services.get(selectedService - 1);
    }

    /** Reloads the selected service's view settings, then its items (loadData), after a sort change. */
    public final void reload() {
        loadData();
    }

    /** getSelectedService under the name the sort menu calls. */
    public final StreamingService getStreamingService() {
        return getSelectedService();
    }

    public FeaturedViewSettings featuredSettings;

    /**
     * The starting default, which onCreateView replaces with the type stored in preferences.
     */
    public ObjectType objectType = ObjectType.Album;

    /**
     * Types the selected source supports, in the same order as the type segments. setupSegments
     * sets it.
     */
    public List currentTypes;

    /**
     * The grid layout is used only for albums, and only when shouldShowAlbumVignette also agrees.
     */
    public final boolean isVignetteMode() {
        return (objectType == ObjectType.Album && shouldShowAlbumVignette());
    }

    /**
     * In gridMode this installs a pinch-resizable grid whose starting scale is read from
     * KEY_VIGNETTE_SCALE (default 0.5); otherwise it installs a plain vertical list. The endless
     * scroll listener is then rebuilt, because its constructor takes the layout manager and the
     * old one would still hold the replaced manager.
     */
    public final void updateLayoutManager() {
        if (gridMode) {
            PinchVarColumnGridLayoutManager layoutManager = new PinchVarColumnGridLayoutManager(getContext(),
                    Preferences.instance.sharedPreferences.getFloat("KEY_VIGNETTE_SCALE", 0.5F));
            layoutManager.host = getContext();

            layoutManager.attachTouchListener(recyclerView);

            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // Removing the old listener first keeps only one endless listener attached across layout
        // switches.
        if (scrollListener != null)
            recyclerView.removeOnScrollListener(scrollListener);

        scrollListener = new EndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager(), 1);

        recyclerView.addOnScrollListener(scrollListener);
    }

    public EndlessScrollListener scrollListener;

    /**
     * Both bars use the same listener class. The second argument is 0 for the one attached to the
     * type bar and 1 for the one attached to the service bar.
     */
    public final FavoritesSegmentListener typeListener = new FavoritesSegmentListener(this, 0);

    public final FavoritesSegmentListener serviceListener = new FavoritesSegmentListener(this, 1);

    /**
     * Requests one page of favorites for the current type, showing loading first. Albums are asked
     * for with the fixed arguments 0 and 1000, so page does not affect them. Tracks and artists
     * use an offset of page * 50, so page 2 starts at 100. Artists are asked for by service and
     * the Favorites label instead of the path. Any other type shows loading but sends no request.
     */
    public static void loadPage(FavoritesFragment favoritesFragment, int page) {
        favoritesFragment.showLoading();


        StreamingService service = favoritesFragment.getSelectedService();

        String path = favoritesFragment.buildServicePath();
        if (favoritesFragment.objectType == ObjectType.Album) {

            DeviceSession.instance.remote.requestAlbumsList(path, null, null, 0, 1000, new FavoritesListCallback(favoritesFragment, 0));
        } else if (favoritesFragment.objectType == ObjectType.Track) {
            Predicate pred = new Predicate(true);

            DeviceSession.instance.remote.requestTracksInPlaylist(path, pred, null,
                    page * 50, new FavoritesCallback(favoritesFragment, 2));
        } else if (favoritesFragment.objectType == ObjectType.Artist) {

            DeviceSession.instance.remote.requestStreamingArtists(service, "Favorites", null, null,
                    page * 50, new FavoritesListCallback(favoritesFragment, 1));
        }
    }

    /** loadPage under the name the favorites callbacks call. */
    public static void requestPage(FavoritesFragment favoritesFragment, int page) {
        loadPage(favoritesFragment, page);
    }

    /** The list id a tapped favorite track is played in: the service's favorites path. */
    public final String getPlaylistTitle() {
        return buildServicePath();
    }

    /** onSegmentTypeSelected under the name the favorites callbacks call. */
    public final void selectObjectType(ObjectType type) {
        onSegmentTypeSelected(type);
    }

    /** setupSegments under the name the favorites callbacks call. */
    public final void updateSegments() {
        setupSegments();
    }

    /** Reloads the view settings, then the items, of the selected service (loadData). */
    public final void reloadContent() {
        loadData();
    }

    public SegmentedControl serviceSegments, typeSegments;

    /**
     * Logged-in services that report at least one favorites type. Their order matches the service
     * segments after the local entry.
     */
    public ArrayList<StreamingService> services;

    public GenericAdapter adapter;

    /**
     * The layout currently installed. It is compared with isVignetteMode on a type change so that
     * the layout manager is rebuilt only when the mode differs.
     */
    public boolean gridMode;

    /**
     * For a service, returns the object types of the first item whose type equals Favorites, or
     * null when there is no such item. For null, meaning local, returns a fresh list of Track,
     * Album and Artist.
     */
    static public List<ObjectType> getSupportedTypes(StreamingService service) {
        if (service != null) {
            List<StreamingFeaturedType> fts = service.getItems();

            for (StreamingFeaturedType ft: fts) {
                if (ft.getType().compareTo("Favorites") == 0) {
                    return ft.getObjectTypes();
                }
            }

            return null;
        } else {
            List<ObjectType> oTypes = new ArrayList<>();
            oTypes.add(ObjectType.Track);
            oTypes.add(ObjectType.Album);
            oTypes.add(ObjectType.Artist);

            return oTypes;
        }
    }

    /**
     * The source's favorites path: the service id, or localdb for the local source, passed to
     * StringUtils.concat together with ://favorites.
     */
    public final String buildServicePath() {
        StreamingService service = getSelectedService();

        return StringUtils.concat(service != null ? service.getServiceId() : "localdb", "://favorites");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is never invoked and the sort item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FavoritesInteractionListener; any other host fails fast here.
        if (context instanceof FavoritesInteractionListener) {
            interactionListener = (FavoritesInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i("FavoritesFragment", "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_sort_direction, menu);

        MenuItem item = menu.findItem(R.id.action_sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        typeSegments = (SegmentedControl) view.findViewById(R.id.segmentedControlType);
        typeSegments.setAdapter(new SegmentAdapter(0));

        serviceSegments = (SegmentedControl) view.findViewById(R.id.segmentControlService);

        serviceSegments.setAdapter(new SegmentAdapter(0));

        View rview = view.findViewById(R.id.list);
        if (rview instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) rview;
        }

        // Restores the last source and type. The defaults are local (0) and Album.
        selectedService = Preferences.instance.sharedPreferences.getInt("KEY_FAVORITE_SELECTED_SERVICE", 0);

        int objectTypeValue = Preferences.instance.sharedPreferences.getInt("KEY_FAVORITE_SELECTED_TYPE",
                ObjectType.Album.getValue());

        objectType = ObjectType.fromValue(objectTypeValue);

        ArrayList<StreamingService> allServices = new ArrayList<>();

        ArrayList<String> fullsegs = new ArrayList<>();


        // Only services that offer favorites get a segment
        for (StreamingService s : (ArrayList<StreamingService>) DeviceSession.instance.remote.getLoggedInServices())
        {
            List<ObjectType> oTypes = FavoritesFragment.getSupportedTypes(s);

            // A null or empty type list leaves the service out, so every service segment has at
            // least one type.
            if (oTypes != null && oTypes.size() > 0)
                allServices.add(s);
        }

        services = allServices;

        // Local is always segment 0, so segment i > 0 is services[i-1], which matches
        // getSelectedService.
        fullsegs.add(getString(R.string.Local_Service));

        // With no qualifying service the bar is hidden, and getSelectedService then gives null for
        // any stored index, so the local source is used.
        if (services.size() > 0) {
            serviceSegments.setVisibility(View.VISIBLE);

            for (StreamingService s : services) {
                fullsegs.add(s.getDisplayName());
            }

            serviceSegments.getControllerComponent().setMultiSelect(true);

            serviceSegments.setColumnCount(fullsegs.size());

            serviceSegments.getControllerComponent().setSegments(fullsegs);

            serviceSegments.d(serviceListener);

            // A stored index past the current services is clamped to the last one. Example: a
            // stored 3 with two services becomes 2.
            if (selectedService > services.size())
                selectedService = services.size();

            serviceSegments.setSelectedSegment(selectedService);

            serviceSegments.a(serviceListener);
        } else {
            serviceSegments.setVisibility(View.GONE);
        }

        setupSegments();

        // When an adapter already exists, it is reattached under a fresh layout manager. Only the
        // first time is gridMode worked out and data requested.
        if (adapter == null) {
            gridMode = isVignetteMode();

            updateLayoutManager();
            loadData();
        } else {
            updateLayoutManager();

            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    /**
     * Starts a reload: shows loading, then asks the remote for the selected source's Favorites
     * view settings. The reply arrives through FavoritesCallback.
     */
    public final void loadData() {
        Logger2.d("FavoritesFragment", "loadData");
        showLoading();

        DeviceSession.instance.remote.requestCurrentFeaturedViewSettings(getSelectedService(), "Favorites", null, new FavoritesCallback(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {

            if (sortCriteria != null) {
                View menuItemView = getActivity().findViewById(R.id.action_sort);

                ArrayList<String> choices = new ArrayList<>();
                ArrayList<String> keys = new ArrayList<>();
                // Names and keys are built as parallel lists, so a row index in the popup maps
                // back to its key.
                for (FavoriteSortCriteriaResponse.FavoriteSortCriteriaValue critVal : sortCriteria.getAvailableCriterias()) {
                    choices.add(critVal.getName());
                    keys.add(critVal.getKey());
                }

                // This is -1 when the selected key is not among the available ones.
                int selectedIndex = keys.indexOf(sortCriteria.getSelectedKey());

                ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                listPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popupwindow_bkgd));
                SortMenuAdapter adapter = new SortMenuAdapter(choices, selectedIndex, true, sortCriteria.getSelectedOrderAscending(),
                        new l_2(this, listPopupWindow, keys, 16));
                int valInDp = 500;
                listPopupWindow.setAnchorView(menuItemView);
                listPopupWindow.setAdapter(adapter);
                listPopupWindow.setWidth(valInDp);


                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


                listPopupWindow.show();
                listPopupWindow.setVerticalOffset(20);
            }


            return true;
        }

        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }



    @Override
    public void onResume() {
        super.onResume();

        registerPlaybackReceiver(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterPlaybackReceiver();

        // Only the grid manager has a scale to keep. Its current fraction is stored through
        // setVignetteScale.
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager)
            Preferences.instance.setVignetteScale(((PinchVarColumnGridLayoutManager) recyclerView.getLayoutManager()).currentScaleFraction());

        // commit writes synchronously, so the source index and type are stored before the fragment
        // goes away, ready for onCreateView to restore.
        SharedPreferences.Editor serviceEditor = Preferences.instance.sharedPreferences.edit();
        serviceEditor.putInt("KEY_FAVORITE_SELECTED_SERVICE", selectedService);
        serviceEditor.commit();
        SharedPreferences.Editor typeEditor = Preferences.instance.sharedPreferences.edit();
        typeEditor.putInt("KEY_FAVORITE_SELECTED_TYPE", objectType.getValue());
        typeEditor.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger2.d("FavoritesFragment", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        outState.putInt("selected_service", selectedService);
        outState.putInt("selected_type", objectType.getValue());
    }

    @Override
    public void handleIntent(Intent intent) {
        Logger2.d("FavoritesFragment", "manageRemoteSyncNotification action=" + intent.getAction());
        // Only the playing-track broadcast is handled. It passes the remote's current track to the
        // adapter, if there is one.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track currentTrack = DeviceSession.instance.remote.currentTrack;
            if (adapter != null) {
                adapter.setCurrentTrack(currentTrack);
            }
        }
    }

    /**
     * Switches the list to the given type. It clears old items and resets paging, rebuilds the
     * layout only if grid or list mode changes, tells the remote the new featured type, installs
     * an empty adapter for the type, and then asks for that type's sort criteria. objectType must
     * be assigned before isVignetteMode is called, since that method reads it.
     */
    public final void onSegmentTypeSelected(ObjectType type) {

        Logger2.d("FavoritesFragment", "onSegmentTypeClicked: " + type);

        if (adapter != null) {
            adapter.clear();
        }

        scrollListener.reset();

        objectType = type;

        boolean newGridMode = isVignetteMode();
        if (gridMode != newGridMode) {
            gridMode = newGridMode;

            updateLayoutManager();
        }

        StreamingService service = getSelectedService();
        DeviceSession.instance.remote.setCurrentFeaturedObjectType(service, "Favorites", null, objectType, new FavoritesCallback(this, 3));

        if (type == ObjectType.Album) {
            // Each adapter starts with an empty list, and items are added later through the
            // callbacks.
            adapter = new AlbumAdapter(gridMode, new ArrayList(), 0, DeviceSession.instance.remote.currentTrack, new FavoritesCallback(this, 0));
        } else if (type == ObjectType.Track) {
            adapter = new TrackListAdapter2(new ArrayList(), DeviceSession.instance.remote.currentTrack, new FavoritesCallback(this, 1));
        } else if (type == ObjectType.Artist) {
            adapter = new ArtistListAdapter(new ArrayList(), new FavoritesCallback(this, 2));
        }

        recyclerView.setAdapter(adapter);

        // Ask the remote for the sort criteria of the selected type
        RemoteSync remote = DeviceSession.instance.remote;
        StreamingService sortService = getSelectedService();
        ObjectType sortType = objectType;
        FavoritesCallback sortCallback = new FavoritesCallback(this, 0);
        Logger2.d("RemoteSync", "getFavoriteSortCriteria: ");
        JsonObject request = new JsonObject();
        // Service is null for the local source. ObjectType is sent as the type's numeric value.
        request.addProperty("Service", sortService == null ? null : sortService.getServiceId());
        request.addProperty("ObjectType", sortType.getValue());
        String json = request.toString();
        StringUtils.logWithPrefix(">>>>\n", json, "RemoteSync");
        // The criteria request is sent as UTF-8 JSON under command 281.
        remote.sendCommand(281, json.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, sortCallback, 14));
    }

    /**
     * The position on the service bar: 0 is local and n is services[n-1]. It is restored from
     * KEY_FAVORITE_SELECTED_SERVICE in onCreateView and saved back in onPause.
     */
    public int selectedService = 0;

    /**
     * Rebuilds the type bar from the types the selected source supports, then selects the current
     * objectType. When that type is not supported, indexOf gives -1 and that is what is passed to
     * setSelectedSegment.
     */
    public final void setupSegments() {
        ArrayList<String> segments = new ArrayList<>();

        currentTypes = getSupportedTypes(getSelectedService());

        Iterator itr = currentTypes.iterator();
        while (itr.hasNext()) {
            ObjectType objectType = (ObjectType) itr.next();
            // getDisplayName supplies a string resource id, which getString turns into the label.
            String val = this.getString(objectType.getDisplayName());
            segments.add(val);
        }


        this.typeSegments.getControllerComponent().setMultiSelect(true);

        this.typeSegments.setColumnCount(segments.size());

        this.typeSegments.getControllerComponent().setSegments(segments);

        this.typeSegments.d(typeListener);
        int ind = getSupportedTypes(getSelectedService()).indexOf(objectType);
        this.typeSegments.setSelectedSegment(ind);

        this.typeSegments.a(typeListener);
    }

    @Override
    public String getTitle() {
        return getString(R.string.favorites_title);
    }
}
