package playback;

import android.os.Binder;

import com.peldelin.aremote.appv2.services.MusicServiceV2;

/**
 * Binder returned by MusicServiceV2.onBind: hands the service instance to whoever binds.
 */
public final class ServiceBinder extends Binder {
    public final MusicServiceV2 musicService;

    public ServiceBinder(MusicServiceV2 musicService) {
        this.musicService = musicService;
    }
}
