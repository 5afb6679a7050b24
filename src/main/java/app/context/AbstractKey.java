/*
 * A key bound to a base key and a safe-cast function, so that elements stored under it can be
 * narrowed to a subtype.
 */
package app.context;

import app.function.UnaryFunction;

import app.cast.SafeCastFunction;

import app.util.Checks;

public abstract class AbstractKey implements ElementKey {
    public final UnaryFunction safeCaster;
    public final ElementKey topmostKey;

    public AbstractKey(ElementKey baseKey, SafeCastFunction safeCast) {
        Checks.checkNotNull(baseKey, "baseKey");
        this.safeCaster = safeCast;
        // Taking the base's own topmostKey when the base is an AbstractKey makes keys stacked at
        // any depth share one root that is not an AbstractKey.
        this.topmostKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topmostKey : baseKey;
    }

    public final ContextElement tryCast(ContextElement element) {
        Checks.checkNotNull(element, "element");
        // The result of the cast function is cast to ContextElement; what a non-matching element
        // yields depends on the function supplied.
        return (ContextElement) this.safeCaster.invoke(element);
    }
}
