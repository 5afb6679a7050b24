package navigation;

/**
 * In-fragment navigation that the host activity drives on Up and Back presses.
 */
public interface NavigationController {
    boolean canGoBack();

    void goBack();

    void goToRoot();
}
