package app.connect2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Result callbacks that ignore the reported error
public final class ErrorCheckLambda extends Lambda implements Function1 {
    /**
     * invoke never reads kind or its argument, so all three instances behave the same and return
     * Unit.
     */
    public static final ErrorCheckLambda KIND_A = new ErrorCheckLambda(0);
    public static final ErrorCheckLambda KIND_B = new ErrorCheckLambda(1);
    public static final ErrorCheckLambda KIND_C = new ErrorCheckLambda(2);
    /** KIND_A under the name the network chooser's selection passes. */
    public static final ErrorCheckLambda DEFAULT = KIND_A;
    public final int kind;

    public ErrorCheckLambda(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    /** The instance the network chooser's row click passes (KIND_C). */
    public static final ErrorCheckLambda DEFAULT_KIND = KIND_C;
}
