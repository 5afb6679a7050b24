/*
 * Handles the reply to one page request for a stack view's single list. On success it stores the
 * response on the fragment's stack item. It builds a list adapter matched to the response's object
 * type when there is none or the plain album adapter is shown. It then refreshes the scroll
 * counter, the parent folder header, adapter display options and index letters, and appends the
 * page's items. When an initial or requested row index is pending, it either scrolls to that row
 * or asks the fragment for another page. Both failure paths fall back to an empty adapter and show
 * an error dialog.
 */
package app.stack;

import stack.StackViewFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.localfolder.LocalFolderFragment;
import app.remote2.ResponseCallback;
import app.ui.browse.AlbumListAdapter;
import app.ui.browse.ArtistListAdapter;
import app.ui.browse.PlainAlbumListAdapter;
import app.ui.browse.PlaylistListAdapter;
import app.ui.browse.SelectionItemAdapter;
import app.ui.browse.StackAdapter;
import app.ui.browse.TrackMoreAdapter;
import ui.tracklist.TrackListModel;

import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;

import errors.ErrorType;
import dialogs.ErrorDialogs;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import retrofit2.Response;
import kotlin.jvm.internal.Ref;
import app.scroll.SearchCounts;
import fragments.FragmentHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PageLoadCallback implements ResponseCallback {
    public final StackViewFragment fragment;
    /**
     * Row offset the page was requested at; in this class it only appears in the debug log.
     */
    public final int offset;
    /**
     * Holder whose element is the requested page size; here it is read only for logging.
     */
    public final Ref.IntRef request;
    /**
     * Row index passed by the caller; when non-null it makes this reply honour a scroll target
     * even with the fragment's useInitialIndex flag off, and it stops the fallback to the server's
     * initial index.
     */
    public final Integer initialIndex;
    /**
     * Explicit row to scroll to; it takes priority over the response's initial first visible
     * index.
     */
    public final Integer scrollIndex;

    public PageLoadCallback(StackViewFragment stackViewFragment, int offset, Ref.IntRef pageRequest, Integer initialIndex, Integer scrollIndex) {
        this.fragment = stackViewFragment;
        this.offset = offset;
        this.request = pageRequest;
        this.initialIndex = initialIndex;
        this.scrollIndex = scrollIndex;
    }

    @Override
    public void onSuccess(Response response) {
        StackViewFragment fragment = this.fragment;
        // The loading flag and indicator are cleared before the readiness check, so a reply that
        // arrives after the fragment stopped being ready still ends the loading state without
        // touching its views.
        fragment.isLoadingSingle = false;
        fragment.dismissLoading("load_" + fragment.hashCode());
        if (fragment.isFragmentReady()) {
            // This tests the HTTP status; a non-2xx reply is not parsed and goes to the error
            // dialog branch instead.
            if (response.raw().isSuccessful()) {
                Object obj = response.body();
                // A successful reply must carry a body; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(obj);
                StackViewItemResponse itemResponse = (StackViewItemResponse) obj;
                StackViewItem stackItem = fragment.stackItem;
                if (stackItem != null) {
                    stackItem.setDatas(itemResponse);
                }
                // A new adapter is built when there is none yet or the plain album adapter is shown
                boolean needNewAdapter = false;
                if (fragment.singleAdapter == null || fragment.singleAdapter instanceof PlainAlbumListAdapter) {
                    needNewAdapter = true;
                }
                if (needNewAdapter) {
                    fragment.singleAdapter = null;
                    fragment.configureLayoutManager();
                    StackViewItem viewItem = fragment.stackItem;
                    if (viewItem != null) {
                        TrackListModel newTrackListModel;
                        StackViewItemResponse datas = viewItem.getDatas();
                        StackViewItemResponse.ObjectType dataType;
                        if (datas != null) {
                            dataType = datas.getObjectType();
                        } else {
                            dataType = null;
                        }
                        // The response's object type becomes a case number through
                        // ObjectTypeMapping; a missing response or type gives -1, which falls to
                        // the default and leaves no adapter.
                        switch (dataType == null ? -1 : ObjectTypeMapping.$SwitchMap$com$peldelin$aremote$appv2$remote$model$StackViewItemResponse$ObjectType[dataType.ordinal()]) {
                            // Album list: rows start empty and are filled by appendItems further
                            // down; the remote connection's playing track, when there is one, is
                            // handed in with the aspect ratio and the tablet flag.
                            case 1: {
                                ArrayList list = new ArrayList<>();
                                StackViewItemResponse itemDatas = viewItem.getDatas();
                                Intrinsics.checkNotNull(itemDatas);
                                float imageAspectRatio = itemDatas.getImageAspectRatio();
                                RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
                                NewPlayingTrack newPlayingTrack;
                                Track track;
                                if (remoteConnectionManager != null && (newPlayingTrack = remoteConnectionManager.playingTrack) != null) {
                                    track = newPlayingTrack.getTrack();
                                } else {
                                    track = null;
                                }
                                TrackRowListener trackRowListener = new TrackRowListener(fragment, viewItem, 0);
                                SettingsStore.instance.isAlbumVignetteEnabled();
                                boolean tablet = fragment.isTablet();
                                newTrackListModel = new AlbumListAdapter(list, 0, imageAspectRatio, track, trackRowListener, tablet);
                                break;
                            }
                            case 2:
                                // This object type uses the fragment's own default adapter instead
                                // of one built here.
                                newTrackListModel = fragment.createAdapter();
                                break;
                            case 3: {
                                ArrayList list = new ArrayList<>();
                                StackViewItemResponse itemDatas = viewItem.getDatas();
                                Intrinsics.checkNotNull(itemDatas);
                                float imageAspectRatio = itemDatas.getImageAspectRatio();
                                TrackRowListener trackRowListener = new TrackRowListener(fragment, viewItem, 1);
                                boolean vignetteEnabled = SettingsStore.instance.isArtistVignetteEnabled();
                                ArtistListAdapter artistListAdapter = new ArtistListAdapter(list, 0, null, trackRowListener);
                                newTrackListModel = artistListAdapter;
                                // The artist list takes its item size from the response's image
                                // aspect ratio and its more mode from the artist vignette setting.
                                artistListAdapter.itemSize = imageAspectRatio;
                                artistListAdapter.moreMode = vignetteEnabled;
                                break;
                            }
                            case 4: {
                                ArrayList list = new ArrayList<>();
                                StackViewItemResponse itemDatas = viewItem.getDatas();
                                Intrinsics.checkNotNull(itemDatas);
                                float imageAspectRatio = itemDatas.getImageAspectRatio();
                                TrackRowListener trackRowListener = new TrackRowListener(fragment, viewItem, 2);
                                PlaylistListAdapter playlistListAdapter = new PlaylistListAdapter(list, 0, null, trackRowListener);
                                newTrackListModel = playlistListAdapter;
                                playlistListAdapter.itemSize = imageAspectRatio;
                                break;
                            }
                            case 5: {
                                ArrayList list = new ArrayList<>();
                                TrackRowListener trackRowListener = new TrackRowListener(fragment, viewItem, 3);
                                newTrackListModel = new SelectionItemAdapter(list, 0, null, trackRowListener);
                                break;
                            }
                            default:
                                newTrackListModel = null;
                                break;
                        }
                        // With no adapter the list is given null and the problem is only logged;
                        // later steps skip their adapter work because singleAdapter stays null.
                        if (newTrackListModel == null) {
                            Logger2.error(StackViewFragment.TAG, "null adapter !!");
                        }
                        fragment.singleAdapter = newTrackListModel;
                        RecyclerView recyclerView = fragment.mList;
                        recyclerView.setAdapter(newTrackListModel != null ? (RecyclerView.Adapter) newTrackListModel : null);
                    }
                }
                String tag = StackViewFragment.TAG;
                Logger2.debug(tag, "loadMoreSingleData: >>> offset=" + this.offset + " limit=" + this.request.element + " initialFirstVisibleItemIndex=" + itemResponse.getInitialFirstVisibleItemIndex());
                SearchCounts searchCounts = fragment.scrollListener;
                if (searchCounts != null) {
                    // The listener's total is replaced with this reply's total item count on every
                    // page.
                    searchCounts.totalSize = itemResponse.getTotalItems();
                }
                Logger2.debug(tag, "refreshSingleViewItemResponse");
                Object object = fragment.getParentFragment();
                FragmentHolder artistKind = object instanceof FragmentHolder ? (FragmentHolder) object : null;
                if (artistKind != null) {
                    // Any FragmentHolder parent is cast to LocalFolderFragment, so only that kind
                    // of parent is supported; it receives the whole response as its header data.
                    LocalFolderFragment localFolderFragment = (LocalFolderFragment) artistKind;
                    localFolderFragment.headerResponse = itemResponse;
                    localFolderFragment.updateHeaderInfo(itemResponse);
                }
                StackViewItem currentItem = fragment.stackItem;
                TrackListModel currentAdapter = fragment.singleAdapter;
                TrackMoreAdapter trackMoreAdapter = currentAdapter instanceof TrackMoreAdapter ? (TrackMoreAdapter) currentAdapter : null;
                if (trackMoreAdapter != null && currentItem != null) {
                    // listMode is true only when the stack item's view type equals the
                    // tracks-of-album view type.
                    trackMoreAdapter.listMode = Intrinsics.areEqual(currentItem.getViewType(), StackViewItem.Companion.getVIEW_TYPE_TRACKS_OF_ALBUM());
                    trackMoreAdapter.scale = itemResponse.getImageAspectRatio();
                    trackMoreAdapter.showDiscs = itemResponse.getShowTrackImages();
                }
                Map indexLettersMap = itemResponse.getIndexLettersMap();
                // Letter headers are set only for lists of at least 50 items with a non-empty
                // letter map. For example, a 49-item list never gets headers, while a larger one
                // gets them again on every page.
                if (indexLettersMap != null && indexLettersMap.size() > 0 && itemResponse.getTotalItems() >= 50) {
                    TrackListModel singleAdapter = fragment.singleAdapter;
                    if (singleAdapter != null) {
                        singleAdapter.setHeaders(itemResponse.getIndexLettersMap());
                    }
                }
                fragment.addIndexDecoration();
                TrackListModel appendAdapter = fragment.singleAdapter;
                if (appendAdapter != null) {
                    List list = itemResponse.getItems();
                    // New rows are added to what the adapter already holds, and loadedCount below
                    // is read back from the adapter after this append.
                    appendAdapter.appendItems(itemResponse.getTotalItems(), list);
                }
                TrackListModel loadedAdapter = fragment.singleAdapter;
                List loadedItems = loadedAdapter != null ? loadedAdapter.getItems() : null;
                int loadedCount = loadedItems != null ? loadedItems.size() : 0;
                if (currentItem != null) {
                    StackAdapter stackAdapter = fragment.headerAdapter;
                    if (stackAdapter != null) {
                        // Row 0 of the header adapter is refreshed with the stack item, which now
                        // carries the new response.
                        stackAdapter.setItem(0, currentItem, null);
                    }
                    Integer initialIndex = this.initialIndex;
                    // Scrolling is considered only while the fragment still wants its initial
                    // position or the caller passed an initial index.
                    if (fragment.useInitialIndex || initialIndex != null) {
                        Integer targetIndex = this.scrollIndex;
                        if (targetIndex == null && initialIndex == null) {
                            // The server's initial first visible index is used only when the
                            // caller gave neither a scroll index nor an initial index.
                            targetIndex = itemResponse.getInitialFirstVisibleItemIndex();
                        }
                        if (targetIndex != null) {
                            int size = fragment.pageSize;
                            int multiple = (loadedCount / size - 1) * size;
                            // Threshold is half a page past the start of the last full page. With
                            // pageSize 50 and 100 rows loaded: multiple = (2 - 1) * 50 = 50 and
                            // threshold = 25 + 50 = 75, so target 80 loads more and target 60
                            // scrolls. With 30 rows loaded: multiple = -50 and threshold = -25, so
                            // any target loads more while data remains.
                            int threshold = size / 2 + multiple;
                            Logger2.debug(tag, "downloaded: ");
                            boolean noMoreData = true;
                            // More data exists only when fewer rows are loaded than the total and
                            // this page was not empty; an empty page ends loading even if the
                            // total is larger.
                            if (loadedCount < itemResponse.getTotalItems() && !itemResponse.getItems().isEmpty()) {
                                noMoreData = false;
                            }
                            if (noMoreData && targetIndex >= loadedCount) {
                                Logger2.warn(tag, "No More data, go to last row");
                                // With nothing left to load, a target past the loaded rows becomes
                                // the last loaded row. It is clamped to 0 when no rows were loaded.
                                targetIndex = loadedCount - 1;
                                if (targetIndex < 0) {
                                    targetIndex = 0;
                                }
                            }
                            // Returning here leaves useInitialIndex unchanged and skips the scroll
                            // listener refresh, and the target index is handed on with the next
                            // page request.
                            if (!noMoreData && targetIndex >= threshold) {
                                // The target row is not loaded yet, fetch the next page first
                                Logger2.debug(tag, "scroll => loadMore");
                                fragment.loadMoreSingleData(loadedCount, size, targetIndex);
                                return;
                            }
                            Logger2.debug(tag, "scroll2 => " + targetIndex);
                            // Clearing the flag stops later pages from jumping to an initial
                            // position again.
                            fragment.useInitialIndex = false;
                            // The bound check prevents a scroll when nothing was loaded; the clamp
                            // then leaves 0, but the list is empty.
                            if (targetIndex < (loadedItems != null ? loadedItems.size() : 0)) {
                                Object target = loadedItems != null ? loadedItems.get(targetIndex) : null;
                                Logger2.debug(tag, "loadMoreSingleData: scrollTo =" + (target != null ? target.toString() : null));
                                fragment.scrollToPosition(targetIndex);
                            }
                        } else {
                            // With no target to scroll to, the flag is still cleared so later
                            // pages do not try again.
                            fragment.useInitialIndex = false;
                        }
                    }
                }
                SearchCounts scrollListener = fragment.scrollListener;
                if (scrollListener != null) {
                    // Runs after every page that did not branch off to load more, with the list's
                    // current rows.
                    scrollListener.refresh(fragment.mList);
                }
            } else {
                // An HTTP error keeps any adapter already shown; an empty one is set up only when
                // nothing has been shown yet.
                ErrorDialogs.showError(fragment.getContext(), ErrorType.UnknownError);
                if (fragment.singleAdapter == null) {
                    fragment.setupEmptyAdapter();
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        // Unlike onSuccess, no readiness check is made here, so the empty adapter and the error
        // dialog are attempted whatever state the fragment is in.
        exception.printStackTrace();
        StackViewFragment fragment = this.fragment;
        if (fragment.singleAdapter == null) {
            fragment.setupEmptyAdapter();
        }
        fragment.isLoadingSingle = false;
        fragment.dismissLoading("load_" + fragment.hashCode());
        ErrorDialogs.showError(fragment.getContext(), ErrorType.ConnectionError);
    }
}
