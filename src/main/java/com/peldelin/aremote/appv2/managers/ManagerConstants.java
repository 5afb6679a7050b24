package com.peldelin.aremote.appv2.managers;

import files.FileHelper;

/**
 * Shared constants for the managers
 */

public abstract class ManagerConstants {

    /**
     * Simple class name, used as the log tag.
     */
    public static final String TAG = ManagerConstants.class.getSimpleName();

    // Icon file helper
    public static final FileHelper fileHelper = new FileHelper(21, 0);
}
