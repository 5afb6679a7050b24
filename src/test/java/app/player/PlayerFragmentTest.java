package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import standin.PlayerState;
import start.AppHost;

/** The mini and the full player against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    private String playingTitle() {
        return standIn.getState().library.tracks.get(standIn.getPlayingTrackId()).title;
    }

    /** The players show the playing track; each control reaches the stand-in and the player shows what it reports back. */
    @Test
    public void controlsReachTheStandInAndThePlayerShowsItsState() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.services().connect(standIn);
        PlayerState state = standIn.getState();
        TextView mini = main.findViewById(R.id.tvTrackName);
        // The mini player's tvTrackName is found on the activity before the full player is opened.
        assertTrue(host.waitFor(() -> playingTitle().contentEquals(mini.getText()), 10000));

        PlayerFragment player = host.openPlayer(main);
        android.view.View view = player.requireView();
        TextView title = view.findViewById(R.id.tvTrackName);
        // isShown makes sure the full player's title is visible, not just filled in, and the texts
        // dump explains a timeout.
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> title.isShown() && playingTitle().contentEquals(title.getText()), 10000));

        ImageButton play = view.findViewById(R.id.ibtn_playPause);
        play.performClick();
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus())
                && Shadows.shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.v2_ic_player_pause, 10000));

        view.findViewById(R.id.ibtn_nextTrack).performClick();
        assertTrue(host.waitFor(() -> state.playingIndex == 1 && playingTitle().contentEquals(title.getText()), 10000));
        view.findViewById(R.id.ibtn_prevTrack).performClick();
        assertTrue(host.waitFor(() -> state.playingIndex == 0 && playingTitle().contentEquals(title.getText()), 10000));

        // Dragging the bar to 60_000 must land the player's position between 60 and 65. The upper
        // bound leaves room for playback that continues while the test polls.
        host.drag(view.findViewById(R.id.seekBar_progress), 60_000);
        assertTrue(host.waitFor(() -> state.position >= 60 && state.position < 65, 10000));

        ImageButton loop = view.findViewById(R.id.ibtn_loop);
        loop.performClick();
        assertTrue(host.waitFor(() -> "all".equals(state.loopMode) && loop.isSelected(), 10000));

        view.findViewById(R.id.ibtn_shuffle).performClick();
        assertTrue(host.waitFor(() -> state.shuffle, 10000));

        TextView db = view.findViewById(R.id.tvSoundDb);
        // The speaker icon toggles mute; while muted, the dB label shows the player_mute string
        // instead of a level.
        view.findViewById(R.id.ivSpeeaker).performClick();
        assertTrue(host.waitFor(() -> state.mute && main.getString(R.string.player_mute).contentEquals(db.getText()), 10000));
        view.findViewById(R.id.ivSpeeaker).performClick();
        assertTrue(host.waitFor(() -> !state.mute, 10000));

        SeekBar volume = view.findViewById(R.id.seekBarVolume);
        host.drag(volume, 30);
        // A volume bar at 30 must reach the player as 0.3, compared with a 1e-6 tolerance for
        // double rounding, and the label must show "-10.5 dB".
        assertTrue(host.waitFor(() -> Math.abs(state.volume - 0.3) < 1e-6 && "-10.5 dB".contentEquals(db.getText()), 10000));
        // The bar must stay at 30 after the player's state comes back, not be moved again by the
        // refresh.
        assertEquals(30, volume.getProgress());

        view.findViewById(R.id.ibtn_playPause).performClick();
        assertTrue(host.waitFor(() -> "paused".equals(standIn.getPlayStatus())
                && Shadows.shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.v2_ic_player_play, 10000));
    }

    /** With "Waveform in the player" on, the seek bar shows the waveform of the playing track. */
    @Test
    public void seekBarShowsTheWaveform() throws Exception {
        standIn.start(0);
        // The preference is committed synchronously before the player opens, so the player already
        // sees it on its first read.
        android.preference.PreferenceManager.getDefaultSharedPreferences(AppHost.context()).edit().putBoolean("V2_KEY_SHOW_PLAYER_WAVEFORM", true).commit();
        SeekBar bar = host.openPlayer(host.services().connect(standIn)).requireView().findViewById(R.id.seekBar_progress);
        // The waveform shows up as a LayerDrawable whose first layer is a LevelBitmapDrawable.
        assertTrue(host.waitFor(() -> bar.getProgressDrawable() instanceof android.graphics.drawable.LayerDrawable
                && ((android.graphics.drawable.LayerDrawable) bar.getProgressDrawable()).getDrawable(0) instanceof LevelBitmapDrawable, 10000));
    }
}
