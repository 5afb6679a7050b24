/*
 * Handles item clicks for several list dialogs, chosen by menuType: 0 is an album menu on a
 * MainActivity, 1 is a track menu on a MainActivity, 2 picks one artist from a list, 3 picks a
 * filter criteria for a FilterEditFragment, and any other value is the playlist menu of a
 * PlaylistsFragment. Every branch dismisses the dialog first. The branch then either navigates on
 * the activity, or sends an enqueue request to the remote session and hands the reply to a result
 * callback that carries this listener. That callback reads target back from this listener.
 */
package app.playqueue;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.media.session.k_2;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.connect.DeviceSession;
import app.ui.DialogClickListener;
import app.ui.DialogClickListener2;
import app.ui.DismissClickListener;
import app.ui.FilterEditFragment;
import app.ui.PlaylistRenameListener;
import app.ui.PlaylistsFragment;
import app.ui.PlaylistsListener;
import app.ui.RemoteResultCallback;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * menuType picks the branch in onClick. target and item are cast differently in each branch,
     * so they must match the menu, or the click throws ClassCastException.
     */
    public final int menuType;
    public final Object target;
    public final Object item;

    public ContextMenuClickListener(int menuType, Object target, Object item) {
        this.menuType = menuType;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int menuType = this.menuType;
        Object target = this.target;
        Object item = this.item;
        switch (menuType) {
            case 0:
                dialog.dismiss();
                // Artist rule: more than one artist opens the picker, and exactly one opens that
                // artist. An empty list is only logged, and a null list does nothing.
                if (which == 0) {
                    Album album = (Album) item;
                    if (album.getArtists() != null) {
                        if (album.getArtists().size() > 1) {
                            MainActivity.showArtistPicker((MainActivity) target, album.getArtists());
                        } else if (album.getArtists().size() > 0) {
                            ((MainActivity) target).showArtist((Artist) album.getArtists().get(0));
                        } else {
                            Logger2.log("MainActivity", "Empty artist array!");
                        }
                    }
                } else if (which == 1) {
                    // The album id goes in the second enqueue slot. The playlist menu below uses
                    // the first slot for playlist ids. Replace mode clears the queue for the
                    // album, and FragmentResultCallback kind 0 shows the outcome on the target
                    // activity.
                    DeviceSession.instance.remote.enqueue(null, ((Album) item).getId(), null,
                            QueueAddMode.replace, null, new FragmentResultCallback(this, 0));
                } else if (which == 2) {
                    DeviceSession.instance.remote.enqueue(null, ((Album) item).getId(), null,
                            QueueAddMode.playNext, null, new k_2(19, this));
                } else if (which == 3) {
                    // Add-to-end reports through FragmentResultCallback kind 1, which shows the
                    // result the same way as kind 0.
                    DeviceSession.instance.remote.enqueue(null, ((Album) item).getId(), null,
                            QueueAddMode.addToEnd, null, new FragmentResultCallback(this, 1));
                    return;
                } else if (which == 4) {
                    // Every section's tracks are flattened in order into one list. For example,
                    // sections holding 3 and 2 tracks give a list of 5, which is offered to the
                    // playlist chooser.
                    ArrayList tracks = new ArrayList<>();
                    Iterator sectionIterator = ((Album) item).getTrackSections().iterator();

                    while (sectionIterator.hasNext()) {
                        TrackSection trackSection = (TrackSection) sectionIterator.next();
                        Iterator trackIterator = trackSection.getTracks().iterator();

                        while (trackIterator.hasNext()) {
                            Track track = (Track) trackIterator.next();
                            tracks.add(track);
                        }
                    }

                    ((MainActivity) target).addTracksToPlaylist(tracks);
                    return;
                }
                return;
            case 3:
                dialog.dismiss();
                // For this menu, which is the index of the chosen row in the criteria list that
                // item holds.
                FilterCriteria criteria = (FilterCriteria) ((List) item).get(which);
                // Picking the criteria that is already current keeps the pool. A different id, or no
                // current criteria, resets it and requests fresh values; the other criteria stay.
                if (FilterEditFragment.currentCriteria == null || criteria.getId() != FilterEditFragment.currentCriteria.getId()) {
                    FilterEditFragment.currentCriteria = criteria;
                    FilterEditFragment.criteriaPool = new ArrayList<>();
                    FilterEditFragment filterEditFragment = (FilterEditFragment) target;
                    // The adapter and listener may not exist yet, so each refresh is skipped when
                    // it is null. The request for fresh values still runs.
                    if (filterEditFragment.filterAdapter != null) {
                        filterEditFragment.filterAdapter.notifyDataSetChanged();
                    }

                    if (filterEditFragment.listener != null) {
                        ((MainActivity) filterEditFragment.listener).updateTitle(false);
                    }

                    ((FilterEditFragment) target).requestCriteriaValues();
                }
                return;
            case 1:
                dialog.dismiss();
                MainActivity activity = (MainActivity) target;

                // Runs on every choice in this menu before the item action: states 4 and 3 swap,
                // and any other state is left alone.
                if (activity.bottomSheetBehavior.getState() == 4) {
                    activity.bottomSheetBehavior.setState(3);
                } else if (activity.bottomSheetBehavior.getState() == 3) {
                    activity.bottomSheetBehavior.setState(4);
                }
                if (which == 0) {
                    // Entry 0 opens the track's album. Entries 1 and 2 follow after the sheet
                    // toggle above has already run.
                    activity.showAlbum(((Track) item).getAlbum());
                    return;
                }
                if (which == 1) {
                    Track track = (Track) item;
                    // This uses the same artist rule as the album menu: a picker for several
                    // artists, a direct jump for one, and only a log line for none.
                    if (track.getArtists() != null) {
                        if (track.getArtists().size() > 1) {
                            MainActivity.showArtistPicker((MainActivity) target, track.getArtists());
                            return;
                        }
                        if (track.getArtists().size() > 0) {
                            activity.showArtist((Artist) track.getArtists().get(0));
                            return;
                        } else {
                            Logger2.log("MainActivity", "Empty artist array!");
                            return;
                        }
                    }
                    return;
                } else if (which == 2) {
                    // A single track is wrapped in a list, because addTracksToPlaylist takes a
                    // list.
                    ArrayList tracks = new ArrayList<>();
                    tracks.add((Track) item);
                    activity.addTracksToPlaylist(tracks);
                    return;
                }
                return;
            case 2:
                dialog.dismiss();
                // which indexes the artist list that item holds, so the row order in the dialog
                // must match that list.
                Artist artist = (Artist) ((List) item).get(which);
                ((MainActivity) target).showArtist(artist);
                return;
            default:
                dialog.dismiss();
                // Playlist ids go in the first enqueue slot. Replace and add-to-end report through
                // RemoteResultCallback kinds 0 and 1, while play-next reports through
                // PlaylistRenameListener.
                if (which == 0) {//replace
                    DeviceSession.instance.remote.enqueue(((Playlist) item).getId(), null, null,
                            QueueAddMode.replace, null, new RemoteResultCallback(this, 0));
                } else if (which == 1) {//play next
                    DeviceSession.instance.remote.enqueue(((Playlist) item).getId(), null, null,
                            QueueAddMode.playNext, null, new PlaylistRenameListener(this));
                } else {
                    if (which == 2) {//add
                        DeviceSession.instance.remote.enqueue(((Playlist) item).getId(), null, null,
                                QueueAddMode.addToEnd, null, new RemoteResultCallback(this, 1));
                        return;
                    }
                    // Entry 4 hands the playlist's id and name to the playlist chooser with mode
                    // 2. Without a listener on the fragment, nothing happens.
                    if (which == 4) {//interaction
                        PlaylistsListener listener = ((PlaylistsFragment) target).listener;
                        if (listener != null) {
                            String uuid = ((Playlist) item).getId();
                            String name = ((Playlist) item).getName();
                            ((MainActivity) listener).launchPlaylistChooser(uuid, name, null, 2, (Playlist) item);
                        }
                        return;
                    }
                    if (which == 3) {//rename
                        FragmentActivity hostActivity = ((PlaylistsFragment) target).requireActivity();
                        String title = ((Playlist) item).getName();
                        PlaylistRenameListener listener = new PlaylistRenameListener(this);
                        // The rename dialog is built on the host activity. Its edit text is
                        // prefilled with the current name and has text_margin on its left and
                        // right. It sits in a FrameLayout that becomes the dialog's view.
                        AlertDialog.Builder b = new AlertDialog.Builder(hostActivity);
                        Context context = b.getContext();
                        EditText _editText = new EditText(context);
                        FrameLayout container = new FrameLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(
                                hostActivity.getResources().getDimensionPixelSize(R.dimen.text_margin),
                                0,
                                hostActivity.getResources().getDimensionPixelSize(R.dimen.text_margin),
                                0);
                        _editText.setLayoutParams(params);
                        // Plain single-line text.
                        _editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        _editText.setSingleLine(true);
                        _editText.setHint(R.string.folder_rename_text);
                        _editText.setText(title);
                        b.setTitle(R.string.folder_rename_title);
                        container.addView(_editText);
                        b.setView(container);
                        // The positive button gets the edit text itself, so it can read the typed
                        // name when pressed, together with the rename listener and kind 2.
                        b.setPositiveButton(R.string.folder_rename_action, new DialogClickListener2(_editText, hostActivity, listener, 2));
                        b.setNegativeButton(R.string.Cancel, new DismissClickListener(2));
                        b.create();
                        b.show();
                        // Focus is requested and the soft keyboard forced open, so the prefilled
                        // name can be edited at once without tapping the field.
                        _editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService("input_method");
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        return;
                    }
                    if (which == 5) {//delete
                        // The delete confirmation quotes the playlist name. Its positive button
                        // uses DialogClickListener kind 0 and its negative button kind 1.
                        Fragment fragment = (PlaylistsFragment) target;
                        DialogClickListener listener = new DialogClickListener(this, 0);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireActivity());
                        dialogBuilder.setMessage(fragment.getString(R.string.folder_delete_confirm, ((Playlist) item).getName()));
                        dialogBuilder.setPositiveButton(R.string.folder_delete_action, listener);
                        dialogBuilder.setNegativeButton(R.string.Cancel, new DialogClickListener(this, 1));
                        dialogBuilder.show();
                        return;
                    }
                    // Any other entry, for example 6, only closes the dialog.
                    return;
                }
        }
    }
}
