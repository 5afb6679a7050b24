/*
 * Turns a tap on a preferences row into the action picked by the fixed number given at
 * construction. Depending on that number, it opens the device connection screen, shows the audio
 * device panel, saves a switch state, sets the queue add mode, restarts the activity for a new
 * theme, or opens a sort choice dialog. The owner's listener and switches are read when the tap
 * happens, not when the listener is built. The sort dialogs list the labels in `values()` order,
 * and `SortDialogListener` maps the picked index back through that same order.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.QueueAddMode;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import app.connect.Preferences;
import dialogs.DialogHelper;
import app.sort.AlbumSortOption;
import app.sort.TrackSortOption;

import java.util.ArrayList;

/**
 * Manage action register to clicked params
 */
public final class ActionClickListener
  implements View.OnClickListener
{
  /**
   * Meaning of each number: 0 play next, 1 add to end, 2 change device, 3 audio device panel, 4
   * track sort, 5 album sort, 6 manual playlist sort, 7 light theme, 8 album vignettes. Any other
   * number sets replace mode.
   */
  public final int actionId;
  public final PreferencesFragment owner;

  /**
   * Constructor
   * @param owner is the PreferencesFragment
   * @param saveKey is the index of the action performed on click
   */
  public ActionClickListener(PreferencesFragment owner, int saveKey) {
    this.actionId = saveKey;
    this.owner = owner;
  }

  @Override
  public void onClick(View widget) {
    switch ( actionId )
    {
      // `owner.listener` must be a `MainActivity`, or the cast throws. The main activity is
      // finished after launching, so it does not stay under the connection screen.
      case 2:
        if ( owner.listener != null ) {
          MainActivity activity = (MainActivity) owner.listener;
          Intent intent = new Intent(activity, ConnectActivity.class);
          intent.putExtra("ARG_CHANGE_DEVICE_MODE", true);
          activity.startActivity(intent);
          activity.finish();
        }
        break;
      case 3:
        if ( owner.listener != null ) {
          FragmentActivity activity = (MainActivity) owner.listener;
          Fragment fragment = new AudioDeviceFragment();
          fragment.setArguments(new Bundle());
          FragmentManager manager = activity.getSupportFragmentManager();
          FragmentTransaction transaction = manager.beginTransaction();
          // The panel takes the place of whatever is in the `R.id.fragment` container. The back
          // stack entry lets Back return to the preferences.
          transaction.replace(R.id.fragment, fragment, "detail");
          transaction.addToBackStack(null);
          transaction.commit();
        }
        break;

      case 6:
        // A compound button toggles before its click listener runs, so `isChecked` already gives
        // the new state. `commit` writes it at once.
        boolean isEnabled  = owner.manualFilterSwitch.isChecked();
        SharedPreferences.Editor editor = Preferences.instance.prefs.edit();
        editor.putBoolean( "KEY_PLAYLIST_SORT_MANUAL", isEnabled);
        editor.commit();
        break;
      case 8:
        boolean enableTrim = owner.vignetteSwitch.isChecked();
        editor = Preferences.instance.prefs.edit();
        editor.putBoolean( "KEY_SHOW_ALBUM_AS_VIGNETTE", enableTrim );
        editor.commit();
        break;

      case 0:
        Preferences.instance.setQueueAddMode(QueueAddMode.playNext);
        owner.refreshQueueAddMode();
        break;

      case 1:
        Preferences.instance.setQueueAddMode(QueueAddMode.addToEnd);
        owner.refreshQueueAddMode();
        break;

      // In Java the position of `default` does not matter, so it still catches only the numbers
      // with no case.
      default:
        Preferences.instance.setQueueAddMode(QueueAddMode.replace);
        owner.refreshQueueAddMode();
        break;

      case 4:
        ArrayList<CharSequence> labels = new ArrayList<>();
        // `initIndex` stays -1 when the saved mode matches no value. If the saved mode is the
        // third value, the loop leaves 2.
        int initIndex = -1;
        int i = 0;
        TrackSortOption currMode = Preferences.instance.getTrackListSort();
        for ( TrackSortOption sortState : TrackSortOption.values() ) {
          labels.add( owner.getString(sortState.labelResId));
          if ( sortState == currMode ) initIndex = i;
          i++;
        };
        DialogHelper.showChoiceDialog( owner.getContext(), R.string.preference_trackslist_sort, labels, initIndex, new SortDialogListener( owner, SortDialogListener.SORT_PLAYLIST));
        break;

      case 7:
        boolean isLightEnabled  = owner.themeSwitch.isChecked();
        editor = Preferences.instance.prefs.edit();
        editor.putBoolean("KEY_LIGHT_THEME", isLightEnabled);
        editor.commit();

        /* Refresh the activity colors */
        if ( owner.listener != null ) {
          // Finishing and then starting the activity's own intent rebuilds it, so the new theme is
          // applied when it is created.
          MainActivity activity = (MainActivity) owner.listener;
          activity.finish();
          activity.startActivity(activity.getIntent());
        }
        break;

      case 5:
        labels = new ArrayList<>();
        initIndex = -1;
        Preferences prefs = Preferences.instance;
        // -1 is read when no album sort is stored. Then, or when the stored code has no match in
        // `byCode`, `Title_Artist` is preselected.
        int initialState = prefs.prefs.getInt("KEY_ALBUM_SORT", -1);
        AlbumSortOption albumMode = (AlbumSortOption) AlbumSortOption.byCode.get( initialState );
        if ( albumMode == null )
          albumMode = AlbumSortOption.Title_Artist;
        i = 0;
        for ( AlbumSortOption sortState : AlbumSortOption.values() ) {
          labels.add( owner.getString(sortState.labelResId));
          if ( sortState == albumMode ) initIndex = i;
          i++;
        };
        DialogHelper.showChoiceDialog( owner.getContext(), R.string.preference_album_sort, labels, initIndex, new SortDialogListener( owner, SortDialogListener.SORT_ALBUM));
        break;

    }
  }
}
