/*
 * Holds, as parsed by Gson, the names and menu titles the remote gives for its current undo and
 * redo actions; any missing key makes the matching getter return null.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

public class UndoRedoInfo {

	@SerializedName("RedoActionName")
	String redoActionName;

	@SerializedName("RedoMenuItemTitle")
	String redoMenuItemTitle;

	@SerializedName("UndoActionName")
	String undoActionName;

	@SerializedName("UndoMenuItemTitle")
	String undoMenuItemTitle;

	public String getRedoActionName() {
		return redoActionName;
	}

	public String getRedoMenuItemTitle() {
		return redoMenuItemTitle;
	}

	public String getUndoActionName() {
		return undoActionName;
	}

	public String getUndoMenuItemTitle() {
		return undoMenuItemTitle;
	}

}
