package app.search2;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The search tab asks the player as the user types, shows its results by type and keeps the query. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();
    private MainActivityV2 main;

    @After
    public void stop() {
        standIn.stop();
    }

    /** The user types into the search field; the screen then shows all these texts and none of those. */
    private void type(String text, List<String> shown, List<String> hidden) {
        // back from a result, the search screen comes back on a coming frame
        assertTrue(host.waitFor(() -> main.findViewById(R.id.searchView) != null, 5000));
        SearchView field = main.findViewById(R.id.searchView);
        field.setQuery(text, false);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().containsAll(shown)
                && hidden.stream().noneMatch(AppHost.texts()::contains), 5000));
    }

    @Test
    public void resultsByTypeQueryKeptAndNoMatchSaid() throws Exception {
        standIn.start(0);
        main = host.connect(standIn);
        main.findViewById(R.id.navBtnSearch).performClick();
        host.idle();

        type("room", List.of("Albums (1)", "Quiet Rooms", "Tracks (3)", "First Room"), List.of("Open Sockets"));
        host.press("Quiet Rooms");
        assertTrue(host.waitFor(() -> main.findViewById(R.id.searchView) == null || !main.findViewById(R.id.searchView).isShown(), 5000));
        assertTrue(host.waitFor(() -> standIn.getState().pastQueries.contains("room"), 5000));

        host.back();
        type("", List.of(main.getString(R.string.v2_recent_search), "room"), List.of("Quiet Rooms"));
        type("zzz", List.of(main.getString(R.string.v2_search_empty)), List.of("room", "Quiet Rooms"));
    }
}
