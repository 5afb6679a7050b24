package app.playqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AlbumDetailFragment;
import standin.PlayerStandIn;
import start.AppHost;

/** The v1 album page's menus: the album's and each track's (play, queue, favorite). */
@RunWith(RobolectricTestRunner.class)
public class TrackMenuClickListenerTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private AppHost host;
    private MainActivity main;

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The album "First Light" (tracks 100-103: Morning Handshake, Keep Alive, Open Port, Dawn Chorus) opened from the home list. */
    private RecyclerView album() throws Exception {
        standIn.start(0);
        host = new AppHost();
        main = host.v1Main(standIn);
        RecyclerView albums = host.fromHome(main, main.getString(R.string.albums_title));
        host.tapRow(albums, "First Light");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Dawn Chorus") != null, 10000);
        return main.findViewById(R.id.list);
    }

    /** The track of this title as the album page holds it. */
    private static Track shown(String title) {
        for (TrackSection section : AlbumDetailFragment.currentAlbum.getTrackSections()) {
            for (Track track : section.getTracks()) if (track.getTitle().equals(title)) return track;
        }
        throw new AssertionError(title);
    }

    /** The album played now, a track next, one at the end, then the whole album at the end: the player's queue holds them in that order. */
    @Test
    public void playAlbumNowTrackNextAndOneAtTheEnd() throws Exception {
        RecyclerView tracks = album();
        host.row(tracks, "First Light").findViewById(R.id.ivMoreBtn).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_playnow));
        assertTrue(host.waitFor(() -> standIn.getPlayQueue().equals(List.of(100L, 101L, 102L, 103L)), 5000));
        host.row(tracks, "Dawn Chorus").findViewById(R.id.ivMore).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_playnext));
        host.row(tracks, "Keep Alive").findViewById(R.id.ivMore).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_add_playqueue));
        host.row(tracks, "First Light").findViewById(R.id.ivMoreBtn).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_add_playqueue));
        host.waitFor(() -> standIn.getPlayQueue().size() == 10, 5000);
        assertEquals(List.of(100L, 103L, 101L, 102L, 103L, 101L, 100L, 101L, 102L, 103L), standIn.getPlayQueue());
        assertEquals(Long.valueOf(100L), standIn.getPlayingTrackId());
    }

    /** A track favorited and unfavorited from its menu, the album from its header's button. */
    @Test
    public void favoriteAndUnfavoriteATrackAndTheAlbum() throws Exception {
        RecyclerView tracks = album();
        host.row(tracks, "Open Port").findViewById(R.id.ivMore).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_fav_add));
        assertTrue(host.waitFor(() -> standIn.getState().library.tracks.get(102L).favorite && shown("Open Port").isFavorite(), 5000));
        host.row(tracks, "Open Port").findViewById(R.id.ivMore).performClick();
        host.idle();
        host.pick(main.getString(R.string.trackmenu_fav_remove));
        assertTrue(host.waitFor(() -> !standIn.getState().library.tracks.get(102L).favorite, 5000));

        host.row(tracks, "First Light").findViewById(R.id.ivFavoriteBtn).performClick();
        assertTrue(host.waitFor(() -> standIn.getV1().isFavoriteAlbum(10L) && AlbumDetailFragment.currentAlbum.isFavorite(), 5000));
        host.row(tracks, "First Light").findViewById(R.id.ivFavoriteBtn).performClick();
        assertTrue(host.waitFor(() -> !standIn.getV1().isFavoriteAlbum(10L), 5000));
    }
}
