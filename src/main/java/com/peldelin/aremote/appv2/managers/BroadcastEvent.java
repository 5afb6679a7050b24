/*
 * Holds an action string and a payload; the no-argument constructor presets the filter-updated
 * action with no payload.
 */
package com.peldelin.aremote.appv2.managers;

public final class BroadcastEvent {

    public String action;
    public Object payload;

    public BroadcastEvent() {
        action = "com.peldelin.remote.appv2.filterUpdated";
        payload = null;
    }

    // Leaves both fields unset
    public BroadcastEvent(int i) {}

}
