/*
 * Holds four lookup arrays, one per enum, that turn a constant's ordinal into a fixed case number
 * starting at 1. Each array is sized by its enum's values().length, so any constant not listed
 * keeps 0. The static block fills the arrays one enum at a time, allocating each before writing to
 * it.
 */
package com.peldelin.aremote.appv1.remote;

// Ordinal-to-case tables for switches over the remote command enums.
public abstract class EnumSwitchMaps {
    /**
     * Allocated in its initializer, which runs before the static block, so the first two writes
     * below find it ready; it is indexed by HistoryCommand ordinals.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction = new int[HistoryCommand.values().length];
    /**
     * These three are blank finals, each assigned exactly once in the static block just before its
     * entries are set.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode;
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand;
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType;

    static {
        // A NoSuchFieldError from a missing constant is swallowed, leaving that slot at 0 while
        // the rest of the table still loads. For example, if undo has ordinal 0 and redo ordinal
        // 1, the array becomes [1, 2].
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction[HistoryCommand.undo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction[HistoryCommand.redo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // QueueAddMode gets cases replace 1, addToEnd 2, playNext 3.
        $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode = new int[QueueAddMode.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[QueueAddMode.replace.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[QueueAddMode.addToEnd.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[QueueAddMode.playNext.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Ten PlaybackCommand constants map to cases 1 through 10 in the order listed, for example
        // loopMode to 9 and mute to 10.
        $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand = new int[PlaybackCommand.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.stop.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.pause.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.next.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.previous.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.previousForced.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.shuffle.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.repeat.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.loopMode.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlaybackCommand.mute.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // MediaKind gets cases 1 to 4 in the order album, artist, track, playlist.
        $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType = new int[MediaKind.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[MediaKind.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[MediaKind.artist.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[MediaKind.track.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[MediaKind.playlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
