/*
 * Hosts a FolderChooserFragment built from the root folder, the data parcel and the file-mode and
 * allow-new flags passed in the intent. It keeps the action bar title in step with whatever
 * fragment fills the container. The fragment is added only on first creation. Back-stack changes
 * and onResume both refresh the title through updateTitle, and the up arrow pops the back stack
 * before it finishes the activity.
 */
package com.peldelin.aremote.appv2.settingsv2;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import app.alert.BaseFragment2;
import logging.Logger2;
import app.settings.FolderChooserFragment;
import app.settings.PlaylistMenuCallback;
import app.ui2.LoadingToastActivity;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.settings.LocalFolder;

public final class FolderChooserActivityV2 extends LoadingToastActivity
        implements FragmentManager.OnBackStackChangedListener, PlaylistMenuCallback {

    private static final String TAG = "FolderChooserActivityV2";

    public static final String ARG_ROOT = "ARG_ROOT";
    public static final String ARG_DATA = "ARG_DATA";
    public static final String ARG_FILE_MODE = "ARG_FILE_MODE";
    public static final String ARG_ALLOW_NEW = "ARG_ALLOW_NEW";

    public LocalFolder root;
    public Parcelable data;
    public boolean fileMode;
    public boolean allowNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Registered in onCreate, so later pushes and pops on the back stack refresh the title.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setContentView(R.layout.v2_activity_folder_chooser);

        if (getIntent() != null) {
            root = getIntent().getParcelableExtra(ARG_ROOT);
            data = getIntent().getParcelableExtra(ARG_DATA);
            // Both flags default to false when the extra is absent.
            fileMode = getIntent().getBooleanExtra(ARG_FILE_MODE, false);
            allowNew = getIntent().getBooleanExtra(ARG_ALLOW_NEW, false);
        }

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would put a second instance in the container.
        if (savedInstanceState == null) {
            FolderChooserFragment fragment = FolderChooserFragment.newInstance(root, fileMode, allowNew, data);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment, "detail");
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With entries on the back stack, up pops one of them; with none, it closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finish();
        }

        return true;
    }

    @Override
    public void onBackStackChanged() {
        Logger2.debug(TAG, "onBackStackChanged");
        updateTitle();
    }

    public void updateTitle() {
        CharSequence title;

        // Three cases: no fragment uses the home title, a BaseFragment2 supplies its own title,
        // and any other fragment falls back to the app name.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);

        if (fragment == null) {
            Log.w(TAG, "Main Activity");

            title = getString(R.string.home_title);                                                   // MainActivity Launched
        } else if (fragment instanceof BaseFragment2) {
            BaseFragment2 titleFragment = (BaseFragment2) getSupportFragmentManager().findFragmentById(R.id.fragment);
            title = titleFragment.getFragmentTitle();
        } else {
            Log.w(TAG, "Fragment does not implement TitleBaseFragment: " + fragment);

            title = getString(R.string.app_name);
        }

        // Without an action bar the computed title is dropped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateTitle();
    }

}
