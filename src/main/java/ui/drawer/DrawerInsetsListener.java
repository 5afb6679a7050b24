/*
 * Stores each new set of window insets on the DrawerLayout and records whether a top inset exists.
 * The layout may then draw only when there is a top inset or a background, and it requests a new
 * layout. The insets are returned with their system window part consumed.
 */
package ui.drawer;

import android.view.View;
import android.view.WindowInsets;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.lastInsets = windowInsets;
        drawerLayout.insetsOnTop = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
