package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 player: the bottom sheet's header and the full player it opens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    /**
     * This is set by playing() and is null until then, like main.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The album "First Light" played from its second track, Keep Alive (tracks 100-103). */
    private void playing() throws Exception {
        standIn.start(0);
        host = new AppHost();
        main = host.v1Main(standIn);
        RecyclerView albums = host.fromHome(main, main.getString(R.string.albums_title));
        host.tapRow(albums, "First Light");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Keep Alive") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Keep Alive");
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus()), 5000));
    }

    private String shown(int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so a wait that
        // compares with equals just keeps waiting.
        return String.valueOf(((TextView) player().findViewById(id)).getText());
    }

    private View player() {
        return main.musicPlayerFragment.playQueueFragment.getView();
    }

    private void tap(int id) {
        player().findViewById(id).performClick();
        // Idling lets the work posted by the click run before the next check.
        host.idle();
    }

    /** Whether the player's button shows its icon in the theme's activated color (loop and shuffle when on). */
    private boolean activated(int id) {
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) player().findViewById(id)).getDrawable();
        // The expected filter is rebuilt from the theme's activated color with SRC_IN.
        // PorterDuffColorFilter equality compares color and mode, so an icon with no filter, or
        // with another color, counts as not activated.
        int color = theme.ThemeUtils.resolveColor(main, R.attr.myColorIconsActivated);
        return new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN).equals(icon.getColorFilter());
    }

    /** The user drags a seek bar of the player to this value. */
    private void drag(int id, int value) {
        SeekBar bar = player().findViewById(id);
        // The shadow gives back the listener that the player set. The drag then calls it in the
        // order a real touch would: start tracking, change with fromUser true, stop tracking.
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onProgressChanged(bar, value, true);
        listener.onStopTrackingTouch(bar);
        host.idle();
    }

    /**
     * The header shows the playing track; opened, the full player shows, its controls reach the stand-in
     * and the player shows what it reports back.
     */
    @Test
    public void controlsReachThePlayerAndShowWhatItReports() throws Exception {
        playing();
        assertTrue(host.waitFor(() -> "Keep Alive".equals(String.valueOf(((TextView) main.findViewById(R.id.textview_title_header)).getText())), 5000));
        main.findViewById(R.id.layout_header).performClick();
        assertTrue(host.waitFor(() -> player().isShown(), 5000));
        assertEquals("Keep Alive", shown(R.id.textView_trackName));

        tap(R.id.ibtn_playPause);
        // Paused shows the stop button. The later check requires playing to hide it again.
        assertTrue(host.waitFor(() -> "paused".equals(standIn.getPlayStatus())
                && player().findViewById(R.id.btnStop).getVisibility() == View.VISIBLE, 5000));
        // seek while paused, so that the position stands still
        drag(R.id.seekBar_progress, 95_000);
        assertTrue(host.waitFor(() -> standIn.getState().position == 95, 5000));
        assertTrue(shown(R.id.textView_trackProgress), host.waitFor(() -> "01:35".equals(shown(R.id.textView_trackProgress)), 5000));
        tap(R.id.ibtn_playPause);
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus())
                && player().findViewById(R.id.btnStop).getVisibility() != View.VISIBLE, 5000));

        tap(R.id.ibtn_nextTrack);
        assertTrue(host.waitFor(() -> "Open Port".equals(shown(R.id.textView_trackName)), 5000));
        // Next from Keep Alive (101) lands on Open Port (102). Previous then returns to Keep
        // Alive.
        assertEquals(Long.valueOf(102L), standIn.getPlayingTrackId());
        tap(R.id.ibtn_prevTrack);
        assertTrue(host.waitFor(() -> "Keep Alive".equals(shown(R.id.textView_trackName)), 5000));

        // Loop and shuffle must start off, so the later checks show that each single tap turned
        // its icon on.
        assertTrue(host.waitFor(() -> !activated(R.id.ibtn_loop) && !activated(R.id.ibtn_shuffle), 5000));
        tap(R.id.ibtn_loop);
        assertTrue(host.waitFor(() -> "all".equals(standIn.getState().loopMode) && activated(R.id.ibtn_loop), 5000));
        tap(R.id.ibtn_shuffle);
        assertTrue(host.waitFor(() -> standIn.getState().shuffle && activated(R.id.ibtn_shuffle), 5000));

        drag(R.id.seekBarVolume, 30);
        assertTrue(host.waitFor(() -> Math.abs(standIn.getVolume() - 0.3) < 0.001, 5000));
        assertEquals(30, ((SeekBar) player().findViewById(R.id.seekBarVolume)).getProgress());
    }

    /** Covers swiped back in the full player: the player plays the track before. */
    @Test
    public void coversSwipedBackPlayTheTrackBefore() throws Exception {
        playing();
        main.findViewById(R.id.layout_header).performClick();
        assertTrue(host.waitFor(() -> player().isShown(), 5000));
        androidx.viewpager2.widget.ViewPager2 covers = player().findViewById(R.id.carousel);
        // This waits for three covers and a laid-out width, because the fake drag moves by a share
        // of that width.
        assertTrue(host.waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 3 && covers.getWidth() > 0, 5000));
        covers.beginFakeDrag();
        // Dragging right by 60% of the width, more than half a page, settles on the previous
        // cover. The player then plays Morning Handshake, track 100.
        covers.fakeDragBy(covers.getWidth() * 0.6f);
        covers.endFakeDrag();
        assertTrue(host.waitFor(() -> "Morning Handshake".equals(shown(R.id.textView_trackName)), 5000));
        assertEquals(Long.valueOf(100L), standIn.getPlayingTrackId());
    }
}
