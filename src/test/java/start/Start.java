package start;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher under Robolectric, with the desktop players that run on this machine
 * announced to its discovery. -Dstart.port is a v2 player's port, -Dstart.v1port a v1 player's
 * (either may be left out); -Dstart.choose a player's name to choose in the chooser, -Dstart.pin the
 * PIN to type then (on to the main screen); -Dstart.png where the screen goes (target/start.png).
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.port=8765
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost().start();
        host.waitFor(() -> false, Long.getLong("start.wait", 1500));
        Integer port = Integer.getInteger("start.port");
        if (port != null) host.announce(System.getProperty("start.name", "Stand-in Computer"), port, System.getProperty("start.protovers", "4.1.0"), null);
        Integer v1port = Integer.getInteger("start.v1port");
        String v1name = System.getProperty("start.v1name", "Stand-in Computer (v1)");
        if (v1port != null) host.announce(v1name, v1port, System.getProperty("start.v1protovers", "2.1.0"), System.getProperty("start.osversion", "10.15"));
        host.waitFor(() -> false, Long.getLong("start.wait", 1500));
        String choose = System.getProperty("start.choose");
        if (choose != null) {
            host.choose(choose);
            Integer pin = Integer.getInteger("start.pin");
            // the main screen of the chosen player's protocol
            Class<? extends android.app.Activity> main = choose.equals(v1name) ? com.peldelin.aremote.appv1.activities.MainActivity.class
                    : com.peldelin.aremote.appv2.activities.MainActivityV2.class;
            if (pin != null && host.typePin(pin).reach(main, 15000) == null) throw new AssertionError("no " + main.getSimpleName() + " started");
            host.waitFor(() -> false, Long.getLong("start.wait", 1500));
        }
        System.out.println("---- the screen ----");
        for (String text : AppHost.texts()) System.out.println(text);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        AppHost.png(png);
        System.out.println("---- " + png.getAbsolutePath());
    }
}
