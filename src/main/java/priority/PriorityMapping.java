/*
 * Translates transport priorities to and from small integers through two tables built once when
 * the class loads. Only DEFAULT, VERY_LOW and HIGHEST are mapped, to 0, 1 and 2. Lookups in either
 * direction throw instead of returning a default.
 */
package priority;

import android.util.SparseArray;

import java.util.HashMap;

import transport.TransportPriority;
import unnamed.StringUtils;

/**
 * Maps priorities to and from integers
 * */
public abstract class PriorityMapping {
    public static final SparseArray<TransportPriority> priorities;
    public static final HashMap<TransportPriority, Integer> valueByPriority;

    static {
        priorities = new SparseArray<>();
        valueByPriority = new HashMap<>();
        valueByPriority.put(TransportPriority.DEFAULT, 0);
        valueByPriority.put(TransportPriority.VERY_LOW, 1);
        valueByPriority.put(TransportPriority.HIGHEST, 2);
        // The reverse table is built by inverting the forward map. HashMap gives no key order, and
        // SparseArray.append still files out-of-order keys correctly.
        for (TransportPriority priority : valueByPriority.keySet()) {
            priorities.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Return the value mapped to a priority
     * */
    public static int priorityToValue(TransportPriority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            // Any TransportPriority other than the three mapped ones throws IllegalStateException.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        } else {
            return value.intValue();
        }
    }

    /**
     * Return the priority mapped to a numeric value
     * */
    public static TransportPriority valueToPriority(int value) {
        TransportPriority priority = priorities.get(value);
        // Only 0, 1 and 2 resolve; a value such as 5 throws IllegalArgumentException.
        if (priority == null) {
            throw new IllegalArgumentException(StringUtils.concat("Unknown Priority for value ", value));
        }
        return priority;
    }
}
