package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 music service's media notification. */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationControllerTest {
    /**
     * Started by each test and stopped after it, once the app process has been ended.
     */
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The notification as the status bar shows it now (its collapsed views), null while there is none. */
    private static View notification() {
        return notification(false);
    }

    /** The notification's collapsed views, or its expanded ones when big; null while there is none. */
    private static View notification(boolean big) {
        // Robolectric's shadow lists every posted notification; the last one in that list is taken
        // as the current one.
        NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = Shadows.shadowOf(manager).getAllNotifications();
        // No notification, or a missing content or expanded view, yields null, so polling callers
        // retry instead of failing.
        android.widget.RemoteViews views = all.isEmpty() ? null : big ? all.get(all.size() - 1).bigContentView : all.get(all.size() - 1).contentView;
        // Applying the RemoteViews against a throwaway FrameLayout parent inflates them into
        // ordinary views, so findViewById and performClick work on them.
        return views == null ? null : views.apply(AppHost.context(), new FrameLayout(AppHost.context()));
    }

    /**
     * Gives null while no notification exists, which is why callers compare with the constant
     * first, as in "Keep Alive".equals(shown(...)).
     */
    private static String shown(int id) {
        View view = notification();
        return view == null ? null : String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** The notification shows the playing track; its buttons control the player through the music service. */
    @Test
    public void showsThePlayingTrackAndItsButtonsControlThePlayer() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView albums = host.fromHome(main, main.getString(R.string.albums_title));
        host.tapRow(albums, "First Light");
        // The album page fills in asynchronously, so the track's row is awaited before it is
        // tapped.
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Keep Alive") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Keep Alive");

        assertTrue(host.waitFor(() -> "Keep Alive".equals(shown(R.id.status_bar_track_name)), 5000));
        assertEquals("The Standins", shown(R.id.status_bar_artist_name));
        // The album name is read from the expanded view (big = true), unlike the artist and track
        // names, which come from the collapsed view.
        assertEquals("First Light", String.valueOf(((TextView) notification(true).findViewById(R.id.status_bar_album_name)).getText()));

        // A fresh view is inflated for each click, because every update posts new RemoteViews; a
        // view inflated earlier would not reflect them.
        notification().findViewById(R.id.status_bar_next).performClick();
        assertTrue(host.waitFor(() -> "Open Port".equals(shown(R.id.status_bar_track_name)), 5000));
        // "Open Port" is track id 102, the track after "Keep Alive" on the album.
        assertEquals(Long.valueOf(102L), standIn.getPlayingTrackId());
        notification().findViewById(R.id.status_bar_prev).performClick();
        assertTrue(host.waitFor(() -> "Keep Alive".equals(shown(R.id.status_bar_track_name)), 5000));
        notification().findViewById(R.id.status_bar_play).performClick();
        assertTrue(host.waitFor(() -> "paused".equals(standIn.getPlayStatus()), 5000));
        // the user taps play once the button shows it
        assertTrue(host.waitFor(() -> Shadows.shadowOf(((android.widget.ImageView) notification().findViewById(R.id.status_bar_play)).getDrawable()).getCreatedFromResId() == R.drawable.ic_player_play, 5000));
        // Tapping a second time only after the icon has switched to play makes this tap the
        // resume, not a repeat of the pause.
        notification().findViewById(R.id.status_bar_play).performClick();
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus()), 5000));
    }
}
