/*
 * Base for a context element that is itself a one-entry context. Folding applies the operation
 * once, to the element. Lookups and removals by key go through Checks helpers, and adding another
 * context is delegated to ContextOps.
 */
package app.context;

import app.function.BinaryFunction;

import app.util.Checks;
import app.util.ContextOps;

public abstract class AbstractContextElement implements ContextElement {
    public final ElementKey key;

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // A single element folds in one step, giving operation(initial, this).
        return operation.invoke(initial, this);
    }

    @Override
    public ContextElement get(ElementKey key) {
        return Checks.getElement(this, key);
    }

    public AbstractContextElement(ElementKey key) {
        this.key = key;
    }

    @Override
    public final ElementKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(ElementKey key) {
        return Checks.minusElement(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNull(context, "context");
        return ContextOps.plusContext(this, context);
    }
}
