/*
 * Resolves transport backends by name, creating each one through the factory found by
 * BackendFactoryLookup and caching it so later calls return the same instance. Every backend gets
 * its context and clocks from the one BackendConfig.
 */
package transport.backend;

import app.reflect.BackendFactoryLookup;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final BackendConfig backendConfig;
    public final HashMap<String, TransportBackend> backendCache;
    public final BackendFactoryLookup factoryLookup;

    public BackendRegistry(Context context, BackendConfig backendConfig) {
        this.factoryLookup = new BackendFactoryLookup(context, 21);
        this.backendCache = new HashMap<>();
        this.backendConfig = backendConfig;
    }

    /**
     * Synchronized, so two threads asking for the same new name cannot both create a backend. A
     * name with no factory returns null and is not cached, so it is looked up again next time; a
     * null returned by create is cached and returned from then on.
     */
    public final synchronized TransportBackend getBackend(String backendName) {
        if (this.backendCache.containsKey(backendName)) {
            return this.backendCache.get(backendName);
        }
        CctBackendFactory factory = this.factoryLookup.findFactory(backendName);
        if (factory == null) {
            return null;
        }
        BackendConfig backendConfig = this.backendConfig;
        TransportBackend transportBackend = factory.create(new BackendInitParams(backendConfig.context, backendConfig.uptimeClock, backendConfig.localClock, backendName));
        this.backendCache.put(backendName, transportBackend);
        return transportBackend;
    }
}
