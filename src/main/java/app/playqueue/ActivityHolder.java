package app.playqueue;

import base.ThemedActivity;

import ui.sheet.ModelSelectedListener;

/**
 * Holds an activity and a kind value for ModelSelectedListener.
 */
public final class ActivityHolder extends ModelSelectedListener {
    public final int kind;
    public final ThemedActivity activity;

    public ActivityHolder(ThemedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
