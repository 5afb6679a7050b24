package start;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldelin.aremote.appv2.connection.ConnectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * The host's part, as Android and the network play it for the app: it starts the launcher screen,
 * announces desktop players to the app's NSD discovery and answers its resolve requests, runs the
 * main looper while the app talks to them, and shows what is on the screen (texts and a PNG).
 */
public final class AppHost {
    public static final String SERVICE_TYPE = "_peldelin-ap._tcp.";

    private final List<NsdServiceInfo> announced = new ArrayList<>();
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    public ActivityController<ConnectActivity> launcher;

    /** Wi-Fi on or off, as the device has it when the app starts. */
    public AppHost wifi(boolean enabled) {
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
        return this;
    }

    /** Starts the launcher as the home screen does. */
    public AppHost start() {
        launcher = Robolectric.buildActivity(ConnectActivity.class).setup();
        idle();
        return this;
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A desktop player on the network: found by the discovery that the app runs, and resolved to
     * this loopback port with its TXT record (protovers, and osversion for a v1 player).
     */
    public AppHost announce(String name, int port, String protovers, String osversion) throws IOException {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(SERVICE_TYPE);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(port);
        info.setAttribute("protovers", protovers);
        if (osversion != null) info.setAttribute("osversion", osversion);
        announced.add(info);
        for (NsdManager.DiscoveryListener listener : nsd().getDiscoveryListeners(SERVICE_TYPE)) {
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(name);
            found.setServiceType(SERVICE_TYPE);
            listener.onServiceFound(found);
        }
        idle();
        return this;
    }

    private static ShadowNsdManager nsd() {
        return Shadows.shadowOf((NsdManager) context().getSystemService(Context.NSD_SERVICE));
    }

    /** Runs what is due on the main looper and answers the app's pending resolve requests. */
    public void idle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            boolean more = false;
            for (NsdServiceInfo info : announced) {
                List<NsdManager.ResolveListener> pending = nsd().getResolveListeners(info);
                if (pending == null) continue;
                for (NsdManager.ResolveListener listener : pending) {
                    if (answered.put(listener, Boolean.TRUE) == null) {
                        listener.onServiceResolved(info);
                        more = true;
                    }
                }
            }
            if (!more) return;
        }
    }

    /** Runs the looper until the condition holds (the app waits on its own threads and the network meanwhile). */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The windows on the screen, bottom first: the activities, then dialogs over them. */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) views.add(root);
        }
        return views;
    }

    /** The texts the screen shows, window by window, in layout order. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) collect(window, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The screen as a PNG: every window drawn where it stands. */
    public static void png(File file) throws IOException {
        List<View> windows = windows();
        int width = 1, height = 1;
        for (View w : windows) {
            width = Math.max(width, w.getWidth());
            height = Math.max(height, w.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View w : windows) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Android's part when the app starts an activity: the next started one is created and shown
     * (null when the app started none).
     */
    public android.app.Activity follow() {
        android.content.Intent intent = Shadows.shadowOf(context()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends android.app.Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            android.app.Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
