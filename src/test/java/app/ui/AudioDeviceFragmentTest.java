package app.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 audio device settings. */
@RunWith(RobolectricTestRunner.class)
public class AudioDeviceFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** V1-18: a tapped device becomes the player's preferred one, and the list checks it once the player reports it. */
    @Test
    public void choosingADeviceMakesItThePreferredOne() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        main.findViewById(R.id.audiodevice_item).performClick();
        host.idle();
        RecyclerView list = main.findViewById(R.id.list);
        assertTrue(host.waitFor(() -> list.getAdapter() != null && host.rows(list).contains("Loopback USB DAC"), 10000));
        host.tapRow(list, "Loopback USB DAC");
        assertTrue(host.waitFor(() -> "usb-dac-1".equals(standIn.getV1().getActiveAudioDevice()), 5000));
        assertTrue(host.waitFor(() -> host.row(list, "Loopback USB DAC").findViewById(R.id.ivarrow).getVisibility() == View.VISIBLE
                && host.row(list, "Built-in Output").findViewById(R.id.ivarrow).getVisibility() != View.VISIBLE, 5000));
    }
}
