package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.settingsv2.LogsActivityV2;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PlayerStandIn;
import start.AppHost;

/** The logs screen (its starter is not in the app: it is started here as an activity of the app). */
@RunWith(RobolectricTestRunner.class)
public class LogsFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The logs screen shows the player's log and sends it as a mail attachment that the mail app can read through the FileProvider. */
    @Test
    public void showsTheLogAndSendsItByMail() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        // a mail app on the device
        android.content.ComponentName mail = new android.content.ComponentName("org.example.mail", "org.example.mail.Compose");
        Shadows.shadowOf(AppHost.context().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("message/rfc822");
        Shadows.shadowOf(AppHost.context().getPackageManager()).addIntentFilterForActivity(mail, send);
        main.startActivity(new Intent(main, LogsActivityV2.class));
        LogsActivityV2 logs = host.follow(LogsActivityV2.class, 5000);
        TextView text = logs.findViewById(R.id.text);
        assertTrue(host.waitFor(() -> text.getText().toString().contains("GET /playbackevents"), 5000));
        String shown = text.getText().toString();
        logs.findViewById(R.id.btnAction).performClick();
        Intent chooser = Shadows.shadowOf(AppHost.context()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // the FileProvider serves this file under that URI
        File file = new File(AppHost.context().getExternalFilesDir(null), "logs.txt");
        assertEquals(FileProvider.getUriForFile(AppHost.context(), "com.peldelin.aremote.appv2.fileprovider", file), attached);
        assertEquals(shown, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
