package app.playqueue;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.PreferencesFragment;
import app.ui.SearchFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.FavoritesFragment;
import com.peldelin.aremote.appv1.fragments.HomeFragment;
import com.peldelin.aremote.appv1.remote.ResultCallback;

import dialogs.ErrorDialogs;

import errors.ErrorType;

/**
 * Kind 0 is the bottom navigation listener of the v1 main screen. As a result callback, only kind 1
 * shows the result. Any other kind falls through into outer case 1, whose inner switch
 * does nothing for it, so the result is shown at most once.
 */
public final class MainActivityCallback implements ResultCallback, BottomNavigationView.OnNavigationItemSelectedListener {
	public final int kind;
	public final MainActivity activity;

	public MainActivityCallback(MainActivity owner, int kind) {
		this.kind = kind;
		this.activity = owner;
	}

	@Override
	public final void onResult(ErrorType error, Object content) {
        MainActivity activity = this.activity;
        switch (kind) {
            default:
                switch (kind) {
                    case 1:
                        ErrorDialogs.showResult(activity, error);
                    case 0:
                    default:
                }
            case 1:
                switch (kind) {
                    case 1:
                        ErrorDialogs.showResult(activity, error);
                        return;
                    default:
                }
        }
	}

	/**
	 * Shows the section of the selected item in R.id.fragment, after emptying the page stack. A
	 * section already registered under its tag is reused, so its state survives; otherwise a new
	 * instance is made. An unknown item id changes nothing.
	 */
	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		String fragmentTag = null;
		Fragment fragment = null;
		if (itemId == R.id.navigation_home) {
			fragmentTag = "TAG_FRAGMENT_HOME";
			fragment = fragmentManager.findFragmentByTag(fragmentTag);
			if (fragment == null) {
				fragment = new HomeFragment();
				fragment.setArguments(new Bundle());
			}
		} else if (itemId == R.id.navigation_search) {
			fragmentTag = "TAG_FRAGMENT_SEARCH";
			fragment = fragmentManager.findFragmentByTag(fragmentTag);
			if (fragment == null) {
				fragment = new SearchFragment();
				fragment.setArguments(new Bundle());
			}
		} else if (itemId == R.id.navigation_favorites) {
			fragmentTag = "TAG_FRAGMENT_FAVORITE";
			fragment = fragmentManager.findFragmentByTag(fragmentTag);
			if (fragment == null) {
				fragment = new FavoritesFragment();
				fragment.setArguments(new Bundle());
			}
		} else if (itemId == R.id.navigation_preferences) {
			fragmentTag = "TAG_TRACK_PREFERENCES";
			fragment = fragmentManager.findFragmentByTag(fragmentTag);
			if (fragment == null) {
				fragment = new PreferencesFragment();
			}
		}
		if (fragment != null) {
			fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fragment, fragment, fragmentTag);
			transaction.commitNow();
			activity.refreshActionBarBackMenu();
		}
		// True only after a successful switch, so the tab is selected.
		return fragment != null;
	}
}
