/*
 * Checks the v1 artist list against the PlayerStandIn's library. All four artists show. A search
 * narrows the list, and clearing it brings back all four. An artist's third tab lists similar
 * artists, and tapping one opens that artist's page. The waits compare adapter counts because the
 * search results come back from the player rather than at once.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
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

/** The v1 artist list and an artist's similar artists. */
@RunWith(RobolectricTestRunner.class)
public class ArtistListFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The player's artists show, the search asks for those whose name starts with the text; an artist's similar artists show and open. */
    @Test
    public void artistsAndSimilarArtistsShow() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView artists = host.fromHome(main, main.getString(R.string.artists_title));
        assertEquals(List.of("The Standins", "Loopback Quartet", "Ada Port", "Sweep Generator"), host.rows(artists));
        SearchView search = main.findViewById(R.id.searchBarSearchView);
        // The lower-case "lo" still matches Loopback Quartet, so the match ignores case. None of
        // the other three names starts with it.
        search.setQuery("lo", false);
        host.waitFor(() -> artists.getAdapter().getItemCount() == 1, 5000);
        assertEquals(List.of("Loopback Quartet"), host.rows(artists));
        // Clearing the query and waiting for all four rows puts the list back in full before The
        // Standins is tapped.
        search.setQuery("", false);
        host.waitFor(() -> artists.getAdapter().getItemCount() == 4, 5000);

        host.tapRow(artists, "The Standins");
        ViewPager pager = main.findViewById(R.id.pager);
        host.waitFor(() -> pager.getAdapter() != null, 10000);
        // Tab 2 of the artist page holds an ArtistListFragment of similar artists. It is selected
        // and the looper idled so that the fragment creates its recyclerView before it is read.
        pager.setCurrentItem(2);
        host.idle();
        RecyclerView similar = ((ArtistListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).recyclerView;
        // Waiting for more than one item means the similar artists have arrived on top of the
        // list's header.
        host.waitFor(() -> similar.getAdapter().getItemCount() > 1, 5000);
        assertEquals(List.of("The Standins", main.getString(R.string.artists_similar_title), "Loopback Quartet", "Ada Port", "Sweep Generator"),
                host.rows(similar));
        host.tapRow(similar, "Ada Port");
        // Tapping a similar artist opens that artist's page. Its biography text appearing on
        // screen shows that the right artist opened.
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Ada Port is an artist of the stand-in's library."), 10000));
    }
}
