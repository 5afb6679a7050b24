package app.ui;

import static org.junit.Assert.assertEquals;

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

/** The v1 album list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /**
     * The albums show by title; the search keeps those whose title holds the text; the album
     * sort and the vignettes chosen in the preferences reorder them and show them as a grid.
     */
    @Test
    public void searchSortAndVignettesChangeTheAlbums() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        RecyclerView list = host.fromHome(main, main.getString(R.string.albums_title));
        assertEquals(List.of("Evening Set", "The Standins", "First Light", "The Standins", "Open Sockets", "Ada Port"),
                host.rows(list).subList(0, 6));
        ((SearchView) main.findViewById(R.id.searchBarSearchView)).setQuery("ROOM", false);
        host.idle();
        assertEquals(List.of("Quiet Rooms", "Loopback Quartet"), host.rows(list));

        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        main.findViewById(R.id.filteroptions_item_albums).performClick();
        host.pick(main.getString(R.string.AlbumsSortOptions_Artist_Year_Title));
        main.findViewById(R.id.ui_item_albumsAsVignette).findViewById(R.id.btnSwitch).performClick();
        list = host.fromHome(main, main.getString(R.string.albums_title));
        // by album artist, then year (Sweep 24 is of 2000, Sweep 01 and 25 of 2001), then title
        assertEquals(List.of("Open Sockets", "Ada Port", "Quiet Rooms", "Loopback Quartet", "Sweep 24", "Sweep Generator",
                "Sweep 01", "Sweep Generator", "Sweep 25", "Sweep Generator"), host.rows(list).subList(0, 10));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        assertEquals(first.getRight(), second.getLeft());
    }
}
