/*
 * Checks that the settings tabs show the player's settings and that changes made through their
 * rows reach the player. A toggled boolean, a chosen enum, a released slider and a step's plus
 * button each end up as a string in the player's settings map. The play-mode setting on the
 * appearance tab is checked in the app's own SettingsStore instead. The static helpers are also
 * used by other settings tests to open the settings and find the tab on screen.
 */
package app.settings;

import static org.junit.Assert.assertTrue;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The settings screen, its tabs from the player's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The tabs list the player's settings; a boolean, an enum and a slider changed change them on the player. */
    @Test
    public void tabsListTheSettingsAndChangesReachThePlayer() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        openSettings(host, main);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Show hi-res badges"), 5000));
        host.press("Show hi-res badges");
        // One press flips the boolean, and the player stores it as the string false.
        assertTrue(host.waitFor(() -> "false".equals(standIn.getState().settings.get("showHiResBadges")), 5000));
        host.press("Language");
        host.press("Deutsch");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> "Deutsch".equals(standIn.getState().settings.get("language")), 5000));
        android.widget.SeekBar bar = slider(shownTab(main).mList).seekBar;
        bar.setProgress(5);
        // The listener's onStopTrackingTouch is called by hand, as a finger lifted off the bar
        // would, after progress is set to 5; the player then stores 5.
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> "5".equals(standIn.getState().settings.get("crossfade")), 5000));
    }

    /** The volume step's + reaches the player; the appearance tab's device settings can be changed. */
    @Test
    public void volumeStepPlusAndTheAppearanceSettings() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        openSettings(host, main);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> host.row(shownTab(main).mList, "5 %") != null, 5000));
        // The volume step row is found by its shown value 5 %; one press of plus makes the player
        // store 6.
        host.row(shownTab(main).mList, "5 %").findViewById(R.id.btnPlus).performClick();
        assertTrue(host.waitFor(() -> "6".equals(standIn.getState().settings.get("volumeStep")), 5000));
        host.press("Appearance");
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Albums as vignettes"), 5000));
        assertTrue(host.scrollTo("Albums as vignettes").isEnabled());
        host.press("Tapping a track").press("Play next");
        // The play-mode choice is read from the app's SettingsStore, not from the player's
        // settings map.
        assertTrue(host.waitFor(() -> com.peldelin.aremote.appv2.managers.SettingsStore.instance.getPlayTrackMode()
                == com.peldelin.aremote.appv2.remote.model.Playqueue.PlayqueueAction.playNext, 5000));
    }

    /** The user opens the settings from the main screen's menu. */
    static void openSettings(AppHost host, MainActivityV2 main) {
        // Chooses the settings entry by its localised label.
        host.source(AppHost.context().getString(R.string.v2_Settings));
    }

    /** The tab that the settings screen shows. */
    static SettingsTabFragment shownTab(MainActivityV2 main) {
        // Searches the children of the fragment in R.id.content for a resumed SettingsTabFragment
        // and returns the first one found. Returns null when none is resumed yet.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (f instanceof SettingsTabFragment && f.isResumed()) return (SettingsTabFragment) f;
        }
        return null;
    }

    /** The first slider row of a list, scrolled into view. */
    private unnamed.SliderRowHolder slider(androidx.recyclerview.widget.RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and idled before findViewHolderForAdapterPosition,
            // which finds only holders bound on screen. The first SliderRowHolder found is
            // returned; otherwise the test fails with the list's rows.
            list.scrollToPosition(i);
            host.idle();
            if (list.findViewHolderForAdapterPosition(i) instanceof unnamed.SliderRowHolder) {
                return (unnamed.SliderRowHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no slider in " + host.rows(list));
    }
}
