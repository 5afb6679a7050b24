package com.peldelin.aremote.appv1.remote;

// Ordinal-to-case tables for switches over the remote command enums.
public abstract class EnumSwitchMaps {
    /**
     * Each array is indexed by an enum constant's ordinal and holds a case number. Entries left
     * unset stay 0, a value none of these tables assign.
     */
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction = new int[UndoAction.values().length];
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode;
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand;
    public static final int[] $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType;

    static {
        // NoSuchFieldError is swallowed so the class still loads if a constant is missing at run
        // time. That constant then keeps 0.
        try {
            // Case numbers follow the order written here, not the enum's ordinals. Reordering the
            // enum is harmless, but a changed number must match the switches that read it.
            $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction[UndoAction.undo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$UndoAction[UndoAction.redo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Arrays are sized from values() at class load, so a new enum constant fits without
        // resizing and maps to 0 until listed here.
        $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode = new int[EnqueueMode.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[EnqueueMode.replace.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[EnqueueMode.addToEnd.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$EnqueueMode[EnqueueMode.playNext.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand = new int[PlayerCommand.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.play.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.stop.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.pause.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.next.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.previous.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.previousForced.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.shuffle.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.repeat.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.loopMode.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$PlayerCommand[PlayerCommand.mute.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType = new int[ItemType.values().length];
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[ItemType.album.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[ItemType.artist.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[ItemType.track.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$peldelin$aremote$appv1$remote$ItemType[ItemType.playlist.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
