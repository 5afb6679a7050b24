/*
 * No-argument Kotlin function whose invoke does nothing and returns Unit.INSTANCE; INSTANCE is one
 * shared copy for callers that need such a function.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UnitSupplier extends Lambda implements Function0 {
    public static final UnitSupplier INSTANCE = new UnitSupplier(0);

    public UnitSupplier(int arity) {
        super(arity);
    }

    @Override // c8.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
