package stack;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.player.HistoryActivityV2Test;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PlayerStandIn;
import start.AppHost;

/** A playlist's page in edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class StackViewFragmentEditModeTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** In edit mode a dragged track moves and a swiped one goes, in the stand-in's playlist. */
    @Test
    public void editModeReordersAndRemovesTracks() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnPlaylist).performClick();
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Favourites Mix"), 5000));
        host.press("Favourites Mix");
        assertTrue(host.waitFor(() -> HistoryActivityV2Test.list(main.getWindow().getDecorView()) != null, 5000));
        host.pressButton("More");
        // a tap before the header has bound its page's data opens nothing: the user taps again
        if (!host.waitFor(() -> AppHost.texts().contains("Edit"), 3000)) host.pressButton("More");
        host.pick("Edit");
        assertTrue(host.waitFor(() -> AppHost.list(app.player.TrackListAdapter.class) != null, 5000));
        RecyclerView list = AppHost.list(app.player.TrackListAdapter.class);

        List<Long> moved = AppHost.tracksOf(standIn, 1);
        moved.add(0, moved.remove(2));
        host.drag(list, 2, 0);
        assertTrue(AppHost.tracksOf(standIn, 1).toString(), host.waitFor(() -> AppHost.tracksOf(standIn, 1).equals(moved), 5000));

        List<Long> left = new ArrayList<>(moved);
        left.remove(1);
        // the page shows its list anew once the player has the new order
        assertTrue(host.waitFor(() -> AppHost.list(app.player.TrackListAdapter.class) != null, 5000));
        host.swipe(AppHost.list(app.player.TrackListAdapter.class), 1);
        assertTrue(AppHost.tracksOf(standIn, 1).toString(), host.waitFor(() -> AppHost.tracksOf(standIn, 1).equals(left), 5000));
    }
}
