/*
 * Something that can be resumed with a result and reports the context it runs in.
 */
package app.context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
