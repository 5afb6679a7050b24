/*
 * Lets the user pick a target playlist when adding items to a playlist or moving them between
 * playlists. Intent extras and the static payload are copied into fields in onCreate, then handed
 * to a PlaylistChooserFragment. Back-stack changes and resume keep the title in step with the
 * fragment on top. refresh() is how the fragment ends the activity.
 */
package com.peldelin.aremote.appv1.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.BaseFragment;
import app.ui.PlaylistChooserFragment;
import app.ui.Refreshable;

import app.connect.Preferences;

import com.peldelin.aremote.R;

import base.ThemedActivity;

import logging.Logger2;

/**
 * used to choose one playlist when using ADD/MOVE operations between playlists
 */
public class PlaylistChooserActivity extends ThemedActivity implements FragmentManager.OnBackStackChangedListener, Refreshable {


    public String srcName;
    public String srcUri;
    public String destName;
    /**
     * Root URI the chooser browses, e.g. a local or streaming playlist root built by the caller.
     */
    public String destUri;

    // Using ADD/MOVE operations between playlists
    public String headerText;
    /**
     * 0 means add; any other value, including -1 when the extra is missing, means move.
     */
    public int mode;
    /**
     * Set by the launching activity just before startActivity, because an arbitrary object cannot
     * go into the Intent. It is read only when the fragment is first created.
     */
    public static Object payload;


    @Override
    public final boolean onSupportNavigateUp() {
        // Up pops a nested page if there is one; only at the root does it close the chooser.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.onBackPressed();
        } else {
            this.finish();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout inflates with the chosen
        // theme.
        boolean b = Preferences.instance.prefs.getBoolean("KEY_LIGHT_THEME", false);
        if (b) {
            setTheme(R.style.AppThemeLight);
        } else {
            setTheme(R.style.AppTheme);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm0 = getSupportFragmentManager();
        fm0.addOnBackStackChangedListener(this);

        setContentView(R.layout.activity_playlist_chooser);
        if (getIntent() != null) {
            this.destName = getIntent().getStringExtra("ARG_DEST_NAME");
            this.destUri = getIntent().getStringExtra("ARG_DEST_URI");
            this.mode = getIntent().getIntExtra("ARG_MODE", -1);
            this.srcName = getIntent().getStringExtra("ARG_SRC_NAME");
            this.srcUri = getIntent().getStringExtra("ARG_SRC_FOLDER_URI");

            // The move header includes the source playlist's name; the add header has none.
            if (this.mode == 0) {
                headerText = getString(R.string.playlist_addto_info);
            } else {
                headerText = getString(R.string.playlist_moveto_info_withName, srcName);
            }
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is
        // built, with the payload, only on a fresh start.
        if (savedInstanceState == null) {
            PlaylistChooserFragment fragment = PlaylistChooserFragment.newInstance(this.srcUri, this.srcName, this.destUri, this.destName, mode, headerText, payload);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment, fragment, "detail");
            ft.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume also refreshes the title, because the fragment may have been committed after the
        // last back-stack change.
        this.updateTitle();
    }


    public final void updateTitle() {
        String title;
        // Same rules as MainActivity.updateTitle: with no fragment the home title is used, and a
        // fragment that is not a BaseFragment gets the app name.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (frag == null) {
            Log.w("PlaylistChooserActivity", "Main Activity");
            title = getString(R.string.home_title);
        } else if (!(frag instanceof BaseFragment)) {
            Log.w("PlaylistChooserActivity", "Fragment does not implement TitleBaseFragment: " + frag);
            title = getString(R.string.app_name);
        } else {
            title = ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).getTitle();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    @Override
    public final void onBackStackChanged() {
        Logger2.d("PlaylistChooserActivity", "onBackStackChanged");
        this.updateTitle();
    }

    /**
     * The chooser fragment is done at its root: the chooser closes.
     */
    @Override
    public final void refresh() {
        // Ends the chooser instead of reloading, so control returns to the activity that launched
        // it.
        finish();
    }
}
