package viewmodel;

/**
 * Creation extras that start with a copy of the values of another {@link b1.b_2}.
 *
 */
public final class CreationExtrasCopy extends b1.b_2 {
    /**
     * The no-argument form starts from the values of b1.a_2.b.
     */
    public CreationExtrasCopy() {
        this(b1.a_2.b);
    }

    public CreationExtrasCopy(final b1.b_2 initialExtras) {
        super();
       kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        a.putAll(initialExtras.a);
    }
}
