/*
 * Adds a required screen title to BaseFragment2; the pause and resume overrides only pass through.
 */
package app.ui;

public abstract class BaseFragment extends BaseFragment2 {

    public abstract String getTitle();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
