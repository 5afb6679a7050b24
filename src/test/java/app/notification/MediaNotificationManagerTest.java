package app.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import start.AppHost;

/** V2-31: the media notification's buttons control the stand-in through MusicServiceV2. */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationManagerTest {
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

    /** The notification as the status bar shows it (its custom view), once it shows the playing track. */
    private View shown() {
        NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            if (n.contentView == null) continue;
            View view = n.contentView.apply(AppHost.context(), new FrameLayout(AppHost.context()));
            if (playingTitle().contentEquals(((TextView) view.findViewById(R.id.status_bar_track_name)).getText())) return view;
        }
        return null;
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsControlTheStandIn() throws Exception {
        standIn.start(0);
        com.peldelin.aremote.appv2.activities.MainActivityV2 main = host.services().connect(standIn);
        // the notification shows while the player plays
        main.findViewById(R.id.ibtn_playPause).performClick();
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus()) && shown() != null, 5000));
        shown().findViewById(R.id.status_bar_play).performClick();
        assertTrue(host.waitFor(() -> "paused".equals(standIn.getPlayStatus()), 5000));
        assertTrue(host.waitFor(() -> shown() != null, 5000));
        shown().findViewById(R.id.status_bar_play).performClick();
        assertTrue(host.waitFor(() -> "playing".equals(standIn.getPlayStatus()), 5000));
        shown().findViewById(R.id.status_bar_next).performClick();
        assertTrue(host.waitFor(() -> standIn.getState().playingIndex == 1 && shown() != null, 5000));
        View notification = shown();
        assertNotNull(notification);
        notification.findViewById(R.id.status_bar_prev).performClick();
        assertTrue(host.waitFor(() -> standIn.getState().playingIndex == 0, 5000));
    }
}
