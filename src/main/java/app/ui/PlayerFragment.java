/*
 * Runs the audio player screen. It reads the current track, position, playback state and volume
 * from the MusicService that the attached host activity provides, and writes them into text views,
 * two seek bars, control buttons and a cover carousel of up to three pages. Updates arrive in
 * three ways: listener callbacks, broadcasts handled by handleIntent while the fragment is
 * resumed, and refreshContent, which pulls everything from the service when the view is created
 * and after each playback-state change. User actions go back to the service as Intents passed to
 * startService, or, for skipping, as commands on its remote client. Views must be bound in
 * onCreateView before any update method runs, and the service is reachable only between onAttach
 * and onDetach.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.k_2;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.carousel.CarouselAdapter;
import app.carousel.CarouselHost;
import app.carousel.CarouselItem;
import app.carousel.ImageLoadListener;
import app.carousel.ItemSpacingDecoration;
import app.clicks.ReceiverDispatcher;
import app.playqueue.ConnectionLostActivity;
import app.remote.PlaybackListener;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.PlaybackCommand;
import com.peldelin.aremote.appv1.remote.model.AudioVolume;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.services.MusicService;
import app.image.ImageLoader;
import theme.ThemeUtils;
import imaging.ImageUtils;
import logging.Logger2;
import ui.menu.GlobalLayoutDispatcher;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * A fragment that shows the audio player.
 */
public class PlayerFragment extends BaseFragment2 implements PlaybackListener, CarouselHost {

  public static final int initialMode;

  static {
    initialMode = 0;
  }

  /**
   * When true, updateDuration shows the track's total length in lengthView. When false, it shows
   * the remaining time with a leading minus sign.
   */
  public boolean showTotalLength = true;

  public TextView groupingView;
  public TextView composerView;
  public TextView titleView;
  public TextView artistView;
  public TextView trackInfoView;
  public TextView albumView;
  public TextView progressView;
  public TextView lengthView;
  public TextView fileTypeView;
  public TextView soundQualityView;

  public ViewPager2 carousel;
  public CarouselAdapter carouselAdapter;
  public ItemSpacingDecoration carouselListener;

  /**
   * These three image views are background covers for the previous, current and next album.
   * updateMediaDescription shows only the current one at full alpha and keeps the other two at
   * alpha 0.
   */
  public ImageView prevCoverView;
  public ImageView currentCoverView;
  public ImageView nextCoverView;
  public ImageView speakerIcon;

  public SeekBar progressSeekBar;
  public SeekBar volumeSeekBar;
  /**
   * While true, onVolumeChanged leaves the volume seek bar where it is, but it still updates the
   * dB text and the speaker icon.
   */
  public boolean volumeDragging = false;
  public Timer refreshTimer;

  /**
   * This is the host activity. It is set in onAttach and cleared in onDetach. getService casts it
   * to ConnectionLostActivity, so the host must also be one of those.
   */
  public ActivityHost listener;
  public Button stopButton;
  public TextView volumeDbView;
  public ImageButton playPauseButton;
  public ImageButton nextButton;
  public ImageButton prevButton;
  public ImageButton shuffleButton;
  public ImageButton loopButton;
  public ImageView favoriteButton;
  public ImageView moreButton;
  public ImageView serviceIcon;
  public ImageView mqaIcon;
  /**
   * Registered in onResume and unregistered in onPause. Because it is final, both calls receive
   * the same instance, which unregisterReceiver needs.
   */
  public final ReceiverDispatcher playbackReceiver2 = new ReceiverDispatcher(5, this);
  public int pageIndex = -1;

  /**
   * Traces the name of each state code listed below and logs "state=null" for a null state. Any
   * other code, such as the skip or rewind states, logs nothing.
   */
  public static void logPlaybackState(PlaybackStateCompat state) {
    if (state != null) {
      int stateCode = state.getState();

      switch (stateCode) {
        case PlaybackStateCompat.STATE_NONE:
          Logger2.trace("p0", "state=STATE_NONE");
          break;
        case PlaybackStateCompat.STATE_STOPPED:
          Logger2.trace("p0", "state=STATE_STOPPED");
          break;
        case PlaybackStateCompat.STATE_PAUSED:
          Logger2.trace("p0", "state=STATE_PAUSED");
          break;
        case PlaybackStateCompat.STATE_PLAYING:
          Logger2.trace("p0", "state=STATE_PLAYING");
          break;
        case PlaybackStateCompat.STATE_BUFFERING:
          Logger2.trace("p0", "state=STATE_BUFFERING");
          break;
        case PlaybackStateCompat.STATE_ERROR:
          Logger2.trace("p0", "state=STATE_ERROR");
          break;
        case PlaybackStateCompat.STATE_CONNECTING:
          Logger2.trace("p0", "state=STATE_CONNECTING");
          break;
      }
    } else {
      Logger2.trace("p0", "state=null");
    }

  }

  /**
   * Null or empty text sets the view to GONE, so it takes no layout space. Any other text makes
   * the view visible and sets it.
   */
  public static void setTextOrHide(TextView target, String text) {
    if (text == null || text.length() == 0) {
      target.setVisibility(View.GONE);
    } else {
      target.setVisibility(View.VISIBLE);
      target.setText(text);
    }
  }

  /**
   * Maps the seek bar's 0–100 progress to a 0.0–1.0 float; for example, 75 is sent as 0.75. The
   * value goes in the "value" extra of a volume-command Intent started on MusicService.
   */
  public static void sendVolume(PlayerFragment player, int progress) {
    Intent intentVolChanged = new Intent(player.getContext(), MusicService.class);
    intentVolChanged.setAction("com.peldelin.aremote.music.MusicService.CMD_AUDIO_VOLUME");
    intentVolChanged.putExtra("value", progress / 100.0f);
    player.getContext().startService(intentVolChanged);
  }

  /**
   * Returns null while the fragment is detached. Callers such as refreshContent and handleIntent
   * check for null before using the result.
   */
  public final MusicService getService() {
    return listener == null ? null : ((ConnectionLostActivity) listener).getMusicService();
  }

  /**
   * Builds a new state from the service on every call, or returns null without a service.
   * onPlaybackStateChanged returns early when it gets null.
   */
  public final PlaybackStateCompat getPlaybackState() {
    return getService() != null ? getService().buildPlaybackState() : null;
  }

  /**
   * Starts MusicService with an Intent that carries only the given action and no extras.
   */
  public final void sendAction(String action) {
    Intent intentVolChanged = new Intent(getContext(), MusicService.class);
    intentVolChanged.setAction(action);
    getContext().startService(intentVolChanged);
  }

  @Override
  public void onMetadataChanged(MediaMetadataCompat metadata) {
    updateMediaDescription(metadata);
  }

  /**
   * Resolves the on or off favorite icon through the current theme's attributes, so the drawable
   * matches the theme.
   */
  public final void setFavoriteIcon(boolean isFavorite) {
    favoriteButton.setImageResource(ThemeUtils.resolveResourceId(getContext(), isFavorite ? R.attr.ic_favorite_on_24dp
        : R.attr.ic_favorite_off_24dp));
  }

  /**
   * Pass true when nothing is loaded. This disables the progress bar and resets it to 0. Grouping,
   * composer, title and artist become GONE so the layout closes up, and the other views become
   * INVISIBLE and keep their space. Passing false makes every view VISIBLE, including lines that
   * setTextOrHide had hidden. The refreshContent call at the end of onPlaybackStateChanged then
   * hides the empty ones again.
   */
  public final void setEmptyState(boolean isEmpty) {
    progressSeekBar.setEnabled(!isEmpty);
    if (isEmpty) {
      progressSeekBar.setProgress(0);
    }
    favoriteButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    moreButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    carousel.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    serviceIcon.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    mqaIcon.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    lengthView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    progressView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    albumView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    groupingView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    composerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    titleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    artistView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    trackInfoView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    fileTypeView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    soundQualityView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

    prevCoverView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    currentCoverView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    nextCoverView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onQueueChanged(long duration, MediaMetadataCompat mediaMetadata) {
    // The maximum is set through updateDuration before the progress. SeekBar clamps progress to
    // the current maximum, so the reverse order could cut the position to a stale limit.
    updateDuration(duration, mediaMetadata);
    progressSeekBar.setProgress((int) duration);
  }

  /**
   * Next sends PlaybackCommand.next, and previous sends previousForced. The service must be
   * connected, because getService is dereferenced without a null check.
   */
  public final void skipTrack(boolean isNext) {
    Logger2.debug("p0", "swipeNextPrev: " + isNext);
    getService().remoteClient
    .sendCommand(isNext ? PlaybackCommand.next : PlaybackCommand.previousForced, 0, new k_2(27, this));
  }

  @Override
  public void onPlaybackStateChanged(PlaybackStateCompat state) {
    Logger2.trace("p0", "updatePlaybackState state=" + state);

    // Both colors are resolved up front because the loop and shuffle branches below choose between
    // them.
    int colorNormal = ThemeUtils.resolveColor(getContext(), R.attr.myColorIcons);
    int colorActivated = ThemeUtils.resolveColor(getContext(), R.attr.myColorIconsActivated);

    // Loop and shuffle are made visible before the null check, so they show even when no state is
    // available.
    loopButton.setVisibility(View.VISIBLE);
    shuffleButton.setVisibility(View.VISIBLE);

    logPlaybackState(state);

    if (state == null) {
      return;
    }
    // STATE_STOPPED and STATE_NONE show an empty player with a play icon. STATE_PAUSED shows play
    // and stop. STATE_PLAYING shows pause and hides stop. STATE_BUFFERING only hides play/pause
    // and leaves every other view as it was.
    int playState = state.getState();

    switch (playState) {
      case PlaybackStateCompat.STATE_STOPPED:
      case PlaybackStateCompat.STATE_NONE:
        playPauseButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        setPlayPauseIcon(false);
        setEmptyState(true);
        break;
      case PlaybackStateCompat.STATE_PAUSED:
        playPauseButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        setEmptyState(false);
        setPlayPauseIcon(false);
        break;
      case PlaybackStateCompat.STATE_BUFFERING:
        playPauseButton.setVisibility(View.INVISIBLE);
        break;
      case PlaybackStateCompat.STATE_PLAYING:
        playPauseButton.setVisibility(View.VISIBLE);
        setEmptyState(false);
        stopButton.setVisibility(View.INVISIBLE);
        setPlayPauseIcon(true);
        break;
      default:
        Logger2.trace("p0", "Unhandled state " + playState);
    }

    // Each skip button depends on its bit in the actions bitmask. For example, actions with
    // ACTION_SKIP_TO_NEXT (bit value 32) set show the next button, and without that bit the button
    // is INVISIBLE.
    long actions = state.getActions();
    nextButton.setVisibility(((actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) ? View
        .VISIBLE : View.INVISIBLE);
    prevButton.setVisibility((actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0 ? View
        .VISIBLE : View.INVISIBLE);

    // The loop-playlist action gives the loop icon in the activated color. Failing that, the
    // loop-track action gives the track-loop icon in the activated color. Otherwise the plain loop
    // icon is used in the normal color. Each branch decodes the resource again and wraps it before
    // tinting.
    if (MusicService.findCustomAction("custom_action_loop_playlist", state.getCustomActions()) != null) {
      Bitmap icon = BitmapFactory.decodeResource(getResources(),
          R.drawable.ic_player_loop);
      BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
      ImageUtils.tintDrawable(colorActivated, getContext(), iconDrawable);
      loopButton.setImageDrawable(iconDrawable);
    } else {
      if (MusicService.findCustomAction("custom_action_loop_track", state.getCustomActions()) != null) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_player_loop_track);
        BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
        ImageUtils.tintDrawable(colorActivated, getContext(), iconDrawable);
        loopButton.setImageDrawable(iconDrawable);
      } else {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_player_loop);
        BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
        ImageUtils.tintDrawable(colorNormal, getContext(), iconDrawable);
        loopButton.setImageDrawable(iconDrawable);
      }
    }

    // Both branches use the same shuffle bitmap and differ only in tint. The activated color
    // applies when the shuffle custom action is absent, and the normal color when it is present.
    if (MusicService.findCustomAction("custom_action_shuffle", state.getCustomActions()) == null) {
      Bitmap icon = BitmapFactory.decodeResource(getResources(),
          R.drawable.ic_player_shuffle);
      BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
      ImageUtils.tintDrawable(colorActivated, getContext(), iconDrawable);
      shuffleButton.setImageDrawable(iconDrawable);
    } else {
      Bitmap icon = BitmapFactory.decodeResource(getResources(),
          R.drawable.ic_player_shuffle);
      BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), icon);
      ImageUtils.tintDrawable(colorNormal, getContext(), iconDrawable);
      shuffleButton.setImageDrawable(iconDrawable);
    }

    // Pulls metadata, position and volume again, so the views reset by setEmptyState get their
    // content back.
    refreshContent();
  }

  /**
   * false resolves the play icon and true resolves the pause icon, both through theme attributes.
   */
  public final void setPlayPauseIcon(boolean isPlaying) {
    playPauseButton
    .setImageResource(ThemeUtils
        .resolveResourceId(getContext(), (!isPlaying) ? R
            .attr.ic_player_play : R.attr
            .ic_player_pause));
  }

  /**
   * A null bitmap sets the icon to GONE, so it leaves no empty gap.
   */
  public final void setServiceIcon(Bitmap serviceIcon) {
    if (serviceIcon != null) {
      this.serviceIcon.setVisibility(View.VISIBLE);
      this.serviceIcon.setImageBitmap(serviceIcon);
    } else {
      this.serviceIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Three cases apply. With no description, the views are cleared. With a description but no
   * current track on the service's remote client, the views are cleared, this time including file
   * type and DAC text. With a track, the views are filled. The text comes from that Track, not
   * from the metadata. The metadata supplies only the description check and the display-icon
   * bitmap. A description requires a connected service.
   */
  public final void updateMediaDescription(MediaMetadataCompat metadata) {
    MediaDescriptionCompat mediaDescriptionCompat = metadata.getDescription();
    Logger2.trace("p0", "updateMediaDescription");

    // Every carousel item gets this themed placeholder until its image loads.
    int defaultResourceId = ThemeUtils.resolveResourceId(getContext(), R.attr
        .placeholder_player_big);

    if (mediaDescriptionCompat == null) {
      albumView.setText("");
      setTextOrHide(composerView, null);
      setTextOrHide(groupingView, null);
      setTextOrHide(titleView, null);
      setTextOrHide(artistView, null);
      trackInfoView.setText("");
      carousel.setVisibility(View.INVISIBLE);
      updateMqaIcon(0);
      setFavoriteIcon(false);
      setServiceIcon(null);
    } else {
      Track track = getService().remoteClient.currentTrack;

      if (track != null) {
        albumView.setText(track.getAlbum() != null ? track.getAlbum().getTitle() : "");
        setTextOrHide(composerView, track.getComposer());
        setTextOrHide(groupingView, track.getGrouping());
        setTextOrHide(titleView, track.getTitle());
        setTextOrHide(artistView, track.getArtist() != null ? track.getArtist().getName() : null);
        carousel.setVisibility(View.VISIBLE);

        String fileType = track.getFileType();
        Context context = getContext();
        int sampleRate = track.getSampleRate();
        int bitdepth = track.getBitdepth();
        String sampleRateDisplay;
        // A sample rate of 0 gives an empty info line. Otherwise the format depends on the rate
        // and bit depth, as traced below.
        if (sampleRate == 0) {
          sampleRateDisplay = "";
        } else {
          String channels = ChannelFormatter.formatChannels(context, track.getChannelsMap());
          // DSD is recognised by a rate of at least 2822400 with a bit depth of 1. For example,
          // 5644800 / 44100 = 128 gives "DSD 128 " followed by the channels.
          if (sampleRate >= 2822400 && bitdepth == 1) {
            // DSD rates are shown as multiples of 44.1 kHz
            sampleRateDisplay = String.format(Locale.US, "DSD %d %s", sampleRate / 44100, channels);
          } else if (sampleRate % 1000 > 0) {
            // A rate that is not whole kHz keeps one decimal. For example, 24-bit at 44100 gives
            // "24/44.1 kHz ".
            sampleRateDisplay = String.format(Locale.US, "%d/%.1f kHz %s", bitdepth,
                (float) sampleRate / 1000.0, channels);
          } else {
            // A whole-kHz rate uses integer division. For example, 24-bit at 96000 gives "24/96
            // kHz ".
            sampleRateDisplay = String.format(Locale.US, "%d/%d kHz %s", bitdepth,
                sampleRate / 1000, channels);
          }
        }

        // Unlike the other formats here, this one uses the default locale, so the decimal
        // separator can vary. For example, -6.52 gives "RG: -6.5dB".
        Double replayGain = track.getReplayGain();
        String gainString;
        if (replayGain == null) {
          gainString = null;
        } else {
          gainString = String.format("RG: %.1fdB", replayGain);
        }

        if (gainString != null) {
          // On a landscape tablet the gain goes on its own line. Elsewhere it is appended after "
          // - ".
          if (isLandscapeTablet()) {
            sampleRateDisplay += "\n" + gainString;
          } else {
            sampleRateDisplay += " - " + gainString;
          }
        }

        trackInfoView.setText(sampleRateDisplay);
        fileTypeView.setText(fileType);

        setServiceIcon(track.getStreamingServiceIcon(getService().remoteClient));

        Context dacContext = getContext();
        // The DAC line is chosen in this order: a "DSD" stream format first, then a rate of at
        // least 2822400 at 1 bit, then MQA status 0 as plain PCM, and otherwise an MQA label. A
        // rate of 0 leaves the text as just "DAC: ".
        int dacSampleRate = track.getDacSampleRate();
        int dacBitdepth = track.getDacBitdepth();
        String dacStatusString;
        if (dacSampleRate != 0) {
          String dacChannels = ChannelFormatter.formatChannels(dacContext, track.getDacChannelMap());
          int dacMqaStatus = track.getDacMqaStatus();
          String dacStreamFormat = track.getDacStreamFormat();
          if (dacStreamFormat != null && dacStreamFormat.equals("DSD")) {
            // For a DSD stream below 2822400, the track's own source rate gives the multiple. If
            // that is also 0, only "DSD " and the channels are shown.
            if (dacSampleRate >= 2822400) {
              dacStatusString = String.format(Locale.US, "DSD %d %s", dacSampleRate / 44100, dacChannels);
            } else if (track.getSampleRate() != 0) {
              dacStatusString = String.format(Locale.US, "DSD %d %s", track.getSampleRate() / 44100,
                  dacChannels);
            } else {
              dacStatusString = StringUtils.concat("DSD ", dacChannels);
            }
          } else if (dacSampleRate >= 2822400 && dacBitdepth == 1) {
            dacStatusString = String.format(Locale.US, "DSD %d %s", dacSampleRate / 44100, dacChannels);
          } else if (dacMqaStatus == 0) {
            if (dacSampleRate % 1000 > 0) {
              dacStatusString = String.format(Locale.US, "%d/%.1f kHz %s", dacBitdepth,
                  (float) dacSampleRate / 1000.0, dacChannels);
            } else {
              dacStatusString = String.format(Locale.US, "%d/%d kHz %s", dacBitdepth,
                  dacSampleRate / 1000, dacChannels);
            }
          } else {
            // Status 2 picks the Studio label, and any other non-zero status picks the plain MQA
            // label. For example, status 1 at 88200 gives the MQA label followed by " 88.2kHz "
            // and the channels.
            String mqaLabel = dacContext.getString(dacMqaStatus == 2
                ? R.string.channel_MQA_Studio
                : R.string.channel_MQA);
            if (dacSampleRate % 1000 != 0) {
              dacStatusString = String.format(Locale.US, "%s %.1fkHz %s", mqaLabel,
                  (float) dacSampleRate / 1000.0, dacChannels);
            } else {
              dacStatusString = String.format(Locale.US, "%s %dkHz %s", mqaLabel,
                  dacSampleRate / 1000, dacChannels);
            }
          }
        } else {
          dacStatusString = "";
        }

        soundQualityView.setText("DAC: " + dacStatusString);

        updateMqaIcon(track.getMqa());

        // The item list is [previous?, current, next?], so it holds 1 to 3 entries. pageMaster is
        // the index of the current item: 0 without a previous album and 1 with one. Only the
        // current item carries the display icon.
        Bitmap webIcon = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON);
        List<CarouselItem> items = new ArrayList<>();

        int pageMaster = 0;

        String prevAlbumCoverUri = null;

        if (track.getPrevAlbumID() != null) {
          prevAlbumCoverUri = track.getPreviousCoverUri(400);
          items.add(new CarouselItem(
              defaultResourceId, null, prevAlbumCoverUri));
          pageMaster = 1;
        }

        String currentAlbumCoverUri = track.getAlbum() != null ? track.getAlbum().getCoverUri(400) : null;

        items.add(new CarouselItem(
            defaultResourceId, webIcon, currentAlbumCoverUri));

        String nextAlbumCoverUri = null;

        if (track.getNextAlbumID() != null) {
          nextAlbumCoverUri = track.getNextCoverUri(400);
          items.add(new CarouselItem(
              defaultResourceId, null, nextAlbumCoverUri));
        }

        // Only the current background is visible. The previous and next covers are loaded at alpha
        // 0.
        prevCoverView.setImageAlpha(0);
        currentCoverView.setImageAlpha(255);
        nextCoverView.setImageAlpha(0);

        if (prevAlbumCoverUri != null) {
          ImageLoader.getInstance().loadImage(prevAlbumCoverUri,
              new ImageLoadListener(prevCoverView, 1));
        }
        if (nextAlbumCoverUri != null) {
          ImageLoader.getInstance().loadImage(nextAlbumCoverUri,
              new ImageLoadListener(nextCoverView, 1));
        }

        // The current background is set right away from a background built from the display icon.
        // When a cover URI exists, ImageLoader is asked to load it into the same view.
        Bitmap bkd = ImageUtils.createBackground(currentCoverView.getContext(), webIcon);
        currentCoverView.setImageBitmap(bkd);
        if (currentAlbumCoverUri != null) {
          ImageLoader.getInstance().loadImage(currentAlbumCoverUri,
              new ImageLoadListener(currentCoverView, 1));
        }

        // A new adapter is built on every metadata update, starting at the current item's page.
        CarouselAdapter carouselAdapter = new CarouselAdapter();
        // The adapter is told which page is current, the same index the carousel is moved to
        // below.
        carouselAdapter.items = items;
        carouselAdapter.listener = this;
        carouselAdapter.currentPage = pageMaster;

        this.carouselAdapter = carouselAdapter;

        // setAdapter replaces the pages. setCurrentItem with smoothScroll false then jumps
        // straight to the current cover without animating from page 0.
        carousel.setAdapter(this.carouselAdapter);
        if (pageMaster != -1) {
          carousel.setCurrentItem(pageMaster, false);
        }

        setFavoriteIcon(track.isFavorite());
      } else {
        // The service reports no current track, so every track view is cleared, and the DAC and
        // file-type lines are emptied as well.
        updateMqaIcon(0);
        carousel.setVisibility(View.INVISIBLE);
        setServiceIcon(null);
        albumView.setText("");
        setTextOrHide(composerView, null);
        setTextOrHide(groupingView, null);
        setTextOrHide(titleView, null);
        setTextOrHide(artistView, null);
        trackInfoView.setText("");
        fileTypeView.setText("");
        soundQualityView.setText("");
        setFavoriteIcon(false);
      }
    }
  }

  /**
   * Code 0 and any unknown code hide the icon with GONE. Code 1 shows the MQA icon and 2 shows the
   * MQA Studio icon. These codes match the DAC label choice above.
   */
  public final void updateMqaIcon(int stateCode) {
    Logger2.trace("p0", "updateMqaIcon:" + stateCode);
    switch (stateCode) {
      case 0:
        mqaIcon.setVisibility(View.GONE);
        break;
      case 1:
        mqaIcon.setVisibility(View.VISIBLE);
        mqaIcon.setImageResource(ThemeUtils.resolveResourceId(getContext(), R.attr.ic_mqa));
        break;
      case 2:
        mqaIcon.setVisibility(View.VISIBLE);
        mqaIcon.setImageResource(ThemeUtils.resolveResourceId(getContext(), R.attr.ic_mqa_studio));
        break;
      default:
        mqaIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Logger2.debug("p0", "onCreateOptionsMenu");
    inflater.inflate(R.menu.menu_player, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates the layout, binds every view and attaches the listeners. Each ControlClickListener
    // gets its own code from 0 to 10, each used once, while shuffle has its own listener class.
    View view = inflater.inflate(R.layout.fragment_music_player_child, container, false);
    pageIndex = -1;

    prevCoverView = view.findViewById(R.id.ivCoverBkgd1);
    currentCoverView = view.findViewById(R.id.ivCoverBkgd2);
    nextCoverView = view.findViewById(R.id.ivCoverBkgd3);
    progressSeekBar = view.findViewById(R.id.seekBar_progress);
    volumeSeekBar = view.findViewById(R.id.seekBarVolume);
    // A maximum of 100 matches the division by 100 in sendVolume and the multiplication by 100 in
    // onVolumeChanged.
    volumeSeekBar.setMax(100);
    volumeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(1, this));

    Logger2.debug("p0", "initCarousel");
    carousel = view.findViewById(R.id.carousel);
    carousel.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    // An offscreen limit of 1 keeps the pages on each side of the current one built, which covers
    // the whole list of at most three items.
    carousel.setOffscreenPageLimit(1);
    carousel.registerOnPageChangeCallback(new CarouselPageCallback(2, this));
    Logger2.debug("p0", "pageWidthRoot=" + view.getMeasuredWidth());
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    ViewTreeObserver vto = view.getViewTreeObserver();
    // A listener can only be added to an observer that is still alive; otherwise
    // addOnGlobalLayoutListener throws.
    if (vto.isAlive()) {
      vto.addOnGlobalLayoutListener(new GlobalLayoutDispatcher(5, this));
    }
    lengthView = view.findViewById(R.id.textView_trackLength);
    lengthView.setOnClickListener(new ControlClickListener(this, 7));
    progressView = view.findViewById(R.id.textView_trackProgress);
    groupingView = view.findViewById(R.id.textView_grouping);
    composerView = view.findViewById(R.id.textView_composer);
    titleView = view.findViewById(R.id.textView_trackName);
    artistView = view.findViewById(R.id.tvArtistName);
    trackInfoView = view.findViewById(R.id.tvTrackInfo);
    albumView = view.findViewById(R.id.textView_Album);
    fileTypeView = view.findViewById(R.id.tvFileType);

    serviceIcon = view.findViewById(R.id.ivService);
    mqaIcon = view.findViewById(R.id.ivMqa);
    speakerIcon = view.findViewById(R.id.ivSpeeaker);
    soundQualityView = view.findViewById(R.id.tvSoundQuality);
    TextView soundOutView = view.findViewById(R.id.tvSoundOut);
    volumeDbView = view.findViewById(R.id.tvSoundDb);

    nextButton = view.findViewById(R.id.ibtn_nextTrack);
    prevButton = view.findViewById(R.id.ibtn_prevTrack);
    playPauseButton = view.findViewById(R.id.ibtn_playPause);

    // The next, previous, play/pause and speaker icons get the normal icon color once, when the
    // view is created.
    int iconColor = ThemeUtils.resolveColor(getContext(), R.attr.myColorIcons);
    ImageUtils.tintImageView(getContext(), nextButton, iconColor);
    ImageUtils.tintImageView(getContext(), prevButton, iconColor);
    ImageUtils.tintImageView(getContext(), playPauseButton, iconColor);
    ImageUtils.tintImageView(getContext(), speakerIcon, iconColor);

    shuffleButton = view.findViewById(R.id.ibtn_shuffle);
    loopButton = view.findViewById(R.id.ibtn_loop);

    nextButton.setOnClickListener(new ControlClickListener(this, 8));
    prevButton.setOnClickListener(new ControlClickListener(this, 9));
    shuffleButton.setOnClickListener(new ShuffleClickListener(this));
    loopButton.setOnClickListener(new ControlClickListener(this, 10));

    playPauseButton.setOnClickListener(new ControlClickListener(this, 0));

    progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(0, this));

    stopButton = view.findViewById(R.id.btnStop);
    stopButton.setOnClickListener(new ControlClickListener(this, 1));

    favoriteButton = view.findViewById(R.id.ivFavoriteBtn);
    favoriteButton.setOnClickListener(new ControlClickListener(this, 2));

    moreButton = view.findViewById(R.id.ivMoreBtn);
    moreButton.setOnClickListener(new ControlClickListener(this, 3));

    speakerIcon.setOnClickListener(new ControlClickListener(this, 4));

    // Runs only after every view it writes to has been bound. Without a service yet, it does
    // nothing.
    refreshContent();

    ImageView ivHomeButton = view.findViewById(R.id.ivHomeAction);
    ivHomeButton.setOnClickListener(new ControlClickListener(this, 5));

    ImageView ivMenuButton = view.findViewById(R.id.ivMenuAction);
    ivMenuButton.setOnClickListener(new ControlClickListener(this, 6));

    return view;

  }

  /**
   * Does nothing without a service. The duration is applied before the description, and null
   * metadata skips both. Volume is applied whenever a service exists.
   */
  public final void refreshContent() {
    Logger2.trace("p0", "updateElementContent");
    if (getService() != null) {
      MediaMetadataCompat mediaMetadata = getService().getCurrentMetadata();
      long duration = getService().getPositionMs();

      if (mediaMetadata != null) {
        updateDuration(duration, mediaMetadata);
        updateMediaDescription(mediaMetadata);
      }
      // onVolumeChanged ignores a null volume, so a remote client that has no volume yet leaves
      // the volume views untouched.
      onVolumeChanged(getService().remoteClient.audioVolume);
    }
  }

  @Override
  public void onDestroy() {
    Logger2.trace("p0", "onDestroy");
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Only the play-queue item is claimed. The method returns true without any further action.
    switch (menuItem.getItemId()) {
      case R.id.action_playQueue:
        return true;
    }

    return false;
  }

  @Override
  public final void onAttach(Context context) {
    Logger2.trace("p0", "onAttach");
    super.onAttach(context);
    // A host that is not an ActivityHost fails at once with a RuntimeException whose message
    // starts with the context's string form.
    if (context instanceof ActivityHost) {
      this.listener = (ActivityHost) context;
    } else {
      throw new RuntimeException(StringUtils.concat(context, new StringBuilder(),
          " must implement OnFragmentInteractionListener"));
    }
  }

  @Override
  public void onDetach() {
    Logger2.trace("p0", "onDetach");
    super.onDetach();
    // Clearing the host makes getService return null from here on.
    listener = null;
  }

  @Override
  public void onResume() {
    Logger2.trace("p0", "onResume");
    super.onResume();
    // Seven broadcast actions are registered, and handleIntent reacts to four of them. After
    // registering, the current playback state is applied at once, so the screen catches up on
    // anything that changed while the fragment was paused.
    final IntentFilter filter = new IntentFilter();

    filter.addAction("com.peldelin.remote.playingTrackInfo");
    filter.addAction("com.peldelin.remote.playingPosition");
    filter.addAction("com.peldelin.remote.playStatus");
    filter.addAction("com.peldelin.remote.reloadPlayQueue");
    filter.addAction("com.peldelin.remote.audioVolume");
    filter.addAction("com.peldelin.remote.streamingServicesStatus");
    filter.addAction("com.peldelin.remote.audioDevicesStatus");

    getContext().registerReceiver(playbackReceiver2, filter);

    onPlaybackStateChanged(getPlaybackState());
  }

  @Override
  public void onPause() {
    Logger2.trace("p0", "onPause");
    super.onPause();

    // This must stay paired with registration in onResume, because unregistering a receiver that
    // is not registered throws IllegalArgumentException.
    getContext().unregisterReceiver(playbackReceiver2);
    Logger2.debug("p0", "onPlayerPaused");
    Logger2.debug("p0", "setPlayqueueMenuVisible: false");
  }

  /**
   * The duration argument is the playback position in milliseconds. Null metadata disables the
   * bar, and the maximum comes from METADATA_KEY_DURATION.
   */
  public final void updateDuration(long duration, MediaMetadataCompat mediaMetadata) {
    if (mediaMetadata == null) {
      progressSeekBar.setEnabled(false);
      progressSeekBar.setProgress(100);
      progressSeekBar.setMax(100);
    } else {
      Logger2.trace("p0", "updateDuration");
      progressSeekBar.setEnabled(true);
      int trackMax = (int) mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
      progressSeekBar.setMax(trackMax);

      if (showTotalLength) {
        // For example, a maximum of 245000 ms becomes 245 s, which shows as "04:05".
        lengthView.setText(DateUtils.formatElapsedTime(trackMax / 1000));
      } else {
        // For example, a position of 200000 in a 245000 ms track leaves 45000 ms, which shows as
        // "-00:45". A position past the end is clamped to 0.
        long remaining = trackMax - duration;
        if (remaining < 0) {
          remaining = 0;
        }
        lengthView.setText("-" + DateUtils.formatElapsedTime(remaining / 1000));
      }
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    Logger2.trace("p0", "manageRemoteSyncNotification action=" + intent.getAction());

    // Track-info broadcasts redraw the description, position broadcasts update the bar and length,
    // and play-status broadcasts re-read the state. Volume broadcasts re-read the remote client's
    // volume. Any other action does nothing here.
    if ("com.peldelin.remote.playingTrackInfo".equals(intent.getAction())) {
      if (getService() != null && getService().getCurrentMetadata() != null) {
        updateMediaDescription(getService().getCurrentMetadata());
      }
    } else if ("com.peldelin.remote.playingPosition".equals(intent.getAction())) {
      if (getService() != null) {
        onQueueChanged(getService().getPositionMs(), getService().getCurrentMetadata());
      }
    } else if ("com.peldelin.remote.playStatus".equals(intent.getAction())) {
      onPlaybackStateChanged(getPlaybackState());
    } else if ("com.peldelin.remote.audioVolume".equals(intent.getAction())) {
      if (getService() != null) {
        onVolumeChanged(getService().remoteClient.audioVolume);
      }
    }
  }

  @Override
  public void onVolumeChanged(AudioVolume volumeSet) {
    // A null volume is ignored. When muted, the seek bar is not moved and the mute string replaces
    // the dB text.
    if (volumeSet != null) {
      Logger2.debug("p0", "mSeekBarVolume.setProgress");

      if (!volumeSet.isMute()) {
        if (!volumeDragging) {
          // The value is a 0.0–1.0 fraction; for example, 0.42 moves the bar to 42.
          volumeSeekBar.setProgress((int) (volumeSet.getValue() * 100.0d));
        }
        String dbText;
        // A value of exactly 0 shows minus infinity without reading the dB value.
        if (volumeSet.getValue() == 0.0d) {
          dbText = "-\u221e dB";
        } else {
          double dbValue = volumeSet.getdBValue();
          // Values from -0.5 down to just above -10 keep one decimal, so -3.24 shows as "-3.2 dB".
          // Other values are rounded to whole numbers, so -23.6 shows as "-24 dB".
          dbText = dbValue <= -0.5 && dbValue > -10
              ? String.format(Locale.US, "%.1f dB", dbValue)
              : String.format(Locale.US, "%.0f dB", dbValue);
        }
        volumeDbView.setText(dbText);
      } else {
        volumeDbView.setText(R.string.player_mute);
      }

      // The speaker icon is retinted after every change, using a different theme color from the
      // one applied in onCreateView.
      speakerIcon
      .setImageResource(!volumeSet.isMute() ? R.drawable
      .ic_player_volume : R.drawable.ic_player_volume_mute);

      int iconColor = ThemeUtils.resolveColor(getContext(), R.attr.myColorIcons2);
      ImageUtils.tintImageView(getContext(), speakerIcon, iconColor);
    }
  }

  /** setFavoriteIcon under the name the favorite button calls. */
  public final void updateFavoriteButton(boolean isFavorite) {
    setFavoriteIcon(isFavorite);
  }
}
