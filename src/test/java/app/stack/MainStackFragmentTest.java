package app.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The rating prompt on the favorites page. */
@RunWith(RobolectricTestRunner.class)
public class MainStackFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    private View favoritesPrompt(MainActivityV2 main) {
        main.findViewById(R.id.navBtnPlaylist).performClick();
        host.idle();
        main.findViewById(R.id.navBtnFavorites).performClick();
        host.idle();
        return main.findViewById(R.id.rateLyt);
    }

    /**
     * A week after the first use, the prompt waits for the fourth significant event; once answered
     * it does not come again.
     */
    @Test
    public void promptShowsOnceItsRuleIsMetAndNotAfterTheAnswer() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppHost.context());
        // what the app's earlier runs left: its first use eight days ago, three significant events
        prefs.edit().putLong("KEY_RATING_FIRST_DAY_USE", System.currentTimeMillis() - 8 * 86400000L)
                .putInt("KEY_RATING_SIGNIFICANT_EVENTS", 3).commit();
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        assertEquals(View.GONE, favoritesPrompt(main).getVisibility());
        prefs.edit().putInt("KEY_RATING_SIGNIFICANT_EVENTS", 4).commit();
        assertEquals(View.VISIBLE, favoritesPrompt(main).getVisibility());
        main.findViewById(R.id.btnLike).performClick();
        host.idle();
        host.press(AppHost.context().getString(R.string.appRating_rate_no));
        assertEquals(View.GONE, main.findViewById(R.id.rateLyt).getVisibility());
        assertEquals(View.GONE, favoritesPrompt(main).getVisibility());
    }
}
