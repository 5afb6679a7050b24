/*
 * Recycles MethodCollector instances through a fixed four-slot array guarded by its own lock.
 * obtain() takes the first filled slot or creates a fresh collector. recycle() returns a copy of
 * the collected methods, resets every field, then parks the collector in the first empty slot.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodCollectorPool {

    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();

    public static final MethodCollector[] pool = new MethodCollector[4];

    public static ArrayList recycle(MethodCollector methodCollector) {
        // The copy is taken before clearing, so the returned list survives the reset and any later
        // reuse of the collector.
        ArrayList result = new ArrayList(methodCollector.methods);
        methodCollector.methods.clear();
        methodCollector.methodsByName.clear();
        methodCollector.declaringClassByKey.clear();
        StringBuilder keyBuilder = methodCollector.keyBuilder;
        keyBuilder.setLength(0);
        methodCollector.lastDeclaringClass = null;
        methodCollector.ambiguous = false;
        synchronized (pool) {
            for (int i = 0; i < 4; i++) {
                if (pool[i] == null) {
                    pool[i] = methodCollector;
                    return result;
                }
            }
            // All four slots are full, so this collector is not kept and is left for garbage
            // collection.
            return result;
        }
    }

    public static MethodCollector obtain() {
        synchronized (pool) {
            for (int i = 0; i < 4; i++) {
                MethodCollector collector = pool[i];
                if (collector != null) {
                    pool[i] = null;
                    return collector;
                }
            }
        }
        return new MethodCollector();
    }
}
