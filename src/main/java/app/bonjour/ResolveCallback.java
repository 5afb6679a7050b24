/*
 * Receives the outcome of AndroidBonjour.resolve, with the ResolvedService that was passed in, in
 * either case.
 */
package app.bonjour;

public interface ResolveCallback {
    void onResolveFailed(ResolvedService service);
    void onResolved(ResolvedService service);
}
