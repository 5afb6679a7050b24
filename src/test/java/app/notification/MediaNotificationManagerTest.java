package app.notification;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.PlayerStandIn;
import start.AppHost;

/** The media notification's buttons, and a media button, control the stand-in through MusicServiceV2. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRouting.Sessions.class, MediaSessionRouting.Controllers.class})
public class MediaNotificationManagerTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        AppHost.endProcess();
        MediaSessionRouting.reset();
        standIn.stop();
    }

    /**
     * The notification as the status bar shows it (its custom view), once it shows the playing
     * track with this icon on its play/pause button (null until then).
     */
    private View shown(int playPauseIcon) {
        String title = standIn.getState().library.tracks.get(standIn.getPlayingTrackId()).title;
        NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            if (n.contentView == null) continue;
            View view = n.contentView.apply(AppHost.context(), new FrameLayout(AppHost.context()));
            ImageView button = view.findViewById(R.id.status_bar_play);
            if (title.contentEquals(((TextView) view.findViewById(R.id.status_bar_track_name)).getText())
                    && button.getDrawable() != null
                    && Shadows.shadowOf(button.getDrawable()).getCreatedFromResId() == playPauseIcon) return view;
        }
        return null;
    }

    /** The notification once it shows the stand-in's state: this status, the track at this index, this button icon. */
    private View showing(String status, int index, int playPauseIcon) {
        View[] view = {null};
        assertTrue(status + " " + index, host.waitFor(() -> status.equals(standIn.getPlayStatus())
                && standIn.getState().playingIndex == index && (view[0] = shown(playPauseIcon)) != null, 10000));
        return view[0];
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsControlTheStandIn() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.services().connect(standIn);
        assertTrue(host.waitFor(() -> main.getMusicService() != null, 10000));
        // the notification shows the track while the player plays; its buttons act on what it shows
        main.findViewById(R.id.ibtn_playPause).performClick();
        showing("playing", 0, R.drawable.v2_ic_player_pause).findViewById(R.id.status_bar_play).performClick();
        showing("paused", 0, R.drawable.v2_ic_player_play).findViewById(R.id.status_bar_play).performClick();
        showing("playing", 0, R.drawable.v2_ic_player_pause).findViewById(R.id.status_bar_next).performClick();
        showing("playing", 1, R.drawable.v2_ic_player_pause).findViewById(R.id.status_bar_prev).performClick();
        showing("playing", 0, R.drawable.v2_ic_player_pause);
        // a media button (a headset's pause key) that Android hands to the service
        AppHost.context().startService(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(AppHost.context(), MusicServiceV2.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        assertTrue(host.waitFor(() -> "paused".equals(standIn.getPlayStatus()), 10000));
    }
}
