/*
 * A context with no elements, shared through INSTANCE. fold returns the start value, get finds
 * nothing, minusKey returns the same object, and plus returns the other context unchanged.
 */
package app.context;

import app.function.BinaryFunction;

import app.util.Checks;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final ContextElement get(ElementKey key) {
        Checks.checkNotNull(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // Constant, since every instance holds nothing; equals is not overridden, so equality is
        // by identity, which CombineFunction relies on when it compares against INSTANCE with !=.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(ElementKey key) {
        Checks.checkNotNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNull(context, "context");
        // Adding anything to an empty context yields the argument object itself.
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
