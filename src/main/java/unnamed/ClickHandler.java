/*
 * One click listener shared by several settings and filter list rows. kind chooses the branch in
 * onClick, and first, second and third carry the objects that branch casts them to, so the
 * constructor's argument order must match the branch for that kind. Kind 0 opens an audio-process
 * tab or asks to stop playback; 1 logs a streaming service in or out; 2 opens the quality choice
 * list; 3 shows the folder sync dialog; any other value toggles a filter value. Server requests
 * are queued on the current session, and their answers go to StreamingCallback or
 * RequestCallback2.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.remote.model.FilterRow;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsAudioItems;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsLocalFolder;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.remote.RemoteFactory;
import app.filter.rule.FilterValueViewHolder;
import app.filter.rule.FilterValuesAdapter;
import app.helpers.SharedHelpers;
import logging.Logger2;
import retrofit2.Call;
import app.settings.AudioSettingsFragment;
import app.settings.FolderDialogListener;
import app.settings.SettingsEnumFragment;
import app.settings.SettingsTabFragment;
import app.settings.SortCriteriaFragment;
import app.settings.StreamingCallback;
import theme.ThemeUtils;
import app.ui2.RequestCallback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick; any value other than 0 to 3 falls to the filter toggle.
     */
    public final int kind;
    /**
     * Untyped, so one class can serve every branch; a wrong type for the kind only fails, with
     * ClassCastException, when the row is clicked.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // AudioSettingsAdapter entry for AudioProcess
                // first: AudioSettingsAdapter (this), second: SettingsAudioItems.ProcessingPath, third: ProcessingPathItem.AudioProcess
                AudioSettingsAdapter self = (AudioSettingsAdapter) first;
                final SettingsAudioItems.ProcessingPath processingPath = (SettingsAudioItems.ProcessingPath) second;
                final SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess audioProcess = (SettingsAudioItems.ProcessingPath.ProcessingPathItem.AudioProcess) third;
                AudioSettingsFragment filterListener = (AudioSettingsFragment) self.listener;
                // An enabled path opens a SettingsTabFragment for this process, passing its id and
                // title as the audioId and title arguments. A disabled path sends askStopPlayback
                // to the audio settings fragment instead.
                if (processingPath.getEnabled()) {
                    // subnavigate
                    String tag = SettingsTabFragment.TAG;
                    String audioId = audioProcess.getId();
                    String title = audioProcess.getTitle();
                    Fragment nextFragment = new SettingsTabFragment();
                    Logger2.d(SettingsTabFragment.TAG, "newInstance");
                    Bundle bundle = new Bundle();
                    bundle.putString("audioId", audioId);
                    bundle.putString("title", title);
                    nextFragment.setArguments(bundle);
                    // Nothing is shown when the fragment has no host listener; the cast requires
                    // that host to be MainActivityV2.
                    if (filterListener.mListener != null)
                        ((MainActivityV2) filterListener.mListener).showFragment(nextFragment);
                } else {
                    // ask to stop playback
                    filterListener.sendAction("askStopPlayback");
                }
                break;
            }
            case 1: {
                // StreamingLoginViewHolder button handling
                // first: SettingsStreamingInfos item, second: SettingsItemsAdapter (this), third: StreamingLoginViewHolder (holder)
                final SettingsStreamingInfos item = (SettingsStreamingInfos) first;
                SettingsItemsAdapter self = (SettingsItemsAdapter) second;
                StreamingLoginViewHolder holder = (StreamingLoginViewHolder) third;

                // A logged-in service gets a logout request. Otherwise a login starts, either with
                // the typed credentials or by requesting an authorization URI.
                if (item.isLoggedIn()) {
                    Selectable listener = (Selectable) self.listener;
                    if (listener != null) {
                        SettingsEnumFragment fragment = (SettingsEnumFragment) listener;
                        fragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                        // The progress dialog is shown before the request is queued.
                        // StreamingCallback is built with kind 2 for logout here and with kind 1
                        // for password login below.
                        RemoteApiClient api = SharedHelpers.getCurrentSession();
                        String service = item.getService();
                        StreamingCallback callback = new StreamingCallback(fragment, 2);
                        Logger2.d(RemoteApi.TAG, "settingsStreamingLoginLogout");
                        RemoteApi client = api.apiService;
                        // When the session has no API service, no request is queued and the
                        // callback never runs.
                        Call call = client != null ? client.streamingLogout(service) : null;
                        if (call != null) api.enqueue(call, callback);
                    }
                } else {
                    String username = holder.usernameField.getText().toString();
                    String password = holder.passwordField.getText().toString();
                    // Empty fields stop the click only while the holder shows the credential
                    // fields; when they are hidden, the empty strings pass through.
                    if (holder.showCredentials) {
                        if (username.isEmpty() || password.isEmpty()) return;
                    }
                    Selectable listener = (Selectable) self.listener;
                    if (listener != null) {
                        SettingsEnumFragment fragment = (SettingsEnumFragment) listener;
                        // Password login sends the username and password directly. Any other login
                        // method requests an authorization URI, and RequestCallback2 with kind 6
                        // receives the answer together with the item.
                        if (item.getLoginMethod() == SettingsStreamingInfos.SettingsLoginMethod.password) {
                            fragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                            RemoteApiClient api = SharedHelpers.getCurrentSession();
                            String service = item.getService();
                            StreamingCallback callback = new StreamingCallback(fragment, 1);
                            Logger2.d(RemoteApi.TAG, "settingsStreamingLoginLegacy");
                            RemoteApi client = api.apiService;
                            Call call = client != null ? client.streamingLoginLegacy(service, username, password) : null;
                            if (call != null) api.enqueue(call, callback);
                        } else {
                            fragment.showProgress(R.string.v2_msg_loading, "progress_dialog_load");
                            RemoteApiClient api = SharedHelpers.getCurrentSession();
                            String service = item.getService();
                            RequestCallback2 callback = new RequestCallback2(6, fragment, item);
                            Logger2.d(RemoteApi.TAG, "settingsStreamingLoginGetAuthUri");
                            RemoteApi client = api.apiService;
                            Call call = client != null ? client.streamingLoginGetAuthUri(service) : null;
                            if (call != null) api.enqueue(call, callback);
                        }
                    }
                }
                break;
            }
            case 2: {
                // quality item click
                // first: SettingsItemsAdapter (this), second: SettingsStreamingInfos item, third: SettingsKey type
                SettingsItemsAdapter self = (SettingsItemsAdapter) first;
                SettingsStreamingInfos item = (SettingsStreamingInfos) second;
                SettingsKey type = (SettingsKey) third;

                // The cast requires the adapter's listener to be a SettingsEnumFragment. That
                // fragment's own listener must be MainActivityV2 for the quality list to be shown.
                SettingsEnumFragment fragment = (SettingsEnumFragment) self.listener;
                Logger2.d(SettingsEnumFragment.TAG, "settings_streaming_onQualityEnumClicked");
                String tag = SortCriteriaFragment.TAG;
                String title = item.getQualityChoiceTitle();
                // A null choice list becomes an empty one, so the selection fragment gets a list
                // even when the item has no choices. The fragment also receives the current
                // quality, QUALITY_KEY and the settings key.
                List<String> selectables = item.getQualityChoices();
                if (selectables == null) selectables = new ArrayList<>();
                Fragment quality = RemoteFactory.newSelectionFragment(title, selectables, item.getSelectedQuality(), SettingsEnumFragment.QUALITY_KEY, type);

                if (fragment.listener != null) {
                    ((MainActivityV2) fragment.listener).showFragment(quality);
                }
                break;
            }
            case 3: {
                // folder click
                // first: SettingsLocalFolder (folder), second: SettingsAdapter (this), third: SettingsItem (item)
                SettingsLocalFolder folder = (SettingsLocalFolder) first;
                SettingsAdapter self = (SettingsAdapter) second;
                SettingsItem item = (SettingsItem) third;

                // A null folder ignores the click. A missing title or sync label falls back to
                // fixed text, and a missing path gives an empty message. The remove button appears
                // only for a non-empty label; FolderDialogListener kind 0 handles sync and kind 1
                // handles removal.
                if (folder != null) {
                    SettingsTabFragment fragment = (SettingsTabFragment) self.listener;

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    String title = folder.getSyncTitle() == null ? "Title" : folder.getSyncTitle();
                    builder.setTitle(title);
                    String path = folder.getPath() == null ? "" : folder.getPath();
                    builder.setMessage(path);
                    String syncButton = folder.getSyncButton() == null ? "syncButton" : folder.getSyncButton();
                    FolderDialogListener syncListener = new FolderDialogListener(fragment, folder, 0);
                    builder.setPositiveButton(syncButton, syncListener);
                    String removeButton = folder.getRemoveButton();
                    if (removeButton != null && !removeButton.isEmpty()) {
                        FolderDialogListener removeListener = new FolderDialogListener(fragment, folder, 1);
                        builder.setNegativeButton(removeButton, removeListener);
                    }
                    // The positive button exists only after show(), so its colour and enabled
                    // state are set afterwards. When sync is allowed it gets the highlight colour
                    // and is enabled; otherwise it gets the secondary text colour and is disabled.
                    Button syncButtonView = builder.show().getButton(DialogInterface.BUTTON_POSITIVE);
                    syncButtonView.setTextColor(ThemeUtils.resolveColor(fragment.getContext(), folder.getSyncEnabled() ? R.attr.v2ColorHighlight : R.attr.v2ColorTextSecondary));
                    syncButtonView.setEnabled(folder.getSyncEnabled());
                }
                break;
            }
            default: {
                // FilterValueViewHolder toggle behavior
                // first: FilterRow.FilterSelectableValue (item), second: FilterValuesAdapter (this), third: FilterValueViewHolder (holder)
                FilterRow.FilterSelectableValue item = (FilterRow.FilterSelectableValue) first;
                FilterValuesAdapter self = (FilterValuesAdapter) second;
                FilterValueViewHolder holder = (FilterValueViewHolder) third;

                // The click flips the clicked value. Checking an 'all' value (isAllSelected true)
                // unchecks the rest of the row. Checking a normal value unchecks the first checked
                // 'all' value. Unchecking the last checked normal value checks the row's first
                // 'all' value again.
                boolean checked = !item.isSelected();
                item.setSelected(checked);
                FilterRow row = self.filterRow;
                if (checked && item.isAllSelected()) {
                    // Matching is by id, so every value sharing the clicked value's id keeps its
                    // state and all others are unchecked.
                    for (FilterRow.FilterSelectableValue o : row.getSelectableValues()) {
                        if (!Objects.equals(item.getId(), o.getId())) o.setSelected(false);
                    }
                    // The whole list is rebound because other rows changed; this branch does not
                    // call holder.updateCheck.
                    self.notifyDataSetChanged();
                } else {
                    if (checked && !item.isAllSelected()) {
                        Object found = null;
                        for (FilterRow.FilterSelectableValue o : row.getSelectableValues()) {
                            if (o.isSelected() && o.isAllSelected()) { found = o; break; }
                        }
                        if (found != null) { ((FilterRow.FilterSelectableValue) found).setSelected(false); self.notifyDataSetChanged(); }
                    } else if (!checked && !item.isAllSelected()) {
                        boolean any = false;
                        for (FilterRow.FilterSelectableValue o : row.getSelectableValues()) {
                            if (o.isSelected() && !o.isAllSelected()) { any = true; break; }
                        }
                        // Example: with A and B checked and the 'all' value unchecked, unchecking
                        // B finds A still checked and changes nothing else. Unchecking A
                        // afterwards finds no checked normal value, so 'all' is checked again.
                        if (!any) {
                            Object found = null;
                            for (FilterRow.FilterSelectableValue o : row.getSelectableValues()) {
                                if (o.isAllSelected()) { found = o; break; }
                            }
                            if (found != null) { ((FilterRow.FilterSelectableValue) found).setSelected(true); }
                            // The list is rebound even when the row has no 'all' value to check.
                            self.notifyDataSetChanged();
                        }
                    }
                    // Runs in every case except a newly checked 'all' value, so the clicked row's
                    // own check mark updates even when the list was not rebound.
                    holder.updateCheck();
                }
                break;
            }
        }
    }
}
