/*
 * Checks the v1 artist page, reached from the home screen's artist list. Tab 0 of its ViewPager
 * lists the artist's header, top tracks and albums. Tab 1, a PresentationFragment, shows the
 * biography and the album count. The tab fragments are taken straight from the TabPagerAdapter, so
 * the checks read their recyclerView and text views directly.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 artist page. */
@RunWith(RobolectricTestRunner.class)
public class ArtistDetailFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** An artist's page shows its top tracks and albums, then its biography with its album count. */
    @Test
    public void artistShowsTopTracksAlbumsAndBiography() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.tapRow(host.fromHome(main, main.getString(R.string.artists_title)), "The Standins");
        ViewPager pager = main.findViewById(R.id.pager);
        host.waitFor(() -> pager.getAdapter() != null, 10000);
        TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        // The rows are the list's texts in display order: the header, the section title, Show All,
        // each top track as rank then title, then the album count and each album as title then
        // artist. So "2 ALBUMS" must agree with the two album pairs that follow it.
        assertEquals(List.of("The Standins", "TOP TRACKS", "Show All", "01", "Morning Handshake", "02", "Keep Alive", "03", "Open Port",
                "2 ALBUMS", "First Light", "The Standins", "Evening Set", "The Standins"),
                host.rows(((ArtistDetailFragment) tabs.getItem(0)).recyclerView));
        pager.setCurrentItem(1);
        host.idle();
        // Tab 1 is selected and the looper idled first, so the biography fragment has created its
        // views before descriptionView is read.
        PresentationFragment bio = (PresentationFragment) tabs.getItem(1);
        assertEquals("The Standins is an artist of the stand-in's library.", bio.descriptionView.getText().toString());
        assertTrue(bio.albumView.isShown());
        // The expected text is artist_x_albums formatted with 2, the same count as the two album
        // rows on the first tab.
        assertEquals(main.getString(R.string.artist_x_albums, 2), bio.albumView.getText().toString());
    }
}
