/*
 * Sets the toolbar as the action bar, with the default title hidden and a custom view enabled. It
 * also places a fresh RendaVanFragment under the tag "detail" on first creation, relying on the
 * fragment manager to restore it after recreation.
 */
package com.peldelin.aremote.appv2.player.rendavan;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.R;

import app.ui2.LoadingToastActivity;

import androidx.appcompat.app.ActionBar;

import app.rendavan.RendaVanFragment;
import app.rendavan.ScanCallback;

import kotlin.NotImplementedError;

/**
 * Hosts RendaVanFragment in R.id.content, with a home button that closes the screen.
 */
public final class RendaVanActivityV2 extends LoadingToastActivity implements ScanCallback {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_rendavan);
        // The toolbar must be installed first. The later getSupportActionBar calls are
        // dereferenced without checks and depend on it being set here.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar actionBar2 = getSupportActionBar();
        actionBar2.setDisplayShowCustomEnabled(true);
        // A saved state means the fragment was already restored, so a new one is added only on
        // first creation. commitNow makes it present before onCreate returns.
        if (savedInstanceState == null) {
            RendaVanFragment rendaVanFragment = new RendaVanFragment();
            // The fragment gets an empty arguments bundle, so it starts with no extras.
            rendaVanFragment.setArguments(new Bundle());
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.content, rendaVanFragment, "detail");
            backStackRecord.commitNow();
        }
        ActionBar actionBar3 = getSupportActionBar();
        actionBar3.setDisplayHomeAsUpEnabled(true);
        Log.w("AudioScanActivityV2", "PlayQueueActivityV2: onCreate!!!");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity. All other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onAction() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
