package com.peldelin.aremote.appv2.managers;

import app.remote.util.RemoteUtils;

/**
 * Shared constants for the managers
 */

public abstract class ManagerConstants {

    /**
     * Simple class name, used as the log tag.
     */
    public static final String NAME = ManagerConstants.class.getSimpleName();

    // Icon file helper
    public static final RemoteUtils fileHelper = new RemoteUtils(21, 0);
}
