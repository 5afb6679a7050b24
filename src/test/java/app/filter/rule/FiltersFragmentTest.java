package app.filter.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** A view's filter rules, from its filter button, applied by the player to what the view lists. */
@RunWith(RobolectricTestRunner.class)
public class FiltersFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();
    private MainActivityV2 main;

    @After
    public void stop() {
        standIn.stop();
    }

    /** The filter screen of the view on the screen, from its toolbar. */
    private void openFilters() {
        androidx.appcompat.widget.Toolbar bar = main.findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        shows("Add a rule");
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

    /** The user types the rule's value into this field and leaves it. */
    private void type(int id, String value) {
        assertTrue(host.waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown(), 5000));
        EditText field = main.findViewById(id);
        field.requestFocus();
        field.setText(value);
        field.clearFocus();
        shows(value);
    }

    /** Back to the view: it lists these albums and none of the others. */
    private void backToAlbums(List<String> shown, List<String> hidden) {
        host.back();
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().containsAll(shown)
                && hidden.stream().noneMatch(AppHost.texts()::contains), 5000));
    }

    @Test
    public void rulesFilterTheViewAnyOrAllAndGoWhenDeleted() throws Exception {
        localLibrary();

        openFilters();
        host.press("Add a rule").press("contains \"\"");
        shows("Title");
        host.press("Title").press("Artist");
        host.press("contains").press("is");
        type(R.id.etField, "Ada Port");
        host.back();
        shows("is \"Ada Port\"");
        backToAlbums(List.of("Open Sockets"), List.of("Quiet Rooms", "Sweep 01"));

        openFilters();
        host.press("Add a rule").press("contains \"\"");
        type(R.id.etField, "Quiet");
        host.back();
        shows("contains \"Quiet\"");
        backToAlbums(List.of(), List.of("Open Sockets", "Quiet Rooms", "Sweep 01"));

        openFilters();
        host.press("Match any rule");
        backToAlbums(List.of("Open Sockets", "Quiet Rooms"), List.of("Sweep 01"));

        openFilters();
        // the screen opened while the view still reloads can come up without its rules: the user opens it again
        if (!host.waitFor(() -> AppHost.texts().contains("is \"Ada Port\""), 5000)) {
            host.back();
            openFilters();
        }
        host.swipe("is \"Ada Port\"");
        assertTrue(host.waitFor(() -> !AppHost.texts().contains("is \"Ada Port\""), 5000));
        host.swipe("contains \"Quiet\"");
        backToAlbums(List.of("Open Sockets", "Quiet Rooms", "Sweep 01"), List.of());
    }

    @Test
    public void aRuleBetweenTwoYearsThenEditedToAGenreFiltersTheView() throws Exception {
        localLibrary();

        openFilters();
        host.press("Add a rule").press("contains \"\"").press("Title").press("Year");
        // the new Year rule has no value yet: its field is empty, and left empty it keeps none
        assertTrue(host.waitFor(() -> main.findViewById(R.id.etField) != null && main.findViewById(R.id.etField).isShown(), 5000));
        EditText year = main.findViewById(R.id.etField);
        assertEquals("", year.getText().toString());
        year.requestFocus();
        year.clearFocus();
        host.press("is").press("is between");
        type(R.id.etFieldDate1, "2016");
        type(R.id.etFieldDate2, "2019");
        host.back();
        shows("is between 2016 and 2019");
        backToAlbums(List.of("Quiet Rooms", "First Light"), List.of("Open Sockets"));

        // the rule edited on a filter screen opened anew (no rule added there), to one genre
        openFilters();
        host.press("is between 2016 and 2019").press("Year").press("Genre").press("Rock");
        host.back();
        shows("is Rock");
        backToAlbums(List.of("First Light", "Evening Set"), List.of("Quiet Rooms"));
    }
}
