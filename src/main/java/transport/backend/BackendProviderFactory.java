/*
 * Supplies one of two objects from three providers, chosen by factoryType. Type 0 builds a
 * BackendConfig from a Context and two Clocks; any other value builds an EventStore from a
 * Context, a String and an Integer. The providers are read on every get, so each call builds a
 * fresh object.
 */
package transport.backend;

import android.content.Context;

import factory.Supplier;
import persistence.EventStore;
import provider.Provider;
import time.Clock;

public final class BackendProviderFactory implements Supplier {
    public final int factoryType;
    public final Provider contextProvider;
    /**
     * Must yield a Clock for type 0 and a String for any other type, or the cast in get throws.
     */
    public final Provider firstProvider;
    /**
     * Must yield a Clock for type 0 and a non-null Integer otherwise.
     */
    public final Provider secondProvider;

    public BackendProviderFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider, int factoryType) {
        this.factoryType = factoryType;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // factory.Supplier
    public final Object get() {
        int i = this.factoryType;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        Provider contextSource = this.contextProvider;
        // Type 0 builds the backend config, any other type the event store
        switch (i) {
            case 0:
                Context context = (Context) contextSource.get();
                Clock clock = (Clock) first.get();
                Clock clock2 = (Clock) second.get();
                return new BackendConfig(context, clock, clock2);
            default:
                Context context2 = (Context) contextSource.get();
                String str = (String) first.get();
                // Unboxing throws NullPointerException if the provider yields null.
                int intValue = ((Integer) second.get()).intValue();
                return new EventStore(intValue, context2, str);
        }
    }
}
