/*
 * Holds the target and argument for a one-argument callback and, when the selector is 0, flips the
 * favorite flag on a StackAdapter's header. Any other selector does nothing, and every call
 * returns kotlin.Unit.
 */
package app.ui.browse;

import com.peldelin.aremote.appv2.remote.model.StackHeader;

// One callback class for several actions; $r8$classId selects which one runs.
public final class FavoriteToggleCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    public FavoriteToggleCallback(
            int classId, Object first, Object second) {
        super(1);
        $r8$classId = classId;
        f$0 = first;
        f$1 = second;
    }

    @Override
    public final Object invoke(Object arg) {
        Object second = f$1;
        Object first = f$0;
        int i = $r8$classId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                StackAdapter stackAdapter = (StackAdapter) first;
                StackHeader stackHeader = stackAdapter.header;
                // The new value is the negation of the argument, so second must be a Boolean
                // holding the current state: passing true stores false.
                stackHeader.setFavorite(!((Boolean) second).booleanValue());
                // Only adapter position 1 is redrawn after the flag changes.
                stackAdapter.notifyItemChanged(1);
                break;
        }
        return unit;
    }
}
