/*
 * Handles clicks for many player controls with one class, where the action id given at
 * construction selects the branch of onClick that runs against the player fragment. Branches send
 * a command to the music service, open another screen through the host activity, or post a mute
 * request through the remote API client. Most branches read the fragment's host listener, cast it
 * to MainActivityV2, and do nothing when it is null. The shuffle and loop branches assert that a
 * PlaybackStateCompat exists, so those controls need a playback state before they are clicked.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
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

import app.remote2.RemoteApiClient;
import app.remote2.RemoteApi;
import app.rendavan.RendaVanFragment;
import app.callbacks.TrackRowSource;
import app.remote.util.RemoteUtils;
import app.ui.MultiEventListener;
import logging.Logger2;
import app.ui2.StackItemActionHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values 0 to 14 each have a case, and any other value falls to
     * the default, which goes back and shows the local folders tab.
     */
    public final int actionId;
    public final PlayerFragment2 fragment;

    public PlayerClickListener2(PlayerFragment2 playerFragment2, int i) {
        this.actionId = i;
        this.fragment = playerFragment2;
    }

    @Override
    public final void onClick(View view) {
        // z is reused by several branches: it becomes the shuffle flag, the has-playback-manager
        // flag for looping, or the current mute state. It starts false, and that is the value used
        // when nothing sets it.
        boolean z = false;
        // obj is a null of type Object, used only as the false arm of the conditional expressions
        // below.
        Object obj = null;
        PlayerFragment2 playerFragment2 = this.fragment;
        switch (this.actionId) {
            case 0:
                RemoteUtils remoteUtils = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                HostActivity hostActivity = playerFragment2.listener;
                if (hostActivity != null) {
                    MainActivityV2 mainActivityV2 = (MainActivityV2) hostActivity;
                    // Looks up whatever fragment currently occupies the R.id.content container of
                    // the main activity.
                    Fragment contentFragment = mainActivityV2.getSupportFragmentManager().findFragmentById(R.id.content);
                    // If the content fragment is already a RendaVanFragment, it is kept, and the
                    // activity's onAction and refreshTitle run instead. Otherwise a new
                    // RendaVanFragment is shown.
                    if ((contentFragment instanceof RendaVanFragment ? (RendaVanFragment) contentFragment : obj) != null) {
                        mainActivityV2.onAction();
                        mainActivityV2.refreshTitle();
                        return;
                    }
                    mainActivityV2.showFragment(new RendaVanFragment());
                    return;
                }
                return;
            case 1:
                RemoteUtils remoteUtils2 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                playerFragment2.togglePlayback();
                return;
            case 2:
                RemoteUtils remoteUtils3 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                Logger2.info(PlayerFragment2.TAG, "onAddRemoveToFavClicked");
                // Without a playback state, or when the service has no playing track, the click is
                // ignored.
                if (playerFragment2.getPlaybackState() != null) {
                    MusicServiceV2 musicService = playerFragment2.getMusicService();
                    NewPlayingTrack newPlayingTrack = musicService != null ? musicService.playbackManager.playingTrack : null;
                    if ((newPlayingTrack != null ? newPlayingTrack.getTrack() : obj) != null) {
                        Intrinsics.checkNotNull(newPlayingTrack);
                        Track track = newPlayingTrack.getTrack();
                        Intrinsics.checkNotNull(track);
                        // Copies the favourite flag from the NewPlayingTrack onto its Track before
                        // the track is handed to the delegate, so the delegate sees the current
                        // favourite state.
                        track.setFavorite(newPlayingTrack.getFavorite());
                        HostActivity hostActivity2 = playerFragment2.listener;
                        if (hostActivity2 != null) {
                            Track track2 = newPlayingTrack.getTrack();
                            Intrinsics.checkNotNull(track2);
                            TrackRowSource trackRowSource = new TrackRowSource(2, newPlayingTrack, playerFragment2);
                            StackItemActionHandler delegate = ((MainActivityV2) hostActivity2).getDelegate();
                            // If the activity has no delegate, the prepared track and source are
                            // dropped without any action.
                            if (delegate != null) {
                                delegate.onTrackAction(track2, trackRowSource);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                RemoteUtils remoteUtils4 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                // Next and previous are plain command strings passed to the fragment's
                // sendCommand.
                playerFragment2.sendCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_NEXT");
                return;
            case 4:
                RemoteUtils remoteUtils5 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                playerFragment2.sendCommand("com.peldelin.aremote.appv2.music.MusicService.CMD_PREV");
                return;
            case 5:
                RemoteUtils remoteUtils6 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                PlaybackStateCompat playbackState = playerFragment2.getPlaybackState();
                Intrinsics.checkNotNull(playbackState);
                // z becomes true when the current playback state lists the custom shuffle action.
                // That value is sent as the boolean "value" extra of the shuffle intent.
                if (MusicServiceV2.findCustomAction("custom_action_shuffle", (ArrayList) playbackState.getCustomActions()) != null) {
                    z = true;
                }
                Intent intent = new Intent(playerFragment2.getContext(), MusicServiceV2.class);
                intent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_SHUFFLE");
                intent.putExtra("value", z);
                Context context = playerFragment2.getContext();
                // When the fragment is detached, getContext returns null and the intent is never
                // started.
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
            case 6:
                RemoteUtils remoteUtils7 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                // z is true only when both the music service and its playbackManager exist. That
                // decides which of the two loop-selection paths below runs.
                if (playerFragment2.getMusicService() != null) {
                    MusicServiceV2 musicService2 = playerFragment2.getMusicService();
                    Intrinsics.checkNotNull(musicService2);
                    z = musicService2.playbackManager != null;
                }
                PlaybackStateCompat playbackState2 = playerFragment2.getPlaybackState();
                Intrinsics.checkNotNull(playbackState2);
                ArrayList list = (ArrayList) playbackState2.getCustomActions();
                // LOOP_NONE is the fallback command, and it is kept when neither condition below
                // replaces it.
                String str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_NONE";
                if (z) {
                    // Cycle the loop mode: none -> playlist -> track -> none
                    if (MusicServiceV2.findCustomAction("custom_action_loop_playlist", list) != null) {
                        str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_TRACK";
                    } else if (MusicServiceV2.findCustomAction("custom_action_loop_track", list) == null) {
                        str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST";
                    }
                    playerFragment2.sendCommand(str);
                    return;
                }
                // Without a playback manager the choice is only between two modes: the playlist
                // loop action being present sends LOOP_NONE, and its absence sends LOOP_PLAYLIST.
                PlaybackStateCompat playbackState3 = playerFragment2.getPlaybackState();
                Intrinsics.checkNotNull(playbackState3);
                if (MusicServiceV2.findCustomAction("custom_action_loop_playlist", (ArrayList) playbackState3.getCustomActions()) == null) {
                    str = "com.peldelin.aremote.appv2.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST";
                }
                playerFragment2.sendCommand(str);
                return;
            case 7:
                RemoteUtils remoteUtils8 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                // Behaves the same as action 1 and toggles playback.
                playerFragment2.togglePlayback();
                return;
            case 8:
                RemoteUtils remoteUtils9 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                MusicServiceV2 musicService3 = playerFragment2.getMusicService();
                // Reads the current mute state from the service's audio volume. With no service or
                // no volume data, z stays false, so the request below asks for mute on.
                AudioVolume audioVolume = musicService3 != null ? musicService3.playbackManager.audioVolume : null;
                if (audioVolume != null) {
                    z = audioVolume.getMute();
                }
                MusicServiceV2 musicService4 = playerFragment2.getMusicService();
                if (musicService4 != null) {
                    RemoteConnectionManager playbackManager = musicService4.playbackManager;
                    if (playbackManager != null) {
                        RemoteApiClient apiClient = playbackManager.remoteApi;
                        if (apiClient != null) {
                            // The request asks for the opposite of the current mute state, for
                            // example muted true sends setMute(false).
                            boolean mute = !z;
                            MultiEventListener muteListener = new MultiEventListener(5, playerFragment2);
                            Logger2.debug(RemoteApiClient.TAG, "sendPlaybackMute");
                            RemoteApi service = apiClient.apiService;
                            retrofit2.Call<Void> call = null;
                            // When the API service is missing no call is built, and the click
                            // sends nothing.
                            if (service != null) {
                                call = service.setMute(mute);
                            }
                            if (call != null) {
                                // The call is sent through the client's enqueue together with the
                                // listener that receives the result.
                                apiClient.enqueue(call, muteListener);
                            }
                        }
                    }
                    return;
                }
                return;
            case 9:
                RemoteUtils remoteUtils10 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                HostActivity hostActivity3 = playerFragment2.listener;
                if (hostActivity3 != null) {
                    // The host activity serves as the Context for the explicit PlayQueueActivityV2
                    // intent.
                    Context context2 = (MainActivityV2) hostActivity3;
                    context2.startActivity(new Intent(context2, PlayQueueActivityV2.class));
                    return;
                }
                return;
            case 10:
                RemoteUtils remoteUtils11 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                HostActivity hostActivity4 = playerFragment2.listener;
                if (hostActivity4 != null) {
                    MainActivityV2 mainActivityV22 = (MainActivityV2) hostActivity4;
                    Intent intent2 = new Intent(mainActivityV22, HistoryActivityV2.class);
                    // The history screen is started through the activity's result launcher, so its
                    // result is delivered back to MainActivityV2.
                    mainActivityV22.getActivityResultLauncher().launch(intent2);
                    return;
                }
                return;
            case 11:
                RemoteUtils remoteUtils12 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                HostActivity hostActivity5 = playerFragment2.listener;
                if (hostActivity5 != null) {
                    ((MainActivityV2) hostActivity5).showSettings();
                    return;
                }
                return;
            case 12:
                RemoteUtils remoteUtils13 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                // The back press is dispatched first, and it happens even when no host listener is
                // set. The tab switch that follows needs the listener. Cases 13, 14 and the
                // default follow the same order with a different tab.
                ComponentActivity activity = playerFragment2.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                HostActivity hostActivity6 = playerFragment2.listener;
                if (hostActivity6 != null) {
                    ((MainActivityV2) hostActivity6).showTabFavorite();
                    return;
                }
                return;
            case 13:
                RemoteUtils remoteUtils14 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                ComponentActivity activity2 = playerFragment2.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                }
                HostActivity hostActivity7 = playerFragment2.listener;
                if (hostActivity7 != null) {
                    ((MainActivityV2) hostActivity7).showTabPlaylists();
                    return;
                }
                return;
            case 14:
                RemoteUtils remoteUtils15 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                ComponentActivity activity3 = playerFragment2.getActivity();
                if (activity3 != null) {
                    activity3.onBackPressed();
                }
                HostActivity hostActivity8 = playerFragment2.listener;
                if (hostActivity8 != null) {
                    ((MainActivityV2) hostActivity8).showTabSearch();
                    return;
                }
                return;
            default:
                RemoteUtils remoteUtils16 = PlayerFragment2.Companion;
                Intrinsics.checkNotNullParameter(playerFragment2, "this$0");
                ComponentActivity activity4 = playerFragment2.getActivity();
                if (activity4 != null) {
                    activity4.onBackPressed();
                }
                HostActivity hostActivity9 = playerFragment2.listener;
                if (hostActivity9 != null) {
                    ((MainActivityV2) hostActivity9).showTabLocalFolders();
                    return;
                }
                return;
        }
    }
}
