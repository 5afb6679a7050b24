/*
 * Handles button taps in the rating dialogs and in the playlist-kind dialog; the behaviour is
 * picked by the type given at construction. Types 0 and 1 answer the feedback dialog (send mail or
 * decline), and types 2 and 3 answer the store rating dialog (open the store or decline). Any
 * other type reads the tapped item as a playlist kind. Each rating branch that gets past its early
 * exits records the rating as done and asks the owning fragment to refresh the visibility of its
 * rate prompt.
 */
package app.stack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.alert.BaseFragment2;
import app.playlists.PlaylistChooserFragment;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.Playlist;

import java.util.Arrays;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; RatingPromptClickListener passes values 0 to 3.
     */
    public final int type;
    /**
     * Must be a MainStackFragment for types 0 to 3 and a PlaylistChooserFragment for any other
     * type, because each branch casts it unchecked.
     */
    public final BaseFragment2 owner;

    public RatingDialogClickListener(BaseFragment2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        BaseFragment2 owner = this.owner;
        switch (type) {
            case 0: {
                // Send feedback by e-mail
                MainStackFragment mainStackFragment = (MainStackFragment) owner;
                dialog.dismiss();
                // The mail body starts with two blank lines and a separator, followed by the app
                // version, the manufacturer and model, and the Android release; Arrays.copyOf just
                // hands the three values to format.
                String deviceInfo = String.format("\n\n--------------\nApp version: %1$s\nDevice: %2$s\nAndroid: %3$s",
                        Arrays.copyOf(new Object[]{"5.0(69)", Build.MANUFACTURER + " " + Build.MODEL,
                        Build.VERSION.RELEASE}, 3));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback Example App Android");
                intent.putExtra("android.intent.extra.TEXT", deviceInfo);
                try {
                    // A chooser lets the user pick the mail app. If no activity can take the
                    // intent a toast is shown, but when the fragment has no context the method
                    // returns without recording the rating as done.
                    mainStackFragment.startActivity(Intent.createChooser(intent, mainStackFragment.getString(R.string.appRating_feedback_text)));
                } catch (ActivityNotFoundException e) {
                    Context context = mainStackFragment.getContext();
                    if (context == null) {
                        return;
                    }
                    Toast.makeText(context, R.string.v2_error_emailclient_notavailable, 1).show();
                }
                SettingsStore.instance.markRatingDone();
                mainStackFragment.updateRateVisibility();
                return;
            }
            case 1: {
                MainStackFragment mainStackFragment = (MainStackFragment) owner;
                dialog.dismiss();
                // Declining feedback still records the rating as done, the same as sending it.
                SettingsStore.instance.markRatingDone();
                mainStackFragment.updateRateVisibility();
                return;
            }
            case 2: {
                // Open the store page, falling back to the web page
                MainStackFragment mainStackFragment = (MainStackFragment) owner;
                dialog.dismiss();
                Context context = mainStackFragment.getContext();
                if (context != null) {
                    // The market scheme targets an installed store app; if none can handle it, the
                    // store web page for this app's package name is opened instead.
                    Uri uri = Uri.parse("market://details?id=com.example.app");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(1208483840);
                    try {
                        mainStackFragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        mainStackFragment.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    // Reached only when the fragment has a context; without one nothing is opened
                    // and the rating stays pending.
                    SettingsStore.instance.markRatingDone();
                    mainStackFragment.updateRateVisibility();
                }
                return;
            }
            case 3: {
                MainStackFragment mainStackFragment = (MainStackFragment) owner;
                dialog.dismiss();
                SettingsStore.instance.markRatingDone();
                mainStackFragment.updateRateVisibility();
                return;
            }
            default: {
                // Choice of the kind of playlist to create
                PlaylistChooserFragment playlistChooserFragment = (PlaylistChooserFragment) owner;
                dialog.dismiss();
                // Item 0 creates a normal playlist and item 1 a folder playlist; any other index
                // only dismisses the dialog.
                if (which != 0) {
                    if (which == 1) {
                        playlistChooserFragment.createPlaylist(Playlist.PlaylistType.folder);
                    }
                } else {
                    playlistChooserFragment.createPlaylist(Playlist.PlaylistType.normal);
                }
                return;
            }
        }
    }
}
