/*
 * Host screen operations a navigation delegate calls: context, reset, fragment and loading
 * display, activity start.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

public interface NavigationHost {
    Context getContext();

    void reset();

    void showFragment(androidx.fragment.app.Fragment fragment);

    void showLoading();

    void startActivity(Intent intent);
}
