/*
 * Eight shared instances, kinds 0 to 7, are built once as constants, and forDelete and forRestore
 * are aliases of kinds 1 and 2 rather than new objects. invoke holds the per-kind dispatch, while
 * format gives the same decimal text for every kind.
 */
package app.remote2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Función de un argumento: pasa un número a texto, o entrecomilla una cadena en el tipo 5
public final class LongFormatter extends Lambda implements Function1 {
    public static final LongFormatter FORMATTER_0 = new LongFormatter(0);
    public static final LongFormatter FORMATTER_1 = new LongFormatter(1);
    public static final LongFormatter FORMATTER_2 = new LongFormatter(2);
    public static final LongFormatter FORMATTER_3 = new LongFormatter(3);
    public static final LongFormatter FORMATTER_4 = new LongFormatter(4);
    public static final LongFormatter FORMATTER_5 = new LongFormatter(5);
    public static final LongFormatter FORMATTER_6 = new LongFormatter(6);
    public static final LongFormatter FORMATTER_7 = new LongFormatter(7);
    /** The id formatters of the trash screen's delete and restore requests (a number as its decimal text). */
    public static final LongFormatter forDelete = FORMATTER_1;
    public static final LongFormatter forRestore = FORMATTER_2;
    public final int kind;

    public LongFormatter(int i) {
        // Passing 1 to Lambda records the arity, matching the single argument that invoke takes.
        super(1);
        this.kind = i;
    }

    /**
     * Kind never changes the result here: 42 gives "42" and -7 gives "-7" for every kind,
     * including 5 when format is called directly.
     */
    public final String format(long j) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                return String.valueOf(j);
            case 5:
            default:
                return String.valueOf(j);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-Number argument throws ClassCastException here; any Number is narrowed
                // with longValue, so 3.9 becomes "3".
                return format(((Number) obj).longValue());
            case 1:
                return format(((Number) obj).longValue());
            case 2:
                return format(((Number) obj).longValue());
            case 3:
                return format(((Number) obj).longValue());
            case 4:
                return format(((Number) obj).longValue());
            case 5:
                // Kind 5 takes a String, not a number: invoke("ab") returns ab surrounded by
                // double quotes, and a Number argument throws ClassCastException.
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                return "\"" + str + "\"";
            case 6:
                return format(((Number) obj).longValue());
            default:
                return format(((Number) obj).longValue());
        }
    }
}
