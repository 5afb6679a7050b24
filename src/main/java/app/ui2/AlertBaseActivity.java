/*
 * Keeps a server-driven progress alert dialog alive across activity instances and closes it when
 * the connection drops. onResume registers two AlertReceiver instances, one for progress
 * broadcasts and one for connection loss, and onPause unregisters them, so events only arrive
 * while the activity is in the foreground. When a finishing activity pauses, its alert dialog is
 * parked in the static pendingDialog. The next instance created without saved state then builds a
 * fresh dialog from that dialog's show event, history and waiting stack.
 */
package app.ui2;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldelin.aremote.R;

import java.util.ArrayList;

import app.alert.AlertProgressDialogFragment;
import base.ThemedActivity;
import logging.Logger2;
import theme.ThemeUtils;
import kotlin.collections.CollectionsKt;

public abstract class AlertBaseActivity  extends ThemedActivity {

    /**
     * Tag under which the alert dialog is added to the fragment manager; every lookup and show
     * here and in AlertReceiver uses it.
     */
    public final String alertTag = "ALERT_PROGRESS_TAG";
    public final String logTag = AlertBaseActivity.class.getSimpleName();

    /**
     * Called by connectionReceiver. It finds the alert dialog by alertTag; if one is present it is
     * dismissed and its contentView cleared, otherwise nothing happens.
     */
    public void handleConnectionLost() {
        String tag = logTag;
        Log.i(tag, "manageConnectionLost");
        Log.i(tag, "onConnectionLost");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(alertTag);
        AlertProgressDialogFragment dialog =
                fragment instanceof AlertProgressDialogFragment ? (AlertProgressDialogFragment) fragment
                        : null;
        if (dialog != null) {
            Logger2.debug(AlertProgressDialogFragment.logTag, "closeDialog");
            dialog.dismiss();
            dialog.contentView = null;
        }
    }

    @Override
    public final void applyScreenOrientation() {
        // Tablets keep whatever orientation they have, and other devices are locked to portrait;
        // being final, subclasses cannot change this rule.
        if (!ThemedActivity.isTablet(this)) {
            Logger2.d(this.getClass().getSimpleName(), "screenOrientationManual");
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Drawable backButton = getResources().getDrawable(R.drawable.v2_ic_back,
                this.getTheme());
        // SRC_ATOP keeps the arrow's shape but paints it in the theme's primary text color, so the
        // icon follows the active theme.
        backButton.setColorFilter(new PorterDuffColorFilter(ThemeUtils.resolveColor(this,
                R.attr.v2ColorTextPrimary), PorterDuff.Mode.SRC_ATOP));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(backButton);
        }

        // Only a fresh start consumes pendingDialog; on recreation with saved state the static
        // field is left untouched.
        if (savedInstanceState == null) {
            // restore the alert dialog kept when the previous instance finished
            AlertProgressDialogFragment previous = pendingDialog;
            // Cleared before use so that no later instance can restore the same dialog a second
            // time.
            pendingDialog = null;
            if (previous != null) {

                Logger2.debug(AlertProgressDialogFragment.logTag,
                        "restoreInstance");
                // The new dialog gets copies of the old one's state as arguments; for example, a
                // history of three events and an empty stack become a three-element "history" list
                // and an empty "stack" list. ArrayList copies are built because
                // putParcelableArrayList accepts only an ArrayList.
                Bundle args = new Bundle();
                args.putParcelable("showEvent", previous.showEvent);
                if (previous.eventsHistory != null)
                    args.putParcelableArrayList("history",
                            new ArrayList<>(
                                    CollectionsKt.toList(previous.eventsHistory)
                            )
                    );
                if (previous.waitingStack != null)
                    args.putParcelableArrayList("stack",
                        new ArrayList<>(
                            CollectionsKt.toList(previous.waitingStack)
                        )
                    );

                AlertProgressDialogFragment old = new AlertProgressDialogFragment();
                old.setArguments(args);
                old.show(getSupportFragmentManager(), alertTag);
            }
            pendingDialog = null;
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registrations in onResume, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(progressReceiver);
        unregisterReceiver(connectionReceiver);

        // Only a finishing activity hands its dialog over; a pause for any other reason leaves
        // pendingDialog as it was.
        if (isFinishing()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(alertTag);
            pendingDialog =
                    fragment instanceof AlertProgressDialogFragment ? (AlertProgressDialogFragment) fragment
                            : null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filterProgress = new IntentFilter();
        filterProgress.addAction("com.peldelin.remote.appv2.alertProgress");
        ContextCompat.registerReceiver(this, progressReceiver, filterProgress,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter filterConnection = new IntentFilter();
        filterConnection.addAction("com.peldelin.remote.appv2.connectionLost");
        ContextCompat.registerReceiver(this, connectionReceiver, filterConnection,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Mode 0 handles progress broadcasts and mode 1 the connection-lost broadcast, following the
     * mode rule in AlertReceiver; pendingDialog below is static, so it is shared by every instance
     * of every subclass.
     */
    public final AlertReceiver progressReceiver = new AlertReceiver(this, 0);

    public final AlertReceiver connectionReceiver = new AlertReceiver(this, 1);

    // STATIC FIELDS

    public static AlertProgressDialogFragment pendingDialog;


}
