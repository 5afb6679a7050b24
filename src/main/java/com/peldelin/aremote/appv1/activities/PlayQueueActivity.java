/*
 * Shows the play queue: a toolbar whose custom view holds a second text line, above a
 * PlayQueueFragment in R.id.content. Up closes the activity.
 */
package com.peldelin.aremote.appv1.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.PlayQueueFragment;
import app.ui.PlayQueueInteractionListener;

import com.peldelin.aremote.R;

import base.ThemedActivity;

public class PlayQueueActivity extends ThemedActivity implements PlayQueueInteractionListener {

    public TextView line2View;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playqueue);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The second line starts empty.
        line2View = (TextView) findViewById(R.id.tvLine2);
        line2View.setText("");
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would create a duplicate.
        if (savedInstanceState == null) {
            Fragment frag = new PlayQueueFragment();
            Bundle bundle = new Bundle();
            frag.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, frag, "detail");
            ft.commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Log.w("PlayQueueActivity", "PlayQueueActivity: onCreate!!!");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem x) {
        switch (x.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity instead of navigating within it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(x);
    }
}
