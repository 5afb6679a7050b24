/*
 * Saves the sort option picked in a choice dialog and then asks the preferences screen to refresh.
 * Kind `SORT_ALBUM` writes the album sort; any other kind writes the track list sort.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.connect.Preferences;
import app.sort.AlbumSortOption;
import app.sort.TrackSortOption;

/**
 * catch the on click event for sort dialog options
 *
 */
public final class SortDialogListener implements DialogInterface.OnClickListener {

  public static final int SORT_ALBUM = 0;
  public static final int SORT_PLAYLIST = 1;

  public final int sortKind;
  public final PreferencesFragment owner;

  public SortDialogListener( PreferencesFragment owner, int paramId ) {
    this.sortKind = paramId;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    int selSelection = which;
    switch ( sortKind ) {

      case SORT_PLAYLIST:
      default:
        Preferences pref = Preferences.instance;
        // `which` indexes `values()` directly. This matches because the dialog labels were built
        // in that same order.
        TrackSortOption sortState = TrackSortOption.values()[selSelection];
        SharedPreferences.Editor editor = pref.prefs.edit();
        // The option's `code` is stored rather than its index. The album sort code is read back
        // through `AlbumSortOption.byCode`.
        editor.putInt("KEY_TRACKLIST_SORT", sortState.code );
        editor.commit();
        owner.refreshPreferenceValues();
        break;
      case SORT_ALBUM:
        pref = Preferences.instance;
        AlbumSortOption albumSort = AlbumSortOption.values()[selSelection];
        editor = pref.prefs.edit();
        editor.putInt("KEY_ALBUM_SORT", albumSort.code );
        editor.commit();
        owner.refreshPreferenceValues();
        break;

    }

  }
}
