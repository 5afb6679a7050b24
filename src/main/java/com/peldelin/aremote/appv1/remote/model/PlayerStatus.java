/*
 * Holds player state decoded by Gson from the keys "Play Status", Repeat, Shuffle and LoopMode.
 * The loop mode is resolved lazily: the first call to getLoopMode records whether the payload
 * carried one, and if it did not, derives the mode from the repeat flag.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

public class PlayerStatus {

    @SerializedName("Play Status")
    private PlayState playState;

    @SerializedName("Repeat")
    private boolean repeat;

    @SerializedName("Shuffle")
    private boolean shuffle;

    @SerializedName("LoopMode")
    private LoopMode loopMode;

    private boolean mHasRepeatOne;
    private boolean mLoopModeParsed = false;

    public PlayerStatus() {
    }

    /**
     * With no LoopMode and repeat true, the first call stores RepeatAll and sets mHasRepeatOne
     * false, and later calls return the stored value without recomputing it.
     */
    public LoopMode getLoopMode() {
        if (!mLoopModeParsed) {
            mLoopModeParsed = true;
            mHasRepeatOne = (loopMode != null);
            if (!mHasRepeatOne) {
                loopMode = repeat ? LoopMode.RepeatAll : LoopMode.NoRepeat;
            }
        }
        return loopMode;
    }

    /**
     * Calls getLoopMode first so that the flag is set before it is read.
     */
    public boolean hasRepeatOne() {
        getLoopMode();
        return mHasRepeatOne;
    }

    public enum LoopMode {
        NoRepeat,
        RepeatOne,
        RepeatAll
    }

    /**
     * Enumeration used to specify how the player is acting
     */
    public enum PlayState {
        /**
         * The player is playing
         */
        Playing,

        /**
         * The player is paused
         */
        Paused,

        /**
         * The player is stopped
         */
        Stopped
    }

    public PlayerStatus(PlayState PlayState, boolean repeat, boolean shuffle) {
        this.playState = PlayState;
        this.repeat = repeat;
        this.shuffle = shuffle;
        // Left null so that the first getLoopMode call derives the mode from repeat.
        this.loopMode = null;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setLoopMode(LoopMode mode) {
        loopMode = mode;
    }
}
