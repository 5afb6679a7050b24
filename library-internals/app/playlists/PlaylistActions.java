// Firebase analytics connector (c6) and datatransport event store (n3/o3/p3) internals, merged by R8 into app.playlists.PlaylistActions
package app.playlists;

import c6.AnalyticsAvailableListener;
import c6.AnalyticsConnection;
import n3.EventRecord;
import n3.EventRepository;
import o3.EventDatabase;
import filters.model.PayloadStatus;
import p3.Executable;

import java.util.Map;

/**
 * Holds several unrelated callbacks in one class: kind selects what execute() does, while
 * onEvent() ignores kind and treats both stored objects as listeners.
 */
public final class PlaylistActions
        implements TextInputCallback, w0_2, Executable, AnalyticsAvailableListener {
    /**
     * Selects the execute() branch: 3 deletes event rows by id, and any other value records
     * statuses from a map.
     */
    public final int kind;
    /**
     * target and owner are untyped, and each branch casts them itself, so a pairing that does not
     * match kind fails with ClassCastException at the cast.
     */
    public final Object target;
    public final Object owner;

    public PlaylistActions(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 3: {
                final EventRepository repository = (EventRepository) target;
                final Iterable iterable = (Iterable) owner;
                EventDatabase store = (EventDatabase) repository.eventStore;
                // The DELETE statement is compiled and run only when at least one id is present;
                // an empty iterable returns null without touching the database.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(iterable);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                final EventRepository repository = (EventRepository) target;
                @SuppressWarnings("unchecked") Map<String, Integer> actionMap =
                        (Map<String, Integer>) owner;

                // Each map entry becomes one status record: the Integer value is unboxed and
                // widened to a long id, so a null value throws NullPointerException, and the
                // status is always INVALID_PAYLOD.
                for (Map.Entry<String, Integer> entry: actionMap.entrySet()) {
                    long id = entry.getValue();
                    PayloadStatus statusCode = PayloadStatus.INVALID_PAYLOD;
                    String messageId = entry.getKey();
                    EventDatabase store = (EventDatabase) repository.statusStore;
                    store.recordStatus(new EventRecord(id, messageId, statusCode));
                }
                return null;
            }
        }
    }

    @Override
    public final void onEvent(AnalyticsConnection analyticsConnectionEvent)
    {
        final AnalyticsAvailableListener listener1 = (AnalyticsAvailableListener) target;
        final AnalyticsAvailableListener listener2 = (AnalyticsAvailableListener) owner;
        // The event reaches target first and owner second; if the first listener throws, the
        // second is never called.
        listener1.onEvent(analyticsConnectionEvent);
        listener2.onEvent(analyticsConnectionEvent);
    }
}
