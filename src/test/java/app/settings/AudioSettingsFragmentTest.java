package app.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The audio settings, the output device and engine. */
@RunWith(RobolectricTestRunner.class)
public class AudioSettingsFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** From the start to the settings' audio tab, once it shows the output device. */
    private MainActivityV2 openAudio() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Audio");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Built-in Output"), 5000));
        return main;
    }

    /** The processing path lists its steps under their sections; volume leveling opens its page. */
    @Test
    public void volumeLevelingOpensFromTheProcessingPath() throws Exception {
        openAudio();
        host.press("Volume leveling");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Volume leveling (ReplayGain)"), 5000));
    }

    /** The audio tab opens the device list; a chosen engine and device go to the player, and the list checks them once its event says so. */
    @Test
    public void choosingAnEngineAndADevice() throws Exception {
        MainActivityV2 main = openAudio();
        host.press("Built-in Output");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Loopback USB DAC"), 5000));
        androidx.recyclerview.widget.RecyclerView list = ((AudioSettingsFragment2) main.getSupportFragmentManager().findFragmentById(R.id.content)).recyclerView;
        host.press("Exclusive");
        assertTrue(host.waitFor(() -> "Exclusive".equals(standIn.getAudioChoice().get(0)), 5000));
        assertTrue(host.waitFor(() -> host.row(list, "Exclusive").findViewById(R.id.ivarrow).getVisibility() == View.VISIBLE
                && host.row(list, "Core").findViewById(R.id.ivarrow).getVisibility() != View.VISIBLE, 5000));
        host.press("Loopback USB DAC");
        assertTrue(host.waitFor(() -> "usb-dac".equals(standIn.getAudioChoice().get(1)), 5000));
        assertTrue(host.waitFor(() -> host.row(list, "Loopback USB DAC").findViewById(R.id.ivarrow).getVisibility() == View.VISIBLE
                && host.row(list, "Built-in Output").findViewById(R.id.ivarrow).getVisibility() != View.VISIBLE, 5000));
    }
}
