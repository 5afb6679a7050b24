/*
 * A keyed set of context elements that can be folded over, queried, reduced by key and combined
 * with another context.
 */
package app.context;

import app.function.BinaryFunction;

public interface CoroutineContext {
    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ElementKey key);

    CoroutineContext minusKey(ElementKey key);

    CoroutineContext plus(CoroutineContext context);
}
