/*
 * Gives each play queue action an integer code and lets callers turn a code back into the action.
 * The static block fills lookup from values() once the constants exist, and Companion.fromValue
 * reads that map. getCode and geValue both return the same code.
 */
package com.peldelin.aremote.appv2.remote.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.Map;

public final class Playqueue {
    public enum PlayqueueAction {
        replace(0),
        playNext(1),
        addToEnd(2);

        public static final Companion Companion = new Companion(null);

        /**
         * Filled only by the static block below; keys are the codes 0, 1 and 2.
         */
        private static final Map<Integer, PlayqueueAction> lookup = new HashMap();
        private final int code;

        private PlayqueueAction(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        public final int geValue() {
            return this.code;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns null for a code with no action: fromValue(1) gives playNext, while
             * fromValue(3) gives null.
             */
            public final PlayqueueAction fromValue(int rawValue) {
                Map map = PlayqueueAction.lookup;
                Integer key = Integer.valueOf(rawValue);
                Object action = map.get(key);
                return (PlayqueueAction) action;
            }
        }

        static {
            PlayqueueAction[] actions = values();
            int length = actions.length;
            for (int i = 0; i < length; i++) {
                // Codes must be unique, because a later put for the same key would replace the
                // earlier action.
                lookup.put(Integer.valueOf(actions[i].code), actions[i]);
            }
        }
    }

}
