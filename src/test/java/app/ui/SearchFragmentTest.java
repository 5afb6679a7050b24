package app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 search tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** A search of the streaming service lists what matches as the user types, type by type; a search with no match says so. */
    @Test
    public void searchShowsResultsOrSaysThereAreNone() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_search).performClick();
        host.idle();
        host.tap(main.findViewById(R.id.segmented_control), "Stand-in Music");
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("room", false);
        String tracks = main.getString(R.string.search_top_track).toUpperCase(), albums = main.getString(R.string.search_top_album).toUpperCase();
        String all = main.getString(R.string.tracks_show_all);
        List<String> found = List.of(tracks, "(3)", all, "First Room", "Loopback Quartet", "Quiet Rooms", "Second Room", "Loopback Quartet",
                "Quiet Rooms", "Third Room", "Loopback Quartet", "Quiet Rooms", albums, "(1)", all, "Quiet Rooms", "Loopback Quartet");
        // scrolling to the end asks for the results again, and they come anew
        RecyclerView list = main.findViewById(R.id.list);
        assertTrue(host.waitFor(() -> list.getAdapter() != null && found.equals(host.rows(list)), 10000));

        ((SearchView) main.findViewById(R.id.searchView)).setQuery("no such thing", false);
        View empty = main.findViewById(R.id.lytEmptyView);
        // the player's answer comes as an empty list
        assertTrue(host.waitFor(() -> list.getAdapter() != null && empty.isShown(), 10000));
        assertTrue(AppHost.texts().contains(main.getString(R.string.list_empty)));
    }
}
