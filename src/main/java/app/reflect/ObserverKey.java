/*
 * Pairs a target with a ListenerHolder as a hash key. Equality needs the identical target object
 * and an equal listener, and the hash sums the target's hash with the listener id's hash.
 */
package app.reflect;

public final class ObserverKey {

    public final Object target;

    public final ListenerHolder listener;

    public volatile boolean active;

    public ObserverKey(Object target, ListenerHolder listener) {
        this.target = target;
        this.listener = listener;
        // Starts active; because the field is volatile, a later change is seen by other threads
        // without locking.
        this.active = true;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ObserverKey && this.target == ((ObserverKey) obj).target && this.listener.equals(((ObserverKey) obj).listener);
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode() + this.listener.id.hashCode();
    }
}
