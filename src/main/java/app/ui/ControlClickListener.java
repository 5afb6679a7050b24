/*
 * Handles clicks for every player control through one listener class, with the control chosen by
 * the integer given at construction. Most controls send a MusicService command string through
 * PlayerFragment.sendAction. The rest act on the remote client directly (favorite, mute), open a
 * track menu dialog, go back, open the play queue activity, or toggle the time display. Each
 * branch reads its state from the fragment or its service at click time rather than caching it.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.activities.PlayQueueActivity;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.PlaybackCommand;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.services.MusicService;

import androidx.appcompat.app.AlertDialog;
import app.connect.DeviceSession;
import logging.Logger2;
import app.playqueue.ContextMenuClickListener;
import app.playqueue.MainDialogClickListener;

import java.util.List;

public final class ControlClickListener implements View.OnClickListener {

    /**
     * Maps to the control: 0 play/pause, 1 stop, 2 favorite, 3 more menu, 4 mute, 5 back, 6 play
     * queue, 7 length display, 8 next, 9 previous; any other value cycles loop mode.
     */
    public final int actionId;

    public final PlayerFragment player;


    public ControlClickListener(final PlayerFragment player, final int artistsDetail) {
        actionId = artistsDetail;
        this.player = player;
    }

    @Override
    public final void onClick(final View v) {

        switch (actionId) {

            case 0:
                Logger2.verbose("p0", "onPlayPauseClicked");

                // Nothing is sent while the fragment has no playback state. Otherwise the listed
                // checks together pick CMD_PLAY for every state except PLAYING; for example
                // STATE_BUFFERING sends CMD_PLAY, and STATE_PLAYING sends CMD_PAUSE.
                if (player.getPlaybackState() != null) {
                    PlaybackStateCompat state = player.getPlaybackState();
                    final String action = (state == null
                            || state.getState() == PlaybackStateCompat.STATE_NONE
                            || state.getState() == PlaybackStateCompat.STATE_STOPPED
                            || state.getState() == PlaybackStateCompat.STATE_PAUSED
                            || state.getState() != PlaybackStateCompat.STATE_PLAYING) ?
                            "com.peldelin.aremote.music.MusicService.CMD_PLAY" :
                            "com.peldelin.aremote.music.MusicService.CMD_PAUSE";

                    PlayerFragment.logPlaybackState(state);
                    player.sendAction(action);
                }
                return;



            case 1:
                player.sendAction("com.peldelin.aremote.music.MusicService.CMD_STOP");
                return;


            case 2: {
                Logger2.verbose("p0", "onAddRemoveToFavClicked");
                Track track = player.getService().remoteClient.currentTrack;
                if (track != null) {
                    // The button is switched to the new value before the remote answers.
                    // CompositeCallback is given the track and that value so it can act on the
                    // reply.
                    boolean favorite = !track.isFavorite();
                    player.updateFavoriteButton(favorite);
                    DeviceSession.instance.remote.setFavorite(track.getId(), MediaKind.track, favorite, new CompositeCallback(player, track, favorite, 2));
                }
                return;
            }


            case 3: {
                Logger2.verbose("p0", "onMoreClicked");
                // The listener is cast to MainActivity, so the host is expected to be that
                // activity.
                if (player.listener != null) {
                    Track track = player.getService().remoteClient.currentTrack;
                    if (track != null) {
                        MainActivity activity = (MainActivity) player.listener;
                        // Three labels in order (album, artist, add to playlist). The second is
                        // the plural form only when the track has more than one artist.
                        String[] labels = {activity.getString(R.string.playingtrackmenu_show_album),
                                activity.getString(track.getArtists() != null && track.getArtists().size() > 1
                                        ? R.string.playingtrackmenu_show_artists : R.string.playingtrackmenu_show_artist),
                                activity.getString(R.string.trackmenu_playlist_add)};
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setItems(labels, new ContextMenuClickListener(1, activity, track));
                        builder.setNegativeButton(R.string.Cancel, new MainDialogClickListener(activity, 11));
                        builder.show();
                    }
                }
                return;
            }


            case 4:
                AudioVolume audioVolume = player.getService().remoteClient.audioVolume;
                // A missing volume counts as not muted. The value sent is the opposite of the
                // current mute state: muted sends 0, not muted sends 1.
                boolean muted = (audioVolume != null) ? audioVolume.isMute() : false;
                RemoteSync remote = player.getService().remoteClient;
                MultiResultCallback callback = new MultiResultCallback(3, player);
                Logger2.debug("RemoteSync", "mute: ");
                remote.sendTransportCommand(PlaybackCommand.mute, muted ? 0 : 1, callback);
                return;


            case 5:
                player.getActivity().onBackPressed();
                return;


            case 6:
                Fragment parent = player.getParentFragment();
                if (parent != null) {
                    // The parent is cast to PlayerFragment2; any other parent type would throw
                    // ClassCastException.
                    Fragment containerFragment = (PlayerFragment2) parent;
                    containerFragment.getActivity().startActivity(new Intent(containerFragment.getActivity(), PlayQueueActivity.class));
                }
                return;


            case 7:
                // Flips between two ways of showing the time and redraws the player straight away.
                player.showTotalLength = !player.showTotalLength;
                player.refreshContent();
                return;


            case 8:
                player.sendAction("com.peldelin.aremote.music.MusicService.CMD_NEXT");
                return;


            case 9:
                player.sendAction("com.peldelin.aremote.music.MusicService.CMD_PREV");
                return;


            default:
                // Without a remote client, looping counts as off. The next loop command depends on
                // which loop custom action the current playback state offers.
                RemoteSync remote1 = player.getService().remoteClient;
                boolean looping = (remote1 == null) ? false : (remote1.useLoopMode);
                List actions = player.getPlaybackState().getCustomActions();
                if (looping) {
                    // With looping on: a playlist-loop action present sends loop-track, else a
                    // track-loop action present sends loop-none, and with neither present it sends
                    // loop-playlist.
                    if (MusicService.findCustomAction("custom_action_loop_playlist", actions) != null) {
                        player.sendAction("com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_TRACK");
                    } else if (MusicService.findCustomAction("custom_action_loop_track", actions) != null)  {
                        player.sendAction("com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_NONE");
                    } else {
                        player.sendAction("com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST");
                    }
                } else {
                    // With looping off: no playlist-loop action sends loop-playlist, and one
                    // present sends loop-none.
                    player.sendAction(MusicService.findCustomAction("custom_action_loop_playlist", player.getPlaybackState().getCustomActions()) == null ?
                            "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_PLAYLIST" :
                            "com.peldelin.aremote.music.MusicService.CMD_CUSTOM_LOOP_NONE");
                }
                return;
        }
    }
}
