package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** Logging into streaming services, on the service page of the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEnumFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * The user logs into a service through its sign-in page and out again, then into a service
     * that asks for a username and password, which the app doesn't send without a password.
     */
    @Test
    public void loginByTheSignInPageAndByPassword() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        SettingsFragmentTest.openSettings(host, main);
        host.press("Streaming");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Loopstream"), 5000));
        host.press("Loopstream");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Connect"), 5000));
        host.press("Connect");
        com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity login = host.follow(com.peldelin.aremote.appv2.settingsv2.AudiOAuthActivity.class, 5000);
        host.browse(login.mWebView);
        assertTrue(host.waitFor(() -> standIn.getStreamingAccount("loopstream") != null, 5000));
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("listener@loopstream"), 5000));
        host.press("Disconnect");
        assertTrue(host.waitFor(() -> standIn.getStreamingAccount("loopstream") == null, 5000));
        // a service that asks for a username and password
        main.getOnBackPressedDispatcher().onBackPressed();
        host.idle();
        host.press("Portify");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> main.findViewById(R.id.etUsername) != null && main.findViewById(R.id.etUsername).isShown(), 5000));
        ((EditText) main.findViewById(R.id.etUsername)).setText("ada");
        host.press("Connect");
        // an empty password: the app sends nothing
        assertFalse(host.waitFor(() -> standIn.getRequestLog().stream().anyMatch(line -> line.contains("/loginlegacy")), 1000));
        ((EditText) main.findViewById(R.id.etPassword)).setText("secret");
        host.press("Connect");
        assertTrue(host.waitFor(() -> "ada".equals(standIn.getStreamingAccount("portify")), 5000));
    }
}
