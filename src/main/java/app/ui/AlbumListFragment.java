/*
 * Shows the server's albums in a RecyclerView, as a plain list or as a pinch-resizable grid, and
 * lets the user narrow them by title text. loadAlbums turns the stored sort option into an ordered
 * list of sort criteria and sends the album request. refreshContent rebuilds the adapter from the
 * cached albums field and filterText. The fields albums, adapter, filterText and refreshOnResume
 * are shared between the lifecycle methods and that rebuild. onAttach must have set listener
 * before item actions or menu clicks can reach the host. refreshContent must not run before
 * onCreateView has set recyclerView.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.support.v4.media.session.k_2;
import app.connect.DeviceSession;
import app.connect.Preferences;
import app.sort.AlbumSortOption;
import app.ui.adapters.AlbumAdapter;
import app.ui.adapters.TrackActionListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.FilterField;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.SortCriteria;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackColumnFilter;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends BaseFragment implements TrackActionListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks for null because
     * item clicks and menu events can still arrive after detach.
     */
    public ActionCallback listener;
    public static final int DEFAULT_MODE=0;
    public RecyclerView recyclerView;
    /**
     * Stays null until refreshContent builds an adapter from albums. onCreateView treats null as
     * "nothing shown yet" and starts a load.
     */
    public AlbumAdapter adapter;


    @Override
    public void onItemAction(Object album) {

        // The adapter hands over its item as Object; anything other than an Album throws
        // ClassCastException here.
        Album selected = (Album) album;
        if (listener!=null) {
            ((MainActivity) listener).showAlbum(selected);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement ActionCallback, so listener is never
        // left holding a host of the wrong type.
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Logger2.d("h", "onCreateOptionsMenu");
        menuInflater.inflate(R.menu.menu_albums_tracks, menu);
        // Keeps the menu item so updateFiltersTitle can change its count later; calling it right
        // away covers filters that were set before the menu existed.
        filtersItem = menu.findItem(R.id.action_filters);
        updateFiltersTitle();
    }

    public final void loadAlbums() {
        showLoading();
        ArrayList<SortCriteria> sort = new ArrayList<SortCriteria>();

        SharedPreferences prefs = Preferences.instance.prefs;
        // When no option has been saved, -1 is looked up. Any code with no entry in byCode yields
        // null and falls back to Title_Artist.
        int sortOpt = prefs.getInt("KEY_ALBUM_SORT", -1);
        AlbumSortOption option = (AlbumSortOption) AlbumSortOption.byCode.get(sortOpt);
        if (option==null) {
            option = AlbumSortOption.Title_Artist;
        }

        // The order of criteria is the sort priority: the first is the main key and later ones
        // only break ties. For example, Artist_Year_Title groups by artist, orders each artist's
        // albums by year, then by title. An option with no matching case leaves sort empty, and
        // the request goes out with no criteria.
        switch (option) {
            case Title_Artist:
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                break;
            case  Artist_Title:
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                break;
            case  Genre_Title_Artist:
                sort.add(new SortCriteria(FilterField.genre, true));
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                break;
            case    Genre_Artist_Title:
                sort.add(new SortCriteria(FilterField.genre, true));
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                break;
            case    DateAdded:
                sort.add(new SortCriteria(FilterField.addedDate, true));
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                break;
            case  Artist_Year_Title:
                sort.add(new SortCriteria(FilterField.albumArtist, true));
                sort.add(new SortCriteria(FilterField.year, true));
                sort.add(new SortCriteria(FilterField.albumTitle, true));
                break;
        }

        // The loading indicator shown above stays until onLoadFinished runs for the reply.
        DeviceSession.instance.remote.requestAlbumsList("localdb://playlist/", null, sort, 0, 1000, new k_2(22, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_list, container, false);

        // The search icon is tinted black, and query text events go to a MultiEventListener bound
        // to this fragment.
        searchView = rootView.<SearchView>findViewById(R.id.searchBarSearchView);
        View searchIcon = searchView.findViewById(R.id.search_button);
        ((ImageView)searchIcon).setColorFilter(Color.BLACK);
        searchView.setOnQueryTextListener(new MultiEventListener(0,this));
        // Set the adapter
        View view = rootView.findViewById(R.id.list);
        // recyclerView is only assigned, and the swipe refresh and layout manager only set up,
        // when the list view really is a RecyclerView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();

            recyclerView = (RecyclerView) view;
            setupSwipeRefresh(rootView, new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Logger2.log("h","onRefresh");
                    // Drops the cached albums so a refreshContent that runs before the new reply
                    // arrives shows an empty list instead of stale entries.
                    AlbumListFragment.this.albums = null;
                    rescanLists();
                }
            });
            // The grid starts at the saved vignette scale, or 0.5 when none is saved; onPause
            // writes the current scale back so it survives the next onCreateView.
            if (!shouldShowAlbumVignette()) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                PinchVarColumnGridLayoutManager manager = new PinchVarColumnGridLayoutManager(getContext(), Preferences.instance.prefs.getFloat("KEY_VIGNETTE_SCALE",0.5f));
                manager.host = getContext();
                manager.attachTo(recyclerView);
                recyclerView.setLayoutManager(manager);
            }
            }
        // The adapter outlives view recreation. If it is null, no albums have been shown yet (or
        // refreshContent cleared it), so they are fetched; otherwise it is reattached to the new
        // RecyclerView.
        if (adapter == null) {
            loadAlbums();
        } else {
            recyclerView.setAdapter(adapter);
            // The flag is consumed once, so only the first recreation after the filters screen
            // reloads the albums.
            if (refreshOnResume) {
                refreshOnResume = false;
                loadAlbums();
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.action_filters) {
            if (listener!=null) {
                ((MainActivity) listener).showPlaylistById(null);
                // Marks the albums for reload when this view is recreated after returning from the
                // playlist screen, where the filters may have changed.
                refreshOnResume = true;
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void updateFiltersTitle() {
        // A null filter list counts as 0, so the title reads the filter label followed by " (0)";
        // three filters give " (3)".
        int n = filters == null ? 0:filters.size();
        // The menu item is null until onCreateOptionsMenu has run, and then the title is simply
        // not set.
        if (filtersItem!=null) {
            filtersItem.setTitle(getString(R.string.filter)+" ("+n+")");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered, so playback broadcasts stop reaching
        // a paused fragment.
        unregisterPlaybackReceiver();
        // Only the grid layout has a scale to save; the linear layout fails the instanceof check
        // and saves nothing.
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager) {
            Preferences.instance.saveVignetteScale(((PinchVarColumnGridLayoutManager)recyclerView.getLayoutManager()).currentScaleFraction());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track changes are not received while paused, so on resume the highlight is set again
        // from the session's current track.
        registerPlaybackReceiver(false, false);
        Track track = DeviceSession.instance.remote.currentTrack;
        if (adapter!=null) {
            adapter.setCurrentTrack(track);
        }

    }

    @Override
    public String getTitle() {
        return getString(R.string.albums_title);
    }

    @Override
    public void handleIntent(final Intent intent) {
        Logger2.d("h","manageRemoteSyncNotification action="+intent.getAction());
        // Only the playing-track broadcast updates the highlighted row; other actions are just
        // logged.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            Track track = DeviceSession.instance.remote.currentTrack;
            if (adapter != null) {
                adapter.setCurrentTrack(track);
            }
        }
    }

    @Override
    public void onTrackSelected(Track item) {

        Album album = (Album)(Object)item;
    }
    public MenuItem filtersItem;
    public boolean refreshOnResume;
    public List<TrackColumnFilter> filters;
    /**
     * Full, unfiltered albums from the last reply, as a raw List whose items refreshContent casts
     * to Album.
     */
    public List albums;
    public SearchView searchView;
    /**
     * Search text that refreshContent applies; null or empty shows every album.
     */
    public String filterText;

    public static void refreshContent(AlbumListFragment fragment) {
        Logger2.log("h","refreshContent");
        fragment.updateFiltersTitle();
        // The adapter is cleared first. With no cached albums, the list stays empty and adapter
        // stays null, which makes the next onCreateView load again.
        fragment.adapter= null;
        fragment.recyclerView.setAdapter(null);
        
        List tmp = fragment.albums;
        if (tmp !=null) {
            String query = fragment.filterText;
            List filtered = new ArrayList();
            // Matching is a case-insensitive substring test on the title: the query "BLUE" keeps
            // "Kind of Blue" and drops "Abbey Road".
            if (query!=null && query.length()!=0) {
                query = query.toLowerCase();
                for (Object s: tmp) {
                    if(((Album)s).getTitle().toLowerCase().contains(query)) {
                        filtered.add(s);
                    }
                }
                tmp = filtered;
            }
            // The adapter is given the vignette flag, the filtered list with its size, the current
            // track to highlight, and this fragment for item actions.
            fragment.adapter = new AlbumAdapter(fragment.shouldShowAlbumVignette(),tmp, tmp.size(), DeviceSession.instance.remote.currentTrack, fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
    }

    /** Reloads the albums from the server (pull-to-refresh). */
    public final void rescanLists() {
        // loadAlbums shows the loading indicator itself, so pull-to-refresh needs no extra step
        // here.
        loadAlbums();
    }

    /** A reply to loadAlbums arrived: the loading indicator goes, whatever the result. */
    public final void onLoadFinished() {
        hideLoading();
    }

    /** refreshContent under the name the albums reply calls. */
    public static void updateView(AlbumListFragment fragment) {
        refreshContent(fragment);
    }
}
