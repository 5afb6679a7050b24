/*
 * When run, checks whether the player fragment's load status counter still equals the value
 * captured when this was posted, and if it does not, logs and calls updateLoadStatus again.
 */
package app.tasks;

import logging.Logger2;

import app.player.PlayerFragment;

public final class LoadStatusRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int status;

    /**
     * The status argument comes first, before kind, unlike the field order.
     */
    public LoadStatusRunnable(int status, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        int currentStatus = this.status;
        Object owner = this.target;
        // Every kind takes the default branch, so the target must always be a PlayerFragment.
        switch (this.kind) {
            default:
                PlayerFragment playerFragment = (PlayerFragment) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                // Restart only if a newer load status came in since this was posted, as WaveFormApplier does.
                if (playerFragment.loadStatusCounter != currentStatus) {
                    int defaultPage = PlayerFragment.DEFAULT_PAGE;
                    String s = "updateLoadStatus: restart2 updateLoadStatus";
                    Logger2.log("l", s);
                    playerFragment.updateLoadStatus();
                }
                break;
        }
    }
}
