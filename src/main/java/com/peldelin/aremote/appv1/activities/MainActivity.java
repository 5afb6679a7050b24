/*
 * Runs the main remote-control screen: one content container (R.id.fragment) where the home page
 * and detail pages replace each other on the back stack, and a player fragment in a bottom sheet
 * below them. The show and open methods build a detail fragment, hand it its model through a
 * static field or bundle arguments, then commit a replace that is added to the back stack. Each
 * back-stack change resets the title and the Up arrow. The play methods turn a track, album or
 * playlist into a call on DeviceSession.instance.remote in the chosen queue add mode. The bottom
 * sheet's state decides whether the bars and menus belong to the page or to the player.
 */
package com.peldelin.aremote.appv1.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.playqueue.ActivityHolder;
import app.playqueue.ConnectionLostActivity;
import app.playqueue.ContextMenuClickListener;
import app.playqueue.MainActivityCallback;
import app.playqueue.MainDialogClickListener;
import app.playqueue.MainResultCallback;
import app.playqueue.TrackMenuClickListener;

import app.ui.ActivityHost;
import app.ui.FavoritesInteractionListener;
import app.ui.AlbumMoreViewHolder;
import app.ui.AlbumRowAdapter;
import app.ui.ActionCallback;
import app.ui.ArtistDetailFragment2;
import app.ui.BaseFragment;
import app.ui.HomeInteractionListener;
import app.ui.FragmentListener;
import app.ui.HostActivityContract;
import app.ui.LinkSpan;
import app.ui.FragmentInteractionListener;
import app.ui.NavViewStackCallback;
import app.ui.PlayItemCallback;
import app.ui.PlayerFragment2;
import app.ui.PlaylistFiltersFragment;
import app.ui.PlaylistsFragment;
import app.ui.PlaylistsListener;
import app.ui.Refreshable;
import app.ui.ListFragmentListener;
import app.ui.SearchInteractionListener;
import app.ui.TracksListener;
import app.ui.PlaylistBrowser;

import app.connect.DeviceSession;
import app.connect.Preferences;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import ui.menu.GlobalLayoutDispatcher;

import logging.Logger2;
import theme.ThemeUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv1.fragments.AlbumFragment;
import com.peldelin.aremote.appv1.fragments.HomeFragment;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The many listener interfaces let fragments and adapters call back into this activity; several
 * public methods below are other names for one implementation, so each caller's name leads to the
 * same code.
 */
public class MainActivity extends ConnectionLostActivity implements ActivityHost, HomeInteractionListener, FragmentInteractionListener,
        AlbumRowAdapter, ActionCallback, HostActivityContract, FragmentManager.OnBackStackChangedListener, AlbumMoreViewHolder, FavoritesInteractionListener,
        PlaylistsListener, LinkSpan, ListFragmentListener, SearchInteractionListener, TracksListener, PlayItemCallback, NavViewStackCallback, Refreshable, FragmentListener {

    public CoordinatorLayout coordinatorLayout;
    /**
     * Obtained in onCreate from the bottom-sheet container. Its states are compared as raw
     * numbers: 1 dragging, 2 settling, 3 expanded, 4 collapsed.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomNavigationView bottomNavigationView;
    /**
     * Assigned only when onCreate starts without saved state; after a restore it stays null.
     */
    public HomeFragment homeFragment;
    /**
     * Passed as the chooser mode by addTracksToPlaylist; PlaylistChooserActivity treats mode 0 as
     * adding, so it shows the add-to header.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Created on a fresh start, or found by its tag after a restore. updateTitle(true) reads its
     * title, so it must be set before the sheet can expand.
     */
    public PlayerFragment2 musicPlayerFragment;
    /**
     * Carries the sheet's expanded state across recreation: written in onSaveInstanceState, read
     * back in onCreate.
     */
    public boolean expanded;

    /**
     * Registered on the bottom navigation view in onCreate.
     */
    public final MainActivityCallback navigationListener = new MainActivityCallback(this, 0);

    /** showAlbum under the name the search results and artist pages call. */
    public final void openAlbum(Album album1) {
        showAlbum(album1);
    }

    /** showArtist under the name the search results call. */
    public final void openArtist(Artist artist1) {
        showArtist(artist1);
    }

    /** showPlaylistDetail under the name the search results call. */
    public final void openPlaylist(Playlist playlist1) {
        showPlaylistDetail(playlist1);
    }

    /**
     * Display the Album in a separate page
     */
    public final void showAlbum(Album album1) {
        // An album without an id is treated like a missing one, so the user gets an error dialog
        // instead of an empty page.
        if (album1 != null && album1.getId() != null) {
            Fragment fragment2 = new AlbumFragment();
            Bundle bundle = new Bundle();
            // The album is passed through a static field, not the bundle, which stays empty. Each
            // call overwrites it, and the loaded album and playlist are cleared so the fragment
            // loads only this album.
            AlbumFragment.album = album1;
            AlbumFragment.loadedAlbum = null;
            AlbumFragment.playlistId = null;
            // The bundle stays empty because the album travels in the static fields above.
            fragment2.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The tag "detail" and addToBackStack let Back, or refresh(), return to the previous
            // page; that pop fires onBackStackChanged, which updates the title.
            ft.replace(R.id.fragment, fragment2, "detail");
            ft.addToBackStack(null);
            ft.commit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error_dlg_title);
            builder.setMessage(R.string.album_not_found);
            builder.setPositiveButton(R.string.OK, new MainDialogClickListener(this, 9));
            builder.show();
        }
    }

    public final void showArtist(Artist artist1) {
        if (artist1 != null && artist1.getId() != null) {
            Fragment fragment2 = new ArtistDetailFragment2();
            Bundle bundle = new Bundle();
            // As with albums, the artist reaches the fragment through a static field, and each
            // call overwrites the previous one.
            ArtistDetailFragment2.sharedArtist = artist1;
            fragment2.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment, fragment2, "detail");
            ft.addToBackStack(null);
            ft.commit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error_dlg_title);
            builder.setMessage(R.string.artist_not_found);
            builder.setPositiveButton(R.string.OK, new MainDialogClickListener(this, 7));
            builder.show();
        }
    }

    /**
     * Static, so callers can pass the activity explicitly. The names array is built in the same
     * order as artists, so position i in the dialog is artists.get(i) for the click listener.
     */
    public static void showArtistPicker(final MainActivity activity, final List<Artist> artists) {
        List<String> artistNames = new ArrayList<>();
        for (Artist a : artists) {
            artistNames.add(a.getName());
        }
        String[] artistNamesArray = artistNames.toArray(new String[artistNames.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dlg_select_artist_title);
        builder.setItems(artistNamesArray, new ContextMenuClickListener(2, activity, artists));
        builder.setNegativeButton(R.string.Cancel, new MainDialogClickListener(activity, 12));
        builder.show();
    }

    public final void playTrackDefault(Track track) {
        // Uses the add mode stored in preferences, so every default tap follows the user's
        // setting.
        playTrackSingle(track, Preferences.instance.getAddMode());
    }

    public final void playTrackSingle(Track track, QueueAddMode mode) {
        Logger2.debug("MainActivity", "playTrackSingle: " + track.getId());
        List<Track> list = new ArrayList<>();
        // A one-element list puts the track at index 0 for playTrackInList.
        list.add(track);
        playTrackInList(list, track, mode);
    }

    public final void playTrackInAlbum(Album album, Track track, QueueAddMode mode) {
        Logger2.debug("MainActivity", "playTrackInAlbum: " + album.getId() + " track=" + track.getId());
        List<Track> list = new ArrayList<>();
        // Tracks from all sections are flattened in section order. The tapped track's position in
        // this flat list becomes the start index, e.g. the second track of section two after a
        // five-track section is index 6.
        for (TrackSection trackSection : album.getTrackSections()) {
            for (Track section : trackSection.getTracks()) {
                list.add(section);
            }
        }
        playTrackInList(list, track, mode);
    }

    public final void playTrackInPlaylist(String playlistId, Track track, List filterList, QueueAddMode mode) {
        Logger2.debug("MainActivity", "playTrackInPlaylist: " + track.getId() + " playlistUri=" + playlistId + " index=" + track.getIndex());
        // The queue is built on the remote side from the playlist id and filter list. The track's
        // own index is sent as the start position instead of one computed here.
        DeviceSession.instance.remote.playPlaylistTracks(playlistId, null, filterList, mode, new Long(track.getIndex()), new MainActivityCallback(this, 1));
    }

    public final void playTrackInList(List<Track> tracks, Track track, QueueAddMode mode) {
        // indexOf uses Track.equals. If the track is not in the list the index is -1, and that
        // value is sent unchanged.
        int index = tracks.indexOf(track);
        Logger2.debug("MainActivity", "playTrackInList: " + track.getId() + " size=" + tracks.size() + " index=" + index);
        List<String> list2 = new ArrayList<>();
        for (Track track2 : tracks) {
            list2.add(track2.getId());
        }
        // Only ids are sent, in list order, with the start index counting from the first id.
        DeviceSession.instance.remote.playTracks(list2, mode, new Long(index), new MainResultCallback(this, 0));
    }

    public static boolean isAddMode() {
        // True only for addToEnd and playNext, the modes that add to the existing queue.
        return Preferences.instance.getAddMode() == QueueAddMode.addToEnd ||
                Preferences.instance.getAddMode() == QueueAddMode.playNext;
    }

    /** isAddMode under the name the streaming lists call: a tapped track goes the default way (playTrackDefault). */
    public static boolean shouldOpenTrack() {
        return isAddMode();
    }

    /** playTrackDefault under the name the streaming lists call. */
    public final void openTrack(Track track) {
        playTrackDefault(track);
    }

    /** isAddMode under the name the v1 album page calls. */
    public static boolean isSingleTrackMode() {
        return isAddMode();
    }

    /** playTrackDefault under the name the v1 album page calls. */
    public final void playTrack(Track track) {
        playTrackDefault(track);
    }

    /** isAddMode under the name the v1 track list calls. */
    public static boolean isSelectionMode() {
        return isAddMode();
    }

    /** playTrackDefault under the name the v1 track list calls. */
    public final void selectTrack(Track track) {
        playTrackDefault(track);
    }

    /** playTrackInPlaylist under the name the v1 track list calls (criteria: the list's sort order). */
    public final void playTrack(String playlistId, Track track, List criteria, QueueAddMode mode) {
        playTrackInPlaylist(playlistId, track, criteria, mode);
    }

    public final void launchPlaylistChooser(String src_folder_uri, String src_name, String dest_uri, int mode, Object obj) {
        Logger2.debug("PlaylistChooserActivity", "newInstance: " + dest_uri + " name=" + null);
        // An arbitrary object cannot go into the Intent, so it goes through a static field that
        // PlaylistChooserActivity reads in onCreate. A later call overwrites it before the chooser
        // reads it.
        PlaylistChooserActivity.payload = obj;

        Intent intent = new Intent(this, PlaylistChooserActivity.class);

        intent.putExtra("ARG_SRC_NAME", src_name);
        intent.putExtra("ARG_SRC_FOLDER_URI", src_folder_uri);
        intent.putExtra("ARG_DEST_URI", dest_uri);
        // The destination name is always sent as null.
        intent.putExtra("ARG_DEST_NAME", (String) null);
        intent.putExtra("ARG_MODE", mode);
        startActivity(intent);
    }

    public final void showPlaylistById(Playlist playlist1) {
        // With no playlist, the filters page opens on the local playlist root URI.
        String uri = playlist1 == null ? "localdb://playlist/" : playlist1.getId();

        Fragment fragment2 = new PlaylistFiltersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_PLAYLIST_ID", uri);
        fragment2.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment2, "detail");
        ft.addToBackStack(null);
        ft.commit();
    }

    public final void showPlaylistDetail(Playlist playlist1) {
        Fragment fragment2 = new PlaylistBrowser();
        Bundle bundle = new Bundle();
        // Like albums, the playlist goes through a static field, with an empty bundle.
        PlaylistBrowser.currentPlaylist = playlist1;
        fragment2.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment2, "detail");
        ft.addToBackStack(null);
        ft.commit();
    }

    public final void showPlaylistInfo(Playlist playlist1) {
        Fragment fragment2 = new PlaylistsFragment();
        Bundle bundle = new Bundle();
        // A null playlist is allowed and sends null id and name in the arguments.
        bundle.putString("ARG_PLAYLIST_URI", playlist1 == null ? null : playlist1.getId());
        bundle.putString("ARG_PLAYLIST_NAME", playlist1 == null ? null : playlist1.getName());
        fragment2.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment2, "detail");
        ft.addToBackStack(null);
        ft.commit();
    }

    public final void addTracksToPlaylist(List<Track> tracks) {
        String prefix = "";
        if (tracks.get(0).getStreamingService() != null) {
            prefix = tracks.get(0).getStreamingService() + "://playlist/";
        } else {
            prefix = "localdb://playlist/";
        }
        launchPlaylistChooser(null, null, prefix, DEFAULT_MODE, tracks);
    }

    public final void refreshActionBarBackMenu() {
        Logger2.info("MainActivity", "refreshActionBarBackMenu");
        Logger2.warn("MainActivity", " mBottomSheetBehavior state=" +
                (bottomSheetBehavior == null ? "" : bottomSheetBehavior.getState()) + " - stack=" +
                getSupportFragmentManager().getBackStackEntryCount());
        // Not expanded: either the standard layout applies or, while the sheet is settling (2) or
        // being dragged (1), nothing changes until it comes to rest.
        if (bottomSheetBehavior == null || bottomSheetBehavior.getState() != 3) {
            if (bottomSheetBehavior == null || !(bottomSheetBehavior.getState() == 2 || bottomSheetBehavior.getState() == 1)) {
                Logger2.info("MainActivity", "=> STD");
                // Up is shown only when there is a page to go back to.
                boolean canGoBack = getSupportFragmentManager().getBackStackEntryCount() > 0;
                getSupportActionBar().setDisplayHomeAsUpEnabled(canGoBack);

                setBottomNavigationVisible(true);
                updateTitle(false);
                BaseFragment fragment =
                        (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                if (fragment != null) {
                    // The page's menu and the player's menu are switched on and off together, so
                    // only one of them adds items to the action bar.
                    fragment.setMenuVisibility(true);
                }
                Fragment playerFragment = musicPlayerFragment;
                if (playerFragment != null) {
                    playerFragment.setMenuVisibility(false);
                }
                return;
            }
            Logger2.info("MainActivity", "=> IGNORE");
            return;
        }
        // Expanded sheet: the bars are hidden, Up is forced on so it can collapse the sheet, and
        // the player's menu and title take over.
        Logger2.info("MainActivity", "=> No Drawer menu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBottomNavigationVisible(false);
        updateTitle(true);
        BaseFragment fragment =
                (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            fragment.setMenuVisibility(false);
        }
        Fragment playerFragment = musicPlayerFragment;
        if (playerFragment != null) {
            playerFragment.setMenuVisibility(true);
        }
    }

    public final void setBottomNavigationVisible(boolean visible) {
        // Hiding also hides the action bar. The Up indicator then switches to the down arrow from
        // the theme, so Up reads as closing the player.
        bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }

        getSupportActionBar().setHomeAsUpIndicator(ThemeUtils.resolveResourceId(
                this, visible ? android.R.attr.homeAsUpIndicator : R.attr.ic_home_arrow_down));
    }

    public final void updateTitle(boolean isPlayer) {
        String title;
        if (isPlayer) {
            if (getSupportActionBar() != null) {
                // Needs musicPlayerFragment to be non-null.
                getSupportActionBar().setTitle(musicPlayerFragment.getTitle());
            }
        } else {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.fragment);
            // With no fragment in the container, the home title is used. A fragment that is not a
            // BaseFragment gets the app name.
            if (fragment == null) {
                Logger2.warn("MainActivity", "Main Activity");
                title = getString(R.string.home_title);
            } else if (!(fragment instanceof BaseFragment)) {
                Logger2.warn("MainActivity", "Fragment does not implement TitleBaseFragment: " + fragment);
                title = getString(R.string.app_name);
            } else {
                title =
                        ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).getTitle();
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    public final void refresh() {
        // For fragments that are done: pops the current detail page, which triggers
        // onBackStackChanged.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onBackStackChanged() {
        Logger2.debug("MainActivity", "onBackStackChanged");
        // Keeps the title and Up arrow in step with whatever page is now on top.
        this.updateTitle(false);
        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(canback);
    }

    @Override
    public final void onBackPressed() {
        // Back first collapses an expanded player. With an empty back stack the default behaviour
        // runs; otherwise one page is popped.
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
            refreshActionBarBackMenu();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen from preferences before setContentView, so the layout inflates with
        // the chosen theme.
        boolean b = Preferences.instance.prefs.getBoolean("KEY_LIGHT_THEME", false);
        if (b) {
            setTheme(R.style.AppThemeLight);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_main);

        this.bottomNavigationView = findViewById(R.id.bottom_navigation);
        this.bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);

        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        FragmentTransaction ft;

        // ***** MUSIC Playing component
        if (savedInstanceState == null) {
            Logger2.debug("MainActivity", "savedInstanceState == null");
            // A fresh start adds the home page without a back-stack entry, so Back on home goes to
            // the default behaviour.
            homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            homeFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.fragment, homeFragment, "TAG_FRAGMENT_HOME");
            ft.commit();

            // The player is placed in the bottom-sheet container under a fixed tag, so it can be
            // found again after recreation.
            musicPlayerFragment = new PlayerFragment2();
            FragmentManager fm2 = getSupportFragmentManager();
            ft = fm2.beginTransaction();
            ft.replace(R.id.fragment_bottom_sheet_music_player, musicPlayerFragment,
                    "TAG_FRAGMENT_PLAYER_BOTTOM");
            ft.commit();
        } else {
            Logger2.debug("MainActivity", "savedInstanceState != null");
            // After recreation the fragment manager has already restored both fragments, so only
            // the expanded flag and the player reference are recovered.
            this.expanded = savedInstanceState.getBoolean("expanded");

            // The rest of the activity needs the player, so a missing or wrongly typed fragment
            // stops creation with an exception.
            Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAYER_BOTTOM");
            if (fragment2 instanceof PlayerFragment2) {
                musicPlayerFragment = (PlayerFragment2) fragment2;
            } else {
                String msg = "MusicPlayerFragment not found !!!";
                throw new RuntimeException(msg);
            }
            // Restores the title and Up arrow for the restored back stack, since no change event
            // fires for it.
            onBackStackChanged();
        }
        // And BackListener
        FragmentManager fm = getSupportFragmentManager();
        // Registered after the initial commits, so the fresh-start transactions do not depend on
        // this listener.
        fm.addOnBackStackChangedListener(this);

        // Needs the content view, so it must come after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.fragment_bottom_sheet_music_player));

        ViewTreeObserver observer = coordinatorLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new GlobalLayoutDispatcher(4, this));

        bottomSheetBehavior.setBottomSheetCallback(new ActivityHolder(this, 0));

        // Re-expands the sheet only if it was expanded when the state was saved.
        if (expanded) {
            bottomSheetBehavior.setState(expanded ? 3 : 4);
        }
        // Sets the bars and menus to match the sheet state just chosen.
        refreshActionBarBackMenu();

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the expanded state (3) counts; settling or dragging is saved as not expanded.
        if (this.bottomSheetBehavior.getState() == 3) {
            this.expanded = true;
        } else {
            this.expanded = false;
        }
        savedInstanceState.putBoolean("expanded", expanded);
    }

    public final boolean shouldShowRatingDialog() {
        // A completed rating stops the prompt for good.
        boolean ratingDone = Preferences.instance.prefs.getBoolean("KEY_RATING_DONE", false);
        if (ratingDone) {
            return false;
        }
        // A stored value of 0 means no first day of use was recorded, so there is no date to
        // compare.
        long l = Preferences.instance.prefs.getLong("KEY_RATING_FIRST_DAY_USE", 0L);
        Date before = l == 0 ? null : new Date(l);
        // Without a recorded first day of use the week cannot be checked
        if (before == null || ((new Date()).getTime() - before.getTime()) < (7L * 24 * 3600 * 1000)) {
            return false;
        }

        // The week test needs 7 × 24 × 3600 × 1000 = 604,800,000 ms since the first day. After
        // that, at least one first-use count and four significant events are also required.
        int firstUseCount = Preferences.instance.prefs.getInt("KEY_RATING_FIRST_USE_COUNT", 0);
        if (firstUseCount < 1) {
            return false;
        }

        int eventCount = Preferences.instance.prefs.getInt("KEY_RATING_SIGNIFICANT_EVENTS", 0);
        return eventCount >= 4;
    }

    @Override
    public final void onRequestPermissionsResult(int aInt, String[] strings, int[] ints) {
        // If request is cancelled, the result arrays are empty.
        if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked. A grant starts file logging only for request code
            // 1112.
            if (aInt == 1112) {
                PeldelinApplication.startFileLogs();
            }
        } else {
            // On denial the toast is shown below Android M, or when the platform no longer offers
            // a rationale, as it does after the user chose not to be asked again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(this, "Go to app settings and turn on permissions to " +
                        "enjoy complete features", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void showTrackMenu(Track track, Album album, String curPlaylistUri, ArrayList filterList) {

        // Read once, so the menu label and the listener agree on the favourite state at the time
        // the menu opened.
        boolean isFavorite = track.isFavorite();

        String[] values;
        // With an album, the "show album" item is left out, so every later item moves up one
        // place. The listener gets album != null so it can map positions to the right list.
        if (album != null) {
            values = new String[]{
                    this.getString(R.string.trackmenu_playnow),
                    this.getString(R.string.trackmenu_playnext),
                    this.getString(R.string.trackmenu_add_playqueue),
                    this.getString(R.string.trackmenu_playlist_add),
                    this.getString(isFavorite ? R.string.trackmenu_fav_remove : R.string.trackmenu_fav_add),
            };
        } else {
            values = new String[]{
                    this.getString(R.string.trackmenu_playnow),
                    this.getString(R.string.playingtrackmenu_show_album),
                    this.getString(R.string.trackmenu_playnext),
                    this.getString(R.string.trackmenu_add_playqueue),
                    this.getString(R.string.trackmenu_playlist_add),
                    this.getString(isFavorite ? R.string.trackmenu_fav_remove : R.string.trackmenu_fav_add),
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The track, album, playlist URI and filters are handed to the listener, which acts on the
        // chosen position.
        builder.setItems(values, new TrackMenuClickListener(this, album != null, album, track, isFavorite, curPlaylistUri, filterList));
        builder.setNegativeButton(R.string.Cancel, new MainDialogClickListener(this, 3));
        builder.show();
    }

    /** showTrackMenu under the name the v1 album page calls. */
    public final void showTrackOptions(Track track, Album album, String curPlaylistUri, ArrayList filterList) {
        showTrackMenu(track, album, curPlaylistUri, filterList);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Logger2.info("MainActivity", "Home pressed!");
                // Up on an expanded player collapses it; otherwise it behaves like Back.
                if (bottomSheetBehavior.getState() == 3) {
                    bottomSheetBehavior.setState(4);
                    refreshActionBarBackMenu();
                } else {
                    this.onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed and change the remote device's volume instead of the phone's.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            changeVolumeFromUpDown(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            changeVolumeFromUpDown(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void changeVolumeFromUpDown(boolean up) {
        Logger2.debug("MainActivity", "changeVolumeFromUpDown");
        if (getMusicService() == null) return;
        // The remote volume is a fraction and is scaled to whole percent, e.g. 0.42 becomes 42.
        int newval = (int) Math.round(getMusicService().remoteClient.audioVolume.getValue()*100.0);
        // Each press is five percentage points, e.g. 42 up becomes 47 and is sent as 0.47f.
        newval += (up ? 5 : -5);
        // A step that leaves 0..100 is dropped without a call, e.g. 98 up gives 103 and nothing is
        // sent.
        if((newval <= 100) && (newval >= 0)) {
            getMusicService().remoteClient.setAudioVolume(newval / 100.0f, new MainActivityCallback(this, 2));
        }
    }
}
