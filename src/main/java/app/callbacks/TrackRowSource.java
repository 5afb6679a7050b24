package app.callbacks;

import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;

import app.player.PlayerFragment;
import app.player.PlayerFragment2;
import app.ui.browse.TrackRowHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What runs once the player has taken a track's new favourite flag (the track itself is already
 * flipped, app.ui2.ActionCallback mode 1): the view the favourite was toggled from shows the new
 * state. Built as new TrackRowSource(kind, payload, target):
 * 1: the player screen (target PlayerFragment, payload the playing NewPlayingTrack),
 * 2: the v2 player (target PlayerFragment2, payload the playing NewPlayingTrack),
 * 3: a track row (target TrackRowHolder, payload the row's Track).
 */
public final class TrackRowSource implements Function0<Unit> {
    public final int kind;
    public final Object payload;
    public final Object target;

    public TrackRowSource(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 1:
            case 2: {
                NewPlayingTrack playing = (NewPlayingTrack) payload;
                Track track = playing.getTrack();
                if (track != null) {
                    playing.setFavorite(track.getFavorite());
                }
                boolean stopped = playing.getStoppedTrack() != null;
                if (kind == 1) {
                    ((PlayerFragment) target).updateFavoriteIcon(playing.getFavorite(), stopped);
                } else {
                    ((PlayerFragment2) target).updateFavorite(playing.getFavorite(), stopped);
                }
                break;
            }
            default:
                ((TrackRowHolder) target).updateFavoriteIcon();
        }
        return Unit.INSTANCE;
    }
}
