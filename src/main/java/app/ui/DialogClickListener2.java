/*
 * Dialog click handler whose behaviour depends on the action code chosen at construction; its
 * three untyped fields mean different things per action. Actions 0 to 2 read an EditText, hide the
 * soft keyboard and pass the text to a TextInputCallback. The second constructor sets action 3,
 * which falls to the default branch. That branch dismisses the dialog, then, by the index of the
 * tapped item, queues the payload tracks, adds the section's tracks to a playlist, or flips their
 * favourite flags through the shared DeviceSession remote.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.connect.DeviceSession;
import app.playqueue.MainActivityResultCallback;
import app.reflect.BackendFactoryLookup;
import analytics.crashlytics.PlayNextCallback;

import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.MediaKind;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import java.util.ArrayList;
import java.util.List;

public final class DialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    /**
     * 0, 1 or 2 selects the text-input branch; any other value, such as the 3 set by the second
     * constructor, selects the track-menu branch.
     */
    public final int action;
    public final Object payload;
    public final Object host;
    public final Object target;

    /**
     * Text-input form: payload is the field, host is the activity used as the Context for the
     * keyboard service, and target is the callback, which may be null.
     */
    public DialogClickListener2(EditText editText, FragmentActivity activity, TextInputCallback textInputCallback, int action) {
        this.action = action;
        this.payload = editText;
        this.host = activity;
        this.target = textInputCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        Object host = this.host;
        Object payload = this.payload;
        switch (action) {
            case 0: {
                EditText editText = (EditText) payload;
                // The text is read before the keyboard is hidden; hideSoftInputFromWindow needs
                // the field's window token. With a null callback the text goes nowhere.
                String text = editText.getText().toString();
                ((InputMethodManager) ((Context) host).getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                TextInputCallback textInputCallback = (TextInputCallback) target;
                if (textInputCallback != null) {
                    textInputCallback.onTextSubmitted(text);
                    return;
                }
                return;
            }
            case 1: {
                EditText editText = (EditText) payload;
                String text = editText.getText().toString();
                ((InputMethodManager) ((Context) host).getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                TextInputCallback textInputCallback = (TextInputCallback) target;
                if (textInputCallback != null) {
                    textInputCallback.onTextSubmitted(text);
                    return;
                }
                return;
            }
            case 2: {
                EditText editText = (EditText) payload;
                String text = editText.getText().toString();
                ((InputMethodManager) ((Context) host).getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                TextInputCallback textInputCallback = (TextInputCallback) target;
                if (textInputCallback != null) {
                    textInputCallback.onTextSubmitted(text);
                    return;
                }
                return;
            }
            // which is the index of the tapped item. Example: item 0 replaces the queue with the
            // payload list, item 1 queues it with playNext, item 2 with addToEnd; indexes above 4
            // only dismiss.
            default:
                dialogInterface.dismiss();
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            if (which != 3) {
                                if (which != 4) {
                                    return;
                                }
                                // Sends one setFavorite request per track, each asking for the
                                // opposite of that track's current flag, so a mixed section ends
                                // with every flag inverted rather than all equal.
                                for (Track track : ((TrackSection) host).getTracks()) {
                                    DeviceSession.instance.remote.setFavorite(track.getId(), MediaKind.track, !track.isFavorite(), new BackendFactoryLookup(this, track, 12));
                                }
                                return;
                            }
                            // Uses the section's own tracks, not the payload list, and hands them
                            // to MainActivity.addTracksToPlaylist.
                            List<Track> tracks = ((TrackSection) host).getTracks();
                            ((MainActivity) target).addTracksToPlaylist(tracks);
                            return;
                        }
                        DeviceSession.instance.remote.queueTracks((List) payload, QueueAddMode.addToEnd, null, new MainActivityResultCallback(this, 1));
                        return;
                    }
                    DeviceSession.instance.remote.queueTracks((List) payload, QueueAddMode.playNext, null, new PlayNextCallback(26, this));
                    return;
                }
                DeviceSession.instance.remote.queueTracks((List) payload, QueueAddMode.replace, null, new MainActivityResultCallback(this, 0));
                return;
        }
    }

    /**
     * Track-menu form: target is the activity, payload is the list of tracks to queue, and host is
     * the section whose tracks the playlist and favourite items use.
     */
    public DialogClickListener2(MainActivity mainActivity, ArrayList arrayList, TrackSection trackSection) {
        this.action = 3;
        this.target = mainActivity;
        this.payload = arrayList;
        this.host = trackSection;
    }
}
