/*
 * Supplies the two fold steps used on contexts, one building a display string and one merging an
 * element into a context. The two shared instances pick the step by mode.
 */
package app.context;

import app.function.BinaryFunction;

import app.lambda.FunctionBase;

import app.util.Checks;

// mode 0 joins element strings; otherwise adds an element to a context, keeping the interceptor outermost
public final class CombineFunction extends FunctionBase implements BinaryFunction {
    public static final CombineFunction concatenator = new CombineFunction(0);
    public static final CombineFunction mergeContexts = new CombineFunction(1);
    public final int mode;

    public CombineFunction(int mode) {
        super(2);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (mode) {
            case 0: {
                String acc = (String) arg1;
                ContextElement element = (ContextElement) arg2;
                Checks.checkNotNull(acc, "acc");
                Checks.checkNotNull(element, "element");
                // Example: folding elements A then B from "" gives "A", then "A, B"; no separator
                // comes before the first element.
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            default: {
                CoroutineContext contextAcc = (CoroutineContext) arg1;
                ContextElement element = (ContextElement) arg2;
                CoroutineContext acc = element;
                Checks.checkNotNull(contextAcc, "acc");
                Checks.checkNotNull(element, "element");
                // Any element in the accumulator under the same key is removed first, so the new
                // element replaces it instead of appearing twice.
                CoroutineContext minusKey = contextAcc.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                // If that removal leaves nothing, the element alone is the result.
                if (minusKey != emptyCoroutineContext) {
                    InterceptorKey interceptorKey = InterceptorKey.KEY;
                    // Whatever is stored under InterceptorKey must implement MarkerElement, or
                    // this cast fails.
                    MarkerElement markerElement = (MarkerElement) minusKey.get(interceptorKey);
                    if (markerElement == null) {
                        // With no interceptor, the element is paired with the rest as
                        // CombinedContext(element, rest).
                        acc = new CombinedContext(element, minusKey);
                    } else {
                        CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
                        if (minusKey2 == emptyCoroutineContext) {
                            acc = new CombinedContext(markerElement, element);
                        } else {
                            acc = new CombinedContext(markerElement, new CombinedContext(element, minusKey2));
                        }
                    }
                }
                return acc;
            }
        }
    }
}
