package app.sort2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stack.StackViewFragment;
import standin.PlayerStandIn;
import start.AppHost;

/** A view's sort criteria and direction, from its sort button, applied by the player to the view's order. */
@RunWith(RobolectricTestRunner.class)
public class SortCriteriasFragment2Test {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();
    private MainActivityV2 main;

    @After
    public void stop() {
        standIn.stop();
    }

    private void toolbar(int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        host.idle();
    }

    /** From the start to the Local library's albums. */
    private void localLibrary() throws Exception {
        standIn.start(0);
        main = host.connect(standIn);
        host.source("Local library");
        shows("Open Sockets");
    }

    private void shows(String text) {
        assertTrue(text + " in " + AppHost.texts(), host.waitFor(() -> AppHost.texts().contains(text), 5000));
    }

    /** The sort screen, and its options dialog ("More"). */
    private void options() {
        toolbar(R.id.action_sort);
        shows("Add a criterion");
        toolbar(R.id.action_more);
        shows("Custom order");
    }

    /** The options dialog's custom order switched on (the criteria can be changed then), and the dialog closed. */
    private void customOrder() {
        List<View> windows = AppHost.windows();
        windows.get(windows.size() - 1).findViewById(R.id.btnSwitch).performClick();
        shows("Revert");
        host.press("Cancel");
    }

    /** Revert in the options dialog; the player has reverted, and its reply turns the custom order off (no more editing). */
    private void revert() {
        host.press("Revert");
        assertTrue(host.waitFor(() -> standIn.getRequests().stream().anyMatch(r -> r.startsWith("POST /view/sort/") && r.contains("/revert"))
                && !AppHost.texts().contains("Edit"), 5000));
    }

    /** Back to the view: it lists the first album before the second, both on the screen. */
    private void backToAlbums(String first, String second) {
        host.back();
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> {
            List<String> texts = AppHost.texts();
            return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
        }, 10000));
    }

    @Test
    public void criteriaAndDirectionOrderTheViewBakedOrReverted() throws Exception {
        localLibrary();

        options();
        customOrder();
        host.press("Artist").press("Title");
        host.back();
        shows("Title");
        View row = host.scrollTo("Title");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ivOrderDirection).performClick();
        host.idle();
        backToAlbums("Sweep 32", "Sweep 31");

        options();
        revert();
        backToAlbums("Open Sockets", "Quiet Rooms");

        options();
        customOrder();
        host.press("Artist").press("Title");
        host.back();
        shows("Title");
        backToAlbums("Evening Set", "First Light");

        options();
        host.press("Save as the list's order");
        backToAlbums("Evening Set", "First Light");
        // baked: the custom order is off, and the view keeps that order as its own
        options();
        assertTrue(AppHost.texts().toString(), !AppHost.texts().contains("Revert"));
    }

    /** The user taps this tab of the page: it shows the first text and no more the second. */
    private void tab(String name, String shown, String gone) {
        host.press(name);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains(shown) && !AppHost.texts().contains(gone), 5000));
    }

    @Test
    public void eachTabSortsItsOwnViewAndKeepsItsTabAfterBack() throws Exception {
        localLibrary();
        tab("Tracks", "Listen", "Quiet Rooms");
        toolbar(R.id.action_sort);
        shows("Track number");
        host.back();
        tab("Albums", "Quiet Rooms", "Listen");
        // the Albums and Tracks tabs each hold their own view's header, whichever loaded last
        Map<Integer, String> ids = new HashMap<>();
        for (Fragment page : main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (page instanceof StackViewFragment view) ids.put(view.navTabIndex, view.stackHeader.getId());
        }
        assertTrue(ids.toString(), ids.get(1) != null && ids.get(2) != null && !ids.get(1).equals(ids.get(2)));
    }

    /** Editing: a criterion dragged onto the add row stays where it is. */
    @Test
    public void aCriterionDraggedOntoTheAddRowStaysPut() throws Exception {
        localLibrary();
        options();
        customOrder();
        toolbar(R.id.action_done);
        RecyclerView criteria = AppHost.list(SortCriteriasAdapter.class);
        host.drag(criteria, 1, 2);
        assertEquals(List.of("Artist", "Year", "Add a criterion"), host.rows(criteria));
    }
}
