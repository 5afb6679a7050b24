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
 * main looper while the app talks to them, and shows what is on the screen (texts and a PNG). It
 * also keeps the activities' back stack, binds the app's services, loads the WebView's pages, and
 * plays the user's steps up to the main screen ({@link #connect}), which later screens start from.
 */
public final class AppHost {
    public static final String SERVICE_TYPE = "_peldelin-ap._tcp.";

    private final List<NsdServiceInfo> announced = new ArrayList<>();
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    /** The names each running discovery (listener) has been told of. */
    private final Map<NsdManager.DiscoveryListener, java.util.Set<String>> told = new IdentityHashMap<>();
    public ActivityController<ConnectActivity> launcher;
    /** The activities on the screen's back stack, bottom first; the last one is in front (resumed). */
    private final List<ActivityController<?>> stack = new ArrayList<>();

    /** The host of a new start of the app (a new process). */
    public AppHost() {
        if (Boolean.getBoolean("start.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        newProcess();
    }

    /** Wi-Fi on or off, as the device has it when the app starts. */
    public AppHost wifi(boolean enabled) {
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
        return this;
    }

    /** Starts the launcher as the home screen does. */
    public AppHost start() {
        retrofitOnTheMainThread();
        // Android creates a bound service and hands its binder to the connection (Robolectric's real bound services)
        System.setProperty("robolectric.bindRealServices", "true");
        launcher = Robolectric.buildActivity(ConnectActivity.class).setup();
        stack.add(launcher);
        idle();
        return this;
    }

    /**
     * Each test is a new start of the app, so a new process: the singletons that an earlier test's
     * application made (the app makes them only when absent) and its connection go, and the
     * application starts again.
     */
    private static void newProcess() {
        com.peldelin.aremote.appv2.managers.RemoteConnectionManager manager =
                com.peldelin.aremote.appv2.managers.RemoteConnectionManager.instance;
        if (manager == null || manager.context == context()) return;
        endProcess();
        context().onCreate();
    }

    /**
     * On Android, Retrofit answers on the main thread: it picks its Android executor when the VM is
     * Dalvik, which it reads once, as its Platform class starts. So that class starts under that name.
     */
    private static void retrofitOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class<?> platform = Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
            if (org.robolectric.util.ReflectionHelpers.getStaticField(platform, "callbackExecutor") == null) {
                throw new IllegalStateException("Retrofit started before the host: its answers would not come on the main thread");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A desktop player on the network: found by the discoveries that the app runs (now and later),
     * and resolved to this loopback port with its TXT record (protovers, and osversion for a v1
     * player).
     */
    public AppHost announce(String name, int port, String protovers, String osversion) throws IOException {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(SERVICE_TYPE);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(port);
        info.setAttribute("protovers", protovers);
        if (osversion != null) info.setAttribute("osversion", osversion);
        announced.removeIf(old -> old.getServiceName().equals(name));
        announced.add(info);
        idle();
        return this;
    }

    /** The player leaves the network: the running discoveries that found it hear it is lost. */
    public AppHost withdraw(String name) {
        announced.removeIf(info -> info.getServiceName().equals(name));
        for (NsdManager.DiscoveryListener listener : discoveries()) {
            java.util.Set<String> names = told.get(listener);
            if (names != null && names.remove(name)) listener.onServiceLost(found(name));
        }
        idle();
        return this;
    }

    private static NsdServiceInfo found(String name) {
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType(SERVICE_TYPE);
        return found;
    }

    /** NSD's part: each running discovery hears of each player on the network once. */
    private boolean tellDiscoveries() {
        boolean more = false;
        for (NsdManager.DiscoveryListener listener : discoveries()) {
            java.util.Set<String> names = told.computeIfAbsent(listener, l -> new java.util.HashSet<>());
            for (NsdServiceInfo info : new ArrayList<>(announced)) {
                if (names.add(info.getServiceName())) {
                    listener.onServiceFound(found(info.getServiceName()));
                    more = true;
                }
            }
        }
        return more;
    }

    private static List<NsdManager.DiscoveryListener> discoveries() {
        List<NsdManager.DiscoveryListener> listeners = nsd().getDiscoveryListeners(SERVICE_TYPE);
        return listeners == null ? List.of() : listeners;
    }

    private static ShadowNsdManager nsd() {
        return Shadows.shadowOf((NsdManager) context().getSystemService(Context.NSD_SERVICE));
    }

    /**
     * Runs what is due on the main looper, and Android's part meanwhile: finished activities go,
     * the running discoveries hear of the players, the pending resolve requests are answered.
     */
    public void idle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            boolean more = settle() | tellDiscoveries() | deliverStartedServices();
            for (NsdServiceInfo info : new ArrayList<>(announced)) {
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
            ActivityController<?> front = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (front != null) front.pause();
            stack.add(Robolectric.buildActivity(type, intent).setup());
            if (front != null) front.stop();
            idle();
            return stack.get(stack.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the user's steps up to the main screen (v2) -------------------------------------------

    /** Taps the chooser's row that shows this name. */
    public AppHost choose(String name) {
        androidx.recyclerview.widget.RecyclerView list = launcher.get().findViewById(com.peldelin.aremote.R.id.list);
        if (!waitFor(() -> childRow(list, name) != null, 5000)) throw new AssertionError("no row " + name + " in " + texts());
        childRow(list, name).performClick();
        idle();
        return this;
    }

    private static View childRow(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The PIN screen (waited for), and the PIN typed into it. */
    public AppHost typePin(int pin) {
        if (!waitFor(() -> pinEntry() != null, 10000)) throw new AssertionError("no PIN screen: " + texts());
        pinEntry().setText(String.valueOf(pin));
        idle();
        return this;
    }

    public com.alimuzaffar.lib.pin.PinEntryEditText pinEntry() {
        View view = launcher.get().findViewById(com.peldelin.aremote.R.id.etPinEntry);
        return view != null && view.isShown() ? (com.alimuzaffar.lib.pin.PinEntryEditText) view : null;
    }

    /**
     * Android's part when activities finish: they go (destroyed), and the one that comes to the
     * front again is started and resumed. True when something changed.
     */
    private boolean settle() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<?> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            if (i == stack.size() - 1) c.pause().stop();
            c.destroy();
            stack.remove(i);
            if (i == stack.size() && i > 0) giveResult(c.get(), stack.get(i - 1).get());
            if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            changed = true;
        }
        return changed;
    }

    /** The activity in front. */
    public android.app.Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Waits until the app starts an activity of this type, then creates and shows it. */
    public <T extends android.app.Activity> T follow(Class<T> type, long timeoutMs) {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(context());
        if (!waitFor(() -> {
            android.content.Intent next = app.peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        }, timeoutMs)) throw new AssertionError("no " + type.getSimpleName() + " started: " + texts());
        return type.cast(follow());
    }

    /** The stand-in on the network under its name. */
    public AppHost announce(standin.PlayerStandIn standIn) throws IOException {
        return announce(standIn.getComputerName(), standIn.getPort(), standIn.getVersion(), null);
    }

    /**
     * From the start up to the main screen: the launcher (started if not yet), the stand-in
     * announced, the user chooses it and types its PIN; returns the MainActivityV2 that the app
     * opens then, with the stand-in's sources loaded.
     */
    public com.peldelin.aremote.appv2.activities.MainActivityV2 connect(standin.PlayerStandIn standIn) throws IOException {
        if (launcher == null) start();
        announce(standIn).choose(standIn.getComputerName()).typePin(standIn.getPin());
        return main(standIn);
    }

    /** The main screen that the app opens (followed), once its event socket is bound to its session on the stand-in. */
    public com.peldelin.aremote.appv2.activities.MainActivityV2 main(standin.PlayerStandIn standIn) {
        com.peldelin.aremote.appv2.activities.MainActivityV2 main = follow(com.peldelin.aremote.appv2.activities.MainActivityV2.class, 15000);
        if (!waitFor(() -> standIn.getBoundSocketCount() > 0, 5000)) throw new AssertionError("no event socket bound on the stand-in");
        return main;
    }

    /**
     * What an earlier pairing with the stand-in left in the app's settings (its name, address,
     * port, protocol and key), as after a run of the app that paired with it.
     */
    public AppHost paired(standin.PlayerStandIn standIn) {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context());
        String name = standIn.getComputerName();
        prefs.edit().putString("KEY_DEVICENAME", name).putString("KEY_DEVICE_IP", standIn.getHost())
                .putInt("KEY_DEVICE_PORT", standIn.getPort()).putString("KEY_DEVICE_PROTOCOL_" + name, standIn.getVersion())
                .putString("KEY_PASSWORD_KEY_" + name, standIn.pair(prefs.getString("V2_KEY_DEVICE_UUID", null))).commit();
        return this;
    }

    /** Taps the button of this label in the window on top, else the topmost shown view whose text is this one (a menu row, a dialog's answer), scrolled to if need be. */
    public AppHost press(String text) {
        List<View> windows = windows();
        List<android.widget.Button> buttons = new ArrayList<>();
        find(windows.get(windows.size() - 1), android.widget.Button.class, buttons);
        for (android.widget.Button button : buttons) {
            if (button.isShown() && text.equalsIgnoreCase(String.valueOf(button.getText()))) {
                button.performClick();
                idle();
                return this;
            }
        }
        View view = scrollTo(text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
        return this;
    }

    /**
     * The topmost shown view with this text; the screen's lists are scrolled, as the user does, until
     * one shows it (waited for while the screen still loads).
     */
    public View scrollTo(String text) {
        View[] view = {null};
        if (!waitFor(() -> (view[0] = scrolledTo(text)) != null, 10000)) throw new AssertionError("no " + text + " on the screen: " + texts());
        return view[0];
    }

    private View scrolledTo(String text) {
        View view = shown(text);
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        for (View window : windows()) lists(window, lists);
        for (int l = lists.size() - 1; l >= 0 && view == null; l--) {
            androidx.recyclerview.widget.RecyclerView list = lists.get(l);
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count && view == null; i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                idle();
                view = shown(text);
            }
        }
        return view;
    }

    private static View shown(String text) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View view = find(windows.get(w), text);
            if (view != null) return view;
        }
        return null;
    }

    private static void lists(View view, List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (!view.isShown()) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) lists.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The WebView's part: loads the page the app asked it for over the network, following the
     * server's redirects and telling the app's WebViewClient of each (page started, redirect, page
     * finished), as a WebView does. A sign-in page that signs in at once thus leads to its redirect.
     */
    public void browse(android.webkit.WebView view) throws IOException {
        org.robolectric.shadows.ShadowWebView web = Shadows.shadowOf(view);
        android.webkit.WebViewClient client = web.getWebViewClient();
        String url = web.getLastLoadedUrl();
        client.onPageStarted(view, url, null);
        for (int hop = 0; hop < 10 && !((android.app.Activity) view.getContext()).isFinishing(); hop++) {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            http.setInstanceFollowRedirects(false);
            int code = http.getResponseCode();
            String location = http.getHeaderField("Location");
            http.disconnect();
            if (code / 100 != 3 || location == null) {
                client.onPageFinished(view, url);
                break;
            }
            String next = new java.net.URL(new java.net.URL(url), location).toString();
            if (client.shouldOverrideUrlLoading(view, redirect(next))) break;
            url = next;
        }
        idle();
    }

    private static android.webkit.WebResourceRequest redirect(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    // ---- the v1 player (issue 15): services, choosing and pairing, following the screens ------

    /**
     * Android's part for the app's music services, before start(): each binds with its own
     * binder (Robolectric would hand a null one), and the process lifecycle that starts them at
     * the app's start runs.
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
            running.put(type.getName(), service);
        }
        for (org.robolectric.android.controller.ServiceController<?> service : services) service.create();
        processLifecycle();
        return this;
    }

    /**
     * Android's part when the app's process ends, after each test (Robolectric keeps static fields
     * from test to test): the v1 connection closes and the app's singletons go, so that the next
     * test's application creates them anew.
     */
    public static void endProcess() {
        endProcessLifecycle();
        com.peldelin.aremote.appv2.managers.RemoteConnectionManager manager =
                com.peldelin.aremote.appv2.managers.RemoteConnectionManager.instance;
        if (manager != null) manager.disconnect(false);
        if (app.connect.DeviceSession.instance != null) app.connect.DeviceSession.instance.remote.closeSocket(true);
        com.peldelin.aremote.appv2.managers.RemoteConnectionManager.instance = null;
        com.peldelin.aremote.appv2.managers.SettingsStore.instance = null;
        app.remote2.RemoteApiClient.instance = null;
        app.connect.DeviceSession.instance = null;
        app.connect.Preferences.instance = null;
        app.ui2.AlertBaseActivity.pendingDialog = null;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }



    /** The texts of every row of a list, as the user reads them scrolling through it. */
    public List<String> rows(androidx.recyclerview.widget.RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.addAll(rowTexts(list, i));
        list.scrollToPosition(0);
        idle();
        return texts;
    }

    /** The first row of a list that shows this text, scrolled into view (null if none does, or the list or its adapter isn't there yet). */
    public View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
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

    /**
     * The user goes to the v1 home list and taps the row showing this label (Albums, Artists ...):
     * the list of the screen it opens, once it shows rows.
     */
    public androidx.recyclerview.widget.RecyclerView fromHome(com.peldelin.aremote.appv1.activities.MainActivity main, String label) {
        main.findViewById(com.peldelin.aremote.R.id.navigation_home).performClick();
        idle();
        androidx.recyclerview.widget.RecyclerView home = main.findViewById(com.peldelin.aremote.R.id.list);
        waitFor(() -> home.getAdapter().getItemCount() > 5, 10000);
        tapRow(home, label);
        waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(com.peldelin.aremote.R.id.list);
            return list != home && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000);
        return main.findViewById(com.peldelin.aremote.R.id.list);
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
        if (!waitFor(() -> picked(label), 10000)) throw new AssertionError(label + " is not in a dialog: " + texts());
        return this;
    }

    private boolean picked(String label) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<android.widget.ListView> lists = new ArrayList<>();
            find(windows.get(w), android.widget.ListView.class, lists);
            for (android.widget.ListView list : lists) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                        idle();
                        return true;
                    }
                }
            }
        }
        return false;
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

    /** The user taps the view showing this text under root (a segment, a button ...). */
    public AppHost tap(View root, String text) {
        View shown = find(root, text);
        if (shown == null) throw new AssertionError(text + " is not shown: " + texts());
        View target = shown;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && target != root) target = (View) target.getParent();
        (target.hasOnClickListeners() ? target : shown).performClick();
        idle();
        return this;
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

    /**
     * Android's part while the app goes from screen to screen: each activity the app starts is
     * created and shown (the finished ones end as the host idles), until one of this type shows
     * (null if none did in time).
     */
    public <T extends android.app.Activity> T reach(Class<T> type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (waitFor(() -> Shadows.shadowOf(context()).peekNextStartedActivity() != null, end - System.currentTimeMillis())) {
            android.app.Activity screen = follow();
            if (type.isInstance(screen)) return type.cast(screen);
        }
        return null;
    }

    /** Android's part when screens finish: the finished ones that the host created are ended. */
    public AppHost endFinished() {
        settle();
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
        choose(standIn.getComputerName()).typePin(standIn.getPin());
        return reach(com.peldelin.aremote.appv1.activities.MainActivity.class, 10000);
    }

    /** The shown list whose adapter is of this type (null if none shows). */
    public static androidx.recyclerview.widget.RecyclerView list(Class<?> adapterType) {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        for (View window : windows()) lists(window, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) if (adapterType.isInstance(list.getAdapter())) return list;
        return null;
    }

    /** The track ids of the stand-in's playlist, in its order. */
    public static List<Long> tracksOf(standin.PlayerStandIn standIn, long playlist) {
        synchronized (standIn.getState()) {
            return standIn.getState().library.playlists.get(playlist).getTrackIds();
        }
    }

    /** The user opens this source from the main screen's menu (Local library, History ...). */
    public AppHost source(String name) {
        front().findViewById(com.peldelin.aremote.R.id.navBtnMenu).performClick();
        idle();
        return press(name);
    }

    /**
     * Android's part when an activity that another started for a result finishes: its result
     * (the code and intent it set) goes to that activity.
     */
    private static void giveResult(android.app.Activity finished, android.app.Activity starter) {
        org.robolectric.shadows.ShadowActivity result = Shadows.shadowOf(finished);
        try {
            Shadows.shadowOf(starter).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
    }

    // ---- the v1 player's services started (issue 17) ------------------------------------------

    /** The app's services that services() created, by class name: started ones get their start commands. */
    private static final Map<String, org.robolectric.android.controller.ServiceController<?>> running = new java.util.HashMap<>();
    private static int startId;

    /**
     * The manifest's androidx.startup provider, as Android installs it when the process starts:
     * the process lifecycle, on whose start the app starts its v1 music service.
     */
    private static void processLifecycle() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, context().getPackageName() + ".androidx-startup");
    }

    /** Android's part when the app starts one of its running services: onStartCommand with the intent. */
    private static boolean deliverStartedServices() {
        boolean any = false;
        android.content.Intent intent;
        while ((intent = Shadows.shadowOf(context()).getNextStartedService()) != null) {
            org.robolectric.android.controller.ServiceController<?> service =
                    intent.getComponent() == null ? null : running.get(intent.getComponent().getClassName());
            if (service != null) service.get().onStartCommand(intent, 0, ++startId);
            any = true;
        }
        return any;
    }

    /** The process-wide state of androidx.startup and the process lifecycle goes with the process. */
    private static void endProcessLifecycle() {
        running.clear();
        try {
            java.lang.reflect.Field field = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
            field = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
            field.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) field.get(null)).set(false);
            androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ProcessLifecycleOwner.get();
            for (String name : List.of("mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent", "mRegistry")) {
                field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                field.set(owner, name.endsWith("Counter") ? (Object) 0 : name.endsWith("Sent") ? (Object) true : new androidx.lifecycle.LifecycleRegistry(owner));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user drags the main screen's player sheet open: the full player (the sheet's child PlayerFragment). */
    public app.player.PlayerFragment openPlayer(com.peldelin.aremote.appv2.activities.MainActivityV2 main) {
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(main.findViewById(com.peldelin.aremote.R.id.fragment_bottom_sheet_music_player))
                .setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        idle();
        return (app.player.PlayerFragment) main.getMMusicPlayerFragment().getChildFragmentManager().findFragmentByTag("player_fragment");
    }

    /** The user drags a seek bar's thumb to this progress and lets go. */
    public AppHost drag(android.widget.SeekBar bar, int progress) {
        android.widget.SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
        return this;
    }

    /** The user presses Back: the key goes to the activity in front. */
    public AppHost back() {
        android.app.Activity activity = front();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        return this;
    }

    /**
     * The user swipes the list's row showing this text away: at the gesture's end the list's
     * ItemTouchHelper tells its callback, as it does, once the row may be swiped.
     */
    public AppHost swipe(String text) {
        View row = scrollTo(text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (!(list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper)) continue;
            androidx.recyclerview.widget.ItemTouchHelper.Callback callback =
                    org.robolectric.util.ReflectionHelpers.getField(list.getItemDecorationAt(i), "mCallback");
            if ((callback.getMovementFlags(list, holder) & 0xff00) == 0) throw new AssertionError(text + " can't be swiped");
            callback.onSwiped(holder, androidx.recyclerview.widget.ItemTouchHelper.START);
            idle();
            return this;
        }
        throw new AssertionError("the list of " + text + " has no swipe");
    }

    // ---- reorderable lists (issue 12) ----------------------------------------------------------

    /** The ItemTouchHelper's callback that the app attached to this list (its drag and swipe). */
    private static androidx.recyclerview.widget.ItemTouchHelper.Callback touchCallback(androidx.recyclerview.widget.RecyclerView list) {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                return org.robolectric.util.ReflectionHelpers.getField(list.getItemDecorationAt(i), "mCallback");
            }
        }
        throw new AssertionError("the list has no ItemTouchHelper");
    }

    private androidx.recyclerview.widget.RecyclerView.ViewHolder holderAt(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = null;
        // the scroll is laid out on a coming frame
        for (int frame = 0; frame < 10 && row == null; frame++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            idle();
            row = list.findViewHolderForAdapterPosition(position);
        }
        return row;
    }

    /**
     * The ItemTouchHelper's part when the user drags a row from one position to another and drops
     * it: the row is picked up, moved over each next row in turn, then released.
     */
    public AppHost drag(androidx.recyclerview.widget.RecyclerView list, int from, int to) {
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = touchCallback(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = holderAt(list, from);
        callback.onSelectedChanged(row, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        for (int at = from; at != to; at += to > from ? 1 : -1) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder over = holderAt(list, at + (to > from ? 1 : -1));
            callback.onMove(list, row, over);
            holderAt(list, at);
        }
        callback.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(list, row);
        idle();
        return this;
    }

    /** The ItemTouchHelper's part when the user swipes a row away. */
    public AppHost swipe(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = touchCallback(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = holderAt(list, position);
        callback.onSwiped(row, androidx.recyclerview.widget.ItemTouchHelper.START);
        callback.clearView(list, row);
        idle();
        return this;
    }

    /** Taps the button with this text that answers taps (a screen may hold unbound copies of a layout's buttons). */
    public AppHost pressButton(String text) {
        List<View> found = new ArrayList<>();
        // waited for while the screen still loads
        waitFor(() -> {
            found.clear();
            for (View window : windows()) buttons(window, text, found);
            return !found.isEmpty();
        }, 10000);
        if (found.isEmpty()) throw new AssertionError("no " + text + " button on the screen: " + texts());
        found.get(found.size() - 1).performClick();
        idle();
        return this;
    }

    private static void buttons(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}
