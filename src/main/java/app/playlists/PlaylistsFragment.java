/*
 * Shows the playlists inside one playlist folder, with the folder and a root flag taken from the
 * fragment arguments. onStart clears the adapter and requests the folder's playlists through a
 * mode-0 PlaylistFolderCallback, which filters them by filterText and appends them. Row events go
 * through PlaylistRowListener2 to the navigation listener that the host activity supplies in
 * onAttach. Tablets get a pinch-to-resize grid whose scale is read from and saved to
 * SettingsStore. Local non-root folders also get a menu of play and folder actions.
 */
package app.playlists;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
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

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

import analytics.crashlytics.ClickAction;
import app.alert.BaseFragment2;
import androidx.appcompat.app.AlertDialog;
import app.helpers.SharedHelpers;
import app.ui.MultiEventListener;
import app.ui2.DismissClickListener;
import base.ThemedActivity;
import logging.Logger2;
import theme.ThemeUtils;
import unnamed.PlaylistFolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the playlists of a playlist folder.
 */
public final class PlaylistsFragment extends BaseFragment2 {

    /**
     * These keys must match the literal strings that PlaylistsPagerAdapter.createFragment writes.
     */
    private static final String ARG_PLAYLIST = "ARG_PLAYLIST";
    private static final String ARG_IS_ROOT  = "ARG_IS_ROOT";


    /**
     * Created once in onCreateView and kept after that, so a recreated view reattaches the same
     * adapter and its items.
     */
    public PlaylistFolderAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so callbacks check it for null before navigating.
     */
    public PlaylistNavigationListener listener;
    public RecyclerView recyclerView;
    /**
     * getTitle, onCreate and reloadTracks dereference this, so it must arrive in the arguments.
     */
    public Playlist playlistFolder;
    public boolean isRoot;
    public static final int RESULT_NONE                     = 0;
    /**
     * Read by the mode-0 PlaylistFolderCallback when results arrive, and null or empty means no
     * filtering.
     */
    public String filterText;


    @Override public String getTitle() {
        // Falls back to the generic playlists title when the folder has no title.
        return playlistFolder.getTitle() == null ? getString(R.string.playlists_title) : playlistFolder.getTitle();
    }

    /**
     * Fetches the view stack for the playlist's detail item, and PlaylistAddCallback then picks
     * the item to queue.
     */
    public void addTracksToPlayqueue(Playlist playlist, Playqueue.PlayqueueAction action) {
        Logger2.logDebug("q", "addTracksToPlayqueue");

        showLoading(R.string.v2_msg_loading, "progress_dialog_load");

        NavigationItem navItem = playlist.getDetailNavItem();
        SharedHelpers.getCurrentSession().requestViewStack(navItem, new PlaylistAddCallback(this, action));
    }

    public void reloadTracks() {
        // Clearing first stops a reload from duplicating rows, since the callback appends.
        adapter.clear();
        showLoading(R.string.v2_msg_loading, "progress_dialog_load");
        SharedHelpers.getCurrentSession().getPlaylists(playlistFolder.getPlaylist_id(), playlistFolder.getITunesPlaylist(), playlistFolder.getService(), false, new PlaylistFolderCallback(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host activity that lacks the navigation interface stops attachment with a
        // RuntimeException.
        if (context instanceof PlaylistNavigationListener) {
            listener = (PlaylistNavigationListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Parcelable parcelPlaylistFolder = getArguments().getParcelable(ARG_PLAYLIST);
            assert parcelPlaylistFolder != null;
            playlistFolder = (Playlist) parcelPlaylistFolder;
            isRoot = getArguments().getBoolean(ARG_IS_ROOT);
        }
        // Only local sub-folders get the options menu
        if (playlistFolder.isLocal() && !isRoot) {
            // Enables onCreateOptionsMenu and onOptionsItemSelected for this fragment.
            setHasOptionsMenu(true);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i("q", "onCreateOptionsMenu");

        inflater.inflate(R.menu.v2_menu_more, menu);
        MenuItem albumListToggle = menu.findItem(R.id.action_more);

        if (albumListToggle != null) {
            // Shows the single "more" action that opens the dialog built in onOptionsItemSelected.
            albumListToggle.setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_fragment_playlists_child, container, false);

        {
            SearchView searchView = view.findViewById(R.id.searchView);
            SearchView m_searchView = searchView;
            // Tints both search icons with the theme's search-text colour. The close icon uses
            // SRC_IN so that only its shape is recoloured.
            int iconColor = ThemeUtils.resolveColor(m_searchView.getContext(), R.attr.v2ColorSearchText);
            ((ImageView) m_searchView.findViewById(R.id.search_button)).setColorFilter(iconColor);
            ((ImageView) m_searchView.findViewById(R.id.search_close_btn)).setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }
        SearchView searchViewNameless = view.findViewById(R.id.searchView);
        SearchView it = searchViewNameless;
        SearchView searchView = it;
        searchView.setOnQueryTextListener(new MultiEventListener(5, this));

        // This screen has no filter button.
        view.findViewById(R.id.btnFilter).setVisibility(View.GONE);

        View findViewById = view.findViewById(R.id.list);
        // The layout manager, the swipe refresh and the recyclerView field are set up only when
        // the list view is a RecyclerView.
        if (findViewById instanceof RecyclerView) {
            Context ctx = view.getContext();
            RecyclerView recyclerView2 = (RecyclerView) findViewById;
            RecyclerView view2 = recyclerView2;
            this.recyclerView = view2;

            // Phones get a plain vertical list, and tablets get the pinch-resizable grid.
            if (!this.isTablet()) {
                view2.setLayoutManager(new LinearLayoutManager(ctx));
            } else {
                Context context1 = getContext();
                SettingsStore settings = SettingsStore.instance;
                // The fallback is 0.4 on a tablet context and 0.5 otherwise. A scale saved under
                // KEY_VIGNETTE_SCALE takes precedence.
                float defaultScale = ThemedActivity.isTablet(ctx) ? 0.4F : 0.5F;
                float scale = settings.preferences.getFloat("KEY_VIGNETTE_SCALE", defaultScale);
                PinchVarColumnGridLayoutManager manager = new PinchVarColumnGridLayoutManager(context1, scale);
                manager.host = ctx;
                // Lets pinch gestures on the list change the grid's scale.
                manager.attachTouchListener(view2);
                view2.setLayoutManager(manager);
            }
            setupSwipeRefresh(view, new ClickAction(7, this));
        }

        // The first view creation makes an empty adapter wired to PlaylistRowListener2. Later
        // creations reuse the existing adapter.
        if (this.adapter == null) {
            ArrayList trackItems = new ArrayList();
            PlaylistFolderAdapter playlistFolderAdapter = new PlaylistFolderAdapter(trackItems, isTablet(), new PlaylistRowListener2(this));
            this.adapter = playlistFolderAdapter;
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setAdapter(this.adapter);
        } else {
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setAdapter(this.adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes late network callbacks skip navigation after the fragment
        // leaves its activity.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            Playlist stackItem = this.playlistFolder;
            Playlist item2 = stackItem;
            item2.isLocal();
            boolean isPublic = item2.isPublic();
            // iTunes and public folders can't be renamed, moved or deleted
            boolean isLocked = item2.getITunesPlaylist() || isPublic;
            ArrayList menuTitles = new ArrayList();
            ArrayList menuActions = new ArrayList();
            menuTitles.add(getString(R.string.v2_playlist_play_all));
            menuActions.add(Integer.valueOf(0));
            menuTitles.add(getString(R.string.v2_playlist_play_after_current));
            menuActions.add(Integer.valueOf(1));
            menuTitles.add(getString(R.string.v2_trackmenu_add_playqueue));
            menuActions.add(Integer.valueOf(2));
            boolean isLockedCheck = isLocked;
            menuTitles.add(getString(R.string.v2_playlist_show_folder_contents));
            menuActions.add(Integer.valueOf(3));
            if (!isLockedCheck) {
                menuTitles.add(getString(R.string.v2_folder_rename_action));
                menuActions.add(Integer.valueOf(4));
                menuTitles.add(getString(R.string.v2_folder_move_action));
                menuActions.add(Integer.valueOf(5));
                menuTitles.add(getString(R.string.v2_folder_delete_action));
                menuActions.add(Integer.valueOf(6));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            ArrayList actions = menuActions;
            List<?> items = menuTitles;
            // Tapped entries report their index, and PlaylistMenuListener resolves it through the
            // actions list and the folder.
            builder.setItems(items.toArray((CharSequence[]) new String[0]), new PlaylistMenuListener(actions, this, item2));
            builder.setNegativeButton(R.string.Cancel, new DismissClickListener(9));
            builder.show();
        }
        // Returning false leaves the selection unconsumed for the normal menu handling.
        return false;
    }

    @Override
    public void onResume() {
        RecyclerView it;
        super.onResume();

        RecyclerView.LayoutManager layoutManager;

        // Saves the grid's current scale whenever the screen resumes. Phones skip this because
        // they use a linear layout.
        if (recyclerView != null && (layoutManager = (it = recyclerView).getLayoutManager()) instanceof PinchVarColumnGridLayoutManager && layoutManager instanceof PinchVarColumnGridLayoutManager) {
            SettingsStore.instance.saveVignetteScale(((PinchVarColumnGridLayoutManager) layoutManager).currentScaleFraction());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists any pinch made while the screen was shown.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager) {
            SettingsStore.instance.saveVignetteScale(((PinchVarColumnGridLayoutManager) recyclerView.getLayoutManager()).currentScaleFraction());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so returning to this screen refreshes the list.
        reloadTracks();
    }
}
