/*
 * Carries a finished albums request from RemoteSync to its callback, built with the outcome and
 * then run on the main thread.
 */
package ui.menu;

import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;

import errors.ErrorType;

/**
 * Posted on RemoteSync's main handler: kind 2 hands the status and the albums response (null on
 * failure) to the callback.
 */
public final class AlbumsResponseTask implements Runnable {
    public final RemoteSync owner;
    public final ResultCallback callback;
    public final ErrorType error;
    public final AlbumsResponse response;
    public final int kind;

    public AlbumsResponseTask(RemoteSync owner, ResultCallback callback, ErrorType error, AlbumsResponse response, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.error = error;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 calls back, passing error and response on unchanged. Any other kind returns
        // without calling the callback.
        switch (this.kind) {
            case 2:
                this.callback.onResult(this.error, this.response);
                return;
        }
    }
}
