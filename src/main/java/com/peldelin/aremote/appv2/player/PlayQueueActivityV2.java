/*
 * Shows the remote player's play queue and turns edits made in PlayQueueFragment into requests on
 * the current RemoteApiClient session. onCreate sets up the toolbar with a custom status line and,
 * on first creation only, puts the fragment into R.id.content. The fragment's PlaybackListener
 * callbacks map as follows: selecting a track seeks the queue, deleting removes one id, and moving
 * reorders one id. Each request carries a PlayQueueCallback built with this activity and a
 * distinct number. onStatusChanged writes status text into the second toolbar line.
 */
package com.peldelin.aremote.appv2.player;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.helpers.SharedHelpers;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Track;

import app.ui2.LoadingToastActivity;

import java.util.ArrayList;

import app.player.PlayQueueCallback;
import app.player.PlayQueueFragment;
import app.player.PlaybackListener;

import androidx.appcompat.app.ActionBar;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;

import retrofit2.Call;

import logging.Logger2;

public final class PlayQueueActivityV2 extends LoadingToastActivity implements PlaybackListener {
    /**
     * Found in onCreate and null if the layout has no tvLine2. Both writers check it before use.
     */
    public TextView line2;

    @Override
    public final void onTrackSelected(Track track, int position) {
        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
        PlayQueueCallback playQueueCallback = new PlayQueueCallback(this, 0);
        Logger2.d(RemoteApiClient.logTag, "sendPlayqueueSeek");
        RemoteApi remoteApi = currentSession.apiService;
        Call<Void> seekPlayqueue = remoteApi != null ? remoteApi.seekPlayqueue(position) : null;
        if (seekPlayqueue != null) {
            currentSession.enqueueCall(seekPlayqueue, playQueueCallback);
        }
    }

    @Override
    public final void onTrackDeleted(long j) {
        // The delete request takes a list, so a single id is wrapped in a one-element list.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Long.valueOf(j));
        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
        currentSession.deletePlayqueueTracks(arrayList, new PlayQueueCallback(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_playqueue);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar actionBar2 = getSupportActionBar();
        actionBar2.setDisplayShowCustomEnabled(true);
        this.line2 = (TextView) findViewById(R.id.tvLine2);
        TextView textView = this.line2;
        if (textView != null) {
            // Cleared so the line stays blank until the first status arrives.
            textView.setText("");
        }
        // After recreation the fragment manager restores the "detail" fragment itself. commitNow
        // attaches the new fragment before onCreate returns.
        if (savedInstanceState == null) {
            PlayQueueFragment playQueueFragment = new PlayQueueFragment();
            playQueueFragment.setArguments(new Bundle());
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.content, playQueueFragment, "detail");
            backStackRecord.commitNow();
        }
        ActionBar actionBar3 = getSupportActionBar();
        actionBar3.setDisplayHomeAsUpEnabled(true);
        Log.w("PlayQueueActivityV2", "PlayQueueActivityV2: onCreate!!!");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onTrackMoved(long j, long j2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Long.valueOf(j));
        // moving a track down shifts the target position by one
        if (j < j2) j2++;
        // For example, moving 2 to 5 sends [2] with target 6, moving 5 to 2 sends [5] with target
        // 2, and equal values are sent unchanged.
        Logger2.d("Order", "PlayQueueFragmentListener_onTrackMoved:" + j + "=>" + j2);
        RemoteApiClient currentSession = SharedHelpers.getCurrentSession();
        currentSession.reorderPlayqueueTracks(arrayList, j2, new PlayQueueCallback(this, 1));
    }

    @Override
    public final void onStatusChanged(String status) {
        TextView textView = this.line2;
        if (textView != null) {
            textView.setText(status);
        }
    }
}
