/*
 * Two-argument function that shows a page fragment through the host's navigation listener. invoke
 * passes both arguments to showFragment for every variant, and the variants differ only in the
 * parameter name reported when the page is null. A null fragment or a missing listener means
 * nothing is shown. Its Function2 shape, fragment then page, matches what PageRequestCallback
 * passes to onLoaded.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.appv2.remote.model.ViewStackPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowStackFragment extends Lambda<Unit> implements Function2<Fragment, ViewStackPage, Unit> {
    /**
     * Chooses the branch in showFragment; the lambda's arity is the 2 given to super.
     */
    public final int arity;
    public final StackItemActionHandler host;

    public ShowStackFragment(StackItemActionHandler stackItemActionHandler, int i) {
        super(2);
        this.arity = i;
        this.host = stackItemActionHandler;
    }

    public final void showFragment(Fragment fragment, ViewStackPage viewStack) {
        int variant = this.arity;
        StackItemActionHandler it = this.host;
        switch (variant) {
            case 0:
                // The page must be non-null even though only the fragment is used; a null page
                // throws before anything is shown.
                Intrinsics.checkNotNullParameter(viewStack, "<anonymous parameter 1>");
                if (fragment != null) {
                    NavigationHost listener = it.getListener();
                    if (listener == null) {
                        return;
                    }
                    listener.showFragment(fragment);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(viewStack, "viewStack");
                if (fragment != null) {
                    NavigationHost listener2 = it.getListener();
                    if (listener2 != null) {
                        listener2.showFragment(fragment);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final Unit invoke(Fragment p1, ViewStackPage p2) {
        int variant = this.arity;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                showFragment((Fragment) p1, (ViewStackPage) p2);
                return unit;
            default:
                showFragment((Fragment) p1, (ViewStackPage) p2);
                return unit;
        }
    }
}
