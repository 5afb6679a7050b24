package app.ui2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** What the v2 screens show of the player's link: its loss, its load status. */
@RunWith(RobolectricTestRunner.class)
public class LoadingToastActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The player quits: the main screen shows the loss, and reconnects once the player is back on the network. */
    @Test
    public void lostConnectionIsShownAndReconnectedWhenThePlayerIsBack() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        int port = standIn.getPort();
        standIn.stop();
        host.withdraw(standIn.getComputerName());
        String loading = AppHost.context().getString(R.string.v2_msg_loading);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains(loading), 10000));
        standIn.start(port);
        host.announce(standIn);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> !AppHost.texts().contains(loading), 15000));
        assertTrue(host.waitFor(() -> standIn.getBoundSocketCount() == 1, 5000));
        assertSame(main, host.front());
    }

    /** The player's load status shows in the toast. */
    @Test
    public void loadStatusShowsInTheToast() throws Exception {
        standIn.start(0);
        host.connect(standIn);
        standIn.pushLoadStatus("Scanning the library");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Scanning the library"), 5000));
    }
}
