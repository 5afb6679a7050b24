/*
 * Routes stack-screen actions from header and item controls to the listener of the fragment that
 * owns them. A mode of 0 means a PresentationFragment whose stackListener is used; any other value
 * means a StackViewFragment whose callbacks field is used. Every dispatch method casts owner
 * according to mode, so a mismatched pair fails with ClassCastException. Each reads the listener
 * at call time and does nothing when it is null. The four public wrappers at the end only delegate
 * to the dispatch methods.
 */
package app.stack;

import app.alert.BaseFragment;
import browse.StackActionListener;
import stack.StackViewFragment;

import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;

public final class ScreenDispatcher implements StackActionListener {
    public final BaseFragment owner;
    public final int mode;

    /**
     * Returns mode, the same value that selects which owner cast and listener field the dispatch
     * methods use.
     */
    @Override
    public int getKind() {
        return mode;
    }

    @Override
    public BaseFragment getFragment() {
        return owner;
    }

    public ScreenDispatcher(BaseFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Passes the owner fragment itself, followed by header, navigation item and stack item, to
     * onNavigationItemOpened; StackHeaderClickListener's default branch sends the play-all item
     * here.
     */
    public final void dispatchItemAction(StackHeader stackHeader, NavigationItem navigationItem, StackViewItem stackViewItem) {
        switch (this.mode) {
            case 0:
                PresentationFragment presentationFragment = (PresentationFragment) this.owner;
                StackViewListener stackViewListener = presentationFragment.stackListener;
                if (stackViewListener != null) {
                    stackViewListener.onNavigationItemOpened(presentationFragment, stackHeader, navigationItem, stackViewItem);
                    return;
                }
                return;
            default:
                StackViewFragment stackViewFragment = (StackViewFragment) this.owner;
                StackViewListener stackViewListener2 = stackViewFragment.callbacks;
                if (stackViewListener2 != null) {
                    stackViewListener2.onNavigationItemOpened(stackViewFragment, stackHeader, navigationItem, stackViewItem);
                    return;
                }
                return;
        }
    }

    /**
     * Throws on a null item before forwarding it to onNavigationItemSelected.
     */
    public final void dispatchNavigation(NavigationItem navigationItem) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationItem, "nav");
                StackViewListener stackViewListener = ((PresentationFragment) this.owner).stackListener;
                if (stackViewListener != null) {
                    stackViewListener.onNavigationItemSelected(navigationItem);
                    return;
                }
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationItem, "nav");
                StackViewListener stackViewListener2 = ((StackViewFragment) this.owner).callbacks;
                if (stackViewListener2 != null) {
                    stackViewListener2.onNavigationItemSelected(navigationItem);
                    return;
                }
                return;
        }
    }

    /**
     * Forwards item and flag unchanged to onItemToggled; StackItemClickListener passes false in
     * mode 0 and true otherwise.
     */
    public final void dispatchToggle(StackViewItem stackViewItem, boolean toggled) {
        switch (this.mode) {
            case 0:
                StackViewListener stackViewListener = ((PresentationFragment) this.owner).stackListener;
                if (stackViewListener != null) {
                    stackViewListener.onItemToggled(stackViewItem, toggled);
                    return;
                }
                return;
            default:
                StackViewListener stackViewListener2 = ((StackViewFragment) this.owner).callbacks;
                if (stackViewListener2 != null) {
                    stackViewListener2.onItemToggled(stackViewItem, toggled);
                    return;
                }
                return;
        }
    }

    /**
     * Forwards the tapped item unchanged to onItemClicked.
     */
    public final void dispatchTap(StackViewItem stackViewItem) {
        switch (this.mode) {
            case 0:
                StackViewListener stackViewListener = ((PresentationFragment) this.owner).stackListener;
                if (stackViewListener != null) {
                    stackViewListener.onItemClicked(stackViewItem);
                    return;
                }
                return;
            default:
                StackViewListener stackViewListener2 = ((StackViewFragment) this.owner).callbacks;
                if (stackViewListener2 != null) {
                    stackViewListener2.onItemClicked(stackViewItem);
                    return;
                }
                return;
        }
    }

    /**
     * Forwards the string to setTitle2; StackHeaderClickListener mode 0 passes the header's image
     * URI here.
     */
    public final void dispatchUrl(String url) {
        switch (this.mode) {
            case 0:
                StackViewListener stackViewListener = ((PresentationFragment) this.owner).stackListener;
                if (stackViewListener != null) {
                    stackViewListener.setTitle2(url);
                    return;
                }
                return;
            default:
                StackViewListener stackViewListener2 = ((StackViewFragment) this.owner).callbacks;
                if (stackViewListener2 != null) {
                    stackViewListener2.setTitle2(url);
                    return;
                }
                return;
        }
    }

    /** Opens a navigation item (a detail page) through the owner's listener: dispatchNavigation. */
    public final void navigate(NavigationItem navigationItem) {
        dispatchNavigation(navigationItem);
    }

    /** Opens a tapped stack item through the owner's listener: dispatchTap. */
    public final void openStackItem(StackViewItem stackViewItem) {
        dispatchTap(stackViewItem);
    }

    /** Plays the item (the header's play and add buttons): dispatchToggle. */
    public final void playItem(StackViewItem stackViewItem, boolean toggled) {
        dispatchToggle(stackViewItem, toggled);
    }

    /** Shows the more menu for the header's play-all item: dispatchItemAction. */
    public final void showMore(StackHeader stackHeader, NavigationItem navigationItem, StackViewItem stackViewItem) {
        dispatchItemAction(stackHeader, navigationItem, stackViewItem);
    }
}
