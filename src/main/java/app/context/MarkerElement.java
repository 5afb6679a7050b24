/*
 * Element type to which CombineFunction casts the element stored under InterceptorKey.
 */
package app.context;

public interface MarkerElement extends ContextElement {
    int MARKER = 0;
}
