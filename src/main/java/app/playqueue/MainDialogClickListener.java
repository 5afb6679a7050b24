/*
 * Handles button presses in the main screen's rating and feedback prompts, chosen by action.
 * Action 1 opens an email chooser for feedback. Actions 0 and 2 just close the prompt. The default
 * opens the app's store page. All three of these mark rating done in Preferences and then ask the
 * service's remote client for the streaming services status. Actions 3 to 12 only dismiss.
 */
package app.playqueue;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.connect.Preferences;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = action;
        MainActivity activity = this.activity;
        switch (i) {
            case 1:
                dialog.dismiss();
                // The leading blank lines and dashed rule leave room above for the user's message.
                // Below it come the fixed app version, the device maker and model, and the Android
                // release.
                String formattedBuildInfo = String.format(
                        "\n\n--------------\nApp version: %1$s\nDevice: %2$s\nAndroid: %3$s",
                        "5.0(69)",
                        Build.MANUFACTURER + " " + Build.MODEL,
                        Build.VERSION.RELEASE
                );
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that can send email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback-android-remote@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Lumatone Remote Android");
                emailIntent.putExtra(Intent.EXTRA_TEXT, formattedBuildInfo);

                // With no email app installed, startActivity throws ActivityNotFoundException, and
                // a toast is shown instead of the chooser.
                try {
                    activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.appRating_feedback_text)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

                // Rating is marked done even when no email client was found, so the prompt is not
                // offered again either way.
                Preferences.instance.markRatingDone();
                activity.getMusicService().remoteClient.sendAction("com.peldelin.remote.streamingServicesStatus");
                return;
            case 0:
            case 2:
                // Actions 0 and 2 skip any store or email step but still record the rating as done
                // and request the status.
                dialog.dismiss();
                Preferences.instance.markRatingDone();
                activity.getMusicService().remoteClient.sendAction("com.peldelin.remote.streamingServicesStatus");
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                Uri uri = Uri.parse("market://details?id=com.peldelin.aremote");
                Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in its own task and keep it out of history, so
                // returning does not land back on the store page.
                goToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(goToMarketIntent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }

                // The rating is recorded as done after either store attempt, before the status
                // request.
                Preferences.instance.markRatingDone();
                activity.getMusicService().remoteClient.sendAction("com.peldelin.remote.streamingServicesStatus");
                return;
        }
    }
}
