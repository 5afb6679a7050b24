/*
 * Robolectric tests of the v1 preferences tab against a PlayerStandIn. One test sets four choices
 * and follows the theme switch to a MainActivity found afterwards. It checks that screen's window
 * background is the light color and that each choice is shown as still chosen. The other taps the
 * computer row and checks that the app reaches ConnectActivity, finishes the main screen, and
 * lists the player after a new announcement. switchOf finds the Switch inside one preferences row.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.Switch;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv2.connection.ConnectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 preferences screen. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /**
     * Each preferences row holds its own view with id btnSwitch, so the lookup is scoped to the
     * given row. A lookup on the activity would return whichever btnSwitch comes first in the view
     * tree.
     */
    private static Switch switchOf(MainActivity main, int row) {
        return main.findViewById(row).findViewById(R.id.btnSwitch);
    }

    /** The vignette, album sort, track list sort and light theme choices stay chosen, and the light theme applies. */
    @Test
    public void choicesAreKeptAndTheLightThemeApplies() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        switchOf(main, R.id.ui_item_albumsAsVignette).performClick();
        main.findViewById(R.id.filteroptions_item_albums).performClick();
        String albumSort = main.getString(R.string.AlbumsSortOptions_Artist_Title);
        host.pick(albumSort);
        main.findViewById(R.id.filteroptions_item_tracks).performClick();
        // The label is taken from the second TrackSortOption constant, so this test follows that
        // enum's order.
        String trackSort = main.getString(app.sort.TrackSortOption.values()[1].labelResId);
        host.pick(trackSort);
        // The theme switch is toggled last because the checks that follow run on a MainActivity
        // found afterwards, not on main.
        switchOf(main, R.id.ui_item_themechoose).performClick();

        MainActivity light = host.reach(MainActivity.class, 5000);
        assertNotNull(light);
        TypedValue background = new TypedValue();
        // With resolveRefs true, the attribute is followed to its final value, so data holds the
        // color compared with the light background color.
        light.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(light.getColor(R.color.v2Background_light), background.data);

        light.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        assertTrue(switchOf(light, R.id.ui_item_themechoose).isChecked());
        assertTrue(switchOf(light, R.id.ui_item_albumsAsVignette).isChecked());
        light.findViewById(R.id.filteroptions_item_albums).performClick();
        // AppHost.checked gives the label shown as chosen in the open chooser. The pick below
        // re-selects the same entry, so the choice is unchanged when the track chooser is opened.
        assertEquals(albumSort, AppHost.checked());
        host.pick(albumSort);
        light.findViewById(R.id.filteroptions_item_tracks).performClick();
        assertEquals(trackSort, AppHost.checked());
    }

    /** "preferred computer" leaves the main screen for the chooser, which lists the players again. */
    @Test
    public void preferredComputerGoesBackToTheChooser() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        main.findViewById(R.id.computer_item).performClick();
        // reach waits up to 5 s for a ConnectActivity.
        ConnectActivity chooser = host.reach(ConnectActivity.class, 5000);
        assertNotNull(chooser);
        assertTrue(main.isFinishing());
        // the player answers the chooser's new discovery
        host.announce(standIn.getComputerName(), standIn.getV1().getPort(), standIn.getV1().getVersion(), standIn.getV1().getOsVersion());
        // The message argument holds all texts on screen, so a failure shows what was listed.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(standIn.getComputerName()));
    }
}
