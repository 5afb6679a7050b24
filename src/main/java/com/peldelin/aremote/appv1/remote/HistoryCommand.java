/*
 * Names the two history steps, undo and redo, as enum constants.
 */
package com.peldelin.aremote.appv1.remote;

public enum HistoryCommand {
    undo,
    redo
}
