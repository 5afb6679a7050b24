/*
 * Shows one of two dialogs on the main activity when clicked: type 0 asks the user to rate the
 * app, and any other type asks for feedback. Each dialog button gets a MainDialogClickListener
 * whose code tells the activity which answer was picked. With no host, no dialog is shown.
 */
package app.ui.adapters;

import android.view.View;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import androidx.appcompat.app.AlertDialog;
import app.playqueue.MainDialogClickListener;
import app.ui.HomeInteractionListener;

public final class RatingClickListener
    implements android.view.View.OnClickListener
{

    public final int type;
    public final ClickHost owner;

    public RatingClickListener(ClickHost clickhost, int i)
    {
        type = i;
        owner = clickhost;
    }

    @Override
    public final void onClick(View view)
    {
        HomeInteractionListener playlistlistadapter;
        switch(type)
        {
        case 0:
            playlistlistadapter = owner.host;
            if(playlistlistadapter != null)
            {
                // The host must be a MainActivity, and it serves as the dialog's context.
                MainActivity mainactivity = (MainActivity)playlistlistadapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity);
                builder.setTitle(R.string.appRating_rate_title);
                builder.setMessage(R.string.appRating_rate_text_android);
                // Rating answers use code 13 for yes and code 0 for no.
                builder.setPositiveButton(R.string.appRating_rate_yes, new MainDialogClickListener(mainactivity, 13));
                builder.setNegativeButton(R.string.appRating_rate_no, new MainDialogClickListener(mainactivity, 0));
                builder.show();
            }
            return;

        default:
            playlistlistadapter = owner.host;
            break;
        }
        // any other type asks for feedback
        if(playlistlistadapter != null)
        {
            MainActivity mainactivity = (MainActivity)playlistlistadapter;
            AlertDialog.Builder builder = new AlertDialog.Builder(mainactivity);
            builder.setTitle(R.string.appRating_feedback_title);
            builder.setMessage(R.string.appRating_feedback_text);
            // Feedback answers use code 1 for yes and code 2 for no.
            builder.setPositiveButton(R.string.appRating_feedback_yes, new MainDialogClickListener(mainactivity, 1));
            builder.setNegativeButton(R.string.appRating_feedback_no, new MainDialogClickListener(mainactivity, 2));
            builder.show();
        }
    }
}
