/*
 * Groups the playback actions and repeat modes as two plain enums with lower-case constant names.
 */
package com.peldelin.aremote.appv2.remote.model;

public final class Playback {
    public enum PlaybackAction {
        play,
        pause,
        stop,
        next,
        previous;

    }

    public enum PlaybackRepeatMode {
        none,
        all,
        one;

    }

}
