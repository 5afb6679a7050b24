/*
 * Handles taps on the player panel, chosen by a fixed action number. Action 0 toggles the bottom
 * sheet between collapsed and expanded. Any other number sends a play or pause command to
 * `MusicService`, based on the current playback state.
 */
package app.ui;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.services.MusicService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import logging.Logger2;

/**
 * Listen to on click events
 */
public final class PlayerClickListener implements View.OnClickListener {

  public final int actionId;
  public final PlayerFragment2 owner;

/**
 * Constructor
 * @param owner is the PlayerFragment
 * @param saveKey is the index of the action performed on click
 */
  public PlayerClickListener(PlayerFragment2 owner, int saveKey) {
    this.actionId = saveKey;
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    switch ( actionId )
    {
      // `owner.listener` must be a `MainActivity`. Only the collapsed and expanded states are
      // toggled; a sheet in any other state is left as it is.
      case 0 :
        if ( owner.listener != null ) {
          BottomSheetBehavior behavior =( (MainActivity) (owner.listener)).bottomSheetBehavior;
          if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        break;

      default :
        Logger2.verbose("s0", "onPlayPauseClicked");
        // With no playback state yet, the tap does nothing.
        if ( owner.getPlaybackState() != null ) {
          PlaybackStateCompat state = owner.getPlaybackState();
          // Pause only when currently playing, otherwise play
          boolean play = true;
          if ( state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING )
            play = false;
          PlayerFragment2.handlePlaybackState(state);
          String action = play ? "com.peldelin.aremote.music.MusicService.CMD_PLAY"
                  : "com.peldelin.aremote.music.MusicService.CMD_PAUSE";
          // The command is sent as an intent action to the service, which receives it through
          // `onStartCommand`.
          Intent intent = new Intent(owner.getContext(), MusicService.class);
          intent.setAction(action);
          owner.getContext().startService(intent);
        }
        break;
    }
  }
}
