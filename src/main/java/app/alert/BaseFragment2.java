package app.alert;

/**
 * A v2 screen fragment with its own title; app.ui2.BaseActivity shows the title of the one in
 * R.id.content.
 */
public abstract class BaseFragment2 extends BaseFragment {

    public abstract String getTitle();

    /** getTitle under the name the settings activities call. */
    public final String getFragmentTitle() {
        return getTitle();
    }
}
