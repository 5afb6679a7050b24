/*
 * ClickableSpan that forwards a click on a text link to its PresentationFragment's listener,
 * choosing the callback by mode: 0 calls onLinkClick and every other value calls onLinkLongClick,
 * each with the same label, id and extra. The listener is read from the fragment at click time, so
 * a listener set or cleared after the span is built takes effect. A null listener makes the click
 * do nothing.
 */
package app.stack;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final String extra;
    public final String id;
    public final int mode;
    public final PresentationFragment owner;
    public final String label;

    public LinkSpan(PresentationFragment presentationFragment, String label, String id, String extra, int mode) {
        this.mode = mode;
        this.owner = presentationFragment;
        this.label = label;
        this.id = id;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                LinkListener linkListener = this.owner.listener;
                if (linkListener != null) {
                    String label = this.label;
                    String id = this.id;
                    // Throws if id is null, before the listener is called; label and extra are
                    // passed through unchecked.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id, "id");
                    linkListener.onLinkClick(label, id, this.extra);
                    return;
                }
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                LinkListener linkListener2 = this.owner.listener;
                if (linkListener2 != null) {
                    String label2 = this.label;
                    String id2 = this.id;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(id2, "id");
                    linkListener2.onLinkLongClick(label2, id2, this.extra);
                    return;
                }
                return;
        }
    }
}
