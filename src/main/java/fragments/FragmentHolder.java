package fragments;

/**
 * A content fragment that gives the host activity the title to show for it.
 */
public interface FragmentHolder {
    String getScreenTitle();
}
