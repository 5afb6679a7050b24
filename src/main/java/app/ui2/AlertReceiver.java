/*
 * Receives the broadcasts of AlertBaseActivity in two modes. In mode 0 it turns the JSON "data"
 * extra of a progress broadcast into a typed progress event and relays it to the host's alert
 * dialog. In any other mode it forwards a connection-lost broadcast to the host's
 * handleConnectionLost. A Show event always opens a new dialog. Every other event is added to the
 * existing dialog's history and then either processed at once or queued on its waiting stack until
 * the dialog is resumed.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.appv2.remote.websocket.model.AlertProgressEvent;

import app.alert.AlertProgressDialogFragment;
import logging.Logger2;
import com.google.gson.Gson;

public final class AlertReceiver extends BroadcastReceiver {

    // 0 handles alert progress events, other values handle the lost connection
    public final int mode;
    /**
     * Activity that registered this receiver; it supplies the fragment manager, both tags and the
     * connection-lost handler.
     */
    public final AlertBaseActivity host;

    public AlertReceiver(final AlertBaseActivity hostIn, final int modeIn) {
        mode = modeIn;
        host = hostIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // The action is checked again, so a broadcast with any other action is ignored
                // even if it reaches this receiver.
                if ("com.peldelin.remote.appv2.alertProgress".equals(intent.getAction())) {
                    Parcelable event;
                    // className is read, but the event type is taken from the JSON itself.
                    String className = intent.getStringExtra("class");
                    String dataString = intent.getStringExtra("data");

                    if (dataString != null) {
                        // The JSON is parsed twice: first as ProgressEnd only to read its event
                        // field, then, for most types, again into that type's class. For example,
                        // data whose event is updateText is first read as ProgressEnd and then
                        // re-parsed as UpdateText.
                        Gson gson = new Gson();
                        AlertProgressEvent.ProgressEnd progressEnd =
                                (AlertProgressEvent.ProgressEnd) gson.fromJson(dataString, AlertProgressEvent.ProgressEnd.class);
                        event = progressEnd;

                        AlertProgressEvent.EventType eventType =
                                progressEnd.getEvent();
                        if (eventType == null) {
                            event = null;
                        } else {
                            switch (eventType) {
                                // Event types not listed below are dropped.
                                default:
                                    event = null;
                                    break;
                                // An endProgress event keeps the ProgressEnd object from the first
                                // parse.
                                case endProgress:
                                    break;
                                case updateProgress:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.UpdateProgress.class);
                                    break;
                                case setButtons:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.SetButtons.class);
                                    break;
                                case updateText:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.UpdateText.class);
                                    break;
                                case updateCertifiedDevice:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.CertifiedDeviceUpdate.class);
                                    break;
                                case show:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.Show.class);
                                    break;
                                case close:
                                    event = (Parcelable) gson.fromJson(dataString, AlertProgressEvent.Close.class);
                                    break;
                            }
                        }
                    } else {
                        event = null;
                    }

                    if (event != null) {
                        Log.i(host.logTag, "manageAlertProgress");

                        AlertProgressDialogFragment fragmentHolder = null;
                        FragmentManager manager = host.getSupportFragmentManager();
                        String tag = host.alertTag;

                        // A Show event does not look for an existing dialog; it adds a new one
                        // under the same tag.
                        if (event instanceof AlertProgressEvent.Show) {
                            Bundle args = new Bundle();
                            args.putParcelable("showEvent", (AlertProgressEvent.Show) event);
                            AlertProgressDialogFragment newDialog = new AlertProgressDialogFragment();
                            newDialog.setArguments(args);
                            newDialog.show(manager, tag);
                        } else {
                            // Every other event needs a dialog already present under the tag; if
                            // there is none, the event is discarded.
                            Fragment fragment = manager.findFragmentByTag(tag);
                            if (fragment instanceof AlertProgressDialogFragment) {
                                fragmentHolder = (AlertProgressDialogFragment) fragment;
                            }
                            boolean isClosing = event instanceof AlertProgressEvent.Close;

                            if (fragmentHolder != null) {
                                String dialogTag = AlertProgressDialogFragment.logTag;
                                Logger2.d(dialogTag, "relayEvent");
                                // The event is recorded in history before it is processed;
                                // AlertBaseActivity later copies this history into the arguments
                                // of a rebuilt dialog.
                                fragmentHolder.eventsHistory.add(event);
                                if (fragmentHolder.resumed) {
                                    Logger2.d(dialogTag, "popWaitingStack");
                                    // Events queued while the dialog was not resumed are processed
                                    // until poll returns null, so the current event is handled
                                    // after them.
                                    while (true) {
                                        Parcelable waiting = (Parcelable) fragmentHolder.waitingStack.poll();
                                        if (waiting == null) {
                                            break;
                                        }
                                        fragmentHolder.processEvent(waiting);
                                    }
                                    fragmentHolder.processEvent(event);
                                    return;
                                }
                                // the dialog is not resumed yet: keep the event for later
                                Logger2.w(dialogTag, "relayEvent: stack needed");
                                fragmentHolder.waitingStack.add(event);
                            }
                        }
                    }
                }
                return;
            default:
                // Any non-zero mode handles only the connection-lost action.
                if ("com.peldelin.remote.appv2.connectionLost".equals(intent.getAction())) {
                    host.handleConnectionLost();
                }
                return;
        }
    }
}
