/*
 * Browses the tracks or albums of the static currentPlaylist, or the local track library when it
 * is null. Results are fetched from the remote in pages as the list scrolls, filtered by the
 * search query and ordered by the stored sort criteria. Changing between tracks and albums goes
 * through onTrackModeChanged: it updates selectedType and editMode, rebuilds the layout manager
 * only when grid mode flips, then resetAdapter drops the adapter and loadMoreData(0) rebuilds it
 * and requests the first page. The loading flag blocks overlapping requests. Edit mode swaps in an
 * editable adapter with an ItemTouchHelper for dragging. The selected type and edit mode survive
 * recreation through saved state.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.connect.DeviceSession;
import app.connect.Preferences;
import logging.Logger2;
import touch.ItemTouchCallback;
import touch.OnStartDragListener;
import app.playqueue.MainDialogClickListener;
import recycler.RecyclerAdapter;
import app.search.DialogItemListener;
import app.segment.SegmentAdapter;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.EditTrackAdapter;
import app.ui.adapters.TrackAdapter;
import app.ui.adapters.TrackListAdapter2;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.predicate.Predicate;
import com.peldelin.aremote.appv1.remote.model.predicate.PredicateExpression;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class PlaylistBrowser extends BaseFragment implements OnStartDragListener {

    /**
     * Static and shared by all instances. Null selects the library-wide track list with no
     * segmented control, and static getQueueTracks reads it too.
     */
    public static Playlist currentPlaylist;

    public TracksListener listener;

    public SegmentedControl segmentedControl;
    public String searchQuery;
    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;
    public ItemTouchHelper swipeHelper;
    public MenuItem moreMenuItem;
    public MenuItem doneMenuItem;
    public MenuItem filtersMenuItem;
    /**
     * Only its size is read here, for the filter menu title; null counts as zero.
     */
    public List activeFilters;

    public EndlessScrollListener scrollListener;
    public final Handler handler = new Handler();

    /**
     * Set true when loadMoreData starts a request; while it stays true, further loadMoreData calls
     * only log a warning and return.
     */
    public boolean loading            = false;
    public boolean gridMode           = false;
    public boolean editMode           = false;
    /**
     * Set after opening the filter screen. The next onCreateView that finds an existing adapter
     * clears it and reloads page 0.
     */
    public boolean reloadPending      = false;

    /**
     * 0 shows tracks, 1 shows albums.
     */
    public int     selectedType         = 0;

    /**
     * Returns the stored track-list sort criteria. For a Normal playlist without the manual-sort
     * preference it returns null instead, so the requests below get no sort criteria.
     */
    public static ArrayList getQueueTracks() {
        ArrayList res = Preferences.instance.getTrackListSort().getSortCriteria();
        if (   (currentPlaylist != null)
            && (currentPlaylist.getType() == Playlist.PlaylistType.Normal)
            && !Preferences.instance.prefs.getBoolean("KEY_PLAYLIST_SORT_MANUAL", false)) {
            res = null;
        }
        return res;
    }

    public final ItemSelectedListener segmentListener = new ItemSelectedListener(2, this);

    public final void setupLayoutManager() {
        // List mode uses a plain linear layout. Grid mode uses a pinch-resizable grid whose
        // starting scale is the saved vignette scale, 0.5 by default.
        if (!gridMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {
            PinchVarColumnGridLayoutManager layoutManager = new PinchVarColumnGridLayoutManager(getContext(), Preferences.instance.prefs.getFloat("KEY_VIGNETTE_SCALE", 0.5F));
            layoutManager.host = getContext();
            layoutManager.attachTouchListener(recyclerView);
            recyclerView.setLayoutManager(layoutManager);
        }

        // The old scroll listener is removed first, so only one listener asks for pages after a
        // layout change. The new one is bound to the current layout manager, which it takes as a
        // LinearLayoutManager, with a threshold of 5.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager(), 5);
        recyclerView.addOnScrollListener(scrollListener);
    }


    public final void setupAdapter() {
        // Normal mode gets a track list that highlights the current track and reports taps. Edit
        // mode gets an editable adapter that also receives this fragment to start drags.
        if (!editMode) {
            adapter = new TrackListAdapter2(new ArrayList(), DeviceSession.instance.remote.currentTrack, new TrackSelectionListener(this, 1));
        } else {
            adapter = new EditTrackAdapter(new ArrayList(), new PlaylistEditListener(this), this);
        }

        if (editMode) {
            // Any previous helper is detached before a new one is built, so only the current
            // adapter's callback gets touch events.
            if (swipeHelper != null) {
                swipeHelper.attachToRecyclerView(null);
            }
            ItemTouchCallback simpleItemTouchCallback = new ItemTouchCallback((EditTrackAdapter) adapter);
            swipeHelper = new ItemTouchHelper(simpleItemTouchCallback);
            swipeHelper.attachToRecyclerView(recyclerView);
        } else {
            // Leaving edit mode detaches the helper and drops it, so onStartDrag has no helper
            // outside edit mode.
            if (swipeHelper != null) {
                swipeHelper.attachToRecyclerView(null);
                swipeHelper = null;
            }
        }
    }


    public final boolean shouldShowGrid() {
        // A grid is shown only in album mode, with the album vignette setting on, and while not
        // editing.
        return ((selectedType == 1) && shouldShowAlbumVignette() && (!editMode));
    }


    public final void loadMoreData(int pageNumber) {
        if (loading) {
            Logger2.warn("i2", "loadMoreData : already loading " + this.toString());
            return;
        }

        // The adapter is built lazily for the current mode: tracks through setupAdapter, albums as
        // an AlbumAdapter that follows the grid flag.
        if (adapter == null) {
            if (selectedType == 0) {
                setupAdapter();
            } else {
                adapter = new AlbumAdapter(gridMode, new ArrayList(), 0, DeviceSession.instance.remote.currentTrack, new TrackSelectionListener(this, 0));
            }
            recyclerView.setAdapter(adapter);
        }

        Log.i("i2", "loadMoreData page:" + pageNumber);
        loading = true;
        // Page 0 starts a fresh list: it clears the items and resets the scroll listener's paging
        // state. The adapter is cast to TrackAdapter here, so both adapter kinds are used through
        // that type.
        if (pageNumber == 0) {
            ((TrackAdapter) adapter).clear();
            scrollListener.reset();
        }

        showLoading();
        // With no playlist the request targets the local database root.
        String playlistId= (currentPlaylist != null) ? currentPlaylist.getId() : "localdb://playlist/";

        Predicate predicate;
        // A non-empty query matches items whose title or album title contains it (an OR of two
        // contains tests). A null or empty query uses Predicate(true).
        if ((searchQuery != null) && (searchQuery.length() != 0)) {
            Predicate[] predicatesArr = {
                    new Predicate(new PredicateExpression(PredicateExpression.Key.title),
                            new PredicateExpression(searchQuery),
                            Predicate.ComparisonType.contains),
                    new Predicate(new PredicateExpression(PredicateExpression.Key.albumTitle),
                            new PredicateExpression(searchQuery),
                            Predicate.ComparisonType.contains)};
            predicate = new Predicate(Predicate.CompoundType.orType, Arrays.asList(predicatesArr));
        } else {
            predicate = new Predicate(true);
        }

        // The offset is 50 times the page number; for example page 2 asks from offset 100. The
        // album request also passes 50 as the page size.
        final int maxPageSize = 50;
        final RemoteSync remote = DeviceSession.instance.remote;

        ArrayList queueItems = getQueueTracks();
        // Track pages are answered to PlaylistEditListener and album pages to
        // AlbumsResponseCallback, each bound to this fragment.
        if (selectedType == 0) {
            remote.requestTracksInPlaylist(playlistId,
                    predicate,
                    queueItems,
                    maxPageSize * pageNumber,
                    new PlaylistEditListener(this));
        } else {
            remote.requestAlbumsList(playlistId,
                    predicate,
                    queueItems,
                    maxPageSize * pageNumber,
                    maxPageSize,
                    new AlbumsResponseCallback(this));
        }
    }


    public final void onTrackModeChanged(int type) {
        Logger2.debug("i2", "onTrackModeChanged");
        selectedType = type;
        // Edit mode only applies to tracks, so it is turned off as soon as albums are chosen.
        if (selectedType != 0) {
            editMode = false;
        }
        // shouldShowGrid is checked after selectedType and editMode change, so the layout is
        // rebuilt only when the grid decision actually flips.
        if (gridMode != shouldShowGrid()) {
            gridMode = shouldShowGrid();
            setupLayoutManager();
        }
        resetAdapter();
    }

    public final void resetAdapter() {
        // Clearing both the field and the view makes loadMoreData build a new adapter of the right
        // kind before asking for page 0.
        adapter = null;
        recyclerView.setAdapter(null);
        loadMoreData(0);
    }

    /** onTrackModeChanged under the name the segment listener calls: 0 tracks, 1 albums. */
    public final void setDisplayMode(int type) {
        onTrackModeChanged(type);
    }

    public final void updateFilterTitle() {
        // The title gets the active filter count in brackets; a null list shows 0. Nothing happens
        // before the menu exists.
        int nbFilters = (activeFilters == null) ? 0 : activeFilters.size();
        if (filtersMenuItem != null) {
            filtersMenuItem.setTitle(getString(R.string.filter) + " (" + nbFilters + ")");
        }
    }


/*************************************************************************************************************/
/*  FRAGMENT LIFECYCLE                                                                                       */
/*************************************************************************************************************/

    public PlaylistBrowser() {
        // required empty constructor
    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Any host that does not implement TracksListener makes attaching fail with a
        // RuntimeException.
        if (context instanceof TracksListener) {
            listener = (TracksListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The starting mode follows the playlist's show-as-albums flag; saved state, when present,
        // overrides both the mode and edit mode.
        selectedType = (currentPlaylist == null) ? 0 : (currentPlaylist.isShowAsAlbums() ? 1 : 0);

        if (savedInstanceState != null) {
            selectedType = savedInstanceState.getInt("type_selected");
            editMode     = savedInstanceState.getBoolean("edit_mode");
        }
    }

    @Override
    public String getTitle() {
        return (currentPlaylist == null) ? getString(R.string.tracks_title) : currentPlaylist.getName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A playlist gets the more menu and the library gets the albums/tracks menu. The more and
        // done items are used right away without a null check, so both menus need to define them.
        if (PlaylistBrowser.currentPlaylist != null) {
            inflater.inflate(R.menu.menu_more, menu);
        } else {
            inflater.inflate(R.menu.menu_albums_tracks, menu);
        }
        moreMenuItem = menu.findItem(R.id.action_more);
        moreMenuItem.setVisible(PlaylistBrowser.currentPlaylist != null);
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setVisible(false);
        filtersMenuItem = menu.findItem(R.id.action_filters);
        if (PlaylistBrowser.currentPlaylist == null) { updateFilterTitle(); }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_more) {

            // Labels and action codes are built in step, so the label at index i goes with the
            // code at index i, and DialogItemListener gets the codes. For example, a public,
            // non-local playlist offers play all, play after current, play at end and subscribe,
            // giving codes 1, 2, 3, 8.
            if ((PlaylistBrowser.this.listener != null) && (PlaylistBrowser.currentPlaylist != null)) { // frag in activity

                MainActivity context = (MainActivity) PlaylistBrowser.this.listener;
                Playlist    playlist      = PlaylistBrowser.currentPlaylist;
                boolean     isLocal      = RemoteSync.isLocalDbUrl(playlist.getId());
                boolean     isPublic     = playlist.getType() == Playlist.PlaylistType.Public;
                boolean     isNormal     = playlist.getType() == Playlist.PlaylistType.Normal;
                boolean     isTrackMode   = (selectedType == 0);

                List<String> labels  = new ArrayList<String>();
                ArrayList<Integer> actions = new ArrayList<Integer>();
                labels.add(context.getString(R.string.playlist_play_all));
                actions.add(1);
                labels.add(context.getString(R.string.playlist_play_after_current));
                actions.add(2);
                labels.add(context.getString(R.string.playlist_play_end));
                actions.add(3);
                if (isLocal) {
                    labels.add(context.getString(R.string.filter));
                    actions.add(9);
                }
                // Editing is offered only for Normal playlists in track mode, and its label shows
                // done while already editing.
                if ((isTrackMode) && (isNormal)) {
                    labels.add(context.getString(editMode ? R.string.playqueue_done : R.string.playqueue_edit));
                    actions.add(4);
                }
                if (isLocal || !isPublic) {
                    labels.add(context.getString(R.string.playlist_rename_title));
                    actions.add(5);
                }
                if (isLocal) {
                    labels.add(context.getString(R.string.playlist_move_action));
                    actions.add(6);
                }
                if (isLocal || !isPublic) {
                    labels.add(context.getString(R.string.playlist_delete_action));
                    actions.add(7);
                }
                if (isPublic) {
                    if (playlist.isSubscribed()) {
                        labels.add(context.getString(R.string.playlist_streaming_unsub));
                    } else {
                        labels.add(context.getString(R.string.playlist_streaming_subsc));
                    }
                    actions.add(8);
                }

                String[] labelsArr = labels.toArray(new String[labels.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(labelsArr, new DialogItemListener(context, actions, playlist, this));
                builder.setNegativeButton(R.string.Cancel, new MainDialogClickListener(context, 6));
                builder.show();
            }
            // Returns true only for the more item; done and filters are handled but still return
            // false.
            return true;

        } else if (id == R.id.action_done) {
            setEditMode(false);
        } else if (id == R.id.action_filters ) {
            if (this.listener != null) {
                Playlist    playlist  = PlaylistBrowser.currentPlaylist;
                // Opens the playlist screen for the current playlist and marks this list for
                // reload when its view is built again.
                MainActivity context  = (MainActivity) this.listener;
                context.showPlaylistById(playlist);
                reloadPending = true;
            }
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("i2", "onCreateView");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tracks, container, false/*attachToRoot*/);
        View searchBar = rootView.findViewById(R.id.lytSearchBar);
        SearchView searchView = (SearchView) rootView.findViewById(R.id.searchBarSearchView);

        // tint search button black
        ImageView searchButton = ((ImageView) searchView.findViewById(R.id.search_button));
        searchButton.setColorFilter(Color.BLACK);

        segmentedControl = (SegmentedControl) rootView.findViewById(R.id.segmentedControlType);
        segmentedControl.setAdapter(new SegmentAdapter(0));
        if (currentPlaylist == null) {
            segmentedControl.setVisibility(View.GONE);
        } else {
            segmentedControl.setVisibility(View.VISIBLE);
            // Two segments, tracks and albums, with the stored type selected before the listener
            // calls are made.
            segmentedControl.getControllerComponent().setMultiSelect(true);
            ArrayList segments = new ArrayList();
            segments.add(getString(R.string.Tracks));
            segments.add(getString(R.string.Albums));
            segmentedControl.setColumnCount(segments.size());
            segmentedControl.getControllerComponent().setSegments(segments);

            segmentedControl.d(segmentListener);
            segmentedControl.setSelectedSegment(selectedType);
            segmentedControl.a(segmentListener);
        }

        View view1 = rootView.findViewById(R.id.list);
        if (view1 instanceof RecyclerView) {
            Context context = rootView.getContext();
            recyclerView = (RecyclerView) view1;
        }
        // The search bar shows only for the library or a playlist whose id starts with the local
        // database prefix.
        searchBar.setVisibility((currentPlaylist == null || currentPlaylist.getId().startsWith("localdb://playlist/")) ? View.VISIBLE : View.GONE);
        searchView.setOnQueryTextListener(new MultiEventListener(4, this));

        // On first creation the grid decision and layout come first, then onTrackModeChanged
        // builds the adapter and loads page 0. When the adapter already exists, it is reattached
        // to the new RecyclerView without refetching, unless a reload is pending.
        if (adapter == null) {

            gridMode = shouldShowGrid();
            setupLayoutManager();

            final AlbumsResponseCallback albumsResponseCallback = new AlbumsResponseCallback(PlaylistBrowser.this);
            setupSwipeRefresh(rootView, albumsResponseCallback);

            onTrackModeChanged(selectedType);

        } else {
            setupLayoutManager();
            setupSwipeRefresh(rootView, new AlbumsResponseCallback(PlaylistBrowser.this));
            recyclerView.setAdapter(adapter);
            if (reloadPending) {
                reloadPending = false;
                resetAdapter();
            }
        }
        return rootView;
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
        // The pinch scale is saved only while the grid layout is active, so the next grid opens at
        // the same size.
        if ((recyclerView.getLayoutManager() != null) && (recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager)) {
            PinchVarColumnGridLayoutManager layoutManager = (PinchVarColumnGridLayoutManager) recyclerView.getLayoutManager();
            float scale = layoutManager.currentScaleFraction();
            Preferences.instance.saveVignetteScale(scale);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where they override the playlist's default mode.
        outState.putInt("type_selected", selectedType);
        outState.putBoolean("edit_mode", editMode);
    }


/*************************************************************************************************************/
/*  OTHER                                                                                                    */
/*************************************************************************************************************/

    public final void setEditMode(boolean editMode) {
        // Needs the options menu to exist and the adapter to be a TrackAdapter. The current items
        // and count are copied into the adapter that setupAdapter makes for the new mode, so the
        // list keeps its rows without a new request.
        doneMenuItem.setVisible(editMode);
        moreMenuItem.setVisible(!editMode);
        this.editMode = editMode;
        List items = ((TrackAdapter) adapter).getItems();
        int count = ((TrackAdapter) adapter).getCount();
        setupAdapter();
        ((TrackAdapter) adapter).appendItems(count, items);
        Track track = DeviceSession.instance.remote.currentTrack;
        ((TrackAdapter) adapter).setCurrentTrack(track);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the edit adapter; swipeHelper only exists while edit mode is on.
        swipeHelper.startDrag(viewHolder);
    }

    @Override
    public void handleIntent(Intent intent) {

        Log.i("i2", "manageRemoteSyncNotification action=" + intent.getAction());

        // Only the playing-track-info action updates the highlighted track, and only once an
        // adapter exists.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track track = DeviceSession.instance.remote.currentTrack;
            if (adapter != null) {
                ((TrackAdapter) adapter).setCurrentTrack(track);
            }
        }
    }
}
