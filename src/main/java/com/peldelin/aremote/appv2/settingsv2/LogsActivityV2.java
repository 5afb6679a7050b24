/*
 * Shows a LogsFragment, created with empty arguments, inside the folder-chooser layout, and
 * mirrors the fragment's title in the action bar. As with the folder chooser, the fragment is
 * added only when there is no saved state. Up navigation pops the back stack or finishes, and the
 * title is refreshed on back-stack changes and on resume.
 */
package com.peldelin.aremote.appv2.settingsv2;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import app.alert.BaseFragment2;
import logging.Logger2;
import app.settings.LogsFragment;
import app.ui2.LoadingToastActivity;

import com.peldelin.aremote.R;

public final class LogsActivityV2 extends LoadingToastActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setContentView(R.layout.v2_activity_folder_chooser);

        getIntent();

        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            Fragment fragment = new LogsFragment();
            Logger2.debug(LogsFragment.TAG, "newInstance1");
            fragment.setArguments(new Bundle());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment, "detail");
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finish();
        }

        return true;
    }

    @Override
    public void onBackStackChanged() {
        Logger2.debug("LogsActivityV2", "onBackStackChanged");
        updateTitle();
    }

    public void updateTitle() {
        CharSequence title;

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Only a BaseFragment2 changes the activity title; for any other fragment, or none, the
        // action bar keeps showing the title set last.
        if (fragment instanceof BaseFragment2) {
            title = ((BaseFragment2) fragment).getFragmentTitle();
            setTitle(title);
        }

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Reads back getTitle so the action bar shows the activity title whether or not it
                // was just updated.
                actionBar.setTitle(getTitle());
            }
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
