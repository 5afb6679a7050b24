/*
 * Handles clicks on a stack item row. Every kind checks that the captured adapter and item are
 * non-null, then asks the adapter's listener, cast to ScreenDispatcher, to open the item. When no
 * listener is set, the click is ignored.
 */
package app.ui.browse;

import browse.StackActionListener;
import android.view.View;

import com.peldelin.aremote.appv2.remote.model.StackViewItem;

import app.stack.ScreenDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class StackItemClickListener implements View.OnClickListener {
    public final int kind;
    public final StackAdapter adapter;
    /**
     * The item captured when the listener was created; a click opens this item, whatever the row
     * shows later.
     */
    public final StackViewItem item;

    public StackItemClickListener(StackAdapter adapter, StackViewItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        StackViewItem item = this.item;
        StackAdapter adapter = this.adapter;
        // Kinds 0 to 3 and the default differ only in the static field read at the start of the
        // branch; the step that opens the item is the same in each.
        switch (kind) {
            case 0:
                {
                    // Throws if the adapter or item captured at construction was null.
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    StackActionListener listener = adapter.listener;
                    // The listener is read at click time, so one set after binding still receives
                    // the click; a listener that is not a ScreenDispatcher throws
                    // ClassCastException.
                    if (listener != null) {
                        ((ScreenDispatcher) listener).openStackItem(item);
                    }
                    return;
                }
            case 1:
                {
                    int stable = TrackListHolder.$stable;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        ((ScreenDispatcher) listener).openStackItem(item);
                    }
                    return;
                }
            case 2:
                {
                    int stable = AlbumTrackHolder.defaultIndex;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        ((ScreenDispatcher) listener).openStackItem(item);
                    }
                    return;
                }
            case 3:
                {
                    int stable = PlaylistTrackHolder.defaultIndex;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        ((ScreenDispatcher) listener).openStackItem(item);
                    }
                    return;
                }
            default:
                {
                    int stable = SectionHolder.defaultIndex;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    StackActionListener listener = adapter.listener;
                    if (listener != null) {
                        ((ScreenDispatcher) listener).openStackItem(item);
                    }
                    return;
                }
        }
    }
}
