package com.peldelin.aremote.appv1.remote;

/**
 * Only names are declared, with no numeric values, so anything relying on ordinal() depends on
 * this declaration order.
 */
public enum PlaybackCommand {
    /**
     * Perform a play command
     */
    play,

    /**
     * Perform a pause command
     */
    pause,

    /**
     * Perform a stop command
     */
    stop,

    /**
     * Perform a skip next command
     */
    next,

    /**
     * Perform a skip prev command
     */
    previous,

    /**
     * Perform a forced skip prev command
     */
    previousForced,

    /**
     * Perform a switch on or off shuffle
     */
    shuffle,

    /**
     * Perform a switch on or off repeat
     */
    repeat,

    /**
     * Perform a loop mode switch command
     */
    loopMode,

    /**
     * Perform a mute command
     */
    mute
}
