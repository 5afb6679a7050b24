/*
 * Checks the local recycle bin against the player's trashed tracks. One track is selected and
 * restored. Then the menu's select-all selects what is left, and delete empties both the player's
 * bin and the screen's list. Each step waits on the player's state first and then on the screen.
 */
package app.settings;

import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import start.AppHost;

/** The local recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class LocalTrashFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * Copies the titles while holding the state's lock, so callers compare against a snapshot and
     * never read the live map outside the lock.
     */
    private List<String> trashed() {
        List<String> titles = new ArrayList<>();
        synchronized (standIn.getState()) {
            standIn.getState().library.trashed.values().forEach(t -> titles.add(t.title));
        }
        return titles;
    }

    /** The bin lists the player's trashed tracks; one is restored, then all the others are selected and deleted. */
    @Test
    public void restoreOneAndDeleteTheRest() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Library");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("/Music"), 5000));
        host.press("Recycle bin");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Retry"), 5000));
        // Pressing the row selects Retry alone, so the restore button acts on that one track.
        host.press("Retry");
        LocalTrashFragment bin = (LocalTrashFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        bin.mBtnRestore.performClick();
        assertTrue(host.waitFor(() -> !trashed().contains("Retry"), 5000));
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> !AppHost.texts().contains("Retry"), 5000));
        // Robolectric clicks the activity's options-menu item directly, with no menu opened.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_select_all);
        // Idling lets the selection reach the bin's list before delete is clicked.
        host.idle();
        bin.mBtnDelete.performClick();
        assertTrue(host.waitFor(() -> trashed().isEmpty(), 5000));
        assertTrue(host.waitFor(() -> bin.mList.getAdapter().getItemCount() == 0, 5000));
    }
}
