/*
 * Edits a v1 smart playlist's filter rules against the PlayerStandIn. Smart Picks is opened from
 * the playlists, and its filter page shows one Genre rule with one value. That value is switched
 * from Rock to Jazz, and backing out twice shows the tracks the player now matches. A second rule,
 * on Album artist, is then added. The filter page must then list both rules with one value each.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 filter rules of a smart playlist. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistFiltersFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** The smart playlist's genre rule goes from Rock to Jazz, and its tracks follow; an added rule joins it. */
    @Test
    public void smartPlaylistFollowsItsEditedRule() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.waitFor(() -> host.row(main.findViewById(R.id.list), main.getString(R.string.playlists_title)) != null, 10000);
        host.tapRow(main.findViewById(R.id.list), main.getString(R.string.playlists_title));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Smart Picks") != null, 10000);
        host.tapRow(main.findViewById(R.id.list), "Smart Picks");
        // Last Request is a track that Smart Picks lists under its starting rule. Waiting for it
        // shows the page has loaded before its filter is opened.
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Last Request") != null, 10000);

        host.menu(main, R.id.action_more).pick(main.getString(R.string.filter));
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Genre") != null, 5000);
        // The first two rows are the rule's name and its value count. criteria_value_count with 1
        // means that Genre holds a single value.
        assertEquals(List.of("Genre", main.getString(R.string.criteria_value_count, 1)), host.rows(main.findViewById(R.id.list)).subList(0, 2));
        host.tapRow(main.findViewById(R.id.list), "Genre");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Jazz") != null, 5000);
        // The genre page lists the rule's name and then the four genres of the library, so Jazz is
        // there to be chosen.
        assertEquals(List.of("Genre", "Electronic", "Jazz", "Rock", "Test tones"), host.rows(main.findViewById(R.id.list)));
        // Tapping Rock and then Jazz toggles both. Rock, the value held, is dropped and Jazz is
        // added, so the rule still has one value.
        host.tapRow(main.findViewById(R.id.list), "Rock").tapRow(main.findViewById(R.id.list), "Jazz");
        // The first back leaves the genre values for the rule list. The second back returns to the
        // playlist's tracks, which must now be the Jazz ones.
        main.onBackPressed();
        host.idle();
        main.onBackPressed();
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "First Room") != null, 5000);
        // Each track shows as title, album artist, then album: the three Room tracks of Quiet
        // Rooms by Loopback Quartet.
        assertEquals(List.of("First Room", "Loopback Quartet", "Quiet Rooms", "Second Room", "Loopback Quartet", "Quiet Rooms",
                "Third Room", "Loopback Quartet", "Quiet Rooms"), host.rows(main.findViewById(R.id.list)));

        // a rule added beside it: the genre rule stays
        host.menu(main, R.id.action_more).pick(main.getString(R.string.filter));
        // The new rule's field is picked from the list that the add button opens. Its values page
        // then offers Loopback Quartet.
        host.press(main.getString(R.string.criteria_add_new_title)).pick("Album artist");
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Loopback Quartet") != null, 5000);
        host.tapRow(main.findViewById(R.id.list), "Loopback Quartet");
        // One back returns from the values to the rule list, where both rules show with one value
        // each and Genre stays first.
        main.onBackPressed();
        host.waitFor(() -> host.row(main.findViewById(R.id.list), "Album artist") != null, 5000);
        String one = main.getString(R.string.criteria_value_count, 1);
        assertEquals(List.of("Genre", one, "Album artist", one), host.rows(main.findViewById(R.id.list)).subList(0, 4));
    }
}
