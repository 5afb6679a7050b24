/*
 * Shows the remote player's play queue as a drag-enabled list and keeps a status summary in step
 * with the remote. Creating the view sets up the list, adapter, endless scroll listener and touch
 * helper, then asks the remote session for the play-queue view stack; pages of 100 tracks are
 * fetched through loadMoreData. The playing index is read from the shared RemoteConnectionManager
 * instance and pushed into the adapter, and updateTitle sends a track-count and duration summary
 * to the host PlaybackListener. Broadcasts for track changes, queue reloads and remaining-track
 * updates are only received between onResume and onPause.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment2;
import app.clicks.ReceiverDispatcher;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;
import com.peldelin.aremote.appv2.remote.model.StackViewItemResponse;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import unnamed.StringUtils;
import unnamed.SwitchClickListener;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote2.RemoteApiClient;
import theme.ThemeUtils;
import touch.ItemTouchCallback;
import touch.OnStartDragListener;
import app.ui.EndlessScrollListener;
import app.remote.util.RemoteUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class PlayQueueFragment
        extends BaseFragment2
        implements OnStartDragListener {
    public static final String TAG = PlayQueueFragment.class.getSimpleName();

    public EmptyRecyclerView list;
    public TrackListAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public LinearLayoutManager layoutManager;
    public EndlessScrollListener scrollListener;
    /**
     * Page size for loadMoreData: page n starts at offset n * 100, so page 2 requests items 200 to
     * 299.
     */
    public final int pageSize = 100;
    public StackViewItemResponse response;
    public StackViewItem singleStackView;
    /**
     * Set by loadMoreData and never cleared in this class; while it is true, further loadMoreData
     * calls return at once without a request.
     */
    public boolean isLoading;
    public boolean isPendingLoad;
    /**
     * Registered in onResume and unregistered in onPause, so it listens only while the fragment is
     * resumed.
     */
    public final ReceiverDispatcher playbackReceiver =
            new ReceiverDispatcher(15, this);
    /**
     * Host activity, set in onAttach and cleared in onDetach; while it is null, updateTitle does
     * nothing.
     */
    public PlaybackListener listener;

    public final void loadMoreData(final int page) {
        Logger2.debug(TAG, "loadMoreData");

        if (isLoading) {
            Logger2.warn(TAG, "loadMoreData : already loading " + this);
            return;
        }

        Logger2.debug(TAG, "loadMoreData " + this);
        isLoading = true;
        boolean isFirstPage = page == 0;
        // Page 0 restarts the endless scroll listener's state so paging counts from the beginning
        // again, as when the queue is reloaded.
        if (isFirstPage) {
            EndlessScrollListener endlessScrollListener = scrollListener;
            endlessScrollListener.resetState();
        }
        String string = TAG;
        showLoading(string);
        RemoteApiClient remoteApiClient = SharedHelpers.getCurrentSession();
        StackViewItem stackViewItem2 = singleStackView;
        // Asks for pageSize items of singleStackView from offset page * pageSize;
        // StackItemsCallback receives this fragment and the first-page flag.
        remoteApiClient.getViewItem(stackViewItem2, page * pageSize, pageSize, new StackItemsCallback(this, isFirstPage));
    }

    public final void updateCurrentPlayingTrack() {
        Log.i(TAG, "updateCurrentPlayingTrack");
        RemoteConnectionManager conn = RemoteConnectionManager.instance;
        NewPlayingTrack playingTrack = null;
        if (conn != null) playingTrack = conn.playingTrack;

        if (adapter != null) {
            // -1 stands for no playing track: it stays when there is no connection, no playing
            // track, or the track has no index in the queue.
            int playingTrackIndex = -1;
            Integer indexInPlayQueue;
            if (playingTrack != null && (indexInPlayQueue = playingTrack.getIndexInPlayQueue()) != null) {
                playingTrackIndex = indexInPlayQueue;
            }
            adapter.playingIndex = playingTrackIndex;
            adapter.refresh();
        }

        Long trackIndex;
        TrackListAdapter adapter = this.adapter;
        trackIndex = (long)adapter.playingIndex;
        Logger2.debug(TAG, "manageRemoteSyncNotification: getPlayingTrackIndex=" + trackIndex);
        // The title is refreshed too because its remaining-tracks summary reads the same playing
        // track.
        updateTitle();
    }


    public final void updateTitle() {
        Logger2.debug(TAG, "updateTitle");

        StackViewItemResponse response = this.response;
        PlaybackListener listener = this.listener;
        if (listener == null) return;

        // With no response yet, the listener receives an empty string.
        String string = "";

        if (response != null) {
            // Here formatPeriod gets the total duration of the whole queue; the variable is reused
            // below for the remaining time.
            String durationFormatted = RemoteUtils.formatPeriod(getContext(), response.getTotalDuration());
            int numTracks = response.getTotalItems();
            Context context = getContext();

            // The full-queue summary joins the pluralized track count, with R.string.x_tracks_zero
            // for zero, and the formatted total duration.
            string = String.format("%s - %s",
                    new Object[]{
                            context != null
                                    ? ThemeUtils.quantityString(context, numTracks, R.plurals.x_tracks, Integer.valueOf(R.string.x_tracks_zero))
                                    : null,
                            durationFormatted});

            if (numTracks > 0) {
                RemoteConnectionManager conn = RemoteConnectionManager.instance;
                Integer remainingTracks = null;
                if (conn != null && conn.playingTrack != null) {
                    remainingTracks = conn.playingTrack.getNbRemainingTracksToPlay();
                }
                RemoteConnectionManager conn2 = RemoteConnectionManager.instance;
                Double remainingDuration = null;
                if (conn2 != null && conn2.playingTrack != null) {
                    remainingDuration = conn2.playingTrack.getRemainingTimeToPlay();
                }
                // The full-queue summary is replaced by a remaining one only when the queue has
                // tracks and the playing track reports both a non-zero remaining count and a
                // remaining time; otherwise the totals stay.
                if (remainingTracks != null && remainingDuration != null && remainingTracks != 0) {
                    durationFormatted = RemoteUtils.formatPeriod(getContext(), remainingDuration);
                    Context remainingContext = getContext();
                    String remainingTracksText = remainingContext != null
                            ? ThemeUtils.quantityString(remainingContext, remainingTracks, R.plurals.x_tracks_remaining, R.string.x_tracks_remaining_zero)
                            : null;

                    // non-breaking spaces keep the remaining summary on one line
                    string = String.format("%s - %s", new Object[]{remainingTracksText, durationFormatted}).replace(" ", "\u00a0");
                }
            }
        }

        listener.onStatusChanged(string);
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PlaybackListener) {
            this.listener = (PlaybackListener)context;
        } else {
            // Attaching to a host that is not a PlaybackListener fails at once with a
            // RuntimeException.
            throw new RuntimeException(StringUtils.concat(context, " must implement OnFragmentInteractionListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.v2_menu_playqueue, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View coordinatorLayout = inflater.inflate(R.layout.fragment_playqueue, container, false);

        coordinatorLayout.findViewById(R.id.fab_delete).setOnClickListener(new SwitchClickListener(5, this));
        Object listObj = coordinatorLayout.findViewById(R.id.list);
        this.list = (EmptyRecyclerView)listObj;

        layoutManager = new LinearLayoutManager(coordinatorLayout.getContext());
        EmptyRecyclerView list = this.list;
        list.setLayoutManager(layoutManager);
        list.setEmptyView(coordinatorLayout.findViewById(R.id.lytEmptyView));
        list.setHasFixedSize(false);
        TrackListAdapter adapter = new TrackListAdapter(new ArrayList<>(), new ListItemCallback(this, 0), this);
        this.adapter = adapter;
        list.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(this, list);
        // Clearing first leaves the endless scroll listener as the only one on the list.
        list.clearOnScrollListeners();
        list.addOnScrollListener(scrollListener);
        ItemTouchCallback helperCallback = new ItemTouchCallback(adapter, true, swipeRefresh);
        this.itemTouchHelper = new ItemTouchHelper(helperCallback);
        // The helper is kept in a field because onStartDrag forwards drag requests to it.
        this.itemTouchHelper.attachToRecyclerView(list);
        // When a response is already held, the title is restored at once instead of waiting for
        // the new request.
        if (response != null) {
            updateTitle();
        }

        // Every view creation requests the play-queue view stack again. The reply is handled by
        // StackPageCallback (kind 0).
        NavigationItem navigationItem = new NavigationItem();
        navigationItem.setViewType("tracksPlayQueue");

        String string = TAG;
        Logger2.debug(string, "getNavViewStackFragment");
        showLoading(string);
        RemoteApiClient remoteClient = SharedHelpers.getCurrentSession();
        remoteClient.requestViewStack(navigationItem, new StackPageCallback(this, 0));
        return coordinatorLayout;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true, consuming the click, only for action_player; nothing else is done here.
        return item.getItemId() == R.id.action_player;
    }

    @Override
    public final void onPause() {
        Logger2.trace(TAG, "onPause");
        super.onPause();
        Context context = getContext();
        // Unregistering is skipped when the fragment has no context, matching the guarded
        // registration in onResume.
        if (context != null) {
            context.unregisterReceiver(playbackReceiver);
        }
    }

    @Override
    public final void onResume() {
        Logger2.trace(TAG, "onResume");
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.appv2.playingTrackInfo");
        filter.addAction("com.peldelin.remote.appv2.reloadPlayQueue");
        filter.addAction("com.peldelin.remote.appv2.updatedRemainingTracksToPlay");

        Context context = getContext();
        if (context != null) {
            context.registerReceiver(playbackReceiver, filter);
        }

        // Broadcasts are not received while paused, so the playing track is read directly on each
        // resume.
        updateCurrentPlayingTrack();
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        ItemTouchHelper helper = this.itemTouchHelper;
        helper.startDrag(viewHolder);
    }

    public final void handleRemoteIntent(Intent intent) {
        Log.i(TAG, "manageRemoteSyncNotification action=" + intent.getAction());

        // Objects.equals accepts a null action, which matches none of the branches and is ignored.
        if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingTrackInfo")) {
            updateCurrentPlayingTrack();
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadPlayQueue")) {
            // A queue reload starts again at page 0, which also resets the scroll listener state.
            loadMoreData(0);
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.updatedRemainingTracksToPlay")) {
            updateTitle();
        }
    }
}
