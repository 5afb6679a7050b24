/*
 * Handles a tap on one carousel cover by opening the full-size album art in the photo viewer. A
 * tap does something only when the tapped position is the adapter's current one. The track comes
 * from the player fragment's music service, and the stopped track is preferred over the playing
 * one. Each missing link in the chain silently ends the tap: service, track, album, image URI,
 * context or activity.
 */
package app.carousel2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.services.MusicServiceV2;
import com.welvovan.ui.photoviewer.PhotoViewerActivity;

import java.util.ArrayList;

import app.player.PlayerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CoverClickListener implements View.OnClickListener {
    public final int position;
    public final CarouselAdapter adapter;

    public CoverClickListener(int i, CarouselAdapter carouselAdapter) {
        this.position = i;
        this.adapter = carouselAdapter;
    }

    @Override
    public final void onClick(View view) {
        CarouselAdapter carouselAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(carouselAdapter, "this$0");
        if (this.position == carouselAdapter.getCurrentPosition()) {
            // The adapter's listener is cast to PlayerFragment, so a listener of any other type
            // throws ClassCastException here.
            PlayerFragment playerFragment = (PlayerFragment) carouselAdapter.getListener();
            MusicServiceV2 musicService = playerFragment.getMusicService();
            NewPlayingTrack playingTrack = musicService != null ? musicService.playbackManager.playingTrack : null;
            Track stoppedTrack = playingTrack != null ? playingTrack.getStoppedTrack() : null;
            // Falls back to the playing track's own track only when there is no stopped track.
            if (stoppedTrack == null && playingTrack != null) {
                stoppedTrack = playingTrack.getTrack();
            }
            if (playingTrack != null) {
                playingTrack.getStoppedTrack();
            }
            if (stoppedTrack != null) {
                Album album = stoppedTrack.getAlbum();
                if (album != null) {
                    String imageUri = album.getImageUri(800);
                    if (imageUri != null) {
                        Context context = playerFragment.getContext();
                        if (context != null) {
                            // The viewer takes a list of files and a starting index, so a
                            // single-item list with index 0 shows just this cover.
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(imageUri);
                            Intent intent = new Intent(context, PhotoViewerActivity.class);
                            intent.putExtra("files", arrayList);
                            intent.putExtra("position", 0);
                            Context activity = playerFragment.getActivity();
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    }
}
