package rowmenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What runs after a track row's favourite toggle went through (StackViewListener.onTrackAction's
 * last argument, from app.stack.TrackRowListener): the wrapped step of the row that asked
 * (its app.callbacks.TrackRowSource, or another TrackMenuCallback), when there is one. kind tells
 * which path built it: 2 a single-list fragment, 4 a section list, 1 and 3 the section list's call
 * through a tabs page (1) or a stack page (3).
 */
public final class TrackMenuCallback implements Function0<Unit> {
    public final Function0<Unit> next;
    public final int kind;

    public TrackMenuCallback(Function0<Unit> next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (next != null) {
            next.invoke();
        }
        return Unit.INSTANCE;
    }
}
