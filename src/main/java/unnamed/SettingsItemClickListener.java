/*
 * Turns a click on a settings row into an action on the adapter's listener, which each branch
 * casts to SettingsTabFragment, with the branch picked by the kind given at construction.
 * Depending on the kind, a click sends a plain action or asks for confirmation first, opens a
 * value-selection screen or a service-detail screen, shows help text, restarts the connect screen
 * in change-device mode, or sends a minus or plus value step. Kinds 0 and 2 do nothing when the
 * listener is null, while kinds 1, 3, 4, 5 and the default fail on a null listener.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

import app.ui2.DialogClickListener;
import app.ui2.DismissClickListener;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.remote.RemoteFactory;
import app.settings.SortCriteriaFragment;
import app.settings.SettingsEnumFragment;
import app.settings.FilterCriteriaListener;
import app.settings.SettingsTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with the adapter, the row's item and a kind, so one class serves each clickable part of a
 * settings row.
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    // selects which click action is performed
    public final int kind;
    /**
     * Its listener is read at click time rather than at construction, so a listener set or
     * replaced later is the one that gets used.
     */
    public final SettingsAdapter owner;
    public final SettingsItem item;

    public SettingsItemClickListener(SettingsAdapter settingsAdapter, SettingsItem settingsItem, int kind) {
        this.kind = kind;
        this.owner = settingsAdapter;
        this.item = settingsItem;
    }

    /**
     * Everything a click needs comes from the item and the owner's listener; the clicked view
     * itself is never read.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Used as the fallback when help text or a plus/minus action id is missing, so dialogs and
        // value actions still get a non-null string.
        String emptyText = "";
        SettingsItem item = this.item;
        SettingsAdapter owner = this.owner;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Kind 0 skips the click quietly when no listener is attached.
                SettingsCallbacks listener = owner.listener;
                if (listener != null) {
                    SettingsTabFragment settingsTabFragment = (SettingsTabFragment) listener;
                    Intrinsics.checkNotNullParameter(item, "item");
                    // An item with no confirmation button sends its action at once, and only if it
                    // has an action id; an item with one shows a dialog whose positive button
                    // triggers the action through DialogClickListener and whose negative button
                    // only dismisses.
                    if (item.getConfirmationButton() == null) {
                        String actionId = item.getActionId();
                        if (actionId != null) {
                            settingsTabFragment.sendAction(actionId);
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(settingsTabFragment.requireContext());
                        builder.setMessage(item.getConfirmationText());
                        String confirmationButton = item.getConfirmationButton();
                        DialogClickListener confirmListener = new DialogClickListener(5, item, settingsTabFragment);
                        builder.setPositiveButton(confirmationButton, confirmListener);
                        builder.setNegativeButton(R.string.Cancel, new DismissClickListener(13));
                        builder.show();
                    }
                }
                return;
            }
            case 1: {
                // static read kept from the original class access
                int stability = SettingsValueViewHolder.STABILITY;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Unlike kind 0, this cast has no null guard, so a missing listener makes the
                // getClass() call below throw.
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) owner.listener;
                // null check
                settingsTabFragment.getClass();
                Intrinsics.checkNotNullParameter(item, "item");
                String tag = SortCriteriaFragment.TAG;
                String name = item.getName();
                List<String> enumValues = item.getEnumValues();
                // A null value list becomes an empty list, so the selection screen always gets a
                // list; the current index, the request key and the item go along with it.
                SortCriteriaFragment enumValuesFragment = RemoteFactory.newSelectionFragment(name, enumValues == null ? new ArrayList<>() : enumValues,
                        item.getSelectedValueIndex(), SettingsTabFragment.ENUM_REQUEST_KEY, item);
                // When the tab has no navigator, the fragment is built but never shown.
                FilterCriteriaListener navigator = settingsTabFragment.listener;
                if (navigator != null) {
                    ((MainActivityV2) navigator).showFragment(enumValuesFragment);
                }
                return;
            }
            case 2: {
                int stability = SettingsInfoViewHolder.STABILITY;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SettingsCallbacks listener = owner.listener;
                if (listener != null) {
                    Fragment fragment = (SettingsTabFragment) listener;
                    Intrinsics.checkNotNullParameter(item, "item");
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    String helptext = item.getHelptext();
                    // Missing help text shows an empty dialog rather than failing.
                    builder.setMessage(helptext != null ? helptext : emptyText);
                    builder.setPositiveButton(R.string.OK, new DismissClickListener(14));
                    builder.show();
                }
                return;
            }
            case 3: {
                int stability = SettingsInfoViewHolder.STABILITY;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) owner.listener;
                // null check
                settingsTabFragment.getClass();
                Intrinsics.checkNotNullParameter(item, "item");
                FilterCriteriaListener navigator = settingsTabFragment.listener;
                if (navigator != null) {
                    MainActivityV2 activity = (MainActivityV2) navigator;
                    // The current activity is finished, then ConnectActivity starts with
                    // ARG_CHANGE_DEVICE_MODE set to true.
                    activity.finish();
                    Boolean changeDeviceMode = Boolean.TRUE;
                    Intent intent = new Intent(activity, ConnectActivity.class);
                    intent.putExtra("ARG_CHANGE_DEVICE_MODE", changeDeviceMode);
                    activity.startActivity(intent);
                }
                return;
            }
            case 4: {
                int stability = SettingsIconViewHolder.TYPE_ICON;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) owner.listener;
                // null check
                settingsTabFragment.getClass();
                Intrinsics.checkNotNullParameter(item, "item");
                Logger2.debug(SettingsTabFragment.TAG, "settings_onServiceDetailClicked");
                String tag = SettingsEnumFragment.TAG;
                String settingId = item.getSettingId();
                // The setting id and name must both be present; checkNotNull throws on either
                // being null, before any fragment is built.
                Intrinsics.checkNotNull(settingId);
                String name = item.getName();
                Intrinsics.checkNotNull(name);
                String pageId = settingsTabFragment.mSettingId;
                // The tab's page id must already be set; otherwise an uninitialized-property
                // exception is thrown here.
                if (pageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSettingId");
                    throw null;
                }
                Fragment fragment = new SettingsEnumFragment();
                Logger2.debug(SettingsEnumFragment.TAG, "newInstance1");
                // The service id, service name and page id reach the detail fragment only through
                // these three argument keys.
                Bundle bundle = new Bundle();
                bundle.putString("serviceId", settingId);
                bundle.putString("serviceName", name);
                bundle.putString("pageId", pageId);
                fragment.setArguments(bundle);
                FilterCriteriaListener navigator = settingsTabFragment.listener;
                if (navigator != null) {
                    ((MainActivityV2) navigator).showFragment(fragment);
                }
                return;
            }
            case 5: {
                int stability = SettingsValueViewHolder.STABILITY;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A missing minus id is sent as an empty id rather than skipped, and the listener
                // is cast with no null guard.
                String minusActionId = item.getMinusActionId();
                String actionId = minusActionId != null ? minusActionId : emptyText;
                ((SettingsTabFragment) owner.listener).sendValueAction(item, actionId);
                return;
            }
            // Any kind other than 0 to 5, such as 6, sends the plus step, also falling back to an
            // empty id.
            default: {
                int stability = SettingsValueViewHolder.STABILITY;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String plusActionId = item.getPlusActionId();
                String actionId = plusActionId != null ? plusActionId : emptyText;
                ((SettingsTabFragment) owner.listener).sendValueAction(item, actionId);
                return;
            }
        }
    }
}
