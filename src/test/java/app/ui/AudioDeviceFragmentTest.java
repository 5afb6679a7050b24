package app.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    private AppHost host;
    private MainActivity main;

    /** The audio device page, opened from the preferences, with its devices listed. */
    private RecyclerView devices() throws Exception {
        standIn.start(0);
        host = new AppHost();
        main = host.v1Main(standIn);
        main.findViewById(R.id.navigation_preferences).performClick();
        host.idle();
        main.findViewById(R.id.audiodevice_item).performClick();
        host.idle();
        RecyclerView list = main.findViewById(R.id.list);
        assertTrue(host.waitFor(() -> list.getAdapter() != null && host.rows(list).contains("Loopback USB DAC"), 10000));
        return list;
    }

    /** A tapped device becomes the player's preferred one, and the list checks it once the player reports it. */
    @Test
    public void choosingADeviceMakesItThePreferredOne() throws Exception {
        RecyclerView list = devices();
        host.tapRow(list, "Loopback USB DAC");
        assertTrue(host.waitFor(() -> "usb-dac-1".equals(standIn.getV1().getActiveAudioDevice()), 5000));
        assertTrue(host.waitFor(() -> host.row(list, "Loopback USB DAC").findViewById(R.id.ivarrow).getVisibility() == View.VISIBLE
                && host.row(list, "Built-in Output").findViewById(R.id.ivarrow).getVisibility() != View.VISIBLE, 5000));
    }

    /** The max PCM rate chosen reaches the player and shows; the page's successful requests show no error, nor does leaving it. */
    @Test
    public void maxPcmRateIsSetWithoutAnError() throws Exception {
        RecyclerView list = devices();
        host.tapRow(list, main.getString(R.string.audiodevice_UpnPMaxPcmTitle)).pick("96 kHz");
        assertTrue(host.waitFor(() -> host.row(list, "96 kHz") != null, 5000));
        host.back().waitFor(() -> false, 1000); // the answer to the page's last request (unsubscribe) comes after it is gone
        assertNull(ShadowToast.getLatestToast());
    }
}
