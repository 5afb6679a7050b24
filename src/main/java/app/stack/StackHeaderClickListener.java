/*
 * One click-listener class for several stack-header controls, with mode selecting the action. Mode
 * 0 sends the header's image URI to dispatchUrl, and mode 1 sends the negated favorite flag
 * through openNavigation. Mode 2 reloads the playlist in the parent MainStackFragment with the
 * vignette layout flag flipped. Any other mode passes the play-all item to dispatchItemAction.
 * Each branch reads the binder's navigationItem and listener when clicked, casts the listener to
 * ScreenDispatcher and does nothing when a required value is missing. Modes 1 and 2 repeat
 * ScreenDispatcher's owner-type switch inline.
 */
package app.stack;

import android.view.View;

import androidx.fragment.app.Fragment;

import browse.StackActionListener;
import stack.StackViewFragment;

import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;

public final class StackHeaderClickListener implements View.OnClickListener {
    public final StackHeaderBinder host;
    public final StackHeader header;
    public final int mode;

    public StackHeaderClickListener(StackHeaderBinder stackHeaderBinder, StackHeader stackHeader) {
        // Mode 3 matches no case below, so this constructor's clicks always take the default
        // branch.
        this.mode = 3;
        this.host = stackHeaderBinder;
        this.header = stackHeader;
    }

    @Override
    public final void onClick(View view) {
        // Each branch checks header and binder first, so a listener built with nulls throws on its
        // first click.
        switch (this.mode) {
            case 0:
                StackHeader stackHeader = this.header;
                StackHeaderBinder stackHeaderBinder = this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeader, "$stackHeader");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder, "this$0");
                // 800 is passed to getImageUri unchanged; a null URI makes the click a no-op.
                String imageUri = stackHeader.getImageUri(800);
                if (imageUri != null) {
                    ((ScreenDispatcher) stackHeaderBinder.listener).dispatchUrl(imageUri);
                    return;
                }
                return;
            case 1:
                StackHeader stackHeader2 = this.header;
                StackHeaderBinder stackHeaderBinder2 = this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeader2, "$stackHeader");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder2, "this$0");
                Boolean favorite = stackHeader2.getFavorite();
                NavigationItem navigationItem = stackHeaderBinder2.navigationItem;
                // A null favorite or a missing navigation item does nothing; otherwise the negated
                // flag is sent, so true becomes false.
                if (navigationItem != null && favorite != null) {
                    StackActionListener stackActionListener = stackHeaderBinder2.listener;
                    if (stackActionListener != null) {
                        boolean newFavorite = !favorite.booleanValue();
                        ScreenDispatcher screenDispatcher = (ScreenDispatcher) stackActionListener;
                        // Mirrors ScreenDispatcher's routing: mode 0 uses the
                        // PresentationFragment's stackListener and other modes the
                        // StackViewFragment's callbacks. openNavigation receives the owner,
                        // header, navigation item and new favorite value.
                        switch (screenDispatcher.mode) {
                            case 0:
                                PresentationFragment presentationFragment = (PresentationFragment) screenDispatcher.owner;
                                StackViewListener stackViewListener = presentationFragment.stackListener;
                                if (stackViewListener != null) {
                                    stackViewListener.openNavigation(presentationFragment, stackHeader2, navigationItem, newFavorite);
                                    return;
                                }
                                return;
                            default:
                                StackViewFragment stackViewFragment = (StackViewFragment) screenDispatcher.owner;
                                StackViewListener stackViewListener2 = stackViewFragment.callbacks;
                                if (stackViewListener2 != null) {
                                    stackViewListener2.openNavigation(stackViewFragment, stackHeader2, navigationItem, newFavorite);
                                    return;
                                }
                                return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                StackHeader stackHeader3 = this.header;
                StackHeaderBinder stackHeaderBinder3 = this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeader3, "$stackHeader");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder3, "this$0");
                NavigationItem navigationItem2 = stackHeaderBinder3.navigationItem;
                if (navigationItem2 != null) {
                    // Only the vignettes type counts as true, so a vignettes header asks for
                    // useVignettes false, and any other type, including null, asks for true.
                    boolean isVignettes = stackHeader3.getItemsViewType() == StackHeader.ItemsViewType.vignettes;
                    StackActionListener stackActionListener2 = stackHeaderBinder3.listener;
                    if (stackActionListener2 != null) {
                        boolean useVignettes = !isVignettes;
                        ScreenDispatcher screenDispatcher2 = (ScreenDispatcher) stackActionListener2;
                        switch (screenDispatcher2.mode) {
                            case 0:
                                // This action goes to the parent fragment rather than a listener;
                                // unless the parent is a MainStackFragment, the click is ignored.
                                Fragment fragment = ((PresentationFragment) screenDispatcher2.owner).getParentFragment();
                                MainStackFragment mainStackFragment = null;
                                if (fragment instanceof MainStackFragment) {
                                    mainStackFragment = (MainStackFragment) fragment;
                                }
                                if (mainStackFragment != null) {
                                    mainStackFragment.loadPlaylist(stackHeader3, navigationItem2, useVignettes);
                                    return;
                                }
                                return;
                            default:
                                Fragment fragment2 = ((StackViewFragment) screenDispatcher2.owner).getParentFragment();
                                MainStackFragment mainStackFragment2 = null;
                                if (fragment2 instanceof MainStackFragment) {
                                    mainStackFragment2 = (MainStackFragment) fragment2;
                                }
                                if (mainStackFragment2 != null) {
                                    mainStackFragment2.loadPlaylist(stackHeader3, navigationItem2, useVignettes);
                                    return;
                                }
                                return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                StackHeaderBinder stackHeaderBinder4 = this.host;
                StackHeader stackHeader4 = this.header;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeaderBinder4, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stackHeader4, "$stackHeader");
                // The play-all item, the navigation item and the listener must all be present; if
                // any one is missing the click does nothing.
                StackViewItem findPlayAllItem = stackHeaderBinder4.findPlayAllItem();
                if (findPlayAllItem != null) {
                    NavigationItem navigationItem3 = stackHeaderBinder4.navigationItem;
                    if (navigationItem3 != null) {
                        StackActionListener stackActionListener3 = stackHeaderBinder4.listener;
                        if (stackActionListener3 != null) {
                            ((ScreenDispatcher) stackActionListener3).dispatchItemAction(stackHeader4, navigationItem3, findPlayAllItem);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Takes the header before the binder, unlike the two-argument constructor, and accepts any
     * mode value.
     */
    public StackHeaderClickListener(StackHeader stackHeader, StackHeaderBinder stackHeaderBinder, int mode) {
        this.mode = mode;
        this.header = stackHeader;
        this.host = stackHeaderBinder;
    }
}
