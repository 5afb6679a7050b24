package app.remote;

import android.os.Binder;

import com.peldelin.aremote.appv1.services.MusicService;

/**
 * Binder that hands the MusicService instance straight to whoever binds.
 */
public final class MusicBinder extends Binder {
    public final MusicService service;
    /** The same service, under the name the service connections read. */
    public final MusicService musicService;

    public MusicBinder(MusicService service) {
        this.service = service;
        this.musicService = service;
    }
}
