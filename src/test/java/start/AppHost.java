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

    /** The texts shown under one view (a segmented control, a header ...), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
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

    // ---- the v1 player (issue 15): services, choosing and pairing, following the screens ------

    /**
     * Android's part for the app's music services, before start(): each binds with its own
     * binder (Robolectric would hand a null one), and the process lifecycle that starts and binds
     * them runs.
     */
    public AppHost services() {
        Application app = context();
        List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<>();
        for (Class<? extends android.app.Service> type : List.of(
                com.peldelin.aremote.appv1.services.MusicService.class,
                com.peldelin.aremote.appv2.services.MusicServiceV2.class)) {
            android.content.Intent intent = new android.content.Intent(app, type);
            org.robolectric.android.controller.ServiceController<?> service = Robolectric.buildService(type, intent);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new android.content.ComponentName(app, type), service.get().onBind(intent));
            services.add(service);
        }
        for (org.robolectric.android.controller.ServiceController<?> service : services) service.create();
        processStart();
        return this;
    }

    /**
     * Android's part when the app's process comes to the foreground (androidx's process lifecycle,
     * which Robolectric does not run): the app's observers start and bind its music services. The
     * process lifecycle is one static for every test, so endProcess() stops it again.
     */
    private static void processStart() {
        ((androidx.lifecycle.LifecycleRegistry) androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle())
                .handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
    }

    /**
     * Android's part when the app's process ends, after each test (Robolectric keeps static fields
     * from test to test): the v1 connection closes and the app's singletons go, so that the next
     * test's application creates them anew.
     */
    public static void endProcess() {
        ((androidx.lifecycle.LifecycleRegistry) androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle())
                .handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
        if (app.connect.DeviceSession.instance != null) app.connect.DeviceSession.instance.remote.closeSocket(true);
        app.connect.DeviceSession.instance = null;
        app.connect.Preferences.instance = null;
        com.peldelin.aremote.appv2.managers.SettingsStore.instance = null;
        com.peldelin.aremote.appv2.managers.RemoteConnectionManager.instance = null;
    }

    /** The user taps the player of this name in the launcher's chooser. */
    public AppHost choose(String name) {
        androidx.recyclerview.widget.RecyclerView list = launcher.get().findViewById(com.peldelin.aremote.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(list.getChildAt(i), row);
            if (row.contains(name)) {
                list.getChildAt(i).performClick();
                idle();
                return this;
            }
        }
        throw new AssertionError(name + " is not in the chooser: " + texts());
    }

    /** The user types the PIN that the computer shows, once the launcher asks for it. */
    public AppHost enterPin(int pin) {
        if (!waitFor(() -> launcher.get().findViewById(com.peldelin.aremote.R.id.etPinEntry) != null, 10000)) {
            throw new AssertionError("no PIN entry: " + texts());
        }
        ((TextView) launcher.get().findViewById(com.peldelin.aremote.R.id.etPinEntry)).setText(String.valueOf(pin));
        idle();
        return this;
    }

    /** The texts of every row of a list, as the user reads them scrolling through it. */
    public List<String> rows(androidx.recyclerview.widget.RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.addAll(rowTexts(list, i));
        list.scrollToPosition(0);
        idle();
        return texts;
    }

    /** The first row of a list that shows this text, scrolled into view (null if none does). */
    public View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowTexts(list, i).contains(text)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    private static List<String> rowTexts(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = null;
        // the scroll is laid out on a coming frame
        for (int frame = 0; frame < 10 && row == null; frame++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            row = list.findViewHolderForAdapterPosition(position);
        }
        List<String> texts = new ArrayList<>();
        if (row != null) collect(row.itemView, texts);
        return texts;
    }

    /** The user scrolls a list to the row showing this text and taps it. */
    public AppHost tapRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        View row = row(list, text);
        if (row == null) throw new AssertionError(text + " is not in the list: " + rows(list));
        row.performClick();
        idle();
        return this;
    }

    /** The user picks the row showing this text in the list of the dialog on top. */
    public AppHost pick(String label) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<android.widget.ListView> lists = new ArrayList<>();
            find(windows.get(w), android.widget.ListView.class, lists);
            for (android.widget.ListView list : lists) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                        idle();
                        return this;
                    }
                }
            }
        }
        throw new AssertionError(label + " is not in a dialog: " + texts());
    }

    /** The text of the checked row in the list of the dialog on top (null if none is checked). */
    public static String checked() {
        List<android.widget.ListView> lists = new ArrayList<>();
        List<View> windows = windows();
        find(windows.get(windows.size() - 1), android.widget.ListView.class, lists);
        int at = lists.get(0).getCheckedItemPosition();
        return at < 0 ? null : String.valueOf(lists.get(0).getItemAtPosition(at));
    }

    /** The user types this text into the field of the dialog on top (in place of what it holds). */
    public AppHost type(String text) {
        List<View> windows = windows();
        List<android.widget.EditText> fields = new ArrayList<>();
        find(windows.get(windows.size() - 1), android.widget.EditText.class, fields);
        if (fields.isEmpty()) throw new AssertionError("no text field: " + texts());
        fields.get(0).setText(text);
        idle();
        return this;
    }

    /** The user presses the button with this label in the window on top. */
    public AppHost press(String label) {
        List<View> windows = windows();
        List<android.widget.Button> buttons = new ArrayList<>();
        find(windows.get(windows.size() - 1), android.widget.Button.class, buttons);
        for (android.widget.Button button : buttons) {
            if (button.isShown() && label.equalsIgnoreCase(String.valueOf(button.getText()))) {
                button.performClick();
                idle();
                return this;
            }
        }
        throw new AssertionError(label + " is not a button on top: " + texts());
    }

    /** The user taps the view showing this text under root (a segment, a button ...). */
    public AppHost tap(View root, String text) {
        View shown = shown(root, text);
        if (shown == null) throw new AssertionError(text + " is not shown: " + texts());
        View target = shown;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != root) target = (View) target.getParent();
        (target.hasOnClickListeners() ? target : shown).performClick();
        idle();
        return this;
    }

    private static View shown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user taps the action bar item with this id. */
    public AppHost menu(android.app.Activity activity, int itemId) {
        Shadows.shadowOf(activity).clickMenuItem(itemId);
        idle();
        return this;
    }

    private static <V extends View> void find(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The screens the host created for the app. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Android's part while the app goes from screen to screen: each activity the app starts is
     * created and shown, the finished ones are ended, until one of this type shows (null if none
     * did in time).
     */
    public <T extends android.app.Activity> T reach(Class<T> type, long timeoutMs) {
        if (launcher != null && !screens.contains(launcher)) screens.add(launcher);
        long end = System.currentTimeMillis() + timeoutMs;
        while (waitFor(() -> Shadows.shadowOf(context()).peekNextStartedActivity() != null, end - System.currentTimeMillis())) {
            android.content.Intent intent = Shadows.shadowOf(context()).getNextStartedActivity();
            for (ActivityController<?> screen : screens) {
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
            }
            ActivityController<? extends android.app.Activity> screen;
            try {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            screens.add(screen);
            idle();
            if (type.isInstance(screen.get())) return type.cast(screen.get());
        }
        return null;
    }

    /** Android's part when screens finish: the finished ones that the host created are ended. */
    public AppHost endFinished() {
        for (ActivityController<?> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        idle();
        return this;
    }

    /**
     * From the app's start to the v1 main screen: the stand-in is announced with its v1 port and
     * protocol version, chosen in the launcher and paired with its PIN.
     */
    public com.peldelin.aremote.appv1.activities.MainActivity v1Main(standin.PlayerStandIn standIn) throws IOException {
        services().start();
        announce(standIn.getComputerName(), standIn.getV1().getPort(), standIn.getV1().getVersion(), standIn.getV1().getOsVersion());
        choose(standIn.getComputerName()).enterPin(standIn.getPin());
        return reach(com.peldelin.aremote.appv1.activities.MainActivity.class, 10000);
    }
}
