package com.peldelin.aremote.appv2.player.rendavan;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.R;

import app.ui2.LoadingToastActivity;

import p5.d1_2;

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
        f0((Toolbar) findViewById(R.id.toolbar));
        d1_2 actionBar = c0();
        actionBar.P();
        d1_2 actionBar2 = c0();
        actionBar2.O();
        // Added only on first creation, because on recreation the fragment manager restores the
        // existing "detail" fragment.
        if (savedInstanceState == null) {
            RendaVanFragment rendaVanFragment = new RendaVanFragment();
            rendaVanFragment.setArguments(new Bundle());
            FragmentManager fragmentManager = this.v.w();
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.k(R.id.content, rendaVanFragment, "detail");
            backStackRecord.f();
        }
        d1_2 actionBar3 = c0();
        actionBar3.N(true);
        Log.w("AudioScanActivityV2", "PlayQueueActivityV2: onCreate!!!");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity rather than navigating up to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onScanEvent() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
