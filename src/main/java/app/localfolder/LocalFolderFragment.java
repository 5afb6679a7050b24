/*
 * Shows the local library folder browser, or a genre browser when the "isModeGenre" argument is
 * set, with a side drawer, thumbnail/list mode buttons and a one-line header of album, track and
 * duration totals. onCreate reads the arguments and onCreateView wires the views. onCreateView
 * then either redraws the header from responses already held in the public fields or opens the
 * drawer and requests the view stack for navItem with a PageLoadCallback. openFolderDetail turns a
 * clicked folder into a StackViewItem and swaps it into the child detail pane.
 * setVignettesViewType sends a mode change to the server through a HeaderUpdateCallback. onPause
 * saves the adapter's open and selected folders under keys that depend on the mode.
 */
package app.localfolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.google.gson.Gson;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.alert.BaseFragment;
import kotlin.collections.CollectionsKt;
import localfolder.LocalFolderListener;
import theme.ThemeUtils;
import app.helpers.SharedHelpers;
import logging.Logger2;
import unnamed.DeviceSettingsAdapter;
import unnamed.StringUtils;
import fragments.FragmentHolder;
import stack.StackViewFragment;
import app.remote.util.RemoteUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.folderBrowse.AllowChildInterceptTouchEventDrawerLayout;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolderId;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.peldelin.aremote.appv2.remote.model.ViewStackPage;
import com.welvovan.utils.ui.list.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in public fields, and the reply callbacks created here (PageLoadCallback,
 * HeaderUpdateCallback, StackViewClickListener) are each given this fragment.
 */
public final class LocalFolderFragment extends BaseFragment implements FragmentHolder {

    public static final String TAG = LocalFolderFragment.class.getSimpleName();

    /**
     * Tag for the detail pane fragment; openFolderDetail passes it to every replace into
     * R.id.detailFolderFragment.
     */
    public final String fragmentTag = "FOLDER_DETAIL_FRAGMENT";

    public StackViewItem currentItem;
    //
    // arguments and access to list
    public NavigationItem navItem;
    /**
     * Set from the "isModeGenre" argument; it picks the genre or folder view types, nav bar
     * visibility, whether a drawer toggle is made and which preference keys onPause writes.
     */
    public boolean genreMode;
    /**
     * Passed to updateHeaderInfo when onCreateView runs with itemsResponse already set.
     */
    public StackViewItemResponse headerResponse;
    /**
     * When non-null at onCreateView, no new request is made and only the header is redrawn.
     */
    public StackViewItemResponse itemsResponse;

    public boolean pendingUpdate = false;
    /**
     * Its header supplies the vignettes view type, read for the mode buttons and detail view type,
     * and the id sent by setVignettesViewType.
     */
    public ViewStackPage stackPage;

    public DeviceSettingsAdapter adapter;
    public EmptyRecyclerView list;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ImageButton thumbModeButton;
    public ImageButton listModeButton;
    public TextView headerInfos;
    public TextView navTitle;

    /** dismissLoading under the name the folder list replies (LibraryCallback, HeaderUpdateCallback) call. */
    public void clearLoading(String tag) {
        dismissLoading(tag);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public String getScreenTitle() {
        String title = this.getString(R.string.v2_folder_view_local_title);
        return title;
    }

    /**
     * When an item is clicked a new fragment is loaded for the items.
     */
    public static void openFolderDetail(LocalFolderFragment localFolderList, final LocalLibraryFolder localLibraryFolder) {
        // The view type is chosen from two flags: genreMode true with a vignettes header gives
        // "localGenreAlbums", genreMode false with a list header gives "localFolderTracks".
        ViewStackPage page = localFolderList.stackPage;

        boolean modeThumb = false;
        // A missing page or header leaves modeThumb false, so the tracks variant is used.
        if(page != null && page.getHeader() != null)
            if (page.getHeader().getVignettesViewType() == StackHeader.ItemsViewType.vignettes) {
                modeThumb = true;
            }

        StackViewItem insta = new StackViewItem<>();
        insta.setTitle(localLibraryFolder.getName());
        if(localFolderList.genreMode) {
            if (modeThumb) {
                insta.setViewType("localGenreAlbums");
            } else {
                insta.setViewType("localGenreTracks");
            }
        } else {
            if (modeThumb) {
                insta.setViewType("localFolderAlbums");
            } else {
                insta.setViewType("localFolderTracks");
            }
        }

        // The folder id is carried on the item as two strings: the device uuid as stringId and the
        // relative path as otherStringId.
        insta.setStringId(localLibraryFolder.getFolderId().getDeviceUuid());
        insta.setOtherStringId(localLibraryFolder.getFolderId().getRelPath());
        String stackTag = StackViewFragment.TAG;
        // open the folder's content in the detail pane
        StackViewFragment msfi = StackViewFragment.newInstance(insta, localFolderList.stackPage, true);
        FragmentManager fragmentManager = localFolderList.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever detail fragment is there, and with no addToBackStack the back
        // key does not return to the previous folder.
        transaction.replace(R.id.detailFolderFragment, msfi, localFolderList.fragmentTag);
        transaction.commit();

        // navTitle is null before onCreateView runs or when the layout has no tvNavTitle.
        if(localFolderList.navTitle != null)
            localFolderList.navTitle.setText(insta.getTitle());
    }

    public void setVignettesViewType(StackHeader.ItemsViewType viewType) {
        // Without a page or header nothing is sent and no loading indicator is shown.
        if (stackPage != null) {
            StackHeader header = stackPage.getHeader();
            if (header != null) {
                showLoading(TAG);
                RemoteApiClient client = SharedHelpers.getCurrentSession();
                HeaderUpdateCallback callback = new HeaderUpdateCallback(this, viewType);
                Logger2.debug(RemoteApiClient.TAG, "setVignettesViewType:");
                RemoteApi api = client.apiService;
                retrofit2.Call<StackHeader> call;
                if (api != null) {
                    String id = header.getId();
                    // The server receives the header id and the enum constant name, for example
                    // "vignettes".
                    call = api.setVignettesViewType(id, viewType.name());
                } else {
                    call = null;
                }
                if (call != null) {
                    // The reply goes to HeaderUpdateCallback, which holds the requested viewType.
                    client.enqueue(call, callback);
                }
            }
        }
    }

    public void updateViewModeButtons(StackHeader.ItemsViewType viewType) {
        // Exactly one button ends up selected: vignettes selects thumb, while any other value,
        // null included, selects list.
        boolean isThumb = (viewType == StackHeader.ItemsViewType.vignettes);
        View button = this.thumbModeButton;
        button.setSelected(isThumb);
        button = this.listModeButton;
        button.setSelected(!isThumb);
    }

    /**
     * Builds up to three parts joined by "  |  ". For an album response with totalItems 3, the
     * parts are x_album_many formatted with 3, the track part from getTotalTracks, and the
     * formatted duration.
     */
    public void updateHeaderInfo(final StackViewItemResponse spResponse) {
        List headerInfos = new ArrayList();
        double totalDuration = spResponse.getTotalDuration();
        Context context = getContext();
        // getContext is null when the fragment is detached; the header is then left unchanged.
        if (context != null) {
            Integer totalTracks = null;
            boolean isAlbum = spResponse.getObjectType() == StackViewItemResponse.ObjectType.album;
            int totalAlbums = spResponse.getTotalItems();
            // Zero albums adds no part, and exactly one uses x_album_one, which is given no count.
            if (isAlbum && totalAlbums > 0) {
                String strAlbums = totalAlbums > 1 ? getString(R.string.x_album_many, totalAlbums) : getString(R.string.x_album_one);
                headerInfos.add(strAlbums);
            }

            // For a track response totalItems already counts tracks, so it is used instead of
            // getTotalTracks.
            if (spResponse.getObjectType() == StackViewItemResponse.ObjectType.track) {
                totalTracks = spResponse.getTotalItems();
            } else {
                totalTracks = spResponse.getTotalTracks();
            }
            // A null track count drops the part; x_tracks_zero is passed as the resource for a
            // count of zero.
            if(totalTracks != null)
                headerInfos.add(ThemeUtils.quantityString(context, totalTracks.intValue(), R.plurals.x_tracks, Integer.valueOf(R.string.x_tracks_zero)));
            headerInfos.add(RemoteUtils.formatPeriod(context, totalDuration));

            TextView headerInfosView = this.headerInfos;
            // A limit of -1 means no truncation, so the "..." marker is never added.
            headerInfosView.setText(CollectionsKt.joinToString(headerInfos, "  |  ", "", "", -1, "...", null));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LocalFolderListener, or attaching fails with a
        // RuntimeException naming the context.
        if (!(context instanceof LocalFolderListener)) {
            throw new RuntimeException(StringUtils.concat(context, " must implement OnFragmentInteractionListener"));
        }
        LocalFolderListener listener = (LocalFolderListener) context;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LocalFolderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        // establish working environment.
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, genreMode stays false and navItem stays null, so the default
            // below applies.
            genreMode = args != null ? args.getBoolean("isModeGenre") : false;
            navItem = args != null ? (NavigationItem)args.getParcelable("navItem") : null;
        }

        // A null or absent "navItem" falls back to a plain "localFoldersBrowse" item, so
        // onCreateView always has something to request.
        if (navItem == null) {
            // default navItem for browsing local folders
            NavigationItem tmp = new NavigationItem();
            tmp.setViewType("localFoldersBrowse");
            navItem = tmp;
        }
    }

    // ----- cycle of life -----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the layout
        View view = inflater.inflate(R.layout.v2_fragment_local_folder_main, container, false);
        View thumbButton = view.findViewById(R.id.btn_mode_thumb);
        this.thumbModeButton = (ImageButton)thumbButton;
        View listButton = view.findViewById(R.id.btn_mode_list);
        this.listModeButton = (ImageButton)listButton;
        View headerInfos = view.findViewById(R.id.tvHeaderInfos);
        this.headerInfos = (TextView)headerInfos;
        View button = this.thumbModeButton;
        // The integer tells the shared listener class which control was clicked: 1 for thumb, 2
        // for list, 0 for the home action below.
        button.setOnClickListener(new StackViewClickListener(this, 1));
        button = this.listModeButton;
        button.setOnClickListener(new StackViewClickListener(this, 2));
        TextView headerInfosView = this.headerInfos;
        // The header stays blank until updateHeaderInfo runs.
        headerInfosView.setText(null);
        StackHeader.ItemsViewType viewType = null;
        if(stackPage != null && stackPage.getHeader() != null) {
            viewType = stackPage.getHeader().getVignettesViewType();
        }
        // With no page or header yet, the thumbnail button starts selected.
        if(viewType == null) {
            viewType = StackHeader.ItemsViewType.vignettes;
        }
        this.updateViewModeButtons(viewType);

        // list thumbnail view , empty view
        View listView = view.findViewById(R.id.list);
        this.list = (EmptyRecyclerView)listView;
        this.drawerLayout = (DrawerLayout)view.findViewById(R.id.drawer_layout);
        DrawerLayout layout = this.drawerLayout;
        AllowChildInterceptTouchEventDrawerLayout akdrawer;
        // Only the custom drawer subtype can be told that the lytList child may intercept touches;
        // a plain DrawerLayout skips this.
        if (layout instanceof AllowChildInterceptTouchEventDrawerLayout) {
            akdrawer = (AllowChildInterceptTouchEventDrawerLayout)layout;
        } else {
            akdrawer = null;
        }
        if(akdrawer != null) {
            akdrawer.setInterceptTouchEventChildId(R.id.lytList);
        }
        // The toggle exists only in folder mode and only when the layout contains drawer_layout;
        // elsewhere drawerToggle stays null.
        if (drawerLayout != null && !genreMode) {

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.string.v2_drawer_open, R.string.v2_drawer_close);
            this.drawerToggle = toggle;
            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null) {
                // register the toggle as a drawer listener
                drawer.addDrawerListener(toggle);
            }

            // The cast assumes the host is MainActivityV2; any other host type throws
            // ClassCastException here.
            MainActivityV2 host = (MainActivityV2) getActivity();
            if (host != null) {
                host.refreshActionBarBackMenu();
            }

            toggle = this.drawerToggle;
            if (toggle != null) {
                // syncState after adding the listener aligns the indicator with the drawer's
                // current open or closed state.
                toggle.syncState();
            }

            MainActivityV2 activity = (MainActivityV2) getActivity();
            if (activity != null) {
                activity.refreshTitle();
            }
        }

        Context contextWantRTL = view.getContext();
        // vertical list with empty view and adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(contextWantRTL);
        list.setLayoutManager(layoutManager);
        list.setEmptyView(view.findViewById(R.id.lytEmptyView));
        // Attaches whatever the adapter field holds at this moment.
        list.setAdapter(adapter);

        View navBar = view.findViewById(R.id.lytNavBar);
        if(navBar != null) {
            // The nav bar with its title is shown only in genre mode and removed from layout
            // otherwise.
            int visibility = (genreMode) ? View.VISIBLE : View.GONE;
            navBar.setVisibility(visibility);
        }
        navTitle = (TextView)view.findViewById(R.id.tvNavTitle);
        if(navTitle != null) {
            navTitle.setText("");
        }
        ImageView homeAction = (ImageView) view.findViewById(R.id.ivHomeAction);
        homeAction.setOnClickListener(new StackViewClickListener(this, 0));
        // INVISIBLE keeps the home action's space in the layout when there is no drawer.
        homeAction.setVisibility(drawerLayout == null ? View.INVISIBLE : View.VISIBLE);

        StackViewItemResponse resp = itemsResponse;
        // Cached items skip the network. Otherwise the drawer is opened so folders can be picked
        // and the view stack is requested.
        if(resp != null) {
            Logger2.debug(TAG, "updateTitle");
            if (headerResponse != null) {
                updateHeaderInfo(headerResponse);
            }
        }
        else {
            if (drawerLayout != null)
                drawerLayout.openDrawer(GravityCompat.START);
            NavigationItem nav = navItem;
            if(nav != null) {
                Logger2.d(TAG, "getNavViewStackFragment");
                showLoading(TAG);
                // The loading indicator is shown under TAG before the request, and
                // PageLoadCallback receives this fragment.
                SharedHelpers.getCurrentSession().requestViewStack(nav, new PageLoadCallback(this));
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Claims only the action_player item, returning true without other action; every other
        // item returns false so others can handle it.
        return item.getItemId() == R.id.action_player;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The saved state is the adapter's selectedIds list and the folder id of the first entry
        // of pathFolders, each as Gson JSON, or null when missing. Genre and folder modes use
        // separate keys, so each keeps its own state.
        if(genreMode) {
            List openedIds = adapter != null ? adapter.selectedIds : null;
            LocalLibraryFolder firstFolder;
            LocalLibraryFolderId selectedId;
            if (adapter != null && (firstFolder = (LocalLibraryFolder) CollectionsKt.firstOrNull((List) adapter.pathFolders)) != null) {
                selectedId = firstFolder.getFolderId();
            } else {
                selectedId = null;
            }

            SettingsStore settingsStore = SettingsStore.instance;
            SharedPreferences.Editor localEditor = settingsStore.preferences.edit();
            Gson gson = settingsStore.gson;
            if (openedIds == null)
                localEditor.putString("KEY_FOLDER_MODE_GENRE_OPENED", null);
            else
                localEditor.putString("KEY_FOLDER_MODE_GENRE_OPENED", gson.toJson(openedIds));
            if (selectedId == null)
                localEditor.putString("KEY_FOLDER_MODE_GENRE_SELECTED", null);
            else
                localEditor.putString("KEY_FOLDER_MODE_GENRE_SELECTED", gson.toJson(selectedId));
            // commit writes synchronously, so the state is stored before onPause returns.
            localEditor.commit();
        }
        else {
            List openedIds = adapter != null ? adapter.selectedIds : null;
            LocalLibraryFolder firstFolder;
            LocalLibraryFolderId selectedId;
            if (adapter != null && (firstFolder = (LocalLibraryFolder) CollectionsKt.firstOrNull((List) adapter.pathFolders)) != null) {
                selectedId = firstFolder.getFolderId();
            } else {
                selectedId = null;
            }

            SettingsStore settingsStore = SettingsStore.instance;
            SharedPreferences.Editor localEditor = settingsStore.preferences.edit();
            Gson gson = settingsStore.gson;
            if (openedIds == null)
                localEditor.putString("V2_KEY_FOLDER_BROWSE_OPENED", null);
            else
                localEditor.putString("V2_KEY_FOLDER_BROWSE_OPENED", gson.toJson(openedIds));
            if (selectedId == null)
                localEditor.putString("V2_KEY_FOLDER_BROWSE_SELECTED", null);
            else
                localEditor.putString("V2_KEY_FOLDER_BROWSE_SELECTED", gson.toJson(selectedId));
            localEditor.commit();
        }

        // The drawer indicator is turned off while paused; onResume turns it back on.
        if(drawerLayout != null) {
            if (drawerToggle != null)
                drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return the indicator is re-enabled, re-synced with the drawer state and the drawer is
        // laid out again.
        if(drawerLayout != null) {
            if(drawerToggle != null)
                drawerToggle.setDrawerIndicatorEnabled(true);
            if (drawerToggle != null)
                drawerToggle.syncState();
            if (drawerLayout != null)
                drawerLayout.requestLayout();
        }
    }
}
