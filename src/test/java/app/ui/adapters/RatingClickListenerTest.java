package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.connect.Preferences;
import standin.PlayerStandIn;
import start.AppHost;

/** The rating prompt on the v1 home list. */
@RunWith(RobolectricTestRunner.class)
public class RatingClickListenerTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private AppHost host;
    private MainActivity main;

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** What earlier runs left: first used 8 days ago, with this many significant events; then the app up to the home list. */
    private void usedFor8DaysWith(int events) throws Exception {
        standIn.start(0);
        host = new AppHost();
        Preferences.instance.prefs.edit().putLong("KEY_RATING_FIRST_DAY_USE", System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
                .putInt("KEY_RATING_SIGNIFICANT_EVENTS", events).commit();
        main = host.v1Main(standIn);
        RecyclerView home = main.findViewById(R.id.list);
        host.waitFor(() -> home.getAdapter().getItemCount() > 5, 10000);
    }

    private boolean prompted() {
        return host.rows(main.findViewById(R.id.list)).contains(main.getString(R.string.appRating_rate_title));
    }

    /**
     * No prompt before its rule is met (3 significant events); with the 4th it shows when
     * the user comes back home, and "Rate now" opens the store page; then it is gone for good.
     */
    @Test
    public void promptShowsOnceTheRuleIsMetAndRateOpensTheStore() throws Exception {
        usedFor8DaysWith(3);
        assertFalse(prompted());
        Preferences.instance.prefs.edit().putInt("KEY_RATING_SIGNIFICANT_EVENTS", 4).commit();
        host.fromHome(main, main.getString(R.string.albums_title));
        main.findViewById(R.id.navigation_home).performClick();
        assertTrue(host.waitFor(this::prompted, 5000));

        host.press(main.getString(R.string.appRating_rate_title)).press(main.getString(R.string.appRating_rate_yes));
        Intent store = Shadows.shadowOf(AppHost.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.peldelin.aremote", store.getDataString());
        assertTrue(host.waitFor(() -> !prompted(), 5000));
        assertTrue(Preferences.instance.prefs.getBoolean("KEY_RATING_DONE", false));
    }

    /** "Send feedback" opens a mail to the feedback address (in a chooser), and the prompt goes. */
    @Test
    public void feedbackWritesAMail() throws Exception {
        usedFor8DaysWith(4);
        assertTrue(prompted());
        host.press(main.getString(R.string.appRating_feedback_title)).press(main.getString(R.string.appRating_feedback_yes));
        Intent chooser = Shadows.shadowOf(AppHost.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback-android-remote@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(host.waitFor(() -> !prompted(), 5000));
    }
}
