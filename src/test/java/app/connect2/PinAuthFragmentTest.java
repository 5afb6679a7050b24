package app.connect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** Pairing a new player with the PIN it shows. */
@RunWith(RobolectricTestRunner.class)
public class PinAuthFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        standIn.stop();
    }

    /** A wrong PIN is refused and the app says so; the right one pairs, logs in and opens the main screen. */
    @Test
    public void wrongPinIsRefusedAndTheRightOnePairs() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost().start().announce(standIn);
        host.choose(standIn.getComputerName()).typePin(standIn.getPin() % 100000 + 100000 == standIn.getPin() ? standIn.getPin() + 1 : standIn.getPin() - 1);
        String refused = AppHost.context().getString(R.string.error_token);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains(refused), 10000));
        assertTrue(standIn.getPairedKeys().isEmpty());
        host.press("OK");
        host.connect(standIn);
        assertEquals(1, standIn.getPairedKeys().size());
        assertEquals(1, standIn.getBoundSocketCount());
    }
}
