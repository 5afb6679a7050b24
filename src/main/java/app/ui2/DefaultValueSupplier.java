package app.ui2;

/**
 * DEFAULT is built with arity 0. c always returns u7.i_2.a.
 */
public final class DefaultValueSupplier extends d8.j_2 implements c8.a_2 {
    public static final DefaultValueSupplier DEFAULT = new DefaultValueSupplier(0);

    @Override
    public final Object c() {
        return u7.i_2.a;
    }

    public DefaultValueSupplier(int arity) {
        super(arity);
    }
}
