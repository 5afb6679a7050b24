/*
 * Routes clicks from many list rows and buttons through one View.OnClickListener class. The int
 * kind set at construction picks a branch of onClick, and owner and payload carry that branch's
 * objects, whose types differ from kind to kind. Each branch casts both objects, uses Kotlin's
 * Intrinsics to throw when a required one is null, and then hands the click to an adapter
 * listener, a fragment, an activity or a RemoteApiClient request. Kinds 12 to 15 share one pattern
 * that reports the clicked model with position -1. Any kind outside 0 to 15 runs the artist-header
 * branch, and the dispatcher holds no state beyond its three final fields.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Artist;
import com.peldelin.aremote.appv2.remote.model.FiltersSettings;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolderId;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.Playlist;
import com.peldelin.aremote.appv2.remote.model.SearchResultItem;
import com.peldelin.aremote.appv2.remote.model.SearchResultSection;
import com.peldelin.aremote.appv2.remote.model.SelectionItem;
import com.peldelin.aremote.appv2.remote.model.SortSettings;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.TrackViewRow;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;
import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent;
import com.peldelin.aremote.appv2.settingsv2.FolderChooserActivityV2;

import app.ui2.MultiTypeAdapter;
import app.ui2.SourceListAdapter;
import app.ui2.StackItemActionHandler;
import app.ui2.SvgItemViewHolder;
import app.alert.AlertProgressDialogFragment;
import app.ui.browse.AlbumListAdapter;
import app.ui.browse.AlbumViewHolder;
import app.ui.browse.ArtistListAdapter;
import app.ui.browse.ArtistHeaderHolder;
import app.ui.browse.ArtistViewHolder;
import app.ui.browse.PlaylistListAdapter;
import app.ui.browse.PlaylistViewHolder;
import app.ui.browse.SelectionItemAdapter;
import app.ui.browse.SelectionItemViewHolder;
import app.ui.browse.StackAdapter;
import browse.StackActionListener;
import app.connect2.ServiceViewHolder;
import app.connect2.NetworkChooserListener;
import app.connect2.ErrorCheckLambda;
import app.bonjour.ResolvedService;
import app.ui.MultiEventListener;
import app.filter.rule.FilterRowHolder;
import app.filter.rule.FiltersCallback;
import app.filter.rule.FiltersFragment;
import app.filter.rule.FiltersAdapter;
import app.settings.ChooserHolder;
import app.settings.FolderChooserFragment;
import app.settings.PlaylistMenuCallback;
import app.settings.SettingsItemHolder;
import app.helpers.SharedHelpers;
import kotlin.jvm.internal.Intrinsics;
import app.player.TrackListAdapter;
import ui.tracklist.TrackActionListener;
import app.localfolder.LocalFolderFragment;
import app.localfolder.ArtistRowAdapter;
import logging.Logger2;
import app.player.HostActivity;
import app.player.TrackEditListener;
import app.player.ListItemCallback;
import app.player.PlayQueueFragment;
import app.player.PlaybackListener;
import app.player.PlayerFragment2;
import app.player.TrackRowViewHolder;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.search2.PastQueriesAdapter;
import app.search2.PastQueryViewHolder;
import app.search2.SearchFragment;
import app.search2.SearchFragmentListener;
import app.search2.SearchResponseCallback;
import app.search2.SearchResultAdapter;
import app.search2.SearchResultViewHolder;
import app.search2.SearchSectionViewHolder;
import app.search2.TrackSearchHost;
import app.sort2.CriteriaViewHolder;
import app.stack.ScreenDispatcher;
import retrofit2.Call;
import app.remote.util.RemoteUtils;

import java.util.List;

// Shared click listener; kind selects which view's click is handled.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Read once per click; 0 to 15 select explicit cases, and every other value, negative ones
     * included, falls to the default artist-header branch.
     */
    public final int kind;
    /**
     * The roles swap between kinds: kind 0 casts owner to LocalLibraryFolder and payload to the
     * adapter, while kind 5 casts owner to the show event and payload to the dialog fragment. A
     * pair that does not match its kind throws ClassCastException only when clicked.
     */
    public final Object owner;
    public final Object payload;

    /**
     * Stores the values without checking them, so a wrong kind or a null object only shows up on
     * the first click.
     */
    public ClickDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Copies the fields into locals; rowIndex and found start null and are given values only
        // in the play-queue path of kind 6, though kind 2 also reads found as a null fallback.
        int clickKind = kind;
        Integer rowIndex = null;
        Object payload = this.payload;
        Object owner = this.owner;
        Object found = null;
        switch (clickKind) {
            case 0:
                // Kind 0 toggles a local library folder in the folder fragment's selection, opens
                // its detail and closes the drawer.
                LocalLibraryFolder localLibraryFolder = (LocalLibraryFolder) owner;
                DeviceSettingsAdapter deviceSettingsAdapter = (DeviceSettingsAdapter) payload;
                Intrinsics.checkNotNullParameter(deviceSettingsAdapter, "this$0");
                // A null folder ignores the click, and so does a null activeDevice.
                if (localLibraryFolder != null) {
                    ArtistRowAdapter taskDataHolder = (ArtistRowAdapter) deviceSettingsAdapter.activeDevice;
                    if (taskDataHolder != null) {
                        LocalFolderFragment fragment = taskDataHolder.fragment;
                        DeviceSettingsAdapter deviceSettingsAdapter2 = fragment.adapter;
                        if (deviceSettingsAdapter2 != null) {
                            LocalLibraryFolderId folderId = localLibraryFolder.getFolderId();
                            List list = deviceSettingsAdapter2.selectedIds;
                            // Toggles membership: an id already in selectedIds is removed, any
                            // other id is added. When selectedIds is null neither happens, but the
                            // rebuild below still runs.
                            if (list != null && list.contains(folderId)) {
                                List list2 = deviceSettingsAdapter2.selectedIds;
                                if (list2 != null) {
                                    list2.remove(localLibraryFolder.getFolderId());
                                }
                            } else {
                                List list3 = deviceSettingsAdapter2.selectedIds;
                                if (list3 != null) {
                                    list3.add(localLibraryFolder.getFolderId());
                                }
                            }
                            // After the selection changes, the adapter rebuilds its visible rows,
                            // rebuilds the path from the clicked folder and then refreshes, in
                            // that order.
                            deviceSettingsAdapter2.rebuildVisible(false);
                            deviceSettingsAdapter2.buildPath(localLibraryFolder);
                            deviceSettingsAdapter2.refresh();
                        }
                        // The detail opens even when fragment.adapter is null, so the selection
                        // update is optional but navigation is not.
                        LocalFolderFragment.openFolderDetail(fragment, localLibraryFolder);
                        androidx.drawerlayout.widget.DrawerLayout drawerLayout = fragment.drawerLayout;
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawers();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Kind 1 forwards the playlist to the adapter's listener with position -1; a null
                // listener drops the click and a null playlist is passed on as is.
                PlaylistFolderAdapter playlistItemAdapter = (PlaylistFolderAdapter) owner;
                Playlist playlist = (Playlist) payload;
                int playlistItemPosition = unnamed.PlaylistViewHolder.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(playlistItemAdapter, "this$0");
                TrackActionListener trackActionListener = playlistItemAdapter.listener;
                if (trackActionListener != null) {
                    trackActionListener.onItemUpdated(-1, playlist);
                    return;
                }
                return;
            case 2:
                // Kind 2 selects a source row, then switches the main navigation to that row's nav
                // item.
                SourceListAdapter sourceListAdapter = (SourceListAdapter) owner;
                SourceListItem sourceListItem = (SourceListItem) payload;
                int sourceHolderType = SvgItemViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(sourceListAdapter, "this$0");
                NavigationItem navItem;
                String uniqueId;
                // uniqueId is null when the item or its nav item is missing, and selectById is
                // still called with that null.
                if (sourceListItem != null && (navItem = sourceListItem.getNavItem()) != null) {
                    uniqueId = navItem.getUniqueId();
                } else {
                    uniqueId = null;
                }
                sourceListAdapter.selectById(uniqueId);
                // Read after selectById, so the nav buttons below get the id the adapter now
                // holds.
                String selectedId = sourceListAdapter.selectedId;
                MultiEventListener multiEventListener = (MultiEventListener) sourceListAdapter.listener;
                Object eventTarget = multiEventListener.target;
                // Type 0 means the target is MainActivityV2 and the menu switches directly. Any
                // other type treats the target as PlayerFragment2, which first presses back on its
                // activity and then asks its host activity to switch.
                switch (multiEventListener.type) {
                    case 0:
                        // found is still null here, so this is just a check that the nav item
                        // exists.
                        if ((sourceListItem != null ? sourceListItem.getNavItem() : found) != null) {
                            MainActivityV2 mainActivityV2 = (MainActivityV2) eventTarget;
                            mainActivityV2.setSelectedMenuNavItemId(selectedId);
                            mainActivityV2.updateNavButtons(sourceListItem.getRemoteIcon(), R.id.navBtnMenu, selectedId);
                            NavigationItem navItem3 = sourceListItem.getNavItem();
                            Intrinsics.checkNotNull(navItem3);
                            NavigationItem navItem4 = sourceListItem.getNavItem();
                            Intrinsics.checkNotNull(navItem4);
                            // Switches to the nav item under its root name and the activity's menu
                            // tag, with false as the last argument.
                            mainActivityV2.switchNavItem(navItem3, navItem4.getRootName(), mainActivityV2.getTagMenu(), false);
                            return;
                        }
                        return;
                    default:
                        if ((sourceListItem != null ? sourceListItem.getNavItem() : found) != null) {
                            PlayerFragment2 playerFragment2 = (PlayerFragment2) eventTarget;
                            androidx.fragment.app.FragmentActivity activity = playerFragment2.getActivity();
                            if (activity != null) {
                                // Back is pressed before the switch, and the switch still happens
                                // when the fragment has no activity.
                                activity.onBackPressed();
                            }
                            HostActivity hostActivity = playerFragment2.listener;
                            if (hostActivity != null) {
                                MainActivityV2 mainActivityV22 = (MainActivityV2) hostActivity;
                                Intrinsics.checkNotNullParameter(sourceListItem, "item");
                                mainActivityV22.updateNavButtons(sourceListItem.getRemoteIcon(), R.id.navBtnMenu, selectedId);
                                NavigationItem navItem5 = sourceListItem.getNavItem();
                                Intrinsics.checkNotNull(navItem5);
                                NavigationItem navItem6 = sourceListItem.getNavItem();
                                Intrinsics.checkNotNull(navItem6);
                                mainActivityV22.switchNavItem(navItem5, navItem6.getRootName(), mainActivityV22.getTagMenu(), false);
                                return;
                            }
                            return;
                        }
                        return;
                }
            case 3:
                // Kind 3 reports the tapped discovered service to the adapter's chooser listener;
                // the holder's service must be non-null or Intrinsics throws.
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) owner;
                ServiceViewHolder connectDeviceHolder = (ServiceViewHolder) payload;
                Intrinsics.checkNotNullParameter(multiTypeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(connectDeviceHolder, "$holder");
                NetworkChooserListener connectionListener = (NetworkChooserListener) multiTypeAdapter.listener;
                if (connectionListener != null) {
                    ResolvedService resolvedService = connectDeviceHolder.service;
                    Intrinsics.checkNotNull(resolvedService);
                    connectionListener.onDeviceSelected(resolvedService, ErrorCheckLambda.DEFAULT_KIND);
                    return;
                }
                return;
            case 4:
                // Kind 4 applies the clicked compound filter rule on the remote side: it shows a
                // loading dialog, then sends setRulesCompound(header id, rule id) with a
                // FiltersCallback of kind 0.
                FiltersAdapter filtersMainAdapter = (FiltersAdapter) owner;
                FiltersSettings.RuleAvailableCompound ruleAvailableCompound = (FiltersSettings.RuleAvailableCompound) payload;
                int filterRowValue = FilterRowHolder.defaultValue;
                Intrinsics.checkNotNullParameter(filtersMainAdapter, "this$0");
                Intrinsics.checkNotNullParameter(ruleAvailableCompound, "$item");
                FiltersFragment filtersFragment = (FiltersFragment) filtersMainAdapter.fragment;
                filtersFragment.getClass();
                Logger2.d("e0", "FiltersMainAdapter_onRuleOperatorSelected");
                filtersFragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
                StackHeader stackHeader = filtersFragment.stackHeader;
                // The fragment's stack header and its id must both be set, or Intrinsics throws
                // before any request is made.
                Intrinsics.checkNotNull(stackHeader);
                String id = ruleAvailableCompound.getId();
                FiltersCallback filtersCallback = new FiltersCallback(filtersFragment, 0);
                Intrinsics.checkNotNullParameter(id, "selectedId");
                String apiLogTag = RemoteApiClient.logTag;
                String headerId = stackHeader.getId();
                Intrinsics.checkNotNull(headerId);
                Logger2.d(apiLogTag, "filtersSetRulesCompound: id=".concat(headerId));
                RemoteApi remoteApi = currentSession.apiService;
                Call<FiltersSettings> rulesCompound = null;
                // Without an apiService on the current session no Call is built and nothing is
                // enqueued; both paths return without further action.
                if (remoteApi != null) {
                    String requestHeaderId = stackHeader.getId();
                    Intrinsics.checkNotNull(requestHeaderId);
                    rulesCompound = remoteApi.setRulesCompound(requestHeaderId, id);
                }
                if (rulesCompound != null) {
                    currentSession.enqueueCall(rulesCompound, filtersCallback);
                    return;
                }
                return;
            case 5:
                // Kind 5 opens the manufacturer page URL from the progress event in an external
                // app.
                AlertProgressEvent.Show show = (AlertProgressEvent.Show) owner;
                AlertProgressDialogFragment alertProgressDialogFragment = (AlertProgressDialogFragment) payload;
                String alertLogTag = AlertProgressDialogFragment.logTag;
                Intrinsics.checkNotNullParameter(show, "$showEvent");
                Intrinsics.checkNotNullParameter(alertProgressDialogFragment, "this$0");
                String manufacturerPageUrl = show.getManufacturerPageUrl();
                // A null URL or a fragment with no context ignores the click.
                if (manufacturerPageUrl != null) {
                    Context context = alertProgressDialogFragment.getContext();
                    if (context != null) {
                        // ACTION_VIEW on the parsed URL; if no activity can handle it, the
                        // ActivityNotFoundException is caught and a long toast (duration 1) is
                        // shown on the application context.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(manufacturerPageUrl));
                        try {
                            alertProgressDialogFragment.startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context.getApplicationContext(), "You don't have any browser to open a web page", 1).show();
                            return;
                        }
                    }
                }
                return;
            case 6:
                // Kind 6 starts playback of a play-queue row at its position in the queue adapter.
                TrackRowViewHolder trackRowViewHolder = (TrackRowViewHolder) owner;
                TrackListAdapter trackListAdapter = (TrackListAdapter) payload;
                int trackRowFlag = TrackRowViewHolder.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(trackRowViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(trackListAdapter, "this$1");
                TrackViewRow trackViewRow = trackRowViewHolder.trackRow;
                if (trackViewRow != null) {
                    TrackEditListener itemListener = trackListAdapter.getListener();
                    if (itemListener != null) {
                        ListItemCallback listItemCallback = (ListItemCallback) itemListener;
                        // Only callbacks with index 0 treat their listener as the play queue;
                        // every other index ignores the click.
                        switch (listItemCallback.index) {
                            case 0:
                                PlayQueueFragment playQueueFragment = (PlayQueueFragment) listItemCallback.listener;
                                TrackListAdapter queueAdapter = playQueueFragment.adapter;
                                if (queueAdapter != null) {
                                    // indexOf compares rows by equality; for a row third in the
                                    // list it gives 2, and for a row not in the list it gives -1,
                                    // which is still boxed and passed on.
                                    rowIndex = Integer.valueOf(queueAdapter.getItems().indexOf(trackViewRow));
                                    found = rowIndex;
                                }
                                // found stays null only when the queue adapter is null, and then
                                // nothing plays.
                                if (found != null) {
                                    Track track = trackViewRow.getTrack();
                                    if (track != null) {
                                        int intValue = ((Number) rowIndex).intValue();
                                        PlaybackListener playbackListener = playQueueFragment.listener;
                                        if (playbackListener != null) {
                                            playbackListener.onTrackSelected(track, intValue);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                return;
            case 7:
                // Kind 7 fills the search box with a past query and submits it.
                String pastQuery = (String) owner;
                PastQueriesAdapter pastQueriesAdapter = (PastQueriesAdapter) payload;
                int pastQueryViewType = PastQueryViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(pastQueriesAdapter, "this$0");
                if (pastQuery != null) {
                    SearchFragment searchFragment = (SearchFragment) pastQueriesAdapter.host;
                    searchFragment.getClass();
                    SearchView searchView = searchFragment.getSearchView();
                    if (searchView != null) {
                        // Writes the text straight into the SearchView's inner field and puts the
                        // cursor at its end.
                        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
                        searchAutoComplete.setText(pastQuery);
                        searchAutoComplete.setSelection(searchAutoComplete.length());
                        // The first setQuery sets the text without submitting. A non-empty query
                        // is then set again with submit true, so "" is shown but never searched.
                        searchView.setQuery(pastQuery, false);
                        if (!TextUtils.isEmpty(pastQuery)) {
                            searchView.setQuery(pastQuery, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // Kind 8 handles a tapped search result: it saves the current query as a past
                // query, then plays a track or opens the result's detail.
                SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) owner;
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) payload;
                int itemViewType = SearchResultViewHolder.VIEW_TYPE_ITEM;
                Intrinsics.checkNotNullParameter(searchResultViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(searchResultAdapter, "this$1");
                SearchResultItem searchResultItem = searchResultViewHolder.item;
                if (searchResultItem != null) {
                    TrackSearchHost trackSearchHost = searchResultAdapter.getHost();
                    if (trackSearchHost != null) {
                        SearchFragment searchFragment2 = (SearchFragment) trackSearchHost;
                        // The save comes first and runs for every result type; a null query or a
                        // missing apiService skips it without blocking what follows.
                        Logger2.d("f", "savePastQueries");
                        String query = searchFragment2.getQuery();
                        if (query != null) {
                            RemoteApiClient currentSession2 = SharedHelpers.getCurrentSession();
                            SearchResponseCallback searchResponseCallback = new SearchResponseCallback(searchFragment2, 2);
                            Logger2.d(RemoteApiClient.logTag, "savePastQueries");
                            RemoteApi remoteApi2 = currentSession2.apiService;
                            retrofit2.Call<Void> saveSearchQuery = remoteApi2 != null ? remoteApi2.saveSearchQuery(query) : null;
                            if (saveSearchQuery != null) {
                                currentSession2.enqueueCall(saveSearchQuery, searchResponseCallback);
                            }
                        }
                        // Track results play at once through the activity's delegate, with a null
                        // first argument and 0L as the start value; all other types open their
                        // detail nav item.
                        if (searchResultItem.getType() == StackViewItemResponse.ObjectType.track) {
                            Track track2 = searchResultItem.getTrack();
                            if (track2 != null) {
                                SearchFragmentListener searchFragmentListener = searchFragment2.getListener();
                                if (searchFragmentListener != null) {
                                    StackItemActionHandler stackItemActionHandler = ((MainActivityV2) searchFragmentListener).getDelegate();
                                    if (stackItemActionHandler != null) {
                                        stackItemActionHandler.onTrackPlayed(null, track2, 0L);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        NavigationItem navigationItem = searchResultItem.getDetailNavItem();
                        if (navigationItem != null) {
                            SearchFragmentListener searchFragmentListener2 = searchFragment2.getListener();
                            if (searchFragmentListener2 != null) {
                                ((MainActivityV2) searchFragmentListener2).openDetailNavItem(navigationItem);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                // Kind 9 opens the full list behind a search section header.
                SearchSectionViewHolder searchSectionViewHolder = (SearchSectionViewHolder) owner;
                SearchResultAdapter searchResultAdapter2 = (SearchResultAdapter) payload;
                int headerViewType = SearchSectionViewHolder.VIEW_TYPE_HEADER;
                Intrinsics.checkNotNullParameter(searchSectionViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(searchResultAdapter2, "this$1");
                SearchResultSection searchResultSection = searchSectionViewHolder.section;
                if (searchResultSection != null) {
                    TrackSearchHost trackSearchHost2 = searchResultAdapter2.getHost();
                    if (trackSearchHost2 != null) {
                        SearchFragment searchFragment3 = (SearchFragment) trackSearchHost2;
                        NavigationItem navigationItem2 = searchResultSection.getDetailNavItem();
                        if (navigationItem2 != null) {
                            RemoteUtils remoteUtils = RemoteApiClient.jsonHelper;
                            // Changes the section's nav item in place, giving it a string id built
                            // from the current query, before the activity opens it.
                            navigationItem2.setStringId(RemoteUtils.search(searchFragment3.getQuery()));
                            SearchFragmentListener searchFragmentListener3 = searchFragment3.getListener();
                            if (searchFragmentListener3 != null) {
                                ((MainActivityV2) searchFragmentListener3).openDetailNavItem(navigationItem2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                // Kind 10 handles a chooser entry: a folder pushes a nested chooser, and a file
                // ends the chooser activity with that entry as its result.
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) owner;
                LocalFolder localFolder = (LocalFolder) payload;
                int settingsItemType = SettingsItemHolder.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(multiTypeAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(localFolder, "$item");
                ChooserHolder chooserHolder = (ChooserHolder) multiTypeAdapter2.listener;
                if (chooserHolder != null) {
                    boolean isFile = localFolder.getFile();
                    FolderChooserFragment folderChooserFragment = chooserHolder.chooser;
                    // The nested chooser reuses the current fileMode, allowNew and data flags, so
                    // browsing deeper keeps the same mode.
                    if (!isFile) {
                        boolean fileMode = folderChooserFragment.fileMode;
                        boolean allowNew = folderChooserFragment.allowNew;
                        Parcelable parcelable = folderChooserFragment.data;
                        String chooserTag = FolderChooserFragment.TAG;
                        FolderChooserFragment detailFragment = FolderChooserFragment.newInstance(localFolder, fileMode, allowNew, parcelable);
                        androidx.fragment.app.FragmentManager fragmentManager = folderChooserFragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replaces the R.id.fragment container under tag "detail" and adds the
                        // change to the back stack, so Back returns to the parent folder.
                        transaction.replace(R.id.fragment, detailFragment, "detail");
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    }
                    String folderChooserTag = FolderChooserFragment.TAG;
                    PlaylistMenuCallback folderChooserListener = folderChooserFragment.listener;
                    if (folderChooserListener != null) {
                        FolderChooserActivityV2 folderChooserActivityV2 = (FolderChooserActivityV2) folderChooserListener;
                        Intent intent2 = new Intent();
                        // The chosen entry is returned under "ARG_ROOT".
                        intent2.putExtra("ARG_ROOT", localFolder);
                        // Returns RESULT_OK with the chosen entry to the caller, then closes the
                        // chooser activity.
                        folderChooserActivityV2.setResult(Activity.RESULT_OK, intent2);
                        folderChooserActivityV2.finish();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Kind 11 flips a sort criterion between ascending and descending and updates its
                // arrow icon.
                SortSettings.SortItem sortItem = (SortSettings.SortItem) owner;
                CriteriaViewHolder criteriaViewHolder = (CriteriaViewHolder) payload;
                int criteriaType = CriteriaViewHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(sortItem, "$item");
                Intrinsics.checkNotNullParameter(criteriaViewHolder, "this$0");
                sortItem.setAscending(!sortItem.getAscending());
                ((ImageView) criteriaViewHolder.ascendingHolder.getValue()).setImageResource(sortItem.getAscending() ? R.drawable.v2_ic_sort_asc : R.drawable.v2_ic_sort_desc);
                return;
            case 12:
                // Kinds 12 to 15 follow one pattern: a non-null album, artist, playlist or
                // selection item is passed to the list adapter's listener with position -1, and a
                // null model ignores the click.
                Album album = (Album) owner;
                ui.tracklist.TrackListAdapter albumAdapter = (AlbumListAdapter) payload;
                Intrinsics.checkNotNullParameter(albumAdapter, "this$0");
                if (album != null) {
                    albumAdapter.listener.onItemUpdated(-1, album);
                    return;
                }
                return;
            case 13:
                Artist artist = (Artist) owner;
                ui.tracklist.TrackListAdapter artistAdapter = (ArtistListAdapter) payload;
                Intrinsics.checkNotNullParameter(artistAdapter, "this$0");
                if (artist != null) {
                    artistAdapter.listener.onItemUpdated(-1, artist);
                    return;
                }
                return;
            case 14:
                Playlist playlist2 = (Playlist) owner;
                ui.tracklist.TrackListAdapter playlistAdapter = (PlaylistListAdapter) payload;
                Intrinsics.checkNotNullParameter(playlistAdapter, "this$0");
                if (playlist2 != null) {
                    playlistAdapter.listener.onItemUpdated(-1, playlist2);
                    return;
                }
                return;
            case 15:
                SelectionItem selectionItem = (SelectionItem) owner;
                ui.tracklist.TrackListAdapter selectionItemAdapter = (SelectionItemAdapter) payload;
                int selectionValue = SelectionItemViewHolder.$stable;
                Intrinsics.checkNotNullParameter(selectionItemAdapter, "this$0");
                if (selectionItem != null) {
                    selectionItemAdapter.listener.onItemUpdated(-1, selectionItem);
                    return;
                }
                return;
            default:
                // The default branch, used for every kind outside 0 to 15, sends the artist
                // header's image URI to the stack listener.
                ArtistHeaderHolder artistHeaderHolder = (ArtistHeaderHolder) owner;
                StackAdapter stackAdapter = (StackAdapter) payload;
                int headerIndex = ArtistHeaderHolder.defaultIndex;
                Intrinsics.checkNotNullParameter(artistHeaderHolder, "this$0");
                Intrinsics.checkNotNullParameter(stackAdapter, "this$1");
                StackHeader stackHeader2 = artistHeaderHolder.header;
                String imageUri = null;
                if (stackHeader2 != null) {
                    // Asks the header for its image URI with 800 as the argument; a missing header
                    // or a null URI does nothing.
                    imageUri = stackHeader2.getImageUri(800);
                }
                if (imageUri != null) {
                    StackActionListener stackEventListener = stackAdapter.listener;
                    if (stackEventListener != null) {
                        ((ScreenDispatcher) stackEventListener).dispatchUrl(imageUri);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
