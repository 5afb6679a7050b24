/*
 * Shows one settings tab as a RecyclerView list and carries out what its rows ask for. onCreate
 * builds mSettingId and mTitle from the arguments and registers a broadcast receiver. onCreateView
 * inflates the list, then either fetches the items through loadData or reattaches an existing
 * adapter with a drag helper. Row taps pass through handleItemClick, which may ask for
 * confirmation first, and then to handleAction, which routes the string by its prefix.
 * setSettingValue writes "remote:" keys to local preferences and sends every other key to the
 * server. loadData and onResume share the loading, reloadPending and pendingReloadKey fields.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.Playqueue;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsInfoDialog;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsTab;

import retrofit2.Call;
import app.alert.BaseFragment2;
import collections.CollectionUtils;
import app.clicks.ReceiverDispatcher;
import touch.ItemTouchCallback;
import kotlin.jvm.functions.Function2;
import app.helpers.SharedHelpers;
import app.ui2.DialogClickListener;
import app.ui2.DismissClickListener;
import app.ui2.RequestCallback2;
import app.ui2.ResponseHandler;
import logging.Logger2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import unnamed.StringUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.SettingsAdapter;
import unnamed.SettingsCallbacks;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class SettingsTabFragment extends BaseFragment2 implements SettingsCallbacks {

    public static final String TAG = SettingsTabFragment.class.getSimpleName();

    /**
     * Request key this fragment listens on for fragment results, registered in onCreateView;
     * ENUM_REQUEST_KEY exposes the same string.
     */
    public static final String RESULT_KEY = "SettingsEnumFragment_key";

    /**
     * Host set in onAttach and cleared in onDetach. handleAction casts it to MainActivityV2 to
     * show child fragments, so those branches need that activity as host.
     */
    public FilterCriteriaListener listener;

    /**
     * Parsed from the "tab" argument. Its id and title take precedence over the audioId and
     * "title" arguments.
     */
    public SettingsTab mTab;

    public String mAudioId;

    public String mTitle;
    /**
     * Id sent to getSettingsItems: the tab id, or "audio/" plus mAudioId when the tab has none.
     * For example, audioId "42" gives "audio/42".
     */
    public String mSettingId;

    /**
     * loadData clears this and pendingReloadKey each time it starts a request; onResume calls
     * loadData with pendingReloadKey while this is true.
     */
    public boolean reloadPending;
    /**
     * While true, loadData returns at once, so a second call sends no request until this flag is
     * cleared.
     */
    public boolean loading;
    public String pendingReloadKey;

    /**
     * True from onStop until the next onStart.
     */
    public boolean isStopped;

    /**
     * Survives view recreation: onCreateView reuses a non-null adapter instead of fetching the
     * items again.
     */
    public SettingsAdapter settingsAdapter;
    public RecyclerView mList;
    /**
     * Helper currently attached to mList, kept so bindAdapter can detach it before attaching a
     * replacement.
     */
    public ItemTouchHelper currentItemTouchHelper;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
     * rather than its view.
     */
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(22, this);

    public final ActivityResultLauncher importLauncher;

    public final ActivityResultLauncher backupLauncher;
    public final ActivityResultLauncher addFolderLauncher;

    public SettingsTabFragment() {

        // Activity result launchers must be registered before the fragment is created, so all
        // three are made here. Each launcher has its own contract and its own
        // SettingsActionCallback code (2, 3, 4), which keeps their results apart.
        FolderChooserContract contract = new FolderChooserContract();

        this.importLauncher = registerForActivityResult(contract, new SettingsActionCallback(this, 2));

        FolderChooserContract contract2 = new FolderChooserContract();

        this.backupLauncher = registerForActivityResult(contract2, new SettingsActionCallback(this, 3));

        FolderChooserContract contract3 = new FolderChooserContract();

        this.addFolderLauncher = registerForActivityResult(contract3, new SettingsActionCallback(this, 4));

    }

    /**
     * Builds a one-button alert from the info dialog. A null infoDialog or a null title gives no
     * title, and a null text becomes an empty message, so setMessage gets a non-null string.
     */
    public static final void showInfoDialog(
            final SettingsTabFragment fragment,
            SettingsInfoDialog infoDialog
    ) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());

        if (infoDialog != null) {

            String str = infoDialog.getTitle();

            if (str != null) {

                builder.setTitle(str);


            }

        }

        String msg = (infoDialog != null ? infoDialog.getText() : null);

        if (msg == null) {

            msg = "";
        }

        builder.setMessage(msg);

        builder.setPositiveButton(R.string.OK, new DismissClickListener(15));

        builder.show();

    }

    @Override
    public final String getTitle() {

        return this.mTitle;

    }

    /**
     * Replaces whatever drag helper is on mList with a new one built around the current adapter.
     * It does nothing when no adapter exists yet. onCreateView calls it right after setting the
     * adapter, so mList is already assigned.
     */
    public final void bindAdapter() {

        SettingsAdapter settingsAdapter = this.settingsAdapter;

        if (settingsAdapter == null) {

            return;

        }

        // prevent multiple add on recycler view
        if (this.currentItemTouchHelper != null) {

            ItemTouchHelper itemTouchHelper = this.currentItemTouchHelper;
            itemTouchHelper.attachToRecyclerView(null);
            this.currentItemTouchHelper = null;

        }

        // swipeRefresh is not declared in this class and comes from the base class; the adapter is
        // handed to the callback as the target of the drag gestures.
        ItemTouchCallback dragTouchHelperCallback = new ItemTouchCallback(settingsAdapter, false, this.swipeRefresh);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragTouchHelperCallback);
        this.currentItemTouchHelper = itemTouchHelper;

        RecyclerView recyclerView = this.mList;

        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * str is the reload key. With "fingerprintingProgress" and an adapter already present, only
     * the fingerprinting progress is fetched, without a loading dialog. Any other key, including
     * null, or a missing adapter, fetches every item of mSettingId under a loading dialog and
     * passes str on to the callback.
     */
    public final void loadData(final String str) {

        String message = "loadData: " + str;

        Logger2.debug(TAG, message);

        if (this.loading) {

            return;

        }

        this.loading = true;

        // Cleared before the request goes out, so only a reload asked for during or after this
        // load is pending when it ends.
        this.reloadPending = false;

        this.pendingReloadKey = null;

        Call remoteApiCall;

        if (this.settingsAdapter != null && Objects.equals(str, "fingerprintingProgress")) {

            RemoteApiClient client = SharedHelpers.getApiClient();

            ApiCallback apiCallback = new ApiCallback(this, 3);

            Logger2.debug(RemoteApiClient.TAG, "settingsGetFingerprintingProgress");

            RemoteApi api = client.apiService;
            // When the client has no apiService, no call is created and nothing is enqueued.
            remoteApiCall = (api != null ? api.getFingerprintingProgress() : null);

            if (remoteApiCall != null) {

                client.enqueue(remoteApiCall, apiCallback);
            }


        } else {

            // The dialog tag "progress_dialog_load" is the same one the action, debugInfo,
            // myaccountCredits and setSettingValue requests use.
            showLoadingDialog(R.string.v2_msg_loading, "progress_dialog_load");

            RemoteApiClient client = SharedHelpers.getApiClient();

            String settingId = this.mSettingId;

            RequestCallback2 requestCallback = new RequestCallback2(7, this, str);

            Logger2.debug(RemoteApiClient.TAG, "settingsGetItems");

            RemoteApi api = client.apiService;
            remoteApiCall = (api != null ? api.getSettingsItems(settingId) : null);

            if (remoteApiCall != null) {

                client.enqueue(remoteApiCall, requestCallback);

            }

        }

    }

    /**
     * Routes an action string by the text before its first colon. For example, "action:x" sends
     * "x" to the server, "actionParam:localLibraryBackup" opens the backup folder chooser,
     * "http(s):..." opens a browser, "mailto:..." picks an email app, and "show:..." opens a view.
     * The plain "addfolder" has no colon and is checked first.
     */
    public final void handleAction(final String s) {

        if (Objects.equals(s, "addfolder")) {

            FolderChooserArg arg = new FolderChooserArg(null, false, true, null);

            this.addFolderLauncher.launch(arg);

            return;

        }

        String scheme = StringUtils.substringBefore(s, ":");

        String tag;

        Context ctx;

        switch (scheme) {

            case "actionParam":

                // Only the two parameters below are handled; any other parameter does nothing.
                String param = StringUtils.substringAfter(s, "actionParam:");

                if (Objects.equals(param, "localLibraryBackup")) {

                    // The flag pattern of FolderChooserArg differs per use: backup (true, true),
                    // import (true, false), add folder (false, true).
                    FolderChooserArg backupArg = new FolderChooserArg(null, true, true, null);

                    this.backupLauncher.launch(backupArg);

                } else if (Objects.equals(param, "localLibraryImport")) {

                    FolderChooserArg importArg = new FolderChooserArg(null, true, false, null);

                    this.importLauncher.launch(importArg);

                }

            break;

            case "action": {

                tag = TAG;
                Logger2.debug(tag, "sendAction :".concat(s));

                // Only the text after "action:" goes to the server, and the loading dialog appears
                // before the request is sent.
                String action = StringUtils.substringAfter(s, "action:");

                showLoadingDialog(R.string.v2_msg_loading, "progress_dialog_load");

                SharedHelpers.getApiClient().sendAction(action, new ApiCallback(this, 5));

            }

            break;

            case "http":

            case "https":

            case "mailto":

                if (Objects.equals(scheme, "mailto")) {

                    Context mailContext = getContext();

                    if (mailContext == null) {
                        return;
                    }

                    String mailtoUrl = StringUtils.replace(s, "mailto:", "mailto://", false);

                    Uri uri = Uri.parse(mailtoUrl);

                    String recipient = uri.getAuthority();

                    String subject = uri.getQueryParameter("subject");

                    String body = uri.getQueryParameter("body");

                    // The SENDTO intent keeps the original string and serves only to ask the
                    // PackageManager which activities handle email.
                    Uri sendToUri = Uri.parse(s);

                    Intent emailIntent = new Intent("android.intent.action.SENDTO", sendToUri);

                    emailIntent.addCategory("android.intent.category.DEFAULT");

                    PackageManager packageManager = mailContext.getPackageManager();

                    List<ResolveInfo> matches = packageManager.queryIntentActivities(emailIntent, 0);

                    if (!matches.isEmpty()) {

                        // The chooser wraps the launch intent of the first matching package.
                        // EXTRA_INITIAL_INTENTS then adds a launch intent, with label and icon,
                        // for each matching package, so the user chooses among the email apps by
                        // name.
                        Intent chooserIntent = packageManager.getLaunchIntentForPackage(
                                ((ResolveInfo) CollectionUtils.first(matches)).activityInfo.packageName);

                        Intent result = Intent.createChooser(chooserIntent, "Select an Email app");

                        PackageManager pm = mailContext.getPackageManager();

                        ArrayList labeledIntents = new ArrayList(matches.size());

                        for (ResolveInfo info : matches) {

                            String packageName = info.activityInfo.packageName;

                            Intent targetedIntent =
                                    pm.getLaunchIntentForPackage(packageName);

                            labeledIntents.add(new LabeledIntent(targetedIntent,
                                    packageName,
                                    info.loadLabel(pm),
                                    info.icon));
                        }

                        // Convert List<LabeledIntent> to array
                        LabeledIntent[] li =
                                (LabeledIntent[]) labeledIntents.toArray(new LabeledIntent[0]);

                        result.putExtra(Intent.EXTRA_INITIAL_INTENTS, li);

                        // Lets the chooser start its own task.
                        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(result);

                    } else {


                        // No activity matched the SENDTO intent, so the user only gets a toast.
                        Logger2.error(TAG, "No email app found!");

                        int res = R.string.v2_error_emailclient_notavailable;
                        Toast.makeText(mailContext,
                                res, Toast.LENGTH_LONG).show();

                    }

                } else {

                    tag = TAG;
                    Logger2.debug(tag, "showUrl :".concat(s));

                    ctx = getContext();

                    if (ctx == null) return;

                    Uri uri = Uri.parse(s);
                    Intent url = new Intent(Intent.ACTION_VIEW, uri);

                    try {

                        // A device without a browser throws ActivityNotFoundException, which
                        // becomes a toast shown on the application context.
                        startActivity(url);

                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(ctx.getApplicationContext(),
                                "You don't have any browser to open a web page",
                                Toast.LENGTH_LONG).show();

                    }

                }

            break;

            case "show":
                // Routes on the text after "show:"; any view id not listed below does nothing.
                tag = TAG;
                Logger2.debug(tag, "showView : ".concat(s));

                Fragment fragment;
                String viewID = StringUtils.substringAfter(s, "show:");

                switch (viewID) {

                    case "debugInfo": {
                        showLoadingDialog(R.string.v2_msg_loading, "progress_dialog_load");

                        RemoteApiClient client = SharedHelpers.getApiClient();

                        // Locale.ROOT keeps the lower-casing free of device locale rules (for
                        // example Turkish dotted and dotless i), so "debugInfo" becomes
                        // "debuginfo" on every device.
                        Locale l = Locale.ROOT;
                        String lowerCase = viewID.toLowerCase(l);

                        ApiCallback apiCallback = new ApiCallback(this, 7);

                        client.fetchInfo(lowerCase, apiCallback);
                        break;
                    }

                    case "debuglogs": {
                        RemoteApiClient client = SharedHelpers.getApiClient();

                        Logger2.debug(RemoteApiClient.TAG, "settingsGetInfos");

                        // The client's serverId is used as the token; a null one becomes empty,
                        // giving the query "token=".
                        String token = client.serverId;
                        if (token == null) {
                            token = "";
                        }

                        URI debugLogsUri;
                        try {
                            debugLogsUri = new URI("http", null, client.host, (client.port != null ? client.port.intValue() : 0), "/settings/".concat("debuglogs"), "token=".concat(token), null);
                        } catch (URISyntaxException e) {
                            // The URISyntaxException is rethrown unchecked. Writing "throw" in
                            // front of the call tells the compiler this path ends here.
                            throw sneakyThrow(e);
                        }
                        String debugLogsUrl = debugLogsUri.toString();

                        ctx = getContext();
                        if (ctx == null) {
                            return;
                        }
                        Uri u = Uri.parse(debugLogsUrl);
                        Intent viewIntent = new Intent("android.intent.action.VIEW", u);
                        try {
                            startActivity(viewIntent);

                        } catch (ActivityNotFoundException e) {

                            Toast.makeText(ctx.getApplicationContext(),
                                    "You don't have any browser to open a web page", Toast.LENGTH_LONG).show();

                        }
                        break;
                    }

                    case "localRecycleBin":
                        // Each child fragment gets an empty Bundle. It is shown only while a host
                        // is attached; otherwise the tap is dropped.
                        fragment = new LocalTrashFragment();
                        Logger2.debug(LocalTrashFragment.TAG, "newInstance1");

                        fragment.setArguments(new Bundle());

                        if (this.listener != null) {

                            ((MainActivityV2) this.listener).showFragment(fragment);

                        }
                        break;

                    case "myaccountCredits": {
                        showLoadingDialog(R.string.v2_msg_loading, "progress_dialog_load");

                        RemoteApiClient client = SharedHelpers.getApiClient();

                        ApiCallback apiCallback = new ApiCallback(this, 8);

                        Logger2.debug(RemoteApiClient.TAG, "settingsGetMyaccountCredits");

                        RemoteApi api = client.apiService;
                        Call remoteApiCall = (api != null ? api.getMyaccountCredits() : null);

                        if (remoteApiCall != null) {

                            client.enqueue(remoteApiCall, apiCallback);

                        }

                        break;
                    }

                    case "localAlbumsRgAnalysis":
                        fragment = new AlbumRgAnalysisFragment();
                        Logger2.debug(AlbumRgAnalysisFragment.TAG, "newInstance1");

                        fragment.setArguments(new Bundle());

                        if (this.listener != null) {

                            ((MainActivityV2) this.listener).showFragment(fragment);

                        }
                        break;

                    case "audioDeviceSelection":
                        Logger2.info(tag, "showSelectAudioOutputDevice");

                        fragment = new AudioSettingsFragment2();

                        fragment.setArguments(new Bundle());

                        if (this.listener != null) {

                            ((MainActivityV2) this.listener).showFragment(fragment);

                        }

                        break;

                }

        }

    }

    /**
     * "remote:" keys are kept on the device. The suffix picks a preference, the value's type is
     * checked, the value is written with commit, and the callback gets the row position and item
     * whose settingId equals the full key. A wrong type or unknown suffix returns without calling
     * the callback. Every other key goes to the server as a string, with the callback handed to
     * ResponseHandler.
     */
    public final void setSettingValue(String key, Object value, final Function2 callback) {

        String str;

        Logger2.debug(TAG, "setValue");

        boolean alert = key.startsWith("remote:");

        Call remoteApiCall = null;

        if (alert) {

            String remoteKey = StringUtils.substringAfter(key, "remote:");

            switch (remoteKey) {

                case "defaultTapAction":

                    // Only an Integer that fromValue maps to an action is stored. The break leaves
                    // the switch; every other case falls through to the return.
                    if (value instanceof Integer) {

                        int tapValue = ((Number) value).intValue();

                        Playqueue.PlayqueueAction picked = Playqueue.PlayqueueAction.Companion.fromValue(tapValue);

                        if (picked != null) {

                            SettingsStore instance = SettingsStore.instance;

                            // The value stored is the one the matched action reports, not the raw
                            // tapValue.
                            int modeValue = picked.geValue();
                            SharedPreferences.Editor modeEditor = instance.preferences.edit();
                            modeEditor.putInt("KEY_PLAY_TRACK_MODE", modeValue);
                            // commit writes synchronously, so the preference is stored before the
                            // matching row is looked up below.
                            modeEditor.commit();

                            break;
                        }

                    }

                    return;

                case "albumsAsVignettes":

                    if (value instanceof Boolean) {

                        boolean vignette = (Boolean) value;


                        SettingsStore instance = SettingsStore.instance;

                        SharedPreferences.Editor pref = instance.preferences.edit();
                        pref.putBoolean("V2_KEY_DISPLAY_ALBUM_MODE_VIGNETTE", vignette);
                        pref.commit();

                    } else {

                        return;
                    }
                    break;

                case "artistsAsVignettes":

                    if (value instanceof Boolean) {

                        boolean vignette = (Boolean) value;
                        SettingsStore instance = SettingsStore.instance;

                        SharedPreferences.Editor pref = instance.preferences.edit();
                        pref.putBoolean("V2_KEY_DISPLAY_ARTIST_MODE_VIGNETTE", vignette);
                        pref.commit();

                    } else {
                        return;
                    }
                    break;

                case "showPlayerWaveform":

                    if (value instanceof Boolean) {

                        boolean showWaveform = (Boolean) value;
                        SettingsStore instance = SettingsStore.instance;

                        SharedPreferences.Editor pref = instance.preferences.edit();
                        pref.putBoolean("V2_KEY_SHOW_PLAYER_WAVEFORM", showWaveform);
                        pref.commit();

                    } else {

                        return;
                    }
                    break;

                default:
                    return;
            }

            SettingsAdapter settingsAdapter = this.settingsAdapter;

            Integer index = null;
            // Linear scan for the row whose settingId equals the full key, prefix included. With
            // ids [a, remote:albumsAsVignettes, b] and key "remote:albumsAsVignettes", position is
            // 1; with no match it is -1.
            List items = settingsAdapter != null ? settingsAdapter.items : null;

            if (items != null) {

                Iterator iter = items.iterator();

                int position = 0;

                while (true) {

                    if (iter.hasNext()) {
                        String settingId = ((SettingsItem) iter.next()).getSettingId();
                        if (Objects.equals(settingId, key)) {

                            break;

                        } else {

                            ++position;

                        }

                    } else {

                        position = -1;

                        break;

                    }

                }

                index = position;

            }

            // Reduces to "index is non-null and not -1", so the callback runs only when the
            // adapter has items and a matching row exists.
            if ((index == null || index.intValue() != -1) && index != null) {

                SettingsAdapter settingsAdapter2 = this.settingsAdapter;

                SettingsItem item = settingsAdapter2 != null && settingsAdapter2.items != null ?

                        (SettingsItem) settingsAdapter2.items.get(index) : null;

                callback.invoke(index, item);

            }

        } else {

            // Turns the value into the request string: Boolean gives "true"/"false", Integer 5
            // gives "5", Double 0.5 gives "0.5". Any other type, such as String or Long, gives
            // null.
            if (value instanceof Boolean) {

                str = (Objects.equals(value, Boolean.TRUE) ? "true" : "false");

            } else if (value instanceof Integer) {

                str = "" + value;

            } else {

                str = (value instanceof Double ? ((Number) value).doubleValue() + "" : null);

            }

            showLoadingDialog(R.string.v2_msg_loading, "progress_dialog_load");

            RemoteApiClient client = SharedHelpers.getApiClient();

            // The handler keeps the key and the caller's callback, so the reply can be matched
            // back to the changed row.
            ResponseHandler handler = new ResponseHandler(this, callback, key, 2);

            Logger2.debug(RemoteApiClient.TAG, "settingsSetSettingValue");
            RemoteApi api = client.apiService;
            remoteApiCall = (api != null ? api.setSettingValue(key, str) : null);

            if (remoteApiCall != null) {

                client.enqueue(remoteApiCall, handler);
            }

        }

    }

    /**
     * With no confirmation button, the action runs at once. Otherwise a dialog shows the item's
     * confirmation text, and the positive button passes the action to DialogClickListener while
     * Cancel only dismisses.
     */
    public final void handleItemClick(SettingsItem item, final String action) {

        if (item.getConfirmationButton() == null) {

            // direct action
            handleAction(action);

        } else {

            // with ask confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(item.getConfirmationText());

            String confirmationButton = item.getConfirmationButton();
            DialogClickListener clickListener = new DialogClickListener(4, action, this);

            // The item's confirmation label becomes the positive button, set through the params
            // by setPositiveButton.
            builder.setPositiveButton(confirmationButton, clickListener);

            builder.setNegativeButton(R.string.Cancel, new DismissClickListener(12));
            builder.show();

        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FilterCriteriaListener; any other context makes attaching fail
        // with a RuntimeException.
        if (context instanceof FilterCriteriaListener) {
            this.listener = ((FilterCriteriaListener) context);
        } else {
            throw new RuntimeException(context + " must implement FilterCriteriaListener");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setHasOptionsMenu(false);

        // Without arguments, mTab, mSettingId and mTitle stay null. If there is no tab title and
        // no "title" argument, requireNonNull throws a NullPointerException.
        Bundle args = getArguments();

        if (args != null) {

            this.mTab = (SettingsTab) args.getParcelable("tab");

            this.mAudioId = args.getString("audioId");
            SettingsTab settingsTab = this.mTab;
            String s = settingsTab != null ? settingsTab.getId() : null;
            if (s == null) {
                s = ("audio/" + this.mAudioId);
            }

            this.mSettingId = s;
            settingsTab = this.mTab;

            s = settingsTab != null ? settingsTab.getTitle() : null;
            if (s == null) {
                s = args.getString("title");
                Objects.requireNonNull(s);
            }

            this.mTitle = s;

        }

        IntentFilter intentFilter = new IntentFilter();

        // Registered in onCreate so broadcasts reach the fragment even while its view is gone;
        // onDestroy unregisters it.
        intentFilter.addAction("com.peldelin.remote.appv2.reloadView");
        intentFilter.addAction("com.peldelin.remote.appv2.progressMonitoring");

        requireContext().registerReceiver(this.receiver, intentFilter);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        String str = "onCreateView: " + this.hashCode();

        Logger2.debug(TAG, str);

        View view = inflater.inflate(R.layout.v2_fragment_settingsv2_tab, container, false);

        // setup header
        setupView(view, new SettingsActionCallback(this, 0));

        // mList must be assigned before bindAdapter or loadData's callback touches the list.
        View listview = view.findViewById(R.id.list);
        this.mList = (RecyclerView) listview;

        // load data but may be old
        if (this.settingsAdapter == null) {

            // A null key sends loadData down the full-items path.
            this.loadData(null);

        } else {

            // update adapter
            RecyclerView recyclerView = this.mList;

            recyclerView.setAdapter(this.settingsAdapter);
            // bind adapter to the drag helper used to move items
            this.bindAdapter();
        }

        // The listener is registered on the activity's FragmentManager with this fragment as
        // lifecycle owner. Registering again on each view creation replaces the earlier listener
        // for RESULT_KEY.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        SettingsActionCallback callback = new SettingsActionCallback(this, 1);

        fragmentManager.setFragmentResultListener(RESULT_KEY, this, callback);

        return view;
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // onDetach comes after onDestroy, so requireContext still has a context here for the
        // unregister call.
        requireContext().unregisterReceiver(this.receiver);

    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    public final void onDetach() {

        super.onDetach();
        // handleAction checks the listener for null before showing child fragments, so a tap after
        // detaching opens nothing.
        this.listener = null;

    }

    @Override
    public final void onPause() {

        String str = "onPause: " + this.hashCode();

        Logger2.debug(SettingsTabFragment.class.getSimpleName(), str);

        super.onPause();

    }

    @Override
    public final void onResume() {

        // A reload that was left pending while the fragment was paused runs here with the saved
        // key.
        super.onResume();

        // reload data if a reload is pending
        if (this.reloadPending) {

            loadData(this.pendingReloadKey);

        }

    }

    @Override
    public final void onStop() {

        super.onStop();

        this.isStopped = true;

    }

    @Override
    public final void onStart() {

        super.onStart();

        this.isStopped = false;

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, and T is inferred as RuntimeException at the
        // call site, so a checked exception escapes without a throws clause.
        throw (T) thrown;
    }

    /** The request key of the enum value picker's result (RESULT_KEY), as the settings rows name it. */
    public static final String ENUM_REQUEST_KEY = RESULT_KEY;

    /** handleAction under the name the settings rows call. */
    public final void sendAction(String action) {
        // Takes the same path as handleAction, including the "addfolder" check that comes before
        // the prefix routing.
        handleAction(action);
    }

    /** handleItemClick under the name the minus and plus rows call. */
    public final void sendValueAction(SettingsItem item, String action) {
        // Any confirmation dialog is shown before the action runs.
        handleItemClick(item, action);
    }
}
