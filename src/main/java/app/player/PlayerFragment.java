/*
 * Shows and controls remote playback on one screen. It inflates a phone or landscape-tablet
 * layout: a ViewPager2 cover carousel on phones, a DiscreteScrollView on tablets. Buttons report
 * to PlayerClickListener by integer code, and the two seek bars report to SeekBarListener. Between
 * onResume and onPause a broadcast receiver passes app actions to manageRemoteSyncNotification,
 * which reads the current MusicServiceV2 (reached through the host activity) and
 * RemoteConnectionManager.instance and redraws the affected views. Commands go out either as
 * intents to MusicServiceV2 or as Retrofit calls queued on RemoteApiClient.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import app.alert.BaseFragment;
import app.carousel2.CarouselAdapter;
import app.carousel2.CarouselListener;
import app.carousel2.CoverBitmap;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.remote.model.Album;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.model.WaveForm;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.LoadStatus;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.services.MusicServiceV2;
import com.peldelin.aremote.appv2.ui.MyCustomSeekBar;
import com.caverock.myandroidsvg.SVGImageView2;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.carousel.ItemSpacingDecoration;
import format.ImageLoader;
import app.helpers.SharedHelpers;
import ui.menu.GlobalLayoutDispatcher;
import logging.Logger2;
import playback.MetadataListener;
import app.clicks.ReceiverDispatcher;
import theme.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries its state in public mutable fields that are read and written on the main thread by
 * lifecycle callbacks, broadcast handling and the listener objects built in onCreateView.
 */
public final class PlayerFragment extends BaseFragment implements MetadataListener, CarouselListener {
    public static final int DEFAULT_PAGE = 0;
    public Button stopButton;
    /**
     * Set in onAttach and cleared in onDetach. getMusicService casts it to MainActivityV2, so the
     * host must be that class as well as a HostActivity; while the field is null every service
     * lookup yields null.
     */
    public HostActivity hostCallback;
    public ViewPager2 carouselPager;

    public ImageButton playPauseButton;
    public ImageButton nextButton;
    public ImageButton prevButton;
    public ImageButton loopButton;
    public ImageButton shuffleButton;

    public SVGImageView2 serviceIcon;
    public ImageView qualityIcon;
    public TextView soundQualityView;

    public TextView soundDbView;

    public ImageView moreButton;
    public ImageView plusButton;
    public ImageView rendaVanButton;

    public ImageView speakerIcon;

    public ImageView favoriteButton;

    public ImageView coverBackground;
    public ItemSpacingDecoration trackQueueHelper;

    public Boolean lastFavorite;

    /**
     * While true, onAudioVolumeChanged leaves the volume bar's progress untouched, so an incoming
     * volume update cannot move the thumb out from under a user's drag.
     */
    public boolean volumeSeekActive;
    public SeekBar volumeSeekBar;

    public TextView trackLengthView;
    public TextView trackProgressView;
    public TextView artistView;
    public TextView albumView;
    public TextView trackNameView;
    public TextView trackInfoView;
    public TextView playQueueSizeView;

    /**
     * Passed to ItemTouchConfig as the item transformer's scale for the tablet scroll view.
     */
    public final float carouselScaleMin = 0.35f;
    public int lastCarouselPosition = -1;
    /**
     * Selects what updateDuration writes into trackLengthView: the total length when true, a
     * negative remaining time when false.
     */
    public boolean showElapsed = true;

    public MyCustomSeekBar progressSeekBar;

    /**
     * Blocks a second waveform request in updateLoadStatus while one is outstanding; onCreateView
     * resets it to false for each new view.
     */
    public boolean generatingWaveForm;
    /**
     * Incremented on every updateLoadStatus call; the value at request time is handed to
     * WaveFormCallback along with this fragment.
     */
    public int loadStatusCounter;
    /**
     * Passed to every CarouselAdapter that updateCarousel builds, so cached cover images outlive
     * the frequent adapter rebuilds.
     */
    public final ConcurrentHashMap imageCache = new ConcurrentHashMap();

    /**
     * Replaced on each updateCarousel call. The pager callback reads the field at event time, so
     * it always reaches the newest adapter.
     */
    public CarouselAdapter carouselAdapter;
    public DiscreteScrollView carouselScrollView;
    /**
     * Written only on the tablet path of updateCarousel, where it takes the initial index (-1, 0
     * or 1).
     */
    public int currentCarouselIndex;

    public Timer timer;

    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, or the
     * unregister will throw for a receiver that was never registered.
     */
    public final ReceiverDispatcher playerReceiver = new ReceiverDispatcher(13, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onAttach(final Context context) {
        Logger2.verbose("l", "onAttach");
        super.onAttach(context);
        if (!(context instanceof HostActivity)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        this.hostCallback = (HostActivity) context;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(isLandscapeTablet() ? R.layout.v2_fragment_music_player_child_tablet : R.layout.v2_fragment_music_player_child, container, false);
        this.lastCarouselPosition = -1;

        ImageView coverBackground1 = view.findViewById(R.id.ivCoverBkgd1);
        ImageView coverBackground2 = view.findViewById(R.id.ivCoverBkgd2);
        ImageView coverBackground3 = view.findViewById(R.id.ivCoverBkgd3);

        this.progressSeekBar = view.findViewById(R.id.seekBar_progress);

        // The volume bar works in whole percent, 0 to 100; sendVolume later divides by 100 to get
        // the 0.0 to 1.0 value the service expects.
        this.volumeSeekBar = view.findViewById(R.id.seekBarVolume);
        if (volumeSeekBar != null) {
            volumeSeekBar.setMax(100);
        }

        if (volumeSeekBar != null) {
            volumeSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) new SeekBarListener(this, 0));
        }
        Logger2.debug("l", "initCarousel");
        // The tablet layout shows the second carousel container and hides the first; the phone
        // branch uses the pager in the default container.
        if (isLandscapeTablet()) {
            view.findViewById(R.id.lytCarousel2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lytCarousel).setVisibility(View.GONE);
            this.carouselScrollView = view.findViewById(R.id.carousel2);
            // Old scroll listeners are cleared before new ones are added, so a view recreated from
            // the same layout does not stack duplicate handlers.
            carouselScrollView.clearOnScrollListeners();

            if (carouselScrollView != null) {
                carouselScrollView.setItemTransitionTimeMillis(115);
            }
            if (carouselScrollView != null) {
                carouselScrollView.addOnItemChangedListener(new PlayerRef(this));
            }

            if (carouselScrollView != null) {
                carouselScrollView.setItemTransformer(new ItemTouchConfig(this.carouselScaleMin));
            }
        } else {
            this.carouselPager = view.findViewById(R.id.carouselVP);
            if (carouselPager != null) {
                carouselPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            }
            if (carouselPager != null) {
                // A limit of 1 keeps the pages next to the current one built, so the previous and
                // next covers are already laid out when the user starts a swipe.
                carouselPager.setOffscreenPageLimit(1);
            }
            if (carouselPager != null) {
                carouselPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    // The pager's events go to the current cover adapter: a settled page is its
                    // onPageScrollStateChanged(position), which skips to the previous or next track.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (carouselAdapter != null) {
                            carouselAdapter.onPageScrolled(position, positionOffset);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (carouselAdapter != null) {
                            carouselAdapter.onPageScrollStateChanged(position);
                        }
                    }
                });
            }

            int pageWidthRoot = view.getMeasuredWidth();
            Logger2.debug("l", "pageWidthRoot=" + pageWidthRoot);
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = getActivity();

            if (activity != null) {
                WindowManager windowManager = activity.getWindowManager();

                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    if (display != null) {
                        display.getMetrics(metrics);
                    }
                }

            }
            // The carousel needs a finished layout before it can size pages, so sizing is left to
            // CarouselLayoutListener, added only while the observer is still alive.
            ViewTreeObserver vto = view.getViewTreeObserver();

            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) new CarouselLayoutListener(this));
            }


        }

        this.coverBackground = view.findViewById(R.id.ivCoverBkg);
        this.trackLengthView = view.findViewById(R.id.textView_trackLength);
        if (trackLengthView != null) {
            trackLengthView.setOnClickListener(new PlayerClickListener(this, 4));
        }

        this.trackProgressView = view.findViewById(R.id.textView_trackProgress);
        this.trackNameView = view.findViewById(R.id.tvTrackName);
        this.artistView = view.findViewById(R.id.tvArtist);
        this.trackInfoView = view.findViewById(R.id.tvTrackInfo);
        this.playQueueSizeView = view.findViewById(R.id.ibtn_playqueue_size);
        this.albumView = view.findViewById(R.id.tvAlbum);
        this.serviceIcon = view.findViewById(R.id.ivService);
        this.qualityIcon = view.findViewById(R.id.ivQuality);
        this.speakerIcon = view.findViewById(R.id.ivSpeeaker);
        this.soundQualityView = (TextView) view.findViewById(R.id.tvSoundQuality);
        view.findViewById(R.id.tvSoundOut);

        this.soundDbView = (TextView) view.findViewById(R.id.tvSoundDb);
        this.nextButton = view.findViewById(R.id.ibtn_nextTrack);
        this.prevButton = view.findViewById(R.id.ibtn_prevTrack);
        this.playPauseButton = view.findViewById(R.id.ibtn_playPause);
        this.shuffleButton = view.findViewById(R.id.ibtn_shuffle);
        this.loopButton = view.findViewById(R.id.ibtn_loop);

        if (nextButton != null) {
            nextButton.setOnClickListener(new PlayerClickListener(this, 7));
        }

        if (prevButton != null) {
            prevButton.setOnClickListener(new PlayerClickListener(this, 8));
        }

        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(new PlayerClickListener(this, 9));
        }

        if (loopButton != null) {
            loopButton.setOnClickListener(new PlayerClickListener(this, 10));
        }

        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new PlayerClickListener(this, 11));
        }


        // Code 1 selects the progress-seek behaviour in SeekBarListener; code 0 on the volume bar
        // selects volume.
        progressSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) new SeekBarListener(this, 1));
        this.stopButton = view.findViewById(R.id.btnStop);
        if (stopButton != null) {
            stopButton.setOnClickListener(new PlayerClickListener(this, 12));
        }

        this.favoriteButton = view.findViewById(R.id.btnFav);
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener((View.OnClickListener) (new PlayerClickListener(this, 13)));
        }

        this.moreButton = view.findViewById(R.id.btnMore);
        if (moreButton != null) {
            moreButton.setOnClickListener((View.OnClickListener) (new PlayerClickListener(this, 14)));
        }

        this.plusButton = view.findViewById(R.id.btnPlus);
        if (plusButton != null) {
            plusButton.setOnClickListener((View.OnClickListener) (new PlayerClickListener(this, 15)));
        }

        if (speakerIcon != null) {
            speakerIcon.setOnClickListener(new PlayerClickListener(this, 5));
        }

        this.rendaVanButton = view.findViewById(R.id.btnRendaVan);
        if (rendaVanButton != null) {
            rendaVanButton.setOnClickListener(new PlayerClickListener(this, 6));
        }


        // Runs only after every field above is bound, because it writes into these views; it
        // returns at once when no music service is available yet.
        refreshElements();
        View homeAction = view.findViewById(R.id.ivHomeAction);

        if (homeAction != null) {
            homeAction.setOnClickListener(new PlayerClickListener(this, 0));
        }

        View menuAction = view.findViewById(R.id.ivMenuAction);

        if (menuAction != null) {
            menuAction.setOnClickListener(new PlayerClickListener(this, 1));
        }

        View playQueueView = view.findViewById(R.id.ibtn_playqueue);

        if (playQueueView != null) {
            playQueueView.setOnClickListener(new PlayerClickListener(this, 2));
        }

        View historyView = view.findViewById(R.id.ibtn_history);

        if (historyView != null) {
            historyView.setOnClickListener(new PlayerClickListener(this, 3));
        }

        this.generatingWaveForm = false;

        // The progress bar's own layout pass drives GlobalLayoutDispatcher code 7, which has the
        // width the bar can report only after it has been measured.
        ViewTreeObserver vto = progressSeekBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) (new GlobalLayoutDispatcher(7, this)));

        return view;
    }

    /**
     * Redraws the progress bar for the current load status. With the waveform setting on, it
     * requests a waveform at most once at a time. Otherwise it stacks an outlined background with
     * one filled layer per buffered segment under the transparent progress drawable. The buffer
     * data comes from RemoteConnectionManager.instance.loadStatus, not from any broadcast payload.
     */
    public final void updateLoadStatus() {
        Logger2.verbose("l", "updateLoadStatus");
        ++this.loadStatusCounter;

        float density = (getResources()).getDisplayMetrics().density;

        if (SettingsStore.instance.preferences.getBoolean("V2_KEY_SHOW_PLAYER_WAVEFORM", false)) {
            if (this.generatingWaveForm) {
                Logger2.verbose("l", "updateLoadStatus: already mGeneratingWaveForm");
                return;
            }

            Logger2.warn("l", "updateLoadStatus: mGeneratingWaveForm = true");

            this.generatingWaveForm = true;
            int counter = this.loadStatusCounter;
            RemoteApiClient client = SharedHelpers.getCurrentSession();
            WaveFormCallback waveFormCallback = new WaveFormCallback(this, counter);

            Logger2.debug(RemoteApiClient.TAG, "getWaveForm");
            RemoteApi api = client.apiService;
            // No call is queued when the API service is absent, so no callback runs for this
            // request.
            retrofit2.Call<WaveForm> call = api != null ? api.getWaveForm() : null;

            if (call != null) {
                client.enqueue(call, waveFormCallback);
            }
        } else {
            RemoteConnectionManager manager = RemoteConnectionManager.instance;
            LoadStatus loadStatus = manager != null ? manager.loadStatus : null;
            Context context = getContext();

            if (context != null) {
                int colorLoadBkgnd = ThemeUtils.resolveColor(context, R.attr.v2ColorProgressBackground);
                // Five density-independent pixels rounded to the nearest pixel: at density 2.0,
                // (int)(10 + 0.5) = 10; at 1.5, (int)(7.5 + 0.5) = 8.
                int btnPaddingHeightPx = (int) (5 * density + 0.5f);
                float strokeWidthInPixel = 1 * density;
                progressSeekBar.getWidth();
                ShapeDrawable bkgnd = new ShapeDrawable(new RectShape());
                Paint paint = bkgnd.getPaint();

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidthInPixel);
                paint.setColor(colorLoadBkgnd);
                bkgnd.setIntrinsicHeight(btnPaddingHeightPx);

                ArrayList layers = new ArrayList<>(java.util.Arrays.asList(new Drawable[]{bkgnd}));
                List<LoadStatus.BufferLoadStatus> bufferLoadStatusList;

                if (loadStatus != null) {
                    Long songLenMs = loadStatus.getSongTotalLength();

                    // An unknown or zero song length draws one unclipped fill layer across the
                    // whole bar, since no fraction can be computed.
                    if (songLenMs == null || songLenMs == 0L) {
                        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                        Paint paint1 = shapeDrawable.getPaint();

                        paint1.setStyle(Paint.Style.FILL);
                        paint1.setColor(colorLoadBkgnd);
                        shapeDrawable.setIntrinsicHeight(btnPaddingHeightPx);
                        layers.add(shapeDrawable);
                    } else {
                        // A non-null buffers list must hold at least two entries, because index 0
                        // and index 1 are both read directly.
                        bufferLoadStatusList = loadStatus.getBuffers();
                        LoadStatus.BufferLoadStatus curSegment = bufferLoadStatusList != null ? bufferLoadStatusList.get(0) : null;

                        if (curSegment != null) {
                            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                            Paint paint1 = shapeDrawable.getPaint();

                            paint1.setStyle(Paint.Style.FILL);
                            paint1.setColor(colorLoadBkgnd);
                            shapeDrawable.setIntrinsicHeight(btnPaddingHeightPx);

                            Long segmentStartMs = curSegment.getStart();
                            // The ternary promotes to double, so the division is floating point:
                            // with a length of 200000 ms, start 50000 and end 150000 give 0.25 and
                            // 0.75, and so levels 2500 to 7500.
                            double startPercent = (segmentStartMs != null ? segmentStartMs : 0.0) / songLenMs;
                            Long segmentEndMs = curSegment.getEnd();
                            double endPercent = (segmentEndMs != null ? segmentEndMs : 0.0) / songLenMs;

                            PartialClipDrawable clip = new PartialClipDrawable(shapeDrawable);
                            // drawable levels span 0..10000
                            double levelRange = 10000;
                            clip.fromLevel = (int) (startPercent * levelRange);
                            clip.toLevel = (int) (levelRange * endPercent);
                            clip.invalidateSelf();
                            layers.add(clip);
                        }

                        bufferLoadStatusList = loadStatus.getBuffers();

                        curSegment = bufferLoadStatusList != null ? bufferLoadStatusList.get(1) : null;
                        // The second segment is drawn only when it covers some range; equal start
                        // and end, including both null, add no layer.
                        if (curSegment != null && !Objects.equals(curSegment.getStart(), curSegment.getEnd())) {
                            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                            Paint paint1 = shapeDrawable.getPaint();

                            paint1.setStyle(Paint.Style.FILL);
                            paint1.setColor(colorLoadBkgnd);
                            shapeDrawable.setIntrinsicHeight(btnPaddingHeightPx);

                            Long segmentStartMs = curSegment.getStart();
                            double startPercent = (segmentStartMs != null ? segmentStartMs : 0.0) / songLenMs;

                            Long segmentEndMs = curSegment.getEnd();
                            double endPercent = (segmentEndMs != null ? segmentEndMs : 0.0) / songLenMs;

                            PartialClipDrawable clip = new PartialClipDrawable(shapeDrawable);
                            double levelRange = 10000;
                            clip.fromLevel = (int) (startPercent * levelRange);
                            clip.toLevel = (int) (levelRange * endPercent);
                            clip.invalidateSelf();
                            layers.add(clip);
                        }
                    }
                }

                // The buffer layers are merged into one drawable so the outer LayerDrawable has
                // exactly two layers, which the ids below map to the SeekBar's background and
                // progress roles.
                Object[] objects = layers.toArray(new Drawable[0]);
                LayerDrawable buffersLD = new LayerDrawable((Drawable[]) objects);
                Drawable d = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.v2_seekbar_rect_progress_trans);

                // Throws when the progress drawable resource cannot be loaded, rather than
                // building a LayerDrawable with a null layer.
                Objects.requireNonNull(d);

                LayerDrawable ld = new LayerDrawable(new Drawable[]{buffersLD, d});

                ld.setId(0, android.R.id.background);
                ld.setId(1, android.R.id.progress);

                progressSeekBar.getClipBounds();
                progressSeekBar.setProgressDrawable((Drawable) ld);
                progressSeekBar.setThumb(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.v2_seek_thumb_track));
                progressSeekBar.setThumbOffset(0);
            }
        }
    }

    /**
     * Null when the fragment is detached or the host has no service yet.
     */
    public final PlaybackStateCompat getPlaybackState() {
        return (getMusicService() != null) ? getMusicService().getPlaybackState() : null;
    }

    /**
     * Pushes the service's current metadata, position and volume into the views. Duration and
     * description are updated only when both metadata and position are present; the volume step
     * requires playbackManager.audioVolume to be non-null, since onAudioVolumeChanged reads it
     * without a check.
     */
    public final void refreshElements() {
        Logger2.verbose("l", "updateElementContent");

        if (this.getMusicService() == null) {
            return;
        }

        MediaMetadataCompat dC = getMusicService() != null ? getMusicService().playbackManager.mediaMetadata : null;
        Long ll = getMusicService() != null ? getMusicService().getPlaybackPosition() : null;

        if (dC != null && ll != null) {
            long curPosition = ll;

            updateDuration(curPosition, dC);
            updateMediaDescription(dC);
        }

        MusicServiceV2 service = this.getMusicService();

        AudioVolume audioVolume = service.playbackManager.audioVolume;

        this.onAudioVolumeChanged(audioVolume);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger2.debug("l", "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_player, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return id == R.id.action_playQueue;
    }

    @Override
    public final void onPause() {
        Logger2.verbose("l", "onPause");
        super.onPause();
        // Broadcasts stop arriving while paused; onResume makes up for any that were missed by
        // syncing from the service.
        this.requireActivity().unregisterReceiver(this.playerReceiver);

        Logger2.debug("l", "onPlayerPaused");
        Logger2.debug("l", "setPlayqueueMenuVisible: false");
    }

    @Override
    public final void onResume() {
        Logger2.verbose("l", "onResume");
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelin.remote.appv2.playingTrackInfo");
        intentFilter.addAction("com.peldelin.remote.appv2.playingPosition");
        intentFilter.addAction("com.peldelin.remote.appv2.playStatus");
        intentFilter.addAction("com.peldelin.remote.appv2.reloadPlayQueue");
        intentFilter.addAction("com.peldelin.remote.appv2.audioVolume");
        intentFilter.addAction("com.peldelin.remote.appv2.streamingServicesStatus");
        intentFilter.addAction("com.peldelin.remote.appv2.audioDevicesStatus");
        intentFilter.addAction("com.peldelin.remote.appv2.updatedRemainingTracksToPlay");
        intentFilter.addAction("com.peldelin.remote.appv2.refreshFavoriteInternal");
        intentFilter.addAction("com.peldelin.remote.appv2.loadStatus");

        // Registration is followed by an immediate sync, because broadcasts sent while the
        // fragment was paused were never received.
        this.requireActivity().registerReceiver(this.playerReceiver, intentFilter);
        this.onPlaybackStateChanged(this.getPlaybackState());
    }

    @Override
    public final void onDestroy() {
        Logger2.verbose("l", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        Logger2.verbose("l", "onDetach");
        super.onDetach();
        // After this, getMusicService returns null and every method that depends on the service
        // falls back to its empty path.
        this.hostCallback = null;
    }


    /**
     * Volume values run from 0.0 to 1.0 and are scaled to the bar's percent, so 0.42 becomes 42.
     * When muted, the bar keeps its last position and only the text and icon change. Without
     * volume control, the bar and speaker icon are disabled and cleared.
     */
    public final void onAudioVolumeChanged(AudioVolume audioVolume) {
        if (getContext() == null) {
            return;
        }

        if (audioVolume.getHasVolumeControl()) {
            Logger2.debug("l", "mSeekBarVolume.setProgress");

            if (volumeSeekBar != null) {
                volumeSeekBar.setEnabled(true);
            }

            if (speakerIcon != null) {
                speakerIcon.setEnabled(true);
            }

            if (!audioVolume.getMute()) {
                if (!this.volumeSeekActive && volumeSeekBar != null) {
                    volumeSeekBar.setProgress((int) (audioVolume.getValue() * (float) 100));
                }

                if (soundDbView != null) {
                    soundDbView.setText(ImageLoader.getVolumeText(audioVolume));
                }
            } else if (soundDbView != null) {
                soundDbView.setText(R.string.player_mute);
            }

            if (speakerIcon != null) {
                speakerIcon.setImageResource(!audioVolume.getMute() ? R.drawable.v2_ic_hp : R.drawable.v2_ic_hp_mute);
            }
        } else {
            if (volumeSeekBar != null) {
                volumeSeekBar.setEnabled(false);
            }

            if (speakerIcon != null) {
                speakerIcon.setEnabled(false);
            }

            if (volumeSeekBar != null) {
                volumeSeekBar.setProgress(0);
            }

            if (soundDbView != null) {
                soundDbView.setText("");
            }
        }
    }

    /**
     * Routes each broadcast action to a single update. Play-queue reload, streaming-service and
     * audio-device actions are in the filter but do nothing here; a favourite refresh redraws
     * everything through refreshElements.
     */
    public final void manageRemoteSyncNotification(Intent intent) {
        Logger2.verbose("l", "manageRemoteSyncNotification action=" + intent.getAction());

        if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingTrackInfo")) {
            MediaMetadataCompat dC = getMusicService() != null ? getMusicService().playbackManager.mediaMetadata : null;

            if (dC != null) {
                this.updateMediaDescription(dC);
            }
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingPosition")) {
            Long curPosition = getMusicService() != null ? getMusicService().getPlaybackPosition() : null;
            MediaMetadataCompat dC = getMusicService() != null ? getMusicService().playbackManager.mediaMetadata : null;

            if (curPosition != null && dC != null) {
                this.onPositionChanged(curPosition, dC);
            }
        } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playStatus")) {
            this.onPlaybackStateChanged(this.getPlaybackState());
        } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.reloadPlayQueue")) {
            if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.updatedRemainingTracksToPlay")) {
                this.updatePlayQueueCount();
            } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.audioVolume")) {
                AudioVolume audioVolume = getMusicService() != null ? getMusicService().playbackManager.audioVolume : null;

                if (audioVolume != null) {
                    this.onAudioVolumeChanged(audioVolume);
                }
            } else if (!Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.streamingServicesStatus") && !Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.audioDevicesStatus")) {
                if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.refreshFavoriteInternal")) {
                    this.refreshElements();
                } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.loadStatus")) {
                    // The parcel is used only to check its event type; the drawing itself reads
                    // the manager's stored load status.
                    LoadStatus loadStatus = (LoadStatus) intent.getParcelableExtra("data");

                    if (loadStatus != null && loadStatus.getEvent() == LoadStatus.EventType.loadStatus) {
                        this.updateLoadStatus();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the cover list with one to three entries and installs a new adapter. With a
     * previous cover the list is [prev, current, next] and the initial index is 1; without it,
     * [current, next] and index 0. A null track gives a single placeholder and index -1, which
     * skips positioning. A stopped track takes precedence over the current one, and the fourth
     * CoverBitmap argument is true only when a stopped track exists.
     */
    public final void updateCarousel(final NewPlayingTrack newPlayingTrack, Bitmap coverPlaceholder) {
        ArrayList carouselCoverList = new ArrayList();

        int directorySearchdefaultPage = ThemeUtils.resolveResourceId(getContext(), R.attr.v2ImgPlaceholderAlbum);
        Track track = newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null;

        track = (newPlayingTrack != null && track != null) ? track : ((newPlayingTrack != null) ? newPlayingTrack.getTrack() : null);

        boolean lastFavorite = (newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null) != null;
        int initialIndex = -1;

        if (newPlayingTrack != null && track != null) {
            String prevTrackUri = newPlayingTrack.getImageUri(newPlayingTrack.getPrevAlbumPictureUri(), 400);

            if (prevTrackUri != null) {
                carouselCoverList.add(new CoverBitmap(directorySearchdefaultPage, null, prevTrackUri, lastFavorite));
                initialIndex = 1;
            } else {
                initialIndex = 0;
            }

            // The centre cover always uses the current track's album image at size 400, even when
            // a stopped track was chosen above, and coverPlaceholder serves as its initial bitmap.
            carouselCoverList.add(new CoverBitmap(directorySearchdefaultPage, coverPlaceholder, newPlayingTrack.getTrack() != null && (newPlayingTrack.getTrack()).getAlbum() != null ? (newPlayingTrack.getTrack()).getAlbum().getImageUri(400) : null, lastFavorite));

            prevTrackUri = newPlayingTrack.getImageUri(newPlayingTrack.getNextAlbumPictureUri(), 400);

            if (prevTrackUri != null) {
                carouselCoverList.add(new CoverBitmap(directorySearchdefaultPage, null, prevTrackUri, lastFavorite));
            }
        } else {
            Logger2.warn("l", "mIvCoverEmpty=VISIBLE1");
            carouselCoverList.add(new CoverBitmap(directorySearchdefaultPage, null, null, lastFavorite));
        }

        Logger2.debug("l", "CarouselAdapterV2 update!!");

        this.carouselAdapter = new CarouselAdapter((ArrayList<CoverBitmap>) carouselCoverList, initialIndex, imageCache, !isLandscapeTablet(), isLandscapeTablet(), this);

        if (this.carouselPager != null) {
            carouselPager.setAdapter(this.carouselAdapter);
        }

        if (initialIndex != -1) {
            if (this.carouselPager != null) {
                // Jumps without smooth scrolling, so the rebuilt list opens directly on the
                // current cover.
                carouselPager.setCurrentItem(initialIndex, false);
            }
        }

        if (this.isLandscapeTablet()) {
            this.currentCarouselIndex = initialIndex;
            RecyclerView carouselScrollViewReference = this.carouselScrollView;
            if (carouselScrollViewReference != null) {
                // The same adapter instance serves the pager and the scroll view, so
                // CarouselAdapter must also be a RecyclerView.Adapter.
                carouselScrollViewReference.setAdapter((RecyclerView.Adapter) this.carouselAdapter);
            }
            if (initialIndex != -1) {
                if (this.carouselScrollView != null) {
                    carouselScrollView.scrollToPosition(initialIndex);
                }
            }
        }
    }

    /**
     * The button is always made visible; the second argument only disables it, and
     * updateMediaDescription passes its stopped-track flag there.
     */
    public final void updateFavoriteIcon(boolean favorite, boolean isStreaming) {
        if (this.favoriteButton != null) {
            this.favoriteButton.setImageResource(favorite ? R.drawable.v2_ic_fav_on : R.drawable.v2_ic_fav_off);
        }


        if (this.favoriteButton != null) {
            this.favoriteButton.setVisibility(View.VISIBLE);
        }


        if (this.favoriteButton != null) {
            this.favoriteButton.setEnabled(!isStreaming);
        }

    }

    /**
     * Max is set in milliseconds, and onPositionChanged writes the position in milliseconds too,
     * so both share one scale. For a duration of 245000 ms, total mode shows 4:05; remaining mode
     * at position 200000 shows -0:45. Remaining time is clamped at zero when the position passes
     * the end. Null metadata disables the bar and shows it full at 100 of 100.
     */
    public final void updateDuration(long curPosition, MediaMetadataCompat metaData) {
        if (metaData == null) {
            progressSeekBar.setEnabled(false);
            progressSeekBar.setProgress(100);
            progressSeekBar.setMax(100);
        } else {
            Logger2.verbose("l", "updateDuration");

            int f = (int) metaData.getLong("android.media.metadata.DURATION");
            progressSeekBar.setMax(f);
            long msLeft;

            if (showElapsed) {
                if (trackLengthView != null) {
                    trackLengthView.setText((CharSequence) (DateUtils.formatElapsedTime((long) f / 1000L)));
                }
            } else {
                msLeft = f - curPosition;
                if (msLeft < 0L) {
                    msLeft = 0L;
                }

                if (trackLengthView != null) {
                    trackLengthView.setText((CharSequence) ('-' + DateUtils.formatElapsedTime(msLeft / 1000L)));
                }
            }
        }
    }

    /**
     * A null file hides the icon; otherwise the icon is shown and given the file.
     */
    public final void updateServiceIcon(File imgFile) {
        if (imgFile != null) {
            if (this.serviceIcon != null) {
                this.serviceIcon.setVisibility(View.VISIBLE);
            }

            if (this.serviceIcon != null) {
                this.serviceIcon.setImageFile(imgFile);
            }

        } else {
            if (this.serviceIcon != null) {
                this.serviceIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * MQA takes precedence over hi-res when choosing the image. Null MQA counts as 0, and when
     * neither flag holds the icon is hidden while its previous image is left in place.
     */
    public final void updateMqaIcon(Integer mqa, Boolean hires) {
        Logger2.verbose("l", "updateMqaIcon:" + mqa);
        boolean hasMqa = (mqa != null ? (mqa) : 0) > 0;

        if (hasMqa || Objects.equals(hires, Boolean.TRUE)) {
            if (this.qualityIcon != null) {
                this.qualityIcon.setImageResource(hasMqa ? R.drawable.v2_ic_mqa : R.drawable.v2_ic_hd);
            }
        }

        if (this.qualityIcon != null) {
            this.qualityIcon.setVisibility((hasMqa || Objects.equals(hires, Boolean.TRUE)) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        this.updateMediaDescription(metadata);
    }

    @Override
    public final void onPositionChanged(long position, MediaMetadataCompat metadata) {
        this.updateDuration(position, metadata);
        this.progressSeekBar.setProgress((int) position);
    }

    /**
     * Maps PlaybackStateCompat states to controls: NONE and STOPPED (0, 1) show play and reset as
     * paused; PAUSED (2) shows play plus the stop button; PLAYING (3) shows pause; BUFFERING (6)
     * hides the toggle. The queue count and loop and shuffle visibility are updated even for a
     * null state, which then stops early.
     */
    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        Logger2.verbose("l", "updatePlaybackState state=" + state);
        this.updatePlayQueueCount();

        if (this.loopButton != null) {
            this.loopButton.setVisibility(View.VISIBLE);
        }

        if (this.shuffleButton != null) {
            this.shuffleButton.setVisibility(View.VISIBLE);
        }


        SharedHelpers.logPlaybackState(state);

        if (state == null) {
            return;
        }

        switch (state.getState()) {
            case 0:
            case 1:
                if (this.playPauseButton != null) {
                    this.playPauseButton.setVisibility(View.VISIBLE);
                }

                if (this.playPauseButton != null) {
                    this.playPauseButton.setImageResource(R.drawable.v2_ic_player_play);
                }
                this.updatePlaybackControls(true, false);

                break;
            case 2:
                if (this.playPauseButton != null) {
                    this.playPauseButton.setVisibility(View.VISIBLE);
                }

                this.updatePlaybackControls(false, true);

                if (this.playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.v2_ic_player_play);
                }

                break;
            case 3:
                if (this.playPauseButton != null) {
                    this.playPauseButton.setVisibility(View.VISIBLE);
                }

                this.updatePlaybackControls(false, false);

                if (this.playPauseButton != null) {
                    this.playPauseButton.setImageResource(R.drawable.v2_ic_player_pause);
                }

                break;
            case 6:
                if (this.playPauseButton != null) {
                    this.playPauseButton.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                Logger2.verbose("l", "Unhandled state " + state.getState());
                break;
        }

        Context context = this.getContext();

        ArrayList actions = (ArrayList) state.getCustomActions();

        // Loop-playlist is checked first and also needs an attached context; loop-track is tried
        // next; with neither, the button is deselected and shows the plain loop image.
        if (context != null && MusicServiceV2.findCustomAction("custom_action_loop_playlist", actions) != null) {
            if (this.loopButton != null) {
                this.loopButton.setSelected(true);
            }

            if (this.loopButton != null) {
                this.loopButton.setImageResource(R.drawable.v2_ic_player_loop);
            }
        } else if (MusicServiceV2.findCustomAction("custom_action_loop_track", actions) != null) {
            if (this.loopButton != null) {
                this.loopButton.setSelected(true);
            }

            if (this.loopButton != null) {
                this.loopButton.setImageResource(R.drawable.v2_ic_player_loop1);
            }
        } else {
            if (this.loopButton != null) {
                this.loopButton.setSelected(false);
            }

            if (this.loopButton != null) {
                this.loopButton.setImageResource(R.drawable.v2_ic_player_loop);
            }
        }

        if (this.shuffleButton != null) {
            // The shuffle button is marked selected when the shuffle custom action is absent from
            // the state.
            this.shuffleButton.setSelected(MusicServiceV2.findCustomAction("custom_action_shuffle", actions) == null);
        }

        // Runs before the action mask is applied, so the mask's visibility choices below are the
        // last word on the skip buttons and the seek bar.
        this.refreshElements();

        long actionsMask = state.getActions();

        if (this.nextButton != null) {
            // Bit 32 is ACTION_SKIP_TO_NEXT, 16 is ACTION_SKIP_TO_PREVIOUS and 256 is
            // ACTION_SEEK_TO; each control is hidden or disabled when the service does not offer
            // that action.
            this.nextButton.setVisibility((actionsMask & (long) 32) == 0L ? View.INVISIBLE : View.VISIBLE);
        }

        if (this.prevButton != null) {
            this.prevButton.setVisibility((actionsMask & (long) 16) == 0L ? View.INVISIBLE : View.VISIBLE);
        }

        progressSeekBar.setEnabled((actionsMask & (long) 256) != 0L);
    }

    /**
     * The first argument resets progress, rebuilds the carousel and hides the cover background;
     * the second shows the stop button. Details hide only when paused with no stopped track; a
     * stopped track keeps them visible and gets its cover rebuilt from the service's display-icon
     * bitmap.
     */
    public final void updatePlaybackControls(boolean pause, boolean streamStopped) {
        NewPlayingTrack newPlayingTrack = this.getMusicService() != null ? this.getMusicService().playbackManager.playingTrack : null;

        boolean stopped = (newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null) != null;

        if (pause) {
            progressSeekBar.setProgress(0);
        }

        if (stopButton != null) {
            stopButton.setVisibility(!streamStopped ? View.INVISIBLE : View.VISIBLE);
        }

        // details are hidden only while paused without a stopped track
        boolean flg = pause && !stopped;

        if (favoriteButton != null) {
            favoriteButton.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (moreButton != null) {
            moreButton.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (plusButton != null) {
            plusButton.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (serviceIcon != null) {
            serviceIcon.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (qualityIcon != null) {
            // When details are shown, the quality icon is left GONE; updateMqaIcon, reached
            // through refreshElements, decides whether it appears.
            qualityIcon.setVisibility(flg ? View.INVISIBLE : View.GONE);
        }

        if (trackLengthView != null) {
            trackLengthView.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (trackProgressView != null) {
            trackProgressView.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (albumView != null) {
            albumView.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (trackNameView != null) {
            trackNameView.setVisibility((flg) ? View.GONE : View.VISIBLE);
        }

        if (artistView != null) {
            artistView.setVisibility(flg ? View.GONE : View.VISIBLE);
        }

        if (trackInfoView != null) {
            trackInfoView.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }

        if (soundQualityView != null) {
            soundQualityView.setVisibility(flg ? View.INVISIBLE : View.VISIBLE);
        }


        if (pause) {
            if (!stopped) {
                this.updateCarousel(null, null);
            } else {
                MusicServiceV2 musicService = this.getMusicService();
                MediaMetadataCompat metadata = musicService != null ? musicService.playbackManager.mediaMetadata : null;
                this.updateCarousel(newPlayingTrack, metadata != null ? metadata.getBitmap("android.media.metadata.DISPLAY_ICON") : null);
            }
        }

        int whiteColor = ThemeUtils.resolveColor(this.getContext(), R.attr.v2ColorTextSecondary);
        int blackColor = ThemeUtils.resolveColor(this.getContext(), R.attr.v2ColorTextPrimary);

        // Stopped tracks draw name, album and artist in the secondary colour; otherwise name and
        // artist use the primary colour while the album stays secondary.
        if (stopped) {
            if (trackNameView != null) {
                trackNameView.setTextColor(whiteColor);
            }

            if (albumView != null) {
                albumView.setTextColor(whiteColor);
            }

            if (artistView != null) {
                artistView.setTextColor(whiteColor);
            }

        } else {
            if (trackNameView != null) {
                trackNameView.setTextColor(blackColor);
            }

            if (albumView != null) {
                albumView.setTextColor(whiteColor);
            }

            if (artistView != null) {
                artistView.setTextColor(blackColor);
            }
        }

        if (coverBackground != null) {
            coverBackground.setVisibility(pause ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Fills title, artist, album, info line, service icon, DAC text, quality icon, carousel and
     * favourite from the stopped track if one exists, else the current track. When metadata, the
     * playing track or the chosen track is missing, every field is cleared instead.
     */
    public final void updateMediaDescription(MediaMetadataCompat metadata) {
        MediaDescriptionCompat description = metadata != null ? metadata.getDescription() : null;
        NewPlayingTrack newPlayingTrack = this.getMusicService() != null ? this.getMusicService().playbackManager.playingTrack : null;
        Track nextTrack = newPlayingTrack != null && (newPlayingTrack.getStoppedTrack() != null) ? newPlayingTrack.getStoppedTrack() : (newPlayingTrack != null ? newPlayingTrack.getTrack() : null);
        boolean stopped = (newPlayingTrack != null ? newPlayingTrack.getStoppedTrack() : null) != null;

        if (this.rendaVanButton != null) {
            this.rendaVanButton.setEnabled(newPlayingTrack != null ? newPlayingTrack.getRendaVanAnalyzable() : false);
        }

        Logger2.verbose("l", "updateMediaDescription");

        if (description != null && newPlayingTrack != null && nextTrack != null) {
            String strValue;

            if (albumView != null) {
                Album album = nextTrack.getAlbum();
                strValue = (album != null) ? album.getTitle() : null;
                albumView.setText(strValue == null ? "" : strValue);
            }

            SharedHelpers.setTextOrHide((TextView) trackNameView, nextTrack.getTitle());
            SharedHelpers.setTextOrHide((TextView) artistView, nextTrack.getArtistDescription());

            ArrayList buffer = new ArrayList();

            strValue = null;

            Context context = this.getContext();

            if (context != null) {
                strValue = ImageLoader.getSourceInfo(context, newPlayingTrack);
            }

            // Each later piece is inserted at index 0, so the final order is file type, then
            // format info, then source info, with empty or null pieces left out.
            if (strValue != null && ((CharSequence) strValue).length() > 0) {
                buffer.add(strValue);
            }

            this.getContext();

            strValue = ImageLoader.getFormatInfo(newPlayingTrack);

            if (strValue != null && ((CharSequence) strValue).length() > 0) {
                buffer.add(0, strValue);
            }

            strValue = nextTrack.getFileType();

            if (strValue != null && ((CharSequence) strValue).length() > 0) {
                buffer.add(0, strValue);
            }

            if (trackInfoView != null) {
                // A limit of -1 joins every piece with " | " and never truncates.
                trackInfoView.setText((CharSequence) kotlin.collections.CollectionsKt.joinToString(buffer, " | ", "", "", -1, "...", null));
            }

            RemoteConnectionManager manager = RemoteConnectionManager.instance;

            File serviceIcon = manager != null ? manager.getSourceFile(nextTrack.getService(), nextTrack.getObjectSource()) : null;

            this.updateServiceIcon(serviceIcon);
            strValue = null;
            Context uCheck = getContext();

            if (uCheck != null) {
                strValue = ImageLoader.getDacInfo(uCheck, newPlayingTrack);
            }

            String dac = strValue;

            String text = "DAC : " + dac;

            if (soundQualityView != null) {
                soundQualityView.setText(text);
            }

            this.updateMqaIcon(nextTrack.getMqa(), nextTrack.getHiRes());

            Bitmap coverBitmap = metadata.getBitmap("android.media.metadata.DISPLAY_ICON");

            this.updateCarousel(newPlayingTrack, coverBitmap);

            this.updateFavoriteIcon(newPlayingTrack.getFavorite(), stopped);

        } else {
            Logger2.debug("l", "description=NULL");

            if (albumView != null) {
                albumView.setText("");
            }

            SharedHelpers.setTextOrHide((TextView) trackNameView, (String) null);
            SharedHelpers.setTextOrHide((TextView) artistView, (String) null);

            if (trackInfoView != null) {
                trackInfoView.setText("");
            }

            if (soundQualityView != null) {
                soundQualityView.setText("");
            }

            this.updateCarousel(null, null);

            this.updateMqaIcon(0, false);

            this.updateServiceIcon(null);

            this.updateFavoriteIcon(false, stopped);

            updateServiceIcon(null);
        }

        // Every cover's ready flag is set to the stopped flag, then the whole adapter is redrawn.
        if (carouselAdapter != null) {
            Iterator iterator = carouselAdapter.getItems().iterator();

            while (iterator.hasNext()) {
                ((CoverBitmap) iterator.next()).ready = stopped;
            }

            carouselAdapter.notifyDataSetChanged();
        }

        // Applied last, so these colours replace the ones set by updatePlaybackControls for the
        // same views.
        final int curColor = ThemeUtils.resolveColor(this.getContext(), stopped ? R.attr.v2ColorTextSecondary : R.attr.v2ColorTextPrimary);

        if (trackNameView != null) {
            trackNameView.setTextColor(curColor);
        }

        if (artistView != null) {
            artistView.setTextColor(curColor);
        }
    }

    /**
     * Next goes to the service as an intent; previous bypasses the service and queues
     * playbackPrevious(true) on the manager's API client with SharedHelpers as the callback.
     * Nothing is sent when the manager, client or API service is absent.
     */
    public final void navigateSwipe(final boolean isNext) {
        Logger2.debug("l", "swipeNextPrev: " + isNext);
        if (isNext) {
            this.sendServiceAction("com.peldelin.aremote.appv2.music.MusicService.CMD_NEXT");
        } else {

            RemoteConnectionManager manager = RemoteConnectionManager.instance;
            if (manager != null) {
                RemoteApiClient client = manager.remoteApi;
                if (client != null) {
                    SharedHelpers callback = new SharedHelpers();
                    Logger2.debug(RemoteApiClient.TAG, "sendPlaybackPrevious: true");
                    RemoteApi api = client.apiService;
                    retrofit2.Call<Void> call = api != null ? api.playbackPrevious(true) : null;
                    if (call != null) {
                        client.enqueue(call, callback);
                    }
                }
            }
        }
    }


    /**
     * Builds an intent for MusicServiceV2 with the given action and starts the service only while
     * a context is available.
     */
    public final void sendServiceAction(String actionCode) {
        Intent intent = new Intent(this.getContext(), MusicServiceV2.class);

        intent.setAction(actionCode);

        Context context = this.getContext();

        if (context != null) {
            context.startService(intent);
        }
    }

    public final MusicServiceV2 getMusicService() {
        MusicServiceV2 service;

        if (this.hostCallback != null) {
            service = (this.hostCallback != null) ? ((MainActivityV2) this.hostCallback).getMusicService() : null;
        } else {
            service = null;
        }

        return service;
    }

    /**
     * Converts the bar's percent into the service's 0.0 to 1.0 float, so 75 becomes 0.75 in the
     * "value" extra, and sends nothing while detached.
     */
    public static final void sendVolume(PlayerFragment fragment, int progress) {
        Intent intent = new Intent(fragment.getContext(), MusicServiceV2.class);

        intent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_AUDIO_VOLUME");

        float normalizedVolume = (float) progress / 100;

        intent.putExtra("value", normalizedVolume);

        Context context = fragment.getContext();

        if (context != null) {
            context.startService(intent);
        }

    }

    /**
     * Reads the count from RemoteConnectionManager, not the music service; a missing value shows
     * 0. At 1000 or more, integer division abbreviates it, so 1500 shows "1k" and 999 shows "999".
     */
    public final void updatePlayQueueCount() {
        RemoteConnectionManager manager = RemoteConnectionManager.instance;
        NewPlayingTrack playing = manager != null ? manager.playingTrack : null;

        int queueRemaining = (playing != null && playing.getNbRemainingTracksToPlay() != null) ? playing.getNbRemainingTracksToPlay() : 0;


        TextView sizeView = this.playQueueSizeView;

        if (sizeView != null) {
            sizeView.setText((CharSequence) (queueRemaining >= 1000 ? (queueRemaining / 1000 + "k") : String.valueOf(queueRemaining)));
        }

    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay.
     */
    public PlayerFragment() {
    }

}
