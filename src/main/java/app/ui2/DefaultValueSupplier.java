/*
 * Kotlin function object whose invoke does nothing and always returns Unit; DEFAULT is the shared
 * arity-0 instance.
 */
package app.ui2;

public final class DefaultValueSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DefaultValueSupplier DEFAULT = new DefaultValueSupplier(0);

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }

    public DefaultValueSupplier(int arity) {
        super(arity);
    }
}
