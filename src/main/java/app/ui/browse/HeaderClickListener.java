/*
 * Runs the action for one stack header button, with the slot set by PlaylistHeaderHolder choosing
 * it. Slots 0 and 1 pass the adapter's play-all item to ScreenDispatcher.playItem with false and
 * true. Slot 2 inverts the header's favourite flag and reports it to the hosting fragment's
 * StackViewListener. Slot 3 inverts the vignette view type through the parent MainStackFragment,
 * and any other slot, such as 4, calls showMore. Each path reads header, navigationItem and
 * listener from the owning StackAdapter at click time and does nothing when a value it needs is
 * null. The listener is always cast to ScreenDispatcher, so any other StackActionListener throws
 * ClassCastException.
 */
package app.ui.browse;

import browse.StackActionListener;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.StackHeader;
import com.peldelin.aremote.appv2.remote.model.StackViewItem;

import java.util.Objects;

import app.alert.BaseFragment;
import app.stack.MainStackFragment;
import app.stack.PresentationFragment;
import app.stack.ScreenDispatcher;
import stack.StackViewFragment;
import app.stack.StackViewListener;

/** Click handler for the stack header buttons; the slot picks which header action is triggered. */
public final class HeaderClickListener implements View.OnClickListener {

    /**
     * Read on every click rather than bound to a separate handler per action. Values 0 to 3 have
     * their own cases, and every other value takes the default branch.
     */
    public final int    slot;
    public final StackAdapter owner;

    public HeaderClickListener(StackAdapter owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }

    @Override
    public final void onClick(View v) {
        StackAdapter adapter = owner;
        switch (slot) {
            case 0: {
                String tag = StackAdapter.TAG;
                StackActionListener listener = null;
                // A null play-all item or a null listener makes the tap a no-op; the listener is
                // only read once an item exists.
                StackViewItem item = adapter.findPlayAllItem();
                if (item != null && (listener = adapter.listener) != null) {
                    ((ScreenDispatcher) listener).playItem(item, false);
                }
                break;
            }
            case 1: {
                String tag = StackAdapter.TAG;
                StackActionListener listener = null;
                // Same as slot 0, but passes true as playItem's second argument.
                StackViewItem item = adapter.findPlayAllItem();
                if (item != null && (listener = adapter.listener) != null) {
                    ((ScreenDispatcher) listener).playItem(item, true);
                }
                break;
            }
            case 2: {
                // isFavorite stays null when there is no header or the header's flag is null, and
                // both cases end without a call.
                Boolean isFavorite = null;
                StackHeader highLightHeader = owner.header;
                if (highLightHeader != null) {
                    isFavorite = highLightHeader.getFavorite();
                }
                if (highLightHeader != null) {
                    NavigationItem navigationItem = owner.navigationItem;
                    if (navigationItem != null && isFavorite != null) {
                        StackActionListener listener = owner.listener;
                        if (listener != null) {
                            // The new value is the inverse of the current flag, e.g. TRUE gives
                            // favorite false. This code does not write it back to the header; it
                            // only passes it on.
                            boolean favorite = !isFavorite;
                            ScreenDispatcher stackListener = (ScreenDispatcher) listener;
                            int mode = stackListener.mode;
                            // host is read from the dispatcher's owner field, and its concrete
                            // type is decided only by mode.
                            BaseFragment host = stackListener.owner;
                            // The listener's mode tells which fragment type hosts it
                            switch (mode) {
                                // Mode 0 means the host is a PresentationFragment, and any other mode
                                // means a StackViewFragment. A host of another type makes the cast
                                // throw ClassCastException.
                                case 0: {
                                    PresentationFragment fragment = (PresentationFragment) host;
                                    StackViewListener dispatcher = fragment.stackListener;
                                    if (dispatcher != null) {
                                        dispatcher.onFavoriteChanged(fragment, highLightHeader, navigationItem, favorite);
                                    }
                                    break;
                                }
                                default: {
                                    StackViewFragment fragment = (StackViewFragment) host;
                                    StackViewListener dispatcher = fragment.callbacks;
                                    if (dispatcher != null) {
                                        dispatcher.onFavoriteChanged(fragment, highLightHeader, navigationItem, favorite);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                StackActionListener listener = null;
                StackHeader mainStack = adapter.header;
                // The toggle needs both a header and a navigation item. It also only takes effect
                // when the host's parent fragment is a MainStackFragment; otherwise nothing
                // happens.
                if (mainStack != null && adapter.navigationItem != null) {
                    // Only ItemsViewType.vignettes counts as on, and any other type, null
                    // included, counts as off, so the call below then asks for vignettes. Example:
                    // vignettes gives showVignettes(..., false).
                    boolean withVignettes =
                        mainStack.getItemsViewType() == StackHeader.ItemsViewType.vignettes;
                    listener = adapter.listener;
                    if (listener != null) {
                        NavigationItem navigationItem = adapter.navigationItem;
                        Objects.requireNonNull(navigationItem);
                        boolean vignettes = !withVignettes;
                        ScreenDispatcher stackListener = (ScreenDispatcher) listener;
                        int mode = stackListener.mode;
                        BaseFragment host = stackListener.owner;
                        MainStackFragment presentation = null;
                        // The host is cast as in the favourite case: PresentationFragment for mode
                        // 0 and StackViewFragment otherwise. Only its parent fragment is used.
                        switch (mode) {
                            case 0: {
                                Fragment parent = ((PresentationFragment) host).getParentFragment();
                                if (parent instanceof MainStackFragment) {
                                    presentation = (MainStackFragment) parent;
                                }
                                if (presentation != null) {
                                    presentation.showVignettes(mainStack, navigationItem, vignettes);
                                }
                                break;
                            }
                            default: {
                                Fragment parent = ((StackViewFragment) host).getParentFragment();
                                if (parent instanceof MainStackFragment) {
                                    presentation = (MainStackFragment) parent;
                                }
                                if (presentation != null) {
                                    presentation.showVignettes(mainStack, navigationItem, vignettes);
                                }
                                break;
                            }
                        }
                    }
                    // Both breaks leave the outer switch; this one just ends the case once the
                    // checks pass.
                    break;
                }
                break;
            }
            // Slot 4 from PlaylistHeaderHolder lands here. It needs the play-all item, header,
            // navigation item and listener all non-null, and passes the play-all item to showMore.
            default: {
                StackViewItem item = adapter.findPlayAllItem();
                if (item != null) {
                    StackHeader stackHeader = adapter.header;
                    if ( stackHeader!= null) {
                        NavigationItem navigationWithType = adapter.navigationItem;
                        if (navigationWithType != null) {
                            StackActionListener listener = adapter.listener;
                            if (listener != null) {
                                ((ScreenDispatcher) listener).showMore(stackHeader, navigationWithType, item);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
