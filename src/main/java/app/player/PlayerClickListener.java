/*
 * Handles clicks on the player screen through one listener whose action code picks the behaviour.
 * Codes 0, 1, 2, 3 and 6 navigate: going back, opening the play queue or history screen, or
 * showing the RendaVan fragment. They reach MainActivityV2 either through the fragment's
 * hostCallback or through the parent PlayerFragment2's listener. Codes 7, 8, 10, 11 and 12 become
 * MusicServiceV2 commands sent through sendServiceAction. Code 9 starts the service with its own
 * intent, and 5 sends a mute request over the remote API. Codes 4, 13, 14 and the default act on
 * the elapsed-time display or the currently playing track.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.player.HistoryActivityV2;
import com.peldelin.aremote.appv2.player.PlayQueueActivityV2;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import app.rendavan.RendaVanFragment;
import androidx.appcompat.app.AlertDialog;
import app.helpers.SharedHelpers;
import logging.Logger2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.callbacks.TrackRowSource;
import app.ui.MultiEventListener;
import app.ui2.DialogClickListener;
import app.ui2.DismissClickListener;
import app.ui2.StackItemActionHandler;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value outside 0 to 14 falls to the default branch, which
     * plays the current track.
     */
    public final int action;
    public final PlayerFragment fragment;

    public PlayerClickListener(PlayerFragment playerFragment, int action) {
        this.action = action;
        this.fragment = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        PlayerFragment playerFragment = this.fragment;
        switch (this.action) {
            // Plain back navigation; nothing happens while the fragment is detached from its
            // activity.
            case 0: {
                ComponentActivity activity = playerFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
            // Back navigation followed by a rebuild of the host's action bar back menu. The
            // rebuild still runs without an activity, as long as hostCallback is set.
            case 1: {
                ComponentActivity activity = playerFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                HostActivity hostActivity = playerFragment.hostCallback;
                if (hostActivity != null) {
                    ((MainActivityV2) hostActivity).refreshActionBarBackMenu();
                    return;
                }
                return;
            }
            case 2: {
                // The queue screen is reached through the parent fragment, cast to
                // PlayerFragment2. No parent or no listener makes the click a no-op.
                Fragment parent = playerFragment.getParentFragment();
                if (parent != null) {
                    HostActivity hostActivity = ((PlayerFragment2) parent).listener;
                    if (hostActivity != null) {
                        MainActivityV2 mainActivity = (MainActivityV2) hostActivity;
                        Intent intent = new Intent((Context) mainActivity, PlayQueueActivityV2.class);
                        mainActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                Fragment parent = playerFragment.getParentFragment();
                if (parent != null) {
                    HostActivity hostActivity = ((PlayerFragment2) parent).listener;
                    if (hostActivity != null) {
                        MainActivityV2 mainActivity = (MainActivityV2) hostActivity;
                        Intent intent = new Intent((Context) mainActivity, HistoryActivityV2.class);
                        // History is started through MainActivityV2's activity result launcher
                        // rather than startActivity, so a result can come back to that launcher's
                        // callback.
                        mainActivity.getActivityResultLauncher().launch(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                // The flag flips first and stays flipped even when metadata or position is
                // missing. The duration label is redrawn only when both are known, each read from
                // the service separately.
                playerFragment.showElapsed = !playerFragment.showElapsed;
                MusicServiceV2 musicService = playerFragment.getMusicService();
                MediaMetadataCompat mediaMetadata = musicService != null ? musicService.playbackManager.mediaMetadata : null;
                MusicServiceV2 positionService = playerFragment.getMusicService();
                Long position = positionService != null ? positionService.getPlaybackPosition() : null;
                if (mediaMetadata != null && position != null) {
                    playerFragment.updateDuration(position, mediaMetadata);
                    return;
                }
                return;
            }
            case 5: {
                MusicServiceV2 musicService = playerFragment.getMusicService();
                RemoteConnectionManager remoteConnectionManager = null;
                // When no volume has been reported, muted stays false, so the click sends mute =
                // true.
                AudioVolume audioVolume = musicService != null ? musicService.playbackManager.audioVolume : null;
                boolean muted = false;
                if (audioVolume != null) {
                    muted = audioVolume.getMute();
                }
                MusicServiceV2 managerService = playerFragment.getMusicService();
                if (managerService != null) {
                    remoteConnectionManager = managerService.playbackManager;
                }
                if (remoteConnectionManager != null) {
                    RemoteApiClient remoteApiClient = remoteConnectionManager.remoteApi;
                    if (remoteApiClient != null) {
                        boolean mute = !muted;
                        MultiEventListener multiEventListener = new MultiEventListener(4, playerFragment);
                        Logger2.verbose(RemoteApiClient.logTag, "sendPlaybackMute");
                        RemoteApi remoteApi = remoteApiClient.apiService;
                        // The request is enqueued asynchronously with a MultiEventListener built
                        // from 4 and this fragment. A missing manager, client or API service drops
                        // the click.
                        Call<Void> call = remoteApi != null ? remoteApi.setMute(mute) : null;
                        if (call != null) {
                            remoteApiClient.enqueueCall(call, multiEventListener);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                Logger2.debug("l", "onRendaVanClicked");
                Fragment parent = playerFragment.getParentFragment();
                if (parent != null) {
                    HostActivity hostActivity = ((PlayerFragment2) parent).listener;
                    if (hostActivity != null) {
                        MainActivityV2 mainActivity = (MainActivityV2) hostActivity;
                        // The current screen is left first, then RendaVanFragment is shown with an
                        // empty argument bundle.
                        mainActivity.onBackPressed();
                        Fragment rendaVanFragment = new RendaVanFragment();
                        rendaVanFragment.setArguments(new Bundle());
                        mainActivity.showFragment(rendaVanFragment);
                        return;
                    }
                    return;
                }
                return;
            }
            case 7:
                playerFragment.sendServiceAction("com.peldelin.aremote.appv2.music.MusicService.CMD_NEXT");
                return;
            case 8:
                playerFragment.sendServiceAction("com.peldelin.aremote.appv2.music.MusicService.CMD_PREV");
                return;
            case 9: {
                PlaybackStateCompat playbackState = playerFragment.getPlaybackState();
                Intrinsics.checkNotNull(playbackState);
                // The service receives true exactly when the current playback state lists a
                // shuffle custom action. getPlaybackState must not return null here, because
                // checkNotNull throws otherwise.
                boolean shuffle = MusicServiceV2.findCustomAction("custom_action_shuffle", (ArrayList) playbackState.getCustomActions()) != null;
                Intent intent = new Intent(playerFragment.getContext(), MusicServiceV2.class);
                intent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_SHUFFLE");
                intent.putExtra("value", shuffle);
                Context context = playerFragment.getContext();
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
            }
            case 10: {
                // hasManager is true only when the service is bound and its playbackManager
                // exists. The two branches below choose the next loop command differently.
                boolean hasManager = false;
                if (playerFragment.getMusicService() != null) {
                    MusicServiceV2 musicService = playerFragment.getMusicService();
                    Intrinsics.checkNotNull(musicService);
                    if (musicService.playbackManager != null) {
                        hasManager = true;
                    }
                }
                PlaybackStateCompat playbackState = playerFragment.getPlaybackState();
                Intrinsics.checkNotNull(playbackState);
                ArrayList customActions = (ArrayList) playbackState.getCustomActions();
                String str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_NONE";
                // Cycles the loop mode: playlist -> track -> none -> playlist
                if (hasManager) {
                    // A loop-playlist action yields LOOP_TRACK. Otherwise a loop-track action
                    // yields LOOP_NONE, and neither yields LOOP_PLAYLIST.
                    if (MusicServiceV2.findCustomAction("custom_action_loop_playlist", customActions) != null) {
                        str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_TRACK";
                    } else {
                        str = MusicServiceV2.findCustomAction("custom_action_loop_track", customActions) != null ? "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_NONE" : "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST";
                    }
                    playerFragment.sendServiceAction(str);
                } else {
                    PlaybackStateCompat currentState = playerFragment.getPlaybackState();
                    Intrinsics.checkNotNull(currentState);
                    // Without a manager only two commands alternate, using a freshly fetched
                    // state. LOOP_PLAYLIST is sent when no loop-playlist action is listed;
                    // otherwise the default LOOP_NONE is sent.
                    playerFragment.sendServiceAction(MusicServiceV2.findCustomAction("custom_action_loop_playlist", (ArrayList) currentState.getCustomActions()) == null
                            ? "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST" : str);
                    return;
                }
                return;
            }
            case 11: {
                Logger2.debug("l", "onPlayPauseClicked");
                // Without any playback state the click does nothing.
                if (playerFragment.getPlaybackState() != null) {
                    PlaybackStateCompat playbackState = playerFragment.getPlaybackState();
                    boolean play = false;
                    int state;
                    // Of the tested values, only state 3 (STATE_PLAYING) fails the chain. Every
                    // other state, including none, stopped and paused, sends CMD_PLAY, and only a
                    // playing state sends CMD_PAUSE.
                    if (playbackState == null || (state = playbackState.getState()) == 0 || state == 1 || state == 2 || state != 3) {
                        play = true;
                    }
                    SharedHelpers.logPlaybackState(playbackState);
                    playerFragment.sendServiceAction(play ? "com.peldelin.aremote.appv2.music.MusicService.CMD_PLAY" : "com.peldelin.aremote.appv2.music.MusicService.CMD_PAUSE");
                    return;
                }
                return;
            }
            case 12:
                playerFragment.sendServiceAction("com.peldelin.aremote.appv2.music.MusicService.CMD_STOP");
                return;
            case 13: {
                Logger2.debug("l", "onAddRemoveToFavClicked");
                // A playback state is required before anything happens, even though only the
                // playing track is used afterwards.
                if (playerFragment.getPlaybackState() != null) {
                    MusicServiceV2 musicService = playerFragment.getMusicService();
                    NewPlayingTrack playingTrack = musicService != null ? musicService.playbackManager.playingTrack : null;
                    if ((playingTrack != null ? playingTrack.getTrack() : null) != null) {
                        Intrinsics.checkNotNull(playingTrack);
                        Track track = playingTrack.getTrack();
                        Intrinsics.checkNotNull(track);
                        // The favourite flag from the playing-track wrapper is copied onto the
                        // Track before the delegate's onTrackAction receives it. A TrackRowSource
                        // holding the playing track and this fragment is passed along with it.
                        track.setFavorite(playingTrack.getFavorite());
                        HostActivity hostActivity = playerFragment.hostCallback;
                        if (hostActivity != null) {
                            Track favoriteTrack = playingTrack.getTrack();
                            Intrinsics.checkNotNull(favoriteTrack);
                            TrackRowSource trackRowSource = new TrackRowSource(1, playingTrack, playerFragment);
                            StackItemActionHandler stackItemActionHandler = ((MainActivityV2) hostActivity).getDelegate();
                            if (stackItemActionHandler != null) {
                                stackItemActionHandler.onTrackAction(favoriteTrack, trackRowSource);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                Logger2.debug("l", "onMoreClicked");
                // The menu needs hostCallback set and a track on the current playing item;
                // otherwise the click does nothing.
                if (playerFragment.hostCallback != null) {
                    MusicServiceV2 musicService = playerFragment.getMusicService();
                    NewPlayingTrack playingTrack = musicService != null ? musicService.playbackManager.playingTrack : null;
                    if ((playingTrack != null ? playingTrack.getTrack() : null) != null) {
                        HostActivity hostActivity = playerFragment.hostCallback;
                        if (hostActivity != null) {
                            Track track = playingTrack.getTrack();
                            MainActivityV2 mainActivity = (MainActivityV2) hostActivity;
                            Intrinsics.checkNotNullParameter(track, "track");
                            // Two entries are built: show album, and show artist. The artist entry
                            // switches to the plural string only when the track has more than one
                            // artist; a null artist list uses the singular label.
                            String[] menuItems = {mainActivity.getString(R.string.playingtrackmenu_show_album), mainActivity.getString((track.getArtists() == null || track.getArtists().size() <= 1) ? R.string.v2_playingtrackmenu_show_artist : R.string.v2_playingtrackmenu_show_artists)};
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Context) mainActivity);
                            // Item picks go to DialogClickListener with the host activity and
                            // track, and Cancel is wired to DismissClickListener.
                            alertDialogBuilder.setItems(menuItems, new DialogClickListener(0, mainActivity, track));
                            alertDialogBuilder.setNegativeButton(R.string.Cancel, new DismissClickListener(0));
                            alertDialogBuilder.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                Logger2.debug("l", "onPlusClicked");
                if (playerFragment.hostCallback != null) {
                    MusicServiceV2 musicService = playerFragment.getMusicService();
                    NewPlayingTrack playingTrack = musicService != null ? musicService.playbackManager.playingTrack : null;
                    if ((playingTrack != null ? playingTrack.getTrack() : null) != null) {
                        HostActivity hostActivity = playerFragment.hostCallback;
                        if (hostActivity != null) {
                            Track track = playingTrack.getTrack();
                            MainActivityV2 mainActivity = (MainActivityV2) hostActivity;
                            Intrinsics.checkNotNullParameter(track, "track");
                            // The current track is wrapped in a one-element list for the
                            // delegate's playTracks. Without a delegate the click has no effect.
                            ArrayList tracks = new ArrayList();
                            tracks.add(track);
                            StackItemActionHandler stackItemActionHandler = mainActivity.getDelegate();
                            if (stackItemActionHandler != null) {
                                stackItemActionHandler.playTracks(tracks);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
