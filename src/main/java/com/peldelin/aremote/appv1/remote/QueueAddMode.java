/*
 * Maps queue insertion modes to fixed integer codes and back, using a static table that is filled
 * from every constant when the enum loads.
 */
package com.peldelin.aremote.appv1.remote;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum QueueAddMode {
    replace(0),
    playNext(1),
    addToEnd(2);

    private static final Map<Integer,QueueAddMode> lookup = new HashMap<Integer,QueueAddMode>();
    static {
        for(QueueAddMode s : EnumSet.allOf(QueueAddMode.class)) {
            lookup.put(s.getValue(), s);
        }
    }

    private int value;

    private QueueAddMode(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to replace, so fromValue(7) returns replace rather than null.
     */
    public static QueueAddMode fromValue(int value) {
        QueueAddMode result = lookup.get(value);
        if (result == null)
            return replace;
        return result;
    }

    public int getValue() {
        return value;
    }
}
