/*
 * Shows the device's play queue as a draggable, endlessly scrolling list and keeps it in step with
 * broadcasts from the remote session. onCreateView builds the EditTrackAdapter, the scroll
 * listener and the ItemTouchHelper, then requests the first page. onResume and onPause register
 * and unregister the receiver, and handleIntent reacts to its two actions. A playing-track
 * broadcast moves the adapter's playing index, while a reload broadcast fetches page 0 again. Rows
 * are requested from the remote as JSON in pages of 1000.
 */
package app.ui;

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

import android.support.v4.media.session.k_2;
import app.clicks.ClickDispatcher;
import app.clicks.ReceiverDispatcher;
import app.connect.DeviceSession;
import touch.ItemTouchCallback;
import touch.OnStartDragListener;
import logging.Logger2;
import app.ui.adapters.EditTrackAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.welvovan.utils.ui.list.EmptyRecyclerView;
import com.google.gson.JsonObject;
import unnamed.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PlayQueueFragment extends BaseFragment implements OnStartDragListener
{
    public EndlessScrollListener scrollListener;
    public ItemTouchHelper itemTouchHelper;
    public EditTrackAdapter adapter;
    public LinearLayoutManager layoutManager;
    public boolean busy = false;

    /**
     * Registered in onResume and unregistered in onPause, so this same instance is needed for both
     * calls; Android throws when unregistering a receiver that is not registered.
     */
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(7, this);
    public PlayQueueInteractionListener listener;

    public static final int DEFAULT_PAGE;

    static {
        DEFAULT_PAGE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement PlayQueueInteractionListener fails at once with a
        // RuntimeException naming the context.
        if (context instanceof PlayQueueInteractionListener) {
            this.listener = (PlayQueueInteractionListener) context;
            return;
        }
        throw new RuntimeException(StringUtils.concat(context, new StringBuilder(), " must implement OnFragmentInteractionListener"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Reports the player action as handled without doing anything; every other item returns
        // false.
        return item.getItemId() == R.id.action_player;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RemoteSync remote = DeviceSession.instance.remote;
        View v = inflater.inflate(R.layout.fragment_playqueue, container, false);
        v.findViewById(R.id.fab_delete).setOnClickListener(new ClickDispatcher(21, this));
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) v.findViewById(R.id.list);
        // Without a list in the layout, no adapter, scroll listener or touch helper is created and
        // no rows are requested, so those fields stay null.
        if (recyclerView != null) {
            Context context = v.getContext();
            this.layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(this.layoutManager);
            recyclerView.setEmptyView(v.findViewById(R.id.lytEmptyView));
            recyclerView.setHasFixedSize(false);
            // The fragment is the adapter's third argument; as its OnStartDragListener it forwards
            // drag starts to itemTouchHelper.
            this.adapter = new EditTrackAdapter(new ArrayList<>(), new k_2(29, this), this);
            recyclerView.setAdapter(this.adapter);
            EndlessScrollListener endlessScrollListener = new EndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager(), 2);

            this.scrollListener = endlessScrollListener;

            recyclerView.addOnScrollListener(endlessScrollListener);
            ItemTouchCallback touchCallback = new ItemTouchCallback(this.adapter);
            this.itemTouchHelper = new ItemTouchHelper(touchCallback);

            this.itemTouchHelper.attachToRecyclerView(recyclerView);

            // The first page is requested only once the adapter and scroll listener exist.
            requestPlayQueueRows(0);
        }
        return v;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onStartDrag(RecyclerView.ViewHolder holder)
    {
        // Relies on onCreateView having built the helper; before that itemTouchHelper is null.
        this.itemTouchHelper.startDrag(holder);
    }

    @Override
    public final void onResume() {
        Logger2.info("z0", "onResume");
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.playingTrackInfo");
        filter.addAction("com.peldelin.remote.reloadPlayQueue");
        getContext().registerReceiver(this.receiver, filter);
    }

    @Override
    public final void onPause() {
        Logger2.info("z0", "onPause");
        super.onPause();
        getContext().unregisterReceiver(this.receiver);
    }

    /**
     * Page i asks for rows from i*1000, 1000 at a time; page 2 sends From 2000 and Length 1000.
     * The reply goes through RemoteSyncCallback to a PlayQueueRowsCallback that is given the page
     * number.
     */
    public final void requestPlayQueueRows(int i) {
        RemoteSync remoteSync = DeviceSession.instance.remote;
        PlayQueueRowsCallback AlertDialogBuilderVar = new PlayQueueRowsCallback(i, this);
        remoteSync.getClass();
        Logger2.d("RemoteSync", "requestPlayQueueRows: ");
        JsonObject jsonOut = new JsonObject();
        jsonOut.addProperty("From", i * 1000);
        jsonOut.addProperty("Length", 1000);
        String cmd = jsonOut.toString();
        StringUtils.logLine(">>>>\n", cmd, "RemoteSync");
        // The JSON text is sent as UTF-8 bytes with command code 256.
        remoteSync.sendCommand(256, cmd.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remoteSync, AlertDialogBuilderVar, 8));
    }

    @Override
    public final void handleIntent(Intent i) {
        Log.i("z0", "manageRemoteSyncNotification action=" + i.getAction());
        if ("com.peldelin.remote.playingTrackInfo".equals(i.getAction())) {
            final Track currentTrack = DeviceSession.instance.remote.currentTrack;

            // With no current track the playing index becomes -1, which matches no row.
            this.adapter.playingIndex = currentTrack == null ? -1 : currentTrack.getIndex();

            // The whole list is redrawn because both the old and the new playing row can change.
            this.adapter.notifyDataSetChanged();
            Logger2.d("z0", "manageRemoteSyncNotification: getPlayingTrackIndex=" + (long) this.adapter.playingIndex);

        } else if ("com.peldelin.remote.reloadPlayQueue".equals(i.getAction())) {
            // A queue reload always restarts from page 0.
            requestPlayQueueRows(0);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_playqueue, menu);
    }
}
