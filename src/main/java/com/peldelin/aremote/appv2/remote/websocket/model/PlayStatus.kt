/*
 * Holds the player state, loop mode, shuffle flag and an optional list of allowed actions, and
 * packs them into a Parcel. Enums travel as their name strings and are rebuilt with valueOf, so
 * renaming an enum constant breaks the reading of parcels written with the old name.
 */
package com.peldelin.aremote.appv2.remote.websocket.model

import android.os.Parcel
import android.os.Parcelable

data class PlayStatus(var playStatus: PlayState = PlayState.stopped,
                      var loopMode: LoopMode = LoopMode.none,
                      var shuffle : Boolean = false,
                      var allowedActions: ArrayList<AllowedAction>? = null) : Parcelable {

    enum class PlayState {
        playing,
        paused,
        stopped
    }

    enum class LoopMode {
        none,
        one,
        all
    }

    enum class AllowedAction {
        stop,
        play,
        pause,
        prev,
        next,
        seek
    }

    /**
     * A null list means no restriction, so every action counts as allowed, while an empty list
     * allows none. With [play, pause], asking about seek gives false.
     */
    fun isActionAllowed(action: AllowedAction):Boolean {
        return allowedActions?.contains(action) ?: true
    }

    fun isShuffle(): Boolean {
        return shuffle
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playStatus.name)
        dest.writeString(loopMode.name)
        dest.writeInt(if (shuffle) 1 else 0)
        // A leading 0 or 1 marks whether the list exists, which keeps null distinct from an empty
        // list. For example, [play, pause] is written as 1, 2, "play", "pause".
        if (allowedActions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allowedActions?.size ?: 0)
            allowedActions?.forEach {
                dest.writeString(it.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayStatus> = object : Parcelable.Creator<PlayStatus> {
            override fun createFromParcel(source: Parcel): PlayStatus {
                val playStatus = PlayState.valueOf(source.readString()!!)
                val loopMode = LoopMode.valueOf(source.readString()!!)
                val shuffle = source.readInt() != 0
                var allowedActions:ArrayList<AllowedAction>? = null
                // Reads the presence flag and then the count, mirroring writeToParcel, and a 0
                // flag leaves allowedActions null.
                val isNotNull = source.readInt() != 0
                if(isNotNull){
                    val size = source.readInt()
                    allowedActions = ArrayList<AllowedAction>(size)
                    for (i in 0 until size){
                        allowedActions.add(AllowedAction.valueOf(source.readString()!!))
                    }
                }
                return PlayStatus(playStatus, loopMode, shuffle, allowedActions)
            }

            override fun newArray(size: Int): Array<out PlayStatus?>? {
                return arrayOfNulls(size)
            }

        }
    }
}
