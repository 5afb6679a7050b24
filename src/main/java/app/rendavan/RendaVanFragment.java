/*
 * Shows an analysis screen for the track the remote side is playing: a start button, a progress
 * area, and a results block with a frequency graph and six label/value rows. Results come from a
 * scan response cached on RemoteConnectionManager, from a results request sent in onResume when
 * nothing is shown, or from a request sent when a progress broadcast reports the computation as
 * finished. The broadcast receiver is registered in onResume and unregistered in onPause, so its
 * two actions reach this screen only while it is resumed. processing and currentTrack survive
 * recreation through the saved bundle, and resultsStale blocks the finish-time fetch after the
 * playing track changes.
 */
package app.rendavan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alert.BaseFragment2;
import androidx.appcompat.app.AppCompatActivity;
import app.clicks.ReceiverDispatcher;
import app.helpers.SharedHelpers;
import listeners.MenuItemClickDispatcher;
import logging.Logger2;
import app.remote2.RemoteApi;
import app.remote2.RemoteApiClient;
import theme.ThemeUtils;
import androidx.appcompat.app.ActionBar;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.player.rendavan.RendaVanGraphView;
import com.peldelin.aremote.appv2.remote.model.RendaVanResponse;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;
import com.peldelin.aremote.appv2.remote.websocket.model.ProgressMonitoringNotification;

import retrofit2.Call;

import unnamed.FrequencyGraphDrawable;
import unnamed.StringUtils;

import java.util.List;
import java.util.Objects;

public final class RendaVanFragment extends BaseFragment2 {
   public static final int DEFAULT_INT = 0;
   public ScanCallback listener;
   /**
    * Saved across recreation. While true, onResume skips updateCurrentPlayingTrack, so a track
    * change seen on resume does not reset the screen. stopProcessing clears it.
    */
   public boolean processing;
   /**
    * Set when the playing track changes and no matching cached scan exists. While true, a
    * finished-computation broadcast does not request results, so a scan from the previous track is
    * not shown.
    */
   public boolean resultsStale;
   /**
    * The track whose results are on screen, or null after a track change.
    * updateCurrentPlayingTrack compares its unique id with the new playing track's to decide
    * whether to reset the screen.
    */
   public NewPlayingTrack currentTrack;
   /**
    * Bundle keys for processing and currentTrack. onSaveInstanceState writes them and onCreateView
    * reads them back, so both sides must use the same strings.
    */
   public final String processingKey = "processing";
   public final String processingTrackKey = "processing_track";
   /**
    * Registered in onResume for the playingTrackInfo and progressMonitoring actions and
    * unregistered in onPause; the two calls must stay paired.
    */
   public final ReceiverDispatcher playbackReceiver;
   public Button mBtnStartScan;
   public RendaVanGraphView mGraphView;
   public View mLytResults;
   public TextView mTvExpectedQualityTitle;
   public TextView mTvExpectedQuality;
   public TextView mTvDetectedQualityTitle;
   public TextView mTvDetectedQuality;
   public TextView mTvComputedBitdepthTitle;
   public TextView mTvComputedBitdepth;
   public TextView mTvBandwidthInfoTitle;
   public TextView mTvyBandwidthInfo;
   public TextView mTvChannelIssuesTitle;
   public TextView mTvChannelIssues;
   public TextView mTvDcIssuesTitle;
   public TextView mTvDcIssues;
   public View progressView;
   public TextView progressMessage;
   public ProgressBar progressBar;

   public RendaVanFragment() {
      this.playbackReceiver = new ReceiverDispatcher(16, this);
   }

   /**
    * Shows the loading indicator, but only while the activity's fragment manager has not saved
    * state. With no activity the manager is null, so this logs the same "state already saved"
    * warning even though the cause differs.
    */
   public static void showDeterminateProgress(RendaVanFragment fragment) {
      FragmentActivity activity = fragment.getActivity();
      FragmentManager fragmentManager;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      } else {
         fragmentManager = null;
      }

      if (fragmentManager != null && !fragmentManager.isStateSaved()) {
         Logger2.debug(RendaVanFragment.class.getSimpleName(), "++loadDeterminate: ".concat("progress_dialog_load_determinate"));
         // The swipe-refresh spinner takes precedence: when a SwipeRefreshLayout exists, the
         // progress view is left untouched.
         SwipeRefreshLayout refreshLayout = fragment.swipeRefresh;
         if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
         } else if (fragment.getActivity() != null) {
            View view = fragment.progressView;
            if (view != null) {
               view.setVisibility(View.VISIBLE);
            }

            TextView message = fragment.progressMessage;
            if (message != null) {
               message.setText(R.string.v2_msg_loading);
            }
         }
      } else {
         Logger2.warning(RendaVanFragment.class.getSimpleName(),
               new StringBuilder("++loadDeterminate: ").append("progress_dialog_load_determinate")
               .append(" state already saved!!!").toString());
      }
   }

   /** showDeterminateProgress, under the name the scan's click listener and callback call. */
   public static void showProgressBar(RendaVanFragment fragment) {
      showDeterminateProgress(fragment);
   }

   /** The context error dialogs are shown in. */
   public final Context getHostContext() {
      return getContext();
   }

   /** The context the help text's dialog is built on. */
   public final Context getAlertContext() {
      return requireContext();
   }

   @Override
   public final String getTitle() {
      return "";
   }

   /**
    * Forwards a back request to the host activity set in onAttach. Nothing happens after onDetach
    * has cleared the listener.
    */
   public final void onNavigateBack() {
      ScanCallback callback = this.listener;
      if (callback != null) {
         callback.onAction();
      }

   }

   /**
    * Fills the results block from a scan response. Callers must run this after onCreateView,
    * because every view field is dereferenced without a null check.
    */
   public final void displayResults(RendaVanResponse response) {
      Logger2.debug("d", "displayResults");
      // Showing results hides the start button, so no new scan can be
      // started from this state.
      this.mLytResults.setVisibility(View.VISIBLE);
      this.mBtnStartScan.setVisibility(View.GONE);
      RendaVanGraphView graphView = this.mGraphView;
      // The computed bandwidth is truncated to an int before being passed to the graph drawable,
      // so 15999.7 becomes 15999.
      int bandwidth = (int) response.getBandwidth().getComputedBandwidth();
      List<RendaVanResponse.FrequencyValue> frequencyResponse = response.getBandwidth().getFrequencyResponse();
      FrequencyGraphDrawable graph = new FrequencyGraphDrawable(bandwidth, frequencyResponse);
      // Converts 12 dp to pixels and truncates the result. At density 2.0 that gives 24 px, and at
      // 1.33 it gives 15.96, which truncates to 15.
      float textSize = (int) (12.0F * graphView.getContext().getResources().getDisplayMetrics().density);
      graph.textPaint.setTextSize(textSize);
      // The left and top graph padding are each 8 dp truncated to whole pixels, for example 16 px
      // at density 2.0 or 12 px at density 1.5.
      float offsetX = (int) (graphView.getContext().getResources().getDisplayMetrics().density * 8.0F);
      float offsetY = (int) (8.0F * graphView.getContext().getResources().getDisplayMetrics().density);
      graph.paddingLeft = offsetX;
      graph.paddingTop = offsetY;
      // The new drawable replaces any earlier graph, and invalidate forces the view to redraw with
      // it.
      graphView.graphDrawable = graph;
      graphView.invalidate();
      this.mTvBandwidthInfoTitle.setText(response.getBandwidthInfoTitle());
      this.mTvyBandwidthInfo.setText(response.getBandwidthInfo());
      this.mTvChannelIssuesTitle.setText(response.getChannelIssuesTitle());
      this.mTvChannelIssues.setText(response.getChannelIssues());
      this.mTvDetectedQualityTitle.setText(response.getDetectedQualityTitle());
      this.mTvDetectedQuality.setText(response.getDetectedQuality());
      // The detected quality is tinted with the highlight colour when the server confirms it, and
      // with the secondary text colour otherwise. The theme attribute is resolved against the
      // button's context.
      this.mTvDetectedQuality.setTextColor(ThemeUtils.resolveColor(this.mBtnStartScan.getContext(),
            response.getQualityConfirmed() ? R.attr.v2ColorHighlight : R.attr.v2ColorTextSecondary));
      this.mTvComputedBitdepthTitle.setText(response.getComputedBitdepthTitle());
      this.mTvComputedBitdepth.setText(response.getComputedBitdepth());
      this.mTvDcIssuesTitle.setText(response.getDcIssuesTitle());
      this.mTvDcIssues.setText(response.getDcIssues());
      this.mTvExpectedQualityTitle.setText(response.getExpectedQualityTitle());
      this.mTvExpectedQuality.setText(response.getExpectedQuality());
   }

   /**
    * Ends the processing state. processing and the refresh spinner are cleared whatever the
    * fragment-manager state is.
    */
   public final void stopProcessing() {
      Logger2.debug("d", "stopProcessing");
      this.processing = false;
      Logger2.debug(RendaVanFragment.class.getSimpleName(), "--loadDeterminate: ".concat("progress_dialog_load_determinate"));
      SwipeRefreshLayout refreshLayout = this.swipeRefresh;
      if (refreshLayout != null) {
         refreshLayout.setRefreshing(false);
      }

      FragmentActivity activity = this.getActivity();
      FragmentManager fragmentManager;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      } else {
         fragmentManager = null;
      }

      // processing and the refresh spinner are cleared even after state is saved. Only hiding the
      // progress view is skipped then.
      if (fragmentManager != null && !fragmentManager.isStateSaved()) {
         if (this.getActivity() != null) {
            View view = this.progressView;
            if (view != null) {
               view.setVisibility(View.GONE);
            }
         }
      } else {
         Logger2.warning(RendaVanFragment.class.getSimpleName(),
               "--loadDeterminate: progress_dialog_load_determinate state already saved!!!");
      }
   }

   /**
    * Syncs the screen with the playing track from RemoteConnectionManager. The start button is
    * enabled only when that track is analyzable, and a null manager or a null track disables it.
    */
   public final void updateCurrentPlayingTrack() {
      Log.i("d", "updateCurrentPlayingTrack");
      RemoteConnectionManager manager = RemoteConnectionManager.instance;
      NewPlayingTrack playingTrack;
      if (manager != null) {
         playingTrack = manager.playingTrack;
      } else {
         playingTrack = null;
      }

      NewPlayingTrack previousTrack = this.currentTrack;
      this.mBtnStartScan.setEnabled(playingTrack != null ? playingTrack.getRendaVanAnalyzable() : false);
      RendaVanResponse response = null;
      if (playingTrack != null) {
         RemoteConnectionManager connectionManager = RemoteConnectionManager.instance;
         if (connectionManager != null) {
            Track track = playingTrack.getTrack();
            // the stored scan is only reused when it belongs to the playing track
            if (Objects.equals(connectionManager.serviceDeviceName, track != null ? track.getUniqueId() : null)) {
               response = connectionManager.scanResponse;
            }
         }
      }

      // A matching cached scan wins: it becomes the current track's result and is shown, even if
      // another result was on screen.
      if (response != null) {
         this.currentTrack = playingTrack;
         this.displayResults(response);
      } else {
         // Without a cached scan, the screen resets only when the track's unique id differs from
         // the one on screen. Two null ids count as equal, so no track before and after causes no
         // reset. The same track with no cached scan leaves the screen as it is.
         Track track = playingTrack != null ? playingTrack.getTrack() : null;
         String uniqueId = track != null ? track.getUniqueId() : null;
         Track previous = previousTrack != null ? previousTrack.getTrack() : null;
         String previousUniqueId = previous != null ? previous.getUniqueId() : null;
         if (!Objects.equals(uniqueId, previousUniqueId)) {
            // The reset stops any progress display, marks later finish notifications as stale, and
            // returns to the start-button state.
            this.stopProcessing();
            this.resultsStale = true;
            this.mLytResults.setVisibility(View.GONE);
            this.mBtnStartScan.setVisibility(View.VISIBLE);
            this.currentTrack = null;
         }
      }
   }

   /**
    * The info item starts a help request and reports the item as handled. The item with id home
    * notifies the host but still returns false, so other handlers can also see it.
    */
   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled;
      if (itemId != R.id.action_info) {
         handled = false;
         if (itemId == R.id.home) {
            ScanCallback callback = this.listener;
            if (callback != null) {
               callback.onAction();
            }
         }
      } else {
         // The loading dialog opened here is expected to be closed by the help callback built
         // next, which is created in mode 2. If the session has no API service, no call is
         // enqueued.
         this.showLoading(R.string.v2_msg_loading, "progress_dialog_load");
         RemoteApiClient session = SharedHelpers.getCurrentSession();
         RendaVanCallback callback = new RendaVanCallback(this, 2);
         Logger2.debug(RemoteApiClient.logTag, "getRendaVanHelp");
         RemoteApi api = session.apiService;
         Call<String> call;
         if (api != null) {
            call = api.getRendaVanHelp();
         } else {
            call = null;
         }

         if (call != null) {
            session.enqueueCall(call, callback);
         }

         handled = true;
      }

      return handled;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.v2_menu_info, menu);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Builds the screen in its initial state: results hidden, progress view hidden, progress bar
      // at 0. It then restores saved state and shows a cached scan if one matches the playing
      // track.
      View view = inflater.inflate(R.layout.v2_fragment_rendavan, container, false);
      Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
      // The toolbar gets its own copy of the info menu and a click dispatcher, alongside the
      // options menu inflated in onCreateOptionsMenu.
      toolbar.inflateMenu(R.menu.v2_menu_info);
      toolbar.setOnMenuItemClickListener(new MenuItemClickDispatcher(6, this));
      // The navigation listener (mode 0) and the start-scan button listener (mode 1) share one
      // listener class, chosen by the integer.
      toolbar.setNavigationOnClickListener(new RendaVanClickListener(this, 0));
      toolbar.setNavigationIcon(R.drawable.ic_ab_back_material);
      this.mBtnStartScan = (Button) view.findViewById(R.id.btnAction);
      this.mBtnStartScan.setText(this.getString(R.string.v2_rendavan_scan));
      this.mBtnStartScan.setOnClickListener(new RendaVanClickListener(this, 1));
      this.mLytResults = view.findViewById(R.id.lytResults);
      this.mGraphView = (RendaVanGraphView) view.findViewById(R.id.graphView);
      View expectedQualityRow = view.findViewById(R.id.lytExpectedQuality);
      this.mTvExpectedQualityTitle = (TextView) expectedQualityRow.findViewById(R.id.tvLabel);
      this.mTvExpectedQuality = (TextView) expectedQualityRow.findViewById(R.id.tvValue);
      View detectedQualityRow = view.findViewById(R.id.lytDetectedQuality);
      this.mTvDetectedQualityTitle = (TextView) detectedQualityRow.findViewById(R.id.tvLabel);
      this.mTvDetectedQuality = (TextView) detectedQualityRow.findViewById(R.id.tvValue);
      View computedBitdepthRow = view.findViewById(R.id.lytComputedBitdepth);
      this.mTvComputedBitdepthTitle = (TextView) computedBitdepthRow.findViewById(R.id.tvLabel);
      this.mTvComputedBitdepth = (TextView) computedBitdepthRow.findViewById(R.id.tvValue);
      View bandwidthInfoRow = view.findViewById(R.id.lytBandwidthInfo);
      this.mTvBandwidthInfoTitle = (TextView) bandwidthInfoRow.findViewById(R.id.tvLabel);
      this.mTvyBandwidthInfo = (TextView) bandwidthInfoRow.findViewById(R.id.tvValue);
      View channelIssuesRow = view.findViewById(R.id.lytChannelIssues);
      this.mTvChannelIssuesTitle = (TextView) channelIssuesRow.findViewById(R.id.tvLabel);
      this.mTvChannelIssues = (TextView) channelIssuesRow.findViewById(R.id.tvValue);
      View dcIssuesRow = view.findViewById(R.id.lytDcIssues);
      this.mTvDcIssuesTitle = (TextView) dcIssuesRow.findViewById(R.id.tvLabel);
      this.mTvDcIssues = (TextView) dcIssuesRow.findViewById(R.id.tvValue);
      // This row's divider is hidden but still takes up its space.
      dcIssuesRow.findViewById(R.id.vwDivider).setVisibility(View.INVISIBLE);
      this.mLytResults.setVisibility(View.GONE);
      View loadingView = view.findViewById(R.id.lytProgressView);
      this.progressView = loadingView;
      if (loadingView != null) {
         loadingView.setVisibility(View.GONE);
      }

      View progressContainer = this.progressView;
      TextView message;
      if (progressContainer != null) {
         message = (TextView) progressContainer.findViewById(R.id.progressMessage);
      } else {
         message = null;
      }

      this.progressMessage = message;
      if (message != null) {
         message.setText("");
      }

      View barContainer = this.progressView;
      ProgressBar bar;
      if (barContainer != null) {
         bar = (ProgressBar) barContainer.findViewById(R.id.progress_bar);
      } else {
         bar = null;
      }

      this.progressBar = bar;
      if (bar != null) {
         bar.setProgress(0);
      }

      ProgressBar maxBar = this.progressBar;
      if (maxBar != null) {
         // The bar runs from 0 to 1000, giving tenths of a percent. handleRemoteSyncIntent scales
         // progress fractions by the same 1000.
         maxBar.setMax(1000);
      }

      TextView loadingMessage = this.progressMessage;
      if (loadingMessage != null) {
         loadingMessage.setText(R.string.v2_msg_loading);
      }

      // Only processing and currentTrack are restored here. Results are not saved; they come back
      // from the cached scan below or from the request in onResume.
      if (savedInstanceState != null) {
         this.processing = savedInstanceState.getBoolean(this.processingKey);
         this.currentTrack = (NewPlayingTrack) savedInstanceState.getParcelable(this.processingTrackKey);
      }

      // Same cached-scan lookup as updateCurrentPlayingTrack, but without the reset branch,
      // because a freshly built view is already in the start state.
      RemoteConnectionManager manager = RemoteConnectionManager.instance;
      NewPlayingTrack playingTrack;
      if (manager != null) {
         playingTrack = manager.playingTrack;
      } else {
         playingTrack = null;
      }

      this.mBtnStartScan.setEnabled(playingTrack != null ? playingTrack.getRendaVanAnalyzable() : false);
      RendaVanResponse response = null;
      if (playingTrack != null) {
         RemoteConnectionManager connectionManager = RemoteConnectionManager.instance;
         if (connectionManager != null) {
            Track track = playingTrack.getTrack();
            if (Objects.equals(connectionManager.serviceDeviceName, track != null ? track.getUniqueId() : null)) {
               response = connectionManager.scanResponse;
            }
         }
      }

      if (response != null) {
         this.currentTrack = playingTrack;
         this.displayResults(response);
      }

      return view;
   }

   @Override
   public final void onResume() {
      Logger2.info("d", "onResume");
      super.onResume();
      FragmentActivity activity = this.getActivity();
      AppCompatActivity host;
      if (activity instanceof AppCompatActivity) {
         host = (AppCompatActivity) activity;
      } else {
         host = null;
      }

      if (host != null) {
         ActionBar helper = host.getSupportActionBar();
         if (helper != null) {
            helper.show();
         }
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("com.peldelin.remote.appv2.playingTrackInfo");
      filter.addAction("com.peldelin.remote.appv2.progressMonitoring");
      Context context = this.getContext();
      if (context != null) {
         context.registerReceiver(this.playbackReceiver, filter);
      }

      // Skipped while a scan is running, so a track comparison cannot hide the progress state
      // mid-scan.
      if (!this.processing) {
         this.updateCurrentPlayingTrack();
      }

      // Results are fetched from the server only when none are on screen, either
      // from the cached scan above or from an earlier display.
      if (this.mLytResults.getVisibility() != View.VISIBLE) {
         Logger2.debug("d", "checkScanState");
         RemoteApiClient session = SharedHelpers.getCurrentSession();
         // Results callback in mode 0, used for this resume-time check. The finish-notification
         // path uses mode 1.
         RendaVanCallback callback = new RendaVanCallback(this, 0);
         Logger2.debug(RemoteApiClient.logTag, "getRendaVanResults");
         RemoteApi api = session.apiService;
         Call<RendaVanResponse> call = null;
         if (api != null) {
            call = api.getRendaVanResults();
         }

         if (call != null) {
            session.enqueueCall(call, callback);
         }
      }

   }

   /**
    * Undoes onResume in reverse: stops the broadcast receiver and hides the action bar.
    * unregisterReceiver throws if the receiver was never registered, which would happen if
    * onResume had no context.
    */
   @Override
   public final void onPause() {
      Logger2.info("d", "onPause");
      super.onPause();
      Context context = this.getContext();
      if (context != null) {
         context.unregisterReceiver(this.playbackReceiver);
      }

      FragmentActivity activity = this.getActivity();
      AppCompatActivity host;
      if (activity instanceof AppCompatActivity) {
         host = (AppCompatActivity) activity;
      } else {
         host = null;
      }

      if (host != null) {
         ActionBar helper = host.getSupportActionBar();
         if (helper != null) {
            helper.hide();
         }
      }

   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      Logger2.verbose("d", "onSaveInstanceState");
      super.onSaveInstanceState(outState);
      outState.putBoolean(this.processingKey, this.processing);
      // currentTrack may be null here; putParcelable accepts null, and the restore in onCreateView
      // then yields null.
      outState.putParcelable(this.processingTrackKey, this.currentTrack);
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      this.listener = null;
   }

   /**
    * The host activity must implement ScanCallback. Attaching to any other context fails
    * immediately with a RuntimeException, and the listener reference is dropped again in onDetach.
    */
   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof ScanCallback) {
         this.listener = (ScanCallback) context;
      } else {
         throw new RuntimeException(StringUtils.concat(context, " must implement RendaVanFragmentListener"));
      }
   }

   /**
    * Handles the two actions the receiver listens for. A track-info broadcast re-runs the track
    * sync. A progress broadcast about this analysis either fetches results or advances the bar;
    * other progress types and missing data are ignored.
    */
   public final void handleRemoteSyncIntent(Intent intent) {
      Log.i("d", "manageRemoteSyncNotification action=" + intent.getAction());
      if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.playingTrackInfo")) {
         this.updateCurrentPlayingTrack();
      } else if (Objects.equals(intent.getAction(), "com.peldelin.remote.appv2.progressMonitoring")) {
         ProgressMonitoringNotification progress = (ProgressMonitoringNotification) intent.getParcelableExtra("data");
         if (progress != null) {
            Logger2.info("d", "onProgressMonitoring");
            if (progress.getType() == ProgressMonitoringNotification.ProgressUpdateType.rendaVan) {
               // Only an explicit false means the computation has finished. A null flag falls
               // through to the progress branch, like true.
               if (Objects.equals(progress.getComputing(), Boolean.FALSE)) {
                  // Results are requested only if the track has not changed since the scan
                  // started; after a change the finished scan belongs to the old track.
                  if (!this.resultsStale) {
                     Logger2.debug("d", "getRendaVanResults");
                     RemoteApiClient session = SharedHelpers.getCurrentSession();
                     RendaVanCallback callback = new RendaVanCallback(this, 1);
                     Logger2.debug(RemoteApiClient.logTag, "getRendaVanResults");
                     RemoteApi api = session.apiService;
                     Call<RendaVanResponse> call = null;
                     if (api != null) {
                        call = api.getRendaVanResults();
                     }

                     if (call != null) {
                        session.enqueueCall(call, callback);
                     }
                  }
               } else {
                  Double percent = progress.getPercent();
                  // A missing percentage counts as 0. The value is treated as a fraction of the
                  // 0–1000 bar, so 0.425 becomes round(425.0) = 425.
                  float percentage = percent != null ? (float) percent.doubleValue() : 0.0F;
                  Logger2.debug(RendaVanFragment.class.getSimpleName(),
                        "--loadDeterminate: ".concat("progress_dialog_load_determinate"));
                  // During progress updates the refresh spinner is turned off so that only the
                  // determinate bar shows movement. The bar is updated only while state is not
                  // saved and an activity exists.
                  SwipeRefreshLayout refreshLayout = this.swipeRefresh;
                  if (refreshLayout != null) {
                     refreshLayout.setRefreshing(false);
                  }

                  FragmentActivity activity = this.getActivity();
                  FragmentManager fragmentManager = null;
                  if (activity != null) {
                     fragmentManager = activity.getSupportFragmentManager();
                  }

                  if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                     if (this.getActivity() != null) {
                        ProgressBar bar = this.progressBar;
                        if (bar != null) {
                           bar.setProgress(Math.round(percentage * 1000));
                        }
                     }
                  } else {
                     Logger2.warning(RendaVanFragment.class.getSimpleName(),
                           "--loadDeterminate: progress_dialog_load_determinate state already saved!!!");
                  }
               }
            }
         }
      }

   }
}
