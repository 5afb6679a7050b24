package android.support.v4.media.session;

import com.peldelin.aremote.appv2.services.MusicServiceV2;

/**
 * Media session callback: turns transport controls (media buttons, system media controls) into
 * the service's commands. kind picks the owner that target is cast to.
 */
public final class m_2 extends MediaSessionCompat.Callback {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlay() {
        // kind 1: MusicServiceV2
        ((MusicServiceV2) target).startPlayback();
    }

    @Override
    public final void onPause() {
        ((MusicServiceV2) target).pausePlayback();
    }

    @Override
    public final void onSkipToNext() {
        ((MusicServiceV2) target).skipTrack(true);
    }

    @Override
    public final void onSkipToPrevious() {
        ((MusicServiceV2) target).skipTrack(false);
    }

    @Override
    public final void onStop() {
        ((MusicServiceV2) target).stopPlayback();
    }
}
