/*
 * Collects reflected methods and keeps, for each name-and-class key, the most specific declaring
 * class seen. recordMethod reuses one StringBuilder to build each key.
 */
package app.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class MethodCollector {

    public final ArrayList methods = new ArrayList<>();
    public final HashMap methodsByName = new HashMap<>();
    public final HashMap declaringClassByKey = new HashMap<>();
    public final StringBuilder keyBuilder = new StringBuilder(128);
    public Class lastDeclaringClass;
    public boolean ambiguous;

    public final boolean recordMethod(Method method, Class cls) {
        StringBuilder sb = this.keyBuilder;
        sb.setLength(0);
        String key = sb.append(method.getName()).append('>').append(cls.getName()).toString();
        Class declaringClass = method.getDeclaringClass();
        HashMap hashMap = this.declaringClassByKey;
        Class cls2 = (Class) hashMap.put(key, declaringClass);
        // Example: key foo>X is recorded from Base, then from Sub, which extends Base.
        // Base.isAssignableFrom(Sub) holds, so Sub stays and true is returned. In the opposite
        // order, or for unrelated classes, the earlier class is restored and false is returned.
        if (cls2 == null || cls2.isAssignableFrom(declaringClass)) {
            return true;
        }
        hashMap.put(key, cls2);
        return false;
    }
}
