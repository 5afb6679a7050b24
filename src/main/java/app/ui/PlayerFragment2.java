/*
 * A mini-player header fragment that mirrors the playback of the MusicService reached through its
 * host activity and hosts a PlayerFragment child. onAttach requires an ActivityHost, and
 * getMusicService further casts that host to ConnectionLostActivity. On first creation, onCreate
 * adds the child hidden under tag "player_fragment". onCreateView binds the header, wires two
 * PlayerClickListener codes and shows an empty placeholder state. While resumed, a receiver
 * handles seven remote actions through handleIntent. Playback state changes set the play/pause
 * icon, may clear the track info, and then reload metadata from the service.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.clicks.ReceiverDispatcher;
import logging.Logger2;
import app.playqueue.ConnectionLostActivity;
import app.remote.PlaybackListener;
import app.image.ImageLoader;
import theme.ThemeUtils;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.services.MusicService;
import unnamed.StringUtils;

public class PlayerFragment2 extends BaseFragment implements PlaybackListener {
    public static final int INT_DEFAULT = 0;
    public RelativeLayout headerLayout;
    public ImageView albumArtView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageButton headerPlayButton;

    /**
     * Set in onAttach and cleared in onDetach. getMusicService returns null while this is null, so
     * every service read below is skipped when detached.
     */
    public ActivityHost listener;
    /**
     * Assigned only when onCreate runs without saved state. After recreation it stays null, and
     * the child is found by tag instead.
     */
    public PlayerFragment playQueueFragment;
    /**
     * Saved under "expanded" and restored in onCreate. When true, onCreateView hides the header
     * and shows the child's menu.
     */
    public boolean expanded = false;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts reach handleIntent only
     * while resumed.
     */
    public final ReceiverDispatcher remoteSyncReceiver = new ReceiverDispatcher(6, this);

    public PlayerFragment2() {
        // Required empty public constructor
    }

    /** logPlaybackState under the name the play/pause button calls. */
    public static void handlePlaybackState(PlaybackStateCompat state) {
        // Only logs the state. It does not change the UI.
        logPlaybackState(state);
    }

    public static void logPlaybackState(PlaybackStateCompat state) {
        // A null state comes from getPlaybackState when there is no music service.
        if (state == null) {
            Logger2.debug("s0", "state=null");
            return;
        }
        // The codes match PlaybackStateCompat: 0 none, 1 stopped, 2 paused, 3 playing, 6
        // buffering, 7 error, 8 connecting. Other codes log nothing.
        switch (state.getState()) { // playback state code
            case 0:
                Logger2.debug("s0", "state=STATE_NONE");
                break;
            case 1:
                Logger2.debug("s0", "state=STATE_STOPPED");
                break;
            case 2:
                Logger2.debug("s0", "state=STATE_PAUSED");
                break;
            case 3:
                Logger2.debug("s0", "state=STATE_PLAYING");
                break;
            case 8:
                Logger2.debug("s0", "state=STATE_CONNECTING");
                break;
            case 6:
                Logger2.debug("s0", "state=STATE_BUFFERING");
                break;
            case 7:
                Logger2.debug("s0", "state=STATE_ERROR");
                break;
        }
    }

    public final void resetTrackInfo() {
        titleView.setText("");
        subtitleView.setText("");
        // The placeholder is a theme attribute resolved to a drawable id, so it follows the
        // current theme.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), ThemeUtils.resolveResourceId(getContext(),R.attr.placeholder_player));
        albumArtView.setImageBitmap(bmp);

    }

    public final MusicService getMusicService() {
        if (listener == null) {
            return null;
        }
        // Assumes the ActivityHost is also a ConnectionLostActivity. Otherwise this throws
        // ClassCastException.
        return ((ConnectionLostActivity) listener).getMusicService();
    }

    public final PlaybackStateCompat getPlaybackState() {
        // getMusicService is called twice. Between the calls, listener is read again.
        if (getMusicService()!=null ) {
            return getMusicService().buildPlaybackState();

        }else{
            return null;
        }

    }


    public final void setChildMenuVisibility(boolean visible) {
        // Looks up the child by its container id. This differs from setPlayqueueMenuVisible, which
        // looks it up by tag.
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.musicPlayerFragment);
        if (fragment != null) {
            Logger2.info("s0","setChildMenuVisibility: " + visible);
            fragment.setMenuVisibility(visible);
        } else {
            // Logged as a warning because the child was not found.
            Logger2.warn("s0", "setChildMenuVisibility: " + visible);
        }
    }

    public final void setPlayqueueMenuVisible(boolean visible) {
        Log.i("s0","setPlayqueueMenuVisible: "+visible);
        // getChildFragmentManager throws IllegalStateException on a fragment that is not attached,
        // so the call returns early instead.
        if (!isAdded()) {
            return;
        }

        final Fragment targetFragment = getChildFragmentManager().findFragmentByTag("player_fragment");
        // Also false when no fragment carries the tag, which makes the call a no-op.
        if (targetFragment instanceof PlayerFragment) {
            androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
            if (!visible) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(targetFragment);
                // This may run after the state was saved. commitAllowingStateLoss avoids the
                // exception, but the hide can be lost if the activity is restored.
                transaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                transaction2.show(targetFragment);
                transaction2.commitAllowingStateLoss();
            }
        }
    }


    public final void updateMediaDescription(MediaMetadataCompat metadata) {
        MediaDescriptionCompat description = null;
        if (metadata != null) {
            description = metadata.getDescription();
        }

        Logger2.debug("s0", "updateMediaDescription");
        // Decoded before the branch, because it is the fallback image when the metadata carries no
        // display icon.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), ThemeUtils.resolveResourceId(getContext(),R.attr.placeholder_player));
        if (description == null) {
            // A null metadata and metadata without a description both end here.
            resetTrackInfo();
        } else {
            titleView.setText(description.getTitle());
            subtitleView.setText(description.getSubtitle());

            // Reads the bitmap stored under MediaMetadataCompat's display icon key.
            Bitmap art = metadata.getBitmap("android.media.metadata.DISPLAY_ICON");
            if (art == null) {
                Logger2.warn("s0","bmp==null");
            } else {
                bmp = art;
            }
            albumArtView.setImageBitmap(bmp);
            Uri iconUri = description.getIconUri();
            if (iconUri != null) {
                // The bitmap set just before stays visible while ImageLoader loads from the icon
                // URI into the same view.
                ImageLoader.loadInto(iconUri.toString(), albumArtView);
            }
        }

    }

    public final void updatePlayButton(boolean state) {
        headerPlayButton.setImageResource(
                state ? R.drawable.ic_player_small_pause : R.drawable.ic_player_small_play);
        int myColorIcons = ThemeUtils.resolveResourceId(getContext(),R.attr.myColorIcons);
        // The tint is reapplied on every call. It resolves a theme attribute to a color state list
        // resource.
        ImageViewCompat.setImageTintList(headerPlayButton, ContextCompat.getColorStateList(getContext(), myColorIcons));
    }

    @Override
    public final void onAttach(Context context) {
        Logger2.debug("s0","onAttach");
        super.onAttach(context);
        if (context instanceof ActivityHost) {
            // A host that is not an ActivityHost fails fast, with a message built from the
            // context.
            listener = (ActivityHost) context;
        } else {
            throw new RuntimeException(StringUtils.concat(context, new StringBuilder(),
                    " must implement OnFragmentInteractionListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first creation adds the child. On recreation the FragmentManager restores the
        // existing child, so adding here again would duplicate it.
        if (savedInstanceState == null) {
            playQueueFragment = new PlayerFragment();
            androidx.fragment.app.FragmentManager supportFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.musicPlayerFragment, playQueueFragment, "player_fragment");
            // The child starts hidden. setPlayqueueMenuVisible later shows or hides it by the same
            // tag.
            transaction.hide(playQueueFragment);

            transaction.commit();

        } else {
            // Read only on recreation, which pairs with onSaveInstanceState.
            expanded = savedInstanceState.getBoolean("expanded");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_music_player, container, false);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_header);
        ((MainActivity) this.getActivity()).refreshActionBarBackMenu();
        headerPlayButton = (ImageButton) rootView.findViewById(R.id.button_play_header);
        albumArtView = (ImageView) rootView.findViewById(R.id.iv_album);
        titleView = (TextView) rootView.findViewById(R.id.textview_title_header);
        subtitleView = (TextView) rootView.findViewById(R.id.textview_subtitle_header);

        // Code 0 is the header tap and code 1 the play button. PlayerClickListener decides what
        // each code does.
        PlayerClickListener playerClickListener = new PlayerClickListener(this, 0);
        headerLayout.setOnClickListener(playerClickListener);
        headerPlayButton.setOnClickListener(new PlayerClickListener(this, 1));

        Logger2.debug("s0","refreshOffline");
        // Starts in an offline look: play icon, blank text and placeholder art.
        // updateMediaDescription(null) goes through resetTrackInfo.
        updatePlayButton(false);
        titleView.setText("");
        subtitleView.setText("");
        updateMediaDescription(null);

        if (expanded) {
            // When expanded, the child takes over, so the header is removed from layout.
            headerLayout.setVisibility(View.GONE);
            if (listener != null) {
                ((MainActivity) listener).updateTitle(true);
            }
            Logger2.info("s0","onFragmentPlayerStarted");
            // Shows the child's menu when the fragment is restored as expanded.
            setChildMenuVisibility(true);
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        Logger2.debug("s0","onDestroy");

        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        Logger2.debug("s0","onDetach");
        super.onDetach();
        // Cleared after super.onDetach, so later service lookups return null.
        listener = null;
    }

    @Override
    public final void onPause() {
        Logger2.debug("s0","onPause");
        super.onPause();
        // Paired with the registration in onResume.
        this.getContext().unregisterReceiver(remoteSyncReceiver);
    }

    @Override
    public final void onResume() {
        Logger2.debug("s0","onResume");
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelin.remote.playingTrackInfo");
        filter.addAction("com.peldelin.remote.playingPosition");
        filter.addAction("com.peldelin.remote.playStatus");
        filter.addAction("com.peldelin.remote.reloadPlayQueue");
        filter.addAction("com.peldelin.remote.audioVolume");
        filter.addAction("com.peldelin.remote.streamingServicesStatus");
        filter.addAction("com.peldelin.remote.audioDevicesStatus");
        getContext().registerReceiver(remoteSyncReceiver, filter);
        // Pulls the current state right away, so the header is up to date without waiting for a
        // broadcast.
        onPlaybackStateChanged(getPlaybackState());

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The saved value is restored by onCreate.
        bundle.putBoolean("expanded", expanded);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        updateMediaDescription(metadata);
    }

    @Override
    public final void onQueueChanged(long queueId, MediaMetadataCompat metadata) {
        if (metadata != null) {
            Logger2.debug("s0","updateDuration");
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        Logger2.debug("s0","updatePlaybackState state=" + state);

        logPlaybackState(state);
        // Without a service there is nothing to show. The metadata refresh below is skipped as
        // well.
        if (state == null) {
            return;
        }

        switch (state.getState()) {
            case 0:
            case 1:
                // States 0 (none) and 1 (stopped) also clear title, subtitle and art.
                updatePlayButton(false);
                resetTrackInfo();
                break;
            case 2:
                updatePlayButton(false);
                break;
            case 3:
                updatePlayButton(true);
                break;
            // While buffering (6), the button keeps its previous icon.
            case 6:
                break;
            default:
                Logger2.debug("s0","Unhandled state " + state.getState());
        }

        Logger2.debug("s0","updateElementContent");
        // After the button update, the track text and art are reloaded from the service's current
        // metadata, when it has any.
        if (getMusicService() != null) {
            MediaMetadataCompat mediaMetadata = getMusicService().getCurrentMetadata();
            if (mediaMetadata != null) {
                Logger2.debug("s0","updateDuration");
                updateMediaDescription(mediaMetadata);
            }

            AudioVolume audioVolume = getMusicService().remoteClient.audioVolume;
        }

    }

    @Override
    public final void onVolumeChanged(AudioVolume audioVolume) {
    }

    @Override
    public final void handleIntent(Intent intent) {
        Log.d("s0","manageRemoteSyncNotification action=" + intent.getAction());
        // A track info broadcast redraws title, subtitle and art from the service.
        if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
            if (getMusicService() != null) {
                if (getMusicService().getCurrentMetadata() != null) {
                    updateMediaDescription(getMusicService().getCurrentMetadata());
                }
            }
        } else if ("com.peldelin.remote.playingPosition".equals(intent.getAction())) {
            if (getMusicService() != null) {
                getMusicService().getPositionMs();

                MediaMetadataCompat currentMetadata = getMusicService().getCurrentMetadata();
                if (currentMetadata != null) {
                    Logger2.debug( "s0","updateDuration");
                }
            }
        } else if ("com.peldelin.remote.playStatus".equals(intent.getAction())) {
            // A play status broadcast goes through the same path as onResume.
            onPlaybackStateChanged(getPlaybackState());
        } else if ("com.peldelin.remote.reloadPlayQueue".equals(intent.getAction())) {
        } else if ("com.peldelin.remote.audioVolume".equals(intent.getAction())) {
            if (getMusicService() != null) {
                AudioVolume audioVolume = getMusicService().remoteClient.audioVolume;
            }
        } else if ("com.peldelin.remote.streamingServicesStatus".equals(intent.getAction())) {
        } else {
            intent.getAction();
        }
    }

    @Override
    public final String getTitle() {
        // This checks a tag other than "player_fragment". The play queue title is used only when a
        // child with that tag exists.
        Fragment targetFragment = getChildFragmentManager().findFragmentByTag("player_fragment_playqueue");
        int stringResource = R.string.player_title;
        if (targetFragment != null) {
            stringResource = R.string.player_playqueue_title;
        }
        return getString(stringResource);
    }
}
