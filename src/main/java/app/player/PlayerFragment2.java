/*
 * Drives the now-playing screen of a remote music player and sends the user's playback and volume
 * commands to MusicServiceV2 as started-service intents. Track, state, position and volume updates
 * arrive in two ways. One is the MetadataListener callbacks; the other is the broadcast actions
 * that handleRemoteSyncIntent dispatches on. Both routes end in update methods that read the
 * service's playbackManager and RemoteConnectionManager.instance and rewrite the views. A
 * landscape-tablet layout adds transport, volume, source-list and track-detail views, so several
 * methods take a separate tablet path and guard the views only that layout has. Views are bound
 * and reset in onCreateView. The receiver is registered in onResume, which then replays the
 * current playback state, and it is unregistered in onPause.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment2;
import app.clicks.ReceiverDispatcher;
import kotlin.collections.CollectionsKt;
import format.ImageLoader;
import logging.Logger2;
import playback.MetadataListener;
import theme.ThemeUtils;
import app.ui.MultiEventListener;
import app.ui.ProgressSeekListener;
import app.ui2.SourceListAdapter;
import app.remote.util.RemoteUtils;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.services.MusicServiceV2;
import com.caverock.myandroidsvg.SVGImageView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

/**
 * Screen fragment that is both a MetadataListener for playback callbacks and a FragmentHolder; it
 * owns a child PlayerFragment hosted in the musicPlayerFragment container.
 */
public final class PlayerFragment2 extends BaseFragment2 implements MetadataListener, fragments.FragmentHolder {
    public static final RemoteUtils Companion = new RemoteUtils(23, 0);
    public static final String TAG = PlayerFragment2.class.getSimpleName();
    /**
     * Saved under "expanded" in onSaveInstanceState and read back in onCreate on recreation; when
     * true, onCreateView hides the header and makes the child fragment's menu visible.
     */
    public boolean expanded;
    /**
     * The loop, next, previous and shuffle buttons are only looked up in the landscape-tablet
     * layout and stay null otherwise, so their uses are null-checked; btnPlayPause comes from the
     * header and is re-bound from the full view on tablets.
     */
    public ImageButton btnLoop;
    public ImageButton btnNextTrack;
    public ImageButton btnPlayPause;
    public ImageButton btnPrevTrack;
    public ImageButton btnShuffle;
    public ImageView btnFav;
    /**
     * Built once, the first time a tablet view is created, and kept across later view recreations;
     * a streamingServicesStatus broadcast replaces its items.
     */
    public SourceListAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so getMusicService returns null outside that
     * window.
     */
    public HostActivity listener;
    /**
     * Only assigned when onCreate runs without saved state; after recreation the child is restored
     * by the child FragmentManager and this field stays null.
     */
    public PlayerFragment playerFragment;
    /**
     * Registered against the activity in onResume and unregistered in onPause, so broadcasts only
     * reach this screen while it is resumed.
     */
    public final ReceiverDispatcher receiver = new ReceiverDispatcher(14, this);
    public View ivCoverGray;
    public View layoutHeader;
    public View lytLeftMenuTablet;
    public ImageView ivCover;
    public ImageView ivCoverEmpty;
    public TextView tvSubtitle;
    public TextView tvAlbum;
    public TextView tvArtist;
    public TextView tvTrackInfo;
    public TextView tvSoundQuality;
    public TextView tvSoundDb;
    public TextView tvSoundOut;
    public TextView tvTrackName;
    public ImageView ivQuality;
    public ImageView ivSpeaker;
    public SVGImageView2 ivService;
    public TextView tvPlayqueueSize;
    public RecyclerView listMenuLeft;
    public SeekBar seekBarProgress;
    public SeekBar seekBarVolume;
    public Timer timer;
    /**
     * While true, updateVolume still refreshes the dB text and speaker icon but leaves the volume
     * bar's progress untouched.
     */
    public boolean volumeDragging;

    /** sendVolume under the name the v1 volume bar's listener calls. */
    public static final void setServiceVolume(PlayerFragment2 playerFragment2, int i) {
        sendVolume(playerFragment2, i);
    }

    /**
     * Converts a 0..100 volume bar value to a fraction for the service, e.g. 75 becomes 0.75f,
     * sent as the "value" extra with the volume action; it is static so listeners holding only the
     * fragment can call it.
     */
    public static final void sendVolume(PlayerFragment2 playerFragment2, int i) {
        // getClass() throws NullPointerException on a null fragment, so a null argument fails here
        // before an Intent is built.
        playerFragment2.getClass();
        Intent intent = new Intent(playerFragment2.getContext(), MusicServiceV2.class);
        intent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_AUDIO_VOLUME");
        intent.putExtra("value", i / 100.0f);
        Context context = playerFragment2.getContext();
        if (context != null) {
            context.startService(intent);
        }
    }

    @Override
    public final String getScreenTitle() {
        // The title depends on which child is present: if a child tagged
        // "player_fragment_playqueue" exists the play-queue title is used, otherwise the plain
        // player title.
        return getString(getChildFragmentManager().findFragmentByTag("player_fragment_playqueue") == null ? R.string.player_title : R.string.player_playqueue_title);
    }

    /** The title BaseFragment2 asks for: the one this screen gives its host. */
    @Override
    public final String getTitle() {
        return getScreenTitle();
    }

    /**
     * Resets the header to an empty track: progress 0, blank name and subtitle, no cover bitmap
     * and the empty-cover placeholder shown. btnFav ends up GONE because the later visibility call
     * overrides the earlier INVISIBLE.
     */
    public final void clearTrackInfo() {
        ImageView imageView = this.btnFav;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        this.seekBarProgress.setProgress(0);
        this.tvTrackName.setText("");
        TextView textView2 = this.tvSubtitle;
        if (textView2 != null) {
            textView2.setText("");
        }
        this.ivCover.setImageBitmap(null);
        this.ivCoverEmpty.setVisibility(View.VISIBLE);
        View view = this.btnFav;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The host is cast to MainActivityV2, so the attached activity must be that class as well as a
     * HostActivity, or this throws ClassCastException.
     */
    public final MusicServiceV2 getMusicService() {
        HostActivity hostActivity = this.listener;
        return hostActivity != null ? ((MainActivityV2) hostActivity).getMusicService() : null;
    }

    public final PlaybackStateCompat getPlaybackState() {
        MusicServiceV2 service = getMusicService();
        return service != null ? service.getPlaybackState() : null;
    }

    /**
     * Returns early when no service or state is available; otherwise it asks the service to pause
     * only when the current state is playing and to play in every other state, including stopped,
     * paused and buffering.
     */
    public final void onPlayPauseClicked() {
        Logger2.verbose(TAG, "onPlayPauseClicked");
        if (getPlaybackState() == null) {
            return;
        }
        PlaybackStateCompat state = getPlaybackState();
        boolean play = true;
        if (state != null) {
            int i = state.getState();
            // 3 = playing: pause instead
            if (i != 0 && i != 1 && i != 2 && i == 3) {
                play = false;
            }
        }
        RemoteUtils.logPlaybackState(state);
        // The action string is the whole command; sendCommand delivers it by starting
        // MusicServiceV2 with that action.
        sendCommand(play ? "com.peldelin.aremote.appv2.music.MusicService.CMD_PLAY"
                : "com.peldelin.aremote.appv2.music.MusicService.CMD_PAUSE");
    }

    /** onPlayPauseClicked, under the name the player's click listener calls. */
    public final void togglePlayback() {
        onPlayPauseClicked();
    }

    /**
     * Reads the remaining-track count of the track the connection manager holds as playing; a
     * missing manager, track or count shows 0.
     */
    public final void updatePlayqueueSize() {
        RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
        NewPlayingTrack newPlayingTrack;
        Integer remaining;
        int i;
        if (remoteConnectionManager != null && (newPlayingTrack = remoteConnectionManager.playingTrack) != null
                && (remaining = newPlayingTrack.getNbRemainingTracksToPlay()) != null) {
            i = remaining;
        } else {
            i = 0;
        }
        TextView textView = this.tvPlayqueueSize;
        if (textView != null) {
            // Counts of 1000 and above are shortened with integer division, e.g. 2500 shows "2k"
            // and 999 shows "999".
            textView.setText(i >= 1000 ? (i / 1000) + "k" : String.valueOf(i));
        }
    }

    /**
     * Delivers a command by starting MusicServiceV2 with the given action and no extras; the
     * service reads the action to decide what to do.
     */
    public final void sendCommand(String str) {
        Intent intent = new Intent(getContext(), MusicServiceV2.class);
        intent.setAction(str);
        Context context = getContext();
        if (context != null) {
            context.startService(intent);
        }
    }

    /**
     * Looks up the child by its container id rather than its tag. When no child is there, it only
     * logs a warning and changes nothing.
     */
    public final void setChildMenuVisibility(boolean z) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.musicPlayerFragment);
        String str = TAG;
        if (fragment != null) {
            Logger2.debug(str, "setChildMenuVisibility: " + z);
            fragment.setMenuVisibility(z);
        } else {
            Logger2.warning(str, "setChildMenuVisibility: " + z);
        }
    }

    /**
     * z selects the on or off favorite icon and z2, set when the track is stopped, disables the
     * button. The button is always made visible here, which undoes the hiding done by
     * clearTrackInfo.
     */
    public final void updateFavorite(boolean z, boolean z2) {
        ImageView imageView = this.btnFav;
        if (imageView != null) {
            imageView.setImageResource(z ? R.drawable.v2_ic_fav_on : R.drawable.v2_ic_fav_off);
        }
        ImageView imageView2 = this.btnFav;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
        View view = this.btnFav;
        if (view != null) {
            view.setEnabled(!z2);
        }
    }

    /**
     * Does nothing until isFragmentReady() reports true or when the "player_fragment" child is
     * missing or not a PlayerFragment. commitAllowingStateLoss lets the show or hide be committed
     * even after state has been saved, at the cost of the change being lost if the fragment is
     * restored.
     */
    public final void setPlayqueueMenuVisible(boolean z) {
        Log.i(TAG, "setPlayqueueMenuVisible: " + z);
        if (!isFragmentReady()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("player_fragment");
        if (fragment instanceof PlayerFragment) {
            if (!z) {
                FragmentManager fragmentManager = getChildFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            } else {
                FragmentManager fragmentManager = getChildFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * z is passed as true for the none or stopped states and false for playing or paused. A track
     * is "stopped" when the playing track carries a stopped track, and that case keeps the views
     * visible even when z is true.
     */
    public final void updatePlayerState(boolean z) {
        MusicServiceV2 service = getMusicService();
        NewPlayingTrack newPlayingTrack;
        if (service != null) {
            newPlayingTrack = service.playbackManager.playingTrack;
        } else {
            newPlayingTrack = null;
        }
        if ((newPlayingTrack == null || newPlayingTrack.getStoppedTrack() == null) && newPlayingTrack != null) {
            newPlayingTrack.getTrack();
        }
        Track stoppedTrack = newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null;
        boolean stopped = stoppedTrack != null;
        updateStoppedAppearance(stopped);
        if (z) {
            this.seekBarProgress.setProgress(0);
        }
        // Views are hidden only for a reset with no stopped track. For example, with z true and no
        // stopped track, hidden is true; with z true and a stopped track, hidden is false and the
        // stopped track stays on screen.
        boolean hidden = z && !stopped;
        ImageView imageView = this.btnFav;
        if (imageView != null) {
            imageView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        View view = this.ivService;
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        ImageView imageView2 = this.ivQuality;
        if (imageView2 != null) {
            // The quality icon is never made visible here: it is INVISIBLE or GONE, and only
            // updateMqaIcon shows it.
            imageView2.setVisibility(hidden ? View.INVISIBLE : View.GONE);
        }
        View view2 = this.tvAlbum;
        if (view2 != null) {
            view2.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        this.tvTrackName.setVisibility(hidden ? View.GONE : View.VISIBLE);
        View view4 = this.tvArtist;
        if (view4 != null) {
            view4.setVisibility(!hidden ? View.VISIBLE : View.GONE);
        }
        View view5 = this.tvTrackInfo;
        if (view5 != null) {
            view5.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        View view6 = this.tvSoundQuality;
        if (view6 != null) {
            view6.setVisibility(z && !stopped ? View.INVISIBLE : View.VISIBLE);
        }
        this.ivCover.setVisibility(z && !stopped ? View.INVISIBLE : View.VISIBLE);
        // The empty-cover placeholder stays visible on a reset with no stopped track; otherwise it
        // is hidden only if the cover already has a drawable.
        int emptyVisibility = View.VISIBLE;
        if (!z || stopped) {
            if (this.ivCover.getDrawable() != null) {
                emptyVisibility = View.INVISIBLE;
            }
        }
        this.ivCoverEmpty.setVisibility(emptyVisibility);
        String message;
        if (!z) {
            if (this.ivCover.getDrawable() == null) {
                message = "mIvCoverEmpty=VISIBLE2";
            } else {
                message = "mIvCoverEmpty=INVISIBLE2";
            }
        } else {
            message = "mIvCoverEmpty=INVISIBLE2";
        }
        Logger2.info(TAG, message);
    }

    /**
     * A bitmap from the metadata is shown at once, hiding the placeholder. A non-null URL then
     * starts a load into ivCover with a CoverImageListener that gets that bitmap and this
     * fragment. Only when there is neither a URL nor a bitmap is the cover cleared and the
     * placeholder shown.
     */
    public final void updateCover(String str, Bitmap bitmap) {
        if (bitmap == null) {
            Logger2.warning(TAG, "bmp==null");
        } else {
            this.ivCover.setImageBitmap(bitmap);
            this.ivCoverEmpty.setVisibility(View.INVISIBLE);
        }
        if (str != null) {
            app.image.ImageLoader.load(str, this.ivCover, false, new CoverImageListener(bitmap, this));
        } else if (bitmap == null) {
            Logger2.info(TAG, "mIvCoverEmpty=VISIBLE1");
            this.ivCover.setImageBitmap(null);
            this.ivCoverEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no metadata, the bar is disabled and drawn full (progress 100 of max 100). Otherwise
     * only the max is changed and the bar's enabled state is left as it was.
     */
    public final void updateDuration(MediaMetadataCompat mediaMetadataCompat) {
        if (mediaMetadataCompat == null) {
            this.seekBarProgress.setEnabled(false);
            this.seekBarProgress.setProgress(100);
            this.seekBarProgress.setMax(100);
            return;
        }
        Logger2.info(TAG, "updateDuration");
        // The DURATION key holds milliseconds and is narrowed to int. For example, 215000 becomes
        // the max, so onPositionChanged positions in the same unit fill the bar proportionally.
        int duration = (int) mediaMetadataCompat.getLong("android.media.metadata.DURATION");
        this.seekBarProgress.setMax(duration);
    }

    /**
     * Pulls the service's current metadata and volume and pushes them through updateDuration,
     * updateMediaDescription and updateVolume. Without a service, nothing changes.
     */
    public final void updateElementContent() {
        Logger2.verbose(TAG, "updateElementContent");
        MusicServiceV2 service = getMusicService();
        if (service != null) {
            MediaMetadataCompat mediaMetadata = service.playbackManager.mediaMetadata;
            if (mediaMetadata != null) {
                updateDuration(mediaMetadata);
                updateMediaDescription(mediaMetadata);
            }
            AudioVolume audioVolume = service.playbackManager.audioVolume;
            updateVolume(audioVolume);
        }
    }

    /**
     * Fills the track views from metadata plus the service's playing track. The tablet path shows
     * album, artist, format labels, source icon, DAC and quality. The other path shows only title,
     * subtitle, cover and favorite. Both end by applying the stopped colors.
     */
    public final void updateMediaDescription(MediaMetadataCompat mediaMetadataCompat) {
        String str = TAG;
        if (isLandscapeTablet()) {
            MediaDescriptionCompat description;
            if (mediaMetadataCompat != null) {
                description = mediaMetadataCompat.getDescription();
            } else {
                description = null;
            }
            Logger2.verbose(str, "updateMediaDescription");
            MusicServiceV2 service = getMusicService();
            NewPlayingTrack newPlayingTrack = service != null ? service.playbackManager.playingTrack : null;
            Track track;
            // A stopped track, when present, takes priority over the current track, so a stopped
            // item keeps showing its own details.
            if (newPlayingTrack == null || (track = newPlayingTrack.getStoppedTrack()) == null) {
                track = newPlayingTrack != null ? newPlayingTrack.getTrack() : null;
            }
            boolean stopped = (newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null) != null;
            // All three must be present; a null metadata argument, as passed from onCreateView,
            // always takes the clearing branch below.
            if (description != null && newPlayingTrack != null && track != null) {
                TextView textView = this.tvAlbum;
                if (textView != null) {
                    Album album = track.getAlbum();
                    String title = album != null ? album.getTitle() : null;
                    if (title == null) {
                        title = "";
                    }
                    textView.setText(title);
                }
                RemoteUtils.setTextOrHide(this.tvTrackName, track.getTitle());
                RemoteUtils.setTextOrHide(this.tvArtist, track.getArtistDescription());
                // The labels are assembled so each later item is inserted at the front. With
                // fileType A, format B and sample rate C the list becomes [A, B, C]. Empty or null
                // labels are skipped, e.g. missing B gives [A, C].
                ArrayList labels = new ArrayList<>();
                Context context = getContext();
                String sampleRate;
                if (context != null) {
                    sampleRate = ImageLoader.getSampleRateLabel(context, newPlayingTrack);
                } else {
                    sampleRate = null;
                }
                if (sampleRate != null && sampleRate.length() > 0) {
                    labels.add(sampleRate);
                }
                getContext();
                String format = ImageLoader.getFormatLabel(newPlayingTrack);
                if (format != null && format.length() > 0) {
                    labels.add(0, format);
                }
                String fileType = track.getFileType();
                if (fileType != null && fileType.length() > 0) {
                    labels.add(0, fileType);
                }
                TextView textView2 = this.tvTrackInfo;
                if (textView2 != null) {
                    // Joins with " | " and no prefix or suffix; a limit of -1 means no truncation,
                    // so the "..." marker is never added. For example, [A, B, C] becomes "A | B |
                    // C".
                    textView2.setText(CollectionsKt.joinToString(labels, " | ", "", "", -1, "...", null));
                }
                RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
                // The source icon is an SVG file looked up from the track's service and object
                // source; when none is found, the icon is hidden rather than left showing a
                // previous source.
                File sourceFile = remoteConnectionManager != null ? remoteConnectionManager.getSourceFile(track.getService(), track.getObjectSource()) : null;
                if (sourceFile != null) {
                    View view3 = this.ivService;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                    }
                    SVGImageView2 sVGImageView2 = this.ivService;
                    if (sVGImageView2 != null) {
                        sVGImageView2.setImageFile(sourceFile);
                    }
                } else {
                    View view4 = this.ivService;
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                }
                Context context2 = getContext();
                String dacName = context2 != null ? ImageLoader.getDacName(context2, newPlayingTrack) : null;
                TextView textView3 = this.tvSoundQuality;
                if (textView3 != null) {
                    textView3.setText("DAC : " + dacName);
                }
                updateMqaIcon(track.getMqa(), track.getHiRes());
                // The cover comes from the metadata's DISPLAY_ICON bitmap and the description's
                // icon URI; updateCover decides which is used and when the placeholder shows.
                Bitmap bitmap = mediaMetadataCompat.getBitmap("android.media.metadata.DISPLAY_ICON");
                Uri uri = description.getIconUri();
                updateCover(uri != null ? uri.toString() : null, bitmap);
                this.ivCoverGray.setVisibility(!stopped ? View.GONE : View.VISIBLE);
                updateFavorite(track.getFavorite(), stopped);
            } else {
                // Without a usable description or track, every tablet field is blanked, the
                // quality icon is hidden through updateMqaIcon(0, FALSE), and the favorite is
                // shown off.
                Logger2.debug(str, "description=NULL");
                TextView textView4 = this.tvAlbum;
                if (textView4 != null) {
                    textView4.setText("");
                }
                RemoteUtils.setTextOrHide(this.tvTrackName, null);
                RemoteUtils.setTextOrHide(this.tvArtist, null);
                TextView textView6 = this.tvTrackInfo;
                if (textView6 != null) {
                    textView6.setText("");
                }
                TextView textView7 = this.tvSoundQuality;
                if (textView7 != null) {
                    textView7.setText("");
                }
                Logger2.info(str, "mIvCoverEmpty=VISIBLE3");
                this.ivCoverEmpty.setVisibility(View.VISIBLE);
                this.ivCover.setImageBitmap(null);
                this.ivCoverGray.setVisibility(View.GONE);
                updateMqaIcon(0, Boolean.FALSE);
                updateFavorite(false, stopped);
                View view7 = this.ivService;
                if (view7 != null) {
                    view7.setVisibility(View.GONE);
                }
            }
            updateStoppedAppearance(stopped);
            return;
        }
        // Non-tablet path: a non-null track implies a playing track, so only description and track
        // are required.
        Logger2.verbose(str, "updateMediaDescription");
        MediaDescriptionCompat description;
        if (mediaMetadataCompat != null) {
            description = mediaMetadataCompat.getDescription();
        } else {
            description = null;
        }
        MusicServiceV2 service = getMusicService();
        NewPlayingTrack newPlayingTrack = service != null ? service.playbackManager.playingTrack : null;
        Track track;
        if (newPlayingTrack == null || (track = newPlayingTrack.getStoppedTrack()) == null) {
            track = newPlayingTrack != null ? newPlayingTrack.getTrack() : null;
        }
        boolean stopped = (newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null) != null;
        if (description != null && track != null) {
            updateFavorite(track.getFavorite(), stopped);
            this.tvTrackName.setText(description.getTitle());
            TextView textView = this.tvSubtitle;
            if (textView != null) {
                textView.setText(description.getSubtitle());
            }
            Bitmap bitmap = mediaMetadataCompat.getBitmap("android.media.metadata.DISPLAY_ICON");
            Uri uri = description.getIconUri();
            updateCover(uri != null ? uri.toString() : null, bitmap);
            // updateFavorite runs twice here; this second call, using the playing track's own
            // favorite flag, decides the icon that remains.
            updateFavorite(newPlayingTrack != null ? newPlayingTrack.getFavorite() : false, stopped);
        } else {
            clearTrackInfo();
        }
        updateStoppedAppearance(stopped);
    }

    public final void updatePlayPauseButton(boolean z) {
        this.btnPlayPause.setImageResource(z ? R.drawable.v2_ic_player_pause : R.drawable.v2_ic_player_play);
    }

    /**
     * An MQA value above 0 shows the MQA icon and takes priority. Otherwise a hi-res TRUE shows
     * the HD icon. For example, (0, TRUE) shows HD, and (null, null) or (0, FALSE) hides the icon
     * with GONE.
     */
    public final void updateMqaIcon(Integer num, Boolean bool) {
        boolean z;
        Logger2.verbose(TAG, "updateMqaIcon:" + num);
        if (num != null && num.intValue() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z || Objects.equals(bool, Boolean.TRUE)) {
            ImageView imageView = this.ivQuality;
            if (imageView != null) {
                if (z) {
                    imageView.setImageResource(R.drawable.v2_ic_mqa);
                } else {
                    imageView.setImageResource(R.drawable.v2_ic_hd);
                }
            }
        }
        ImageView imageView2 = this.ivQuality;
        if (imageView2 != null) {
            int i = View.VISIBLE;
            if (!z && !Objects.equals(bool, Boolean.TRUE)) {
                i = View.GONE;
            }
            imageView2.setVisibility(i);
        }
    }

    /**
     * When stopped, the gray cover overlay is shown and all track texts use the secondary color.
     * When not stopped, the track name uses the primary color and the subtitle, album and artist
     * use the menu-bar icon color.
     */
    public final void updateStoppedAppearance(boolean z) {
        this.ivCoverGray.setVisibility(z ? View.VISIBLE : View.GONE);
        int themeColor = ThemeUtils.resolveColor(getContext(), z ? R.attr.v2ColorTextSecondary : R.attr.v2ColorTextPrimary);
        int themeColor2 = ThemeUtils.resolveColor(getContext(), z ? R.attr.v2ColorTextSecondary : R.attr.v2ColorMenuBarIconNormal);
        this.tvTrackName.setTextColor(themeColor);
        TextView textView2 = this.tvSubtitle;
        if (textView2 != null) {
            textView2.setTextColor(themeColor2);
        }
        TextView textView3 = this.tvAlbum;
        if (textView3 != null) {
            textView3.setTextColor(themeColor2);
        }
        TextView textView4 = this.tvArtist;
        if (textView4 != null) {
            textView4.setTextColor(themeColor2);
        }
    }

    /**
     * Maps each broadcast action to one refresh: track info redraws the description, position
     * moves the progress bar, play status replays the state, remaining tracks updates the count,
     * volume updates the volume views, the favorite refresh reloads everything, and
     * streaming-service status reloads the source list.
     */
    public final void handleRemoteSyncIntent(Intent intent) {
        Log.d(TAG, "manageRemoteSyncNotification action=" + intent.getAction());
        MusicServiceV2 service = getMusicService();
        if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingTrackInfo")) {
            if (service != null) {
                MediaMetadataCompat mediaMetadata = service.playbackManager.mediaMetadata;
                if (mediaMetadata != null) {
                    updateMediaDescription(mediaMetadata);
                }
            }
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingPosition")) {
            if (service != null) {
                // The position comes from the service, and the metadata is read again so
                // updateDuration can reset the max before the progress is set.
                long position = service.getPlaybackPosition();
                MusicServiceV2 currentService = getMusicService();
                onPositionChanged(position, currentService != null ? currentService.playbackManager.mediaMetadata : null);
            }
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playStatus")) {
            PlaybackStateCompat state = getPlaybackState();
            if (state != null) {
                onPlaybackStateChanged(state);
            }
        } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadPlayQueue")) {
            if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.updatedRemainingTracksToPlay")) {
                updatePlayqueueSize();
            } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.audioVolume")) {
                if (service != null) {
                    AudioVolume audioVolume = service.playbackManager.audioVolume;
                    updateVolume(audioVolume);
                }
            } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.audioDevicesStatus")) {
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.refreshFavoriteInternal")) {
                    updateElementContent();
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.streamingServicesStatus")) {
                    SourceListAdapter sourceListAdapter = this.adapter;
                    if (sourceListAdapter != null) {
                        RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
                        List sources = remoteConnectionManager.getSourceList();
                        // The selection is cleared before the items are replaced, and
                        // notifyDataSetChanged then redraws the whole list.
                        sourceListAdapter.selectById(null);
                        sourceListAdapter.items = sources;
                        sourceListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The host must implement HostActivity; any other context ends attachment with a
     * RuntimeException naming that context.
     */
    @Override
    public final void onAttach(Context context) {
        Logger2.verbose(TAG, "onAttach");
        super.onAttach(context);
        if (context instanceof HostActivity) {
            this.listener = (HostActivity) context;
            return;
        }
        throw new RuntimeException(unnamed.StringUtils.concat(context, " must implement OnFragmentInteractionListener"));
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
    }

    /**
     * Only a fresh creation adds the child, because on recreation the child FragmentManager
     * restores it along with the tag "player_fragment" that setPlayqueueMenuVisible looks up.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            PlayerFragment playerFragment = new PlayerFragment();
            this.playerFragment = playerFragment;
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.musicPlayerFragment, playerFragment, "player_fragment");
            // The child starts hidden; setPlayqueueMenuVisible is what shows it.
            transaction.hide(playerFragment);
            transaction.commit();
            return;
        }
        // Only the expanded flag is restored; it is read before onCreateView, which uses it.
        this.expanded = bundle.getBoolean("expanded");
    }

    /**
     * Picks the tablet layout when isLandscapeTablet() is true, binds the header views common to
     * both layouts, then binds and wires the tablet-only views. It then resets all track views to
     * empty.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        if (isLandscapeTablet()) {
            view = layoutInflater.inflate(R.layout.v2_fragment_music_player_tablet, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.v2_fragment_music_player, viewGroup, false);
        }
        View header = view.findViewById(R.id.layout_header);
        this.layoutHeader = header;
        // The activity is cast to MainActivityV2 so its title can be refreshed as soon as the view
        // exists.
        MainActivityV2 toolbarHost = (MainActivityV2) getActivity();
        if (toolbarHost != null) {
            toolbarHost.refreshTitle();
        }
        this.btnPlayPause = (ImageButton) header.findViewById(R.id.ibtn_playPause);
        this.ivCover = (ImageView) header.findViewById(R.id.ivCover);
        this.ivCoverEmpty = (ImageView) header.findViewById(R.id.ivCoverEmpty);
        this.ivCoverGray = header.findViewById(R.id.ivCoverGray);
        this.tvTrackName = (TextView) header.findViewById(R.id.tvTrackName);
        this.tvSubtitle = (TextView) header.findViewById(R.id.tvSubtitle);
        // Each clickable view gets its own PlayerClickListener2 with a distinct integer code; the
        // tablet play/pause button is re-bound below with a different code.
        this.layoutHeader.setOnClickListener(new PlayerClickListener2(this, 0));
        this.btnPlayPause.setOnClickListener(new PlayerClickListener2(this, 1));
        ImageView imageView = (ImageView) header.findViewById(R.id.btnFav);
        this.btnFav = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(new PlayerClickListener2(this, 2));
        }
        SeekBar seekBar = (SeekBar) header.findViewById(R.id.seekBar_progress);
        this.seekBarProgress = seekBar;
        // The progress bar starts disabled; updateDuration(null) below keeps it that way until
        // track data arrives.
        seekBar.setEnabled(false);
        if (isLandscapeTablet()) {
            SeekBar seekBar2 = (SeekBar) view.findViewById(R.id.seekBarVolume);
            this.seekBarVolume = seekBar2;
            if (seekBar2 != null) {
                // A max of 100 matches the division by 100 in sendVolume and the multiplication by
                // 100 in updateVolume.
                seekBar2.setMax(100);
            }
            SeekBar seekBar3 = this.seekBarVolume;
            if (seekBar3 != null) {
                seekBar3.setOnSeekBarChangeListener(new ProgressSeekListener(2, this));
            }
            this.tvSoundOut = (TextView) view.findViewById(R.id.tvSoundOut);
            this.tvArtist = (TextView) view.findViewById(R.id.tvArtist);
            this.tvTrackInfo = (TextView) view.findViewById(R.id.tvTrackInfo);
            this.tvPlayqueueSize = (TextView) view.findViewById(R.id.ibtn_playqueue_size);
            this.tvAlbum = (TextView) view.findViewById(R.id.tvAlbum);
            this.ivService = (SVGImageView2) view.findViewById(R.id.ivService);
            this.ivQuality = (ImageView) view.findViewById(R.id.ivQuality);
            this.ivSpeaker = (ImageView) view.findViewById(R.id.ivSpeeaker);
            this.tvSoundQuality = (TextView) view.findViewById(R.id.tvSoundQuality);
            this.tvSoundOut = (TextView) view.findViewById(R.id.tvSoundOut);
            this.tvSoundDb = (TextView) view.findViewById(R.id.tvSoundDb);
            this.btnNextTrack = (ImageButton) view.findViewById(R.id.ibtn_nextTrack);
            this.btnPrevTrack = (ImageButton) view.findViewById(R.id.ibtn_prevTrack);
            this.btnPlayPause = (ImageButton) view.findViewById(R.id.ibtn_playPause);
            this.btnShuffle = (ImageButton) view.findViewById(R.id.ibtn_shuffle);
            this.btnLoop = (ImageButton) view.findViewById(R.id.ibtn_loop);
            ImageButton imageButton3 = this.btnNextTrack;
            if (imageButton3 != null) {
                imageButton3.setOnClickListener(new PlayerClickListener2(this, 3));
            }
            ImageButton imageButton4 = this.btnPrevTrack;
            if (imageButton4 != null) {
                imageButton4.setOnClickListener(new PlayerClickListener2(this, 4));
            }
            ImageButton imageButton5 = this.btnShuffle;
            if (imageButton5 != null) {
                imageButton5.setOnClickListener(new PlayerClickListener2(this, 5));
            }
            ImageButton imageButton6 = this.btnLoop;
            if (imageButton6 != null) {
                imageButton6.setOnClickListener(new PlayerClickListener2(this, 6));
            }
            this.btnPlayPause.setOnClickListener(new PlayerClickListener2(this, 7));
            ImageView imageView2 = this.ivSpeaker;
            if (imageView2 != null) {
                imageView2.setOnClickListener(new PlayerClickListener2(this, 8));
            }
            ImageView imageView3 = (ImageView) view.findViewById(R.id.ibtn_playqueue);
            if (imageView3 != null) {
                imageView3.setOnClickListener(new PlayerClickListener2(this, 9));
            }
            ImageView imageView4 = (ImageView) view.findViewById(R.id.ibtn_history);
            if (imageView4 != null) {
                imageView4.setOnClickListener(new PlayerClickListener2(this, 10));
            }
            // Fills the tablet views from the service before the reset below. That reset clears
            // the track fields, but the volume state set here survives it.
            updateElementContent();
            this.lytLeftMenuTablet = view.findViewById(R.id.lytLeftMenuTablet);
            this.listMenuLeft = (RecyclerView) view.findViewById(R.id.listMenuLeft);
            // RemoteConnectionManager.instance is read without a null check, so on tablets the
            // connection manager must exist before the first view is created.
            if (this.adapter == null) {
                RemoteConnectionManager remoteConnectionManager = RemoteConnectionManager.instance;
                List sources = remoteConnectionManager.getSourceList();
                MultiEventListener sourceListener = new MultiEventListener(1, this);
                this.adapter = new SourceListAdapter(sources, sourceListener);
            }
            RecyclerView recyclerView = this.listMenuLeft;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.adapter);
            }
            ((ImageButton) view.findViewById(R.id.navBtnSettings)).setOnClickListener(new PlayerClickListener2(this, 11));
            ((ImageButton) view.findViewById(R.id.navBtnFavorites)).setOnClickListener(new PlayerClickListener2(this, 12));
            ((ImageButton) view.findViewById(R.id.navBtnPlaylist)).setOnClickListener(new PlayerClickListener2(this, 13));
            ((ImageButton) view.findViewById(R.id.navBtnSearch)).setOnClickListener(new PlayerClickListener2(this, 14));
            ((ImageButton) view.findViewById(R.id.navBtnLocalFolders)).setOnClickListener(new PlayerClickListener2(this, 15));
        }
        // Both layouts end with an offline-looking state. Real content returns when onResume
        // replays the playback state, which in turn calls updateElementContent.
        String str = TAG;
        Logger2.verbose(str, "refreshOffline");
        clearTrackInfo();
        updatePlayPauseButton(false);
        this.tvTrackName.setText("");
        TextView textView2 = this.tvSubtitle;
        if (textView2 != null) {
            textView2.setText("");
        }
        updateMediaDescription(null);
        updateDuration(null);
        // In expanded mode the header is hidden, the title is refreshed, and the child's menu is
        // made visible.
        if (this.expanded) {
            this.layoutHeader.setVisibility(View.GONE);
            HostActivity hostActivity = this.listener;
            if (hostActivity != null) {
                ((MainActivityV2) hostActivity).refreshTitle();
            }
            Logger2.debug(str, "onFragmentPlayerStarted");
            setChildMenuVisibility(true);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        Logger2.verbose(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * The host reference is cleared after the superclass detaches, so service lookups made later
     * return null.
     */
    @Override
    public final void onDetach() {
        Logger2.verbose(TAG, "onDetach");
        super.onDetach();
        this.listener = null;
    }

    /**
     * New metadata from the service only redraws the description; duration is updated through the
     * position and element-content paths.
     */
    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        updateMediaDescription(mediaMetadataCompat);
    }

    /**
     * Pairs with registration in onResume; broadcasts sent while paused are not queued, which is
     * why onResume replays the current state.
     */
    @Override
    public final void onPause() {
        Logger2.verbose(TAG, "onPause");
        super.onPause();
        requireActivity().unregisterReceiver(this.receiver);
    }

    /**
     * Maps the state to the play/pause icon and track visibility, and on tablets also to the loop,
     * shuffle, next and previous buttons. It then refreshes content through updateElementContent.
     */
    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        boolean isLandscapeTablet = isLandscapeTablet();
        String str = TAG;
        // 0 = none, 1 = stopped, 2 = paused, 3 = playing, 6 = buffering
        int state = playbackStateCompat.getState();
        // The tablet path first shows the loop and shuffle buttons and refreshes the queue count,
        // whatever the state.
        if (isLandscapeTablet) {
            Logger2.verbose(str, "updatePlaybackState state=" + playbackStateCompat);
            updatePlayqueueSize();
            ImageButton imageButton = this.btnLoop;
            if (imageButton != null) {
                imageButton.setVisibility(View.VISIBLE);
            }
            ImageButton imageButton2 = this.btnShuffle;
            if (imageButton2 != null) {
                imageButton2.setVisibility(View.VISIBLE);
            }
            RemoteUtils.logPlaybackState(playbackStateCompat);
            // None or stopped clears the cover and shows play, then hides the track views. Paused
            // and playing show the button, restore the track views and pick the icon. Buffering
            // hides the button. Other states are only logged.
            if (state != 0 && state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state != 6) {
                            Logger2.verbose(str, "Unhandled state " + state);
                        } else {
                            this.btnPlayPause.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        this.btnPlayPause.setVisibility(View.VISIBLE);
                        updatePlayerState(false);
                        updatePlayPauseButton(true);
                    }
                } else {
                    this.btnPlayPause.setVisibility(View.VISIBLE);
                    updatePlayerState(false);
                    updatePlayPauseButton(false);
                }
            } else {
                this.ivCover.setImageBitmap(null);
                this.btnPlayPause.setVisibility(View.VISIBLE);
                updatePlayPauseButton(false);
                updatePlayerState(true);
            }
            Context context = getContext();
            ArrayList customActions = (ArrayList) playbackStateCompat.getCustomActions();
            // A loop-playlist custom action selects the button with the plain loop icon, and
            // loop-track selects it with the single-track icon. Otherwise the button is unselected
            // with the plain icon.
            if (context != null && MusicServiceV2.findCustomAction("custom_action_loop_playlist", customActions) != null) {
                ImageButton imageButton7 = this.btnLoop;
                if (imageButton7 != null) {
                    imageButton7.setSelected(true);
                }
                ImageButton imageButton8 = this.btnLoop;
                if (imageButton8 != null) {
                    imageButton8.setImageResource(R.drawable.v2_ic_player_loop);
                }
            } else if (MusicServiceV2.findCustomAction("custom_action_loop_track", customActions) != null) {
                ImageButton imageButton7 = this.btnLoop;
                if (imageButton7 != null) {
                    imageButton7.setSelected(true);
                }
                ImageButton imageButton8 = this.btnLoop;
                if (imageButton8 != null) {
                    imageButton8.setImageResource(R.drawable.v2_ic_player_loop1);
                }
            } else {
                ImageButton imageButton7 = this.btnLoop;
                if (imageButton7 != null) {
                    imageButton7.setSelected(false);
                }
                ImageButton imageButton8 = this.btnLoop;
                if (imageButton8 != null) {
                    imageButton8.setImageResource(R.drawable.v2_ic_player_loop);
                }
            }
            ImageButton imageButton10 = this.btnShuffle;
            if (imageButton10 != null) {
                // The shuffle button is selected exactly when the shuffle custom action is absent
                // from the state.
                imageButton10.setSelected(MusicServiceV2.findCustomAction("custom_action_shuffle", customActions) == null);
            }
            updateElementContent();
            ImageButton imageButton11 = this.btnNextTrack;
            long actions = playbackStateCompat.getActions();
            // 0x20 = skip to next, 0x10 = skip to previous
            if (imageButton11 != null) {
                // Each button tests its own action bit. For example, actions 0x30 show both
                // buttons, while 0x20 shows next and hides previous.
                imageButton11.setVisibility((actions & 0x20L) == 0L ? View.INVISIBLE : View.VISIBLE);
            }
            ImageButton imageButton12 = this.btnPrevTrack;
            if (imageButton12 != null) {
                imageButton12.setVisibility((actions & 0x10L) == 0L ? View.INVISIBLE : View.VISIBLE);
            }
            return;
        }
        // The non-tablet path only switches the play/pause icon and, for none or stopped, clears
        // the track info; buffering leaves the icon as it was.
        Logger2.verbose(str, "updatePlaybackState state=" + playbackStateCompat);
        RemoteUtils.logPlaybackState(playbackStateCompat);
        if (state != 0 && state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 6) {
                        Logger2.verbose(str, "Unhandled state " + state);
                    }
                } else {
                    updatePlayPauseButton(true);
                }
            } else {
                updatePlayPauseButton(false);
            }
        } else {
            updatePlayPauseButton(false);
            clearTrackInfo();
        }
        updateElementContent();
    }

    /**
     * The duration is set before the progress so the new position is measured against the current
     * track's length.
     */
    @Override
    public final void onPositionChanged(long j, MediaMetadataCompat mediaMetadataCompat) {
        updateDuration(mediaMetadataCompat);
        this.seekBarProgress.setProgress((int) j);
    }

    /**
     * Registers for the sync actions each time the screen resumes, then replays the current
     * playback state so changes made while paused are shown.
     */
    @Override
    public final void onResume() {
        Logger2.verbose(TAG, "onResume");
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : new String[]{"com.peldelin.remote.appv2.playingTrackInfo", "com.peldelin.remote.appv2.playingPosition", "com.peldelin.remote.appv2.playStatus", "com.peldelin.remote.appv2.reloadPlayQueue", "com.peldelin.remote.appv2.audioVolume", "com.peldelin.remote.appv2.streamingServicesStatus", "com.peldelin.remote.appv2.audioDevicesStatus", "com.peldelin.remote.appv2.refreshFavoriteInternal", "com.peldelin.remote.appv2.streamingServicesStatus"}) {
            intentFilter.addAction(action);
        }
        requireActivity().registerReceiver(this.receiver, intentFilter);
        PlaybackStateCompat state = getPlaybackState();
        if (state != null) {
            onPlaybackStateChanged(state);
        }
    }

    /**
     * Saves the expanded flag so onCreate can restore it after recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("expanded", this.expanded);
    }

    /**
     * Returns early when detached. Otherwise it has two outcomes: with volume control, it enables
     * the bar and speaker, shows the level or the mute text, and switches the speaker icon;
     * without control, it disables them, zeroes the bar and blanks the dB text.
     */
    public final void updateVolume(AudioVolume audiovolume) {
        if (getContext() == null) {
            return;
        }
        if (audiovolume.getHasVolumeControl()) {
            Logger2.debug(TAG, "mSeekBarVolume.setProgress");
            View view = this.seekBarVolume;
            if (view != null) {
                view.setEnabled(true);
            }
            View view2 = this.ivSpeaker;
            if (view2 != null) {
                view2.setEnabled(true);
            }
            if (!audiovolume.getMute()) {
                if (!this.volumeDragging) {
                    SeekBar volumeBar = this.seekBarVolume;
                    if (volumeBar != null) {
                        // The service value is a fraction scaled back to the 0..100 bar, e.g. 0.42
                        // becomes 42; while muted, the bar keeps its last position.
                        volumeBar.setProgress((int) (audiovolume.getValue() * 100));
                    }
                }
                TextView textView2 = this.tvSoundDb;
                if (textView2 != null) {
                    textView2.setText(ImageLoader.formatVolume(audiovolume));
                }
            } else {
                TextView textView3 = this.tvSoundDb;
                if (textView3 != null) {
                    textView3.setText(R.string.player_mute);
                }
            }
            ImageView imageView = this.ivSpeaker;
            if (imageView != null) {
                imageView.setImageResource(!audiovolume.getMute() ? R.drawable.v2_ic_hp : R.drawable.v2_ic_hp_mute);
            }
            return;
        }
        // Without volume control the bar shows 0 and is disabled, so a sendVolume from it cannot
        // be triggered by dragging.
        View view3 = this.seekBarVolume;
        if (view3 != null) {
            view3.setEnabled(false);
        }
        View view4 = this.ivSpeaker;
        if (view4 != null) {
            view4.setEnabled(false);
        }
        SeekBar volumeBar = this.seekBarVolume;
        if (volumeBar != null) {
            volumeBar.setProgress(0);
        }
        TextView textView4 = this.tvSoundDb;
        if (textView4 != null) {
            textView4.setText("");
        }
    }
}
