/*
 * Ties the action bar to the fragment back stack. It listens for back stack changes, turns on the
 * home arrow and refreshes the title from the fragment in R.id.content. The home arrow and the
 * back key both pop one fragment while the stack has entries, and otherwise fall back to the
 * default back behavior.
 */
package app.ui2;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peldelin.aremote.R;

import app.alert.BaseFragment2;
import logging.Logger2;

public abstract class BaseActivity extends LoadingToastActivity
        implements FragmentManager.OnBackStackChangedListener {

    public final String TAG = app.ui2.BaseActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes onBackStackChanged run after every push or pop.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // handle arrow click here
        Logger2.d(TAG, "onOptionsItemSelected");
        // Home is the action bar arrow, and it behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is refreshed on every resume as well as on every back stack change.
        reset();
    }

    // SUPPORT METHODS
    @Override
    public final void onBackPressed() {
        Logger2.d(TAG, "onBackPressed");
        // With an empty stack the default back handling runs; otherwise only the latest back stack
        // entry is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public final void reset() {
        Logger2.d(TAG, "refreshAppTitle");
        // Title rule: no fragment in R.id.content gives the home title, a BaseFragment2 gives its
        // own title, and any other fragment leaves the current title as it is.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (topFragment == null) {
            setTitle(getString(R.string.home_title));
        } else {

            if (topFragment instanceof BaseFragment2) {
                BaseFragment2 isMyFragment =
                        (BaseFragment2) getSupportFragmentManager().findFragmentById(R.id.content);
                if (isMyFragment != null) {
                    Logger2.d(TAG, "title= " + isMyFragment.getTitle());
                    setTitle(isMyFragment.getTitle());
                }
            }
        }
    }

    @Override
    public final void onBackStackChanged() {
        Logger2.d(TAG, "onBackStackChanged: " + getSupportFragmentManager().getBackStackEntryCount());
        getSupportFragmentManager().getBackStackEntryCount();
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            // The arrow is enabled on every change, including one that empties the stack.
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        reset();
    }
}
