package app.rendavan;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.player.rendavan.RendaVanGraphView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.PlayerStandIn;
import start.AppHost;

/** The rendavan analysis of the playing track, from the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendaVanFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    @Test
    public void scanFromThePlayerShowsAndDrawsTheResult() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.services().connect(standIn);
        // The player's rendavan button replaces the content area; idle runs the pending fragment
        // transaction before findFragmentById looks for it.
        host.openPlayer(main).requireView().findViewById(R.id.btnRendaVan).performClick();
        host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RendaVanFragment);

        host.press(main.getString(R.string.v2_rendavan_scan));
        // The scan's result counts as shown once both the quality heading and the frequency
        // summary appear.
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().contains("Detected quality")
                && AppHost.texts().contains("20.0 kHz of 22.05 kHz"), 10000));

        RendaVanGraphView graph = main.findViewById(R.id.graphView);
        // The bitmap takes the graph view's laid-out size, and the view is drawn into it directly.
        Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        Set<Integer> colors = new HashSet<>();
        // Sampling every 4th pixel in both directions is enough to find distinct colours without
        // reading every pixel.
        for (int x = 0; x < bitmap.getWidth(); x += 4) for (int y = 0; y < bitmap.getHeight(); y += 4) colors.add(bitmap.getPixel(x, y));
        // More than two distinct colours means the graph drew content beyond a plain background.
        assertTrue("the graph draws the frequency response: " + colors.size() + " colours", colors.size() > 2);

        // the next track plays and the screen opens again: the player has no results for it, and the scan is offered
        android.view.View player = host.openPlayer(main).requireView();
        player.findViewById(R.id.ibtn_nextTrack).performClick();
        android.widget.TextView title = player.findViewById(R.id.tvTrackName);
        assertTrue(host.waitFor(() -> standIn.getState().playingIndex == 1
                && standIn.getState().library.tracks.get(standIn.getPlayingTrackId()).title.contentEquals(title.getText()), 10000));
        player.findViewById(R.id.btnRendaVan).performClick();
        // reduce((a, b) -> b) keeps the last matching request line, so the check covers the latest
        // results request.
        assertTrue(standIn.getRequests().toString(), host.waitFor(() -> standIn.getRequests().stream()
                .filter(line -> line.startsWith("GET /audioanalysis/rendavan/results")).reduce((a, b) -> b).get().contains(" 409 "), 10000));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(main.getString(R.string.v2_rendavan_scan)));
    }
}
