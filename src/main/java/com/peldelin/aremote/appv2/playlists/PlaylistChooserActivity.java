/*
 * Hosts a playlist chooser fragment in R.id.fragment, built by RemoteUtils.createPlaylistDialog
 * from the intent extras ARG_SRC, ARG_DEST and ARG_MODE, an info text chosen by mode, and the
 * static extra field. The action bar title follows the fragment shown: updateTitle runs on every
 * resume and every back stack change. Up navigation pops a back stack entry while there is one,
 * otherwise it closes the screen. The fragment's refreshView call through PlaylistListener also
 * closes it.
 */
package com.peldelin.aremote.appv2.playlists;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.Playlist;

import app.ui2.LoadingToastActivity;

import app.alert.BaseFragment2;

import androidx.appcompat.app.ActionBar;

import app.playlists.PlaylistChooserFragment;
import app.playlists.PlaylistListener;

import app.remote.util.RemoteUtils;

import logging.Logger2;

public final class PlaylistChooserActivity extends LoadingToastActivity implements FragmentManager.OnBackStackChangedListener, PlaylistListener {
    /**
     * Static and not read from the intent. It is passed to the fragment only on first creation and
     * keeps its value until overwritten.
     */
    public static Object extra;
    /**
     * ARG_MODE, or -1 when absent. Only 0 selects the add-to text; any other value, -1 included,
     * selects the move-to text.
     */
    public int mode;
    public Playlist destination;
    public String infoText;
    public Playlist source;

    @Override
    public final boolean onSupportNavigateUp() {
        // For example, with one pushed page, up pops it and the chooser stays open. With none, up
        // finishes the activity.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public final void onBackStackChanged() {
        Logger2.debug("PlaylistChooserActivity", "onBackStackChanged");
        updateTitle();
    }

    /**
     * Picks the title in three cases. No fragment gives the home title, a BaseFragment2 supplies
     * its own title, and any other fragment gives the app name.
     */
    public final void updateTitle() {
        String str;
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            Log.w("PlaylistChooserActivity", "Main Activity");
            str = getString(R.string.home_title);
        } else if (fragment instanceof BaseFragment2) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            // Looks up the same fragment found above, now cast so its own title can be read.
            BaseFragment2 baseFragment2 = (BaseFragment2) fragmentManager.findFragmentById(R.id.fragment);
            str = baseFragment2.getTitle();
        } else {
            Log.w("PlaylistChooserActivity", "Fragment does not implement TitleBaseFragment: " + fragment);
            str = getString(R.string.app_name);
        }
        // The title is not updated when getSupportActionBar() returns null.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(str);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Registered so every later back stack change, including pops from up navigation,
        // refreshes the title.
        this.getSupportFragmentManager().addOnBackStackChangedListener(this);
        setContentView(R.layout.v2_activity_playlist_chooser);
        if (getIntent() != null) {
            this.destination = (Playlist) getIntent().getParcelableExtra("ARG_DEST");
            this.mode = getIntent().getIntExtra("ARG_MODE", -1);
            this.source = (Playlist) getIntent().getParcelableExtra("ARG_SRC");
            if (this.mode == 0) {
                this.infoText = getString(R.string.playlist_addto_info);
            } else {
                Playlist playlist = this.source;
                // The source title is the format argument, and it is null when ARG_SRC was not
                // supplied.
                this.infoText = getString(R.string.playlist_moveto_info_withName, playlist != null ? playlist.getTitle() : null);
            }
        }
        if (savedInstanceState == null) {
            // Built only on first creation, since the fragment manager restores the chooser after
            // recreation. The fragment is created with the fields read above, so they must be set
            // first.
            PlaylistChooserFragment playlistChooserFragment = RemoteUtils.createPlaylistDialog(this.source, this.destination, this.mode, this.infoText, extra);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.fragment, playlistChooserFragment, "detail");
            backStackRecord.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on resume also covers the first display, when no back stack change has
        // happened yet.
        updateTitle();
    }

    /**
     * The chooser fragment is done (cancelled or finished at its root): the chooser closes.
     */
    @Override
    public final void refreshView(Object o) {
        // The argument is ignored, and any refresh request from the chooser ends this activity.
        finish();
    }
}
