package app.ui.browse;

import com.peldelin.aremote.appv2.remote.model.StackViewItem;

/** Model entry: one stack view item plus an optional index. */
public final class StackViewEntry {

    public final StackViewItem stackView;
    /**
     * Integer rather than int, so the index can be absent as null.
     */
    public final Integer index;

    public StackViewItem getItem() {
        return stackView;
    }

    public StackViewEntry(StackViewItem stackView, Integer index) {
        this.stackView = stackView;
        this.index = index;
    }

}
