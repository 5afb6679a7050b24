package app.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The player's alerts with buttons, over the event socket. */
@RunWith(RobolectricTestRunner.class)
public class AlertProgressDialogFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The alert shows over the main screen with its buttons; the pressed one goes back to the player, which closes it. */
    @Test
    public void alertShowsAndThePressedButtonGoesBack() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        host.connect(standIn);
        standIn.showAlert("Library moved", "Look for it again?", "Search", "Later");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().containsAll(List.of("Library moved", "Look for it again?", "Search", "Later")), 5000));
        host.press("Later");
        assertTrue(host.waitFor(() -> !AppHost.texts().contains("Library moved"), 5000));
        assertEquals(List.of(1), standIn.getPressedButtons());
    }
}
