/*
 * Abstract base Application that stores itself in the static instance when it is constructed. Its
 * onCreate then sets up process-wide state in a fixed order: the log level, the rating install
 * date and use count, the DeviceSession singleton, a Bonjour discovery helper, and the global
 * image loader. Last, it starts and binds the V1 MusicService, either directly below API 31 or
 * through a process lifecycle observer that checks serviceStarted. Subclasses that call
 * super.onCreate get all of this before their own setup.
 */
package com.peldelin.aremote.appv1;

import app.bonjour.AndroidBonjour;
import app.connect.Preferences;
import app.connect.DeviceSession;
import discovery.Bonjour;
import logging.Logger2;
import app.reflect.BackendFactoryLookup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.h_2;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.peldelin.aremote.appv1.services.MusicService;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public abstract class PeldelinApplication extends Application {
  /**
   * Assigned in the constructor, so it is set before onCreate runs.
   */
  public static PeldelinApplication instance;

  public MusicService musicService;
  public h_2 serviceConnection;
  public Boolean serviceStarted;

  public PeldelinApplication() {
    super();

    this.serviceConnection = new h_2(2, this);
    // The lifecycle observer sets this true after its first start.
    this.serviceStarted = Boolean.valueOf(false);

    instance = this;
  }

  /** startFileLogs, as the v2 screen calls it once the storage permission is granted. */
  public final void startScanFiles() {
    startFileLogs();
  }

  /**
   * Writes logs to peldelin.txt at the external storage root. An IOException is only logged and
   * is not rethrown.
   */
  public static void startFileLogs() {
    Logger2.info("PeldelinApplication", "startFileLogs!!!");

    try {
      StringBuilder stringBuilder = new StringBuilder();
      // The path is the external storage root followed by "/peldelin.txt".
      stringBuilder.append(Environment.getExternalStorageDirectory());
      stringBuilder.append("/peldelin.txt");
      Logger2.writeToFile(stringBuilder.toString());
    } catch (IOException e) {
      Logger2.error("PeldelinApplication", "write logs to SD failed!!!!!");
    }
  }

  public final void startMusicServiceV1(Context context) {
    Logger2.debug("PeldelinApplication", "startMusicServiceV1");

    Intent startMusicServiceIntent = new Intent(context, MusicService.class);
    startMusicServiceIntent.setAction("com.peldelin.aremote.music.MusicService.CMD_START_SERVICE");
    // API 26 and up requires startForegroundService, and older levels use startService.
    if (Build.VERSION.SDK_INT >= 26) {
      startForegroundService(startMusicServiceIntent);
    } else {
      startService(startMusicServiceIntent);
    }
    Intent bindMusicServiceIntent = new Intent(context, MusicService.class);
    // BIND_AUTO_CREATE makes the bind create the service if it is not already running.
    bindService(bindMusicServiceIntent, this.serviceConnection, BIND_AUTO_CREATE);
  }

  @Override public void onCreate() {
    super.onCreate();

    // The logger is switched off before any log call below.
    Logger2.logger.setLevel(Level.OFF);
    Logger2.status = 255;

    Logger2.debug("PeldelinApplication", "onCreate");

    /*
     * Rating
     */

    {
      if(Preferences.instance == null) {
        Preferences.instance = new Preferences(this);
      }

      // store the install date on first launch
      long firstDayUse = Preferences.instance.prefs.getLong("KEY_RATING_FIRST_DAY_USE", 0L);
      // A stored 0, which is also the default when the key is absent, means no install date yet.
      // The current time is then stored, and later launches keep that first value.
      if ((firstDayUse == 0L ? null : new Date(firstDayUse)) == null) {
        Preferences installPreferences = Preferences.instance;
        Date installDate = new Date();
        Logger2.debug("h", "setInstallDate: " + installDate);
        SharedPreferences.Editor installEditor = installPreferences.sharedPreferences.edit();
        installEditor.putLong("KEY_RATING_FIRST_DAY_USE", installDate.getTime());
        // commit writes synchronously, so the date is on disk before onCreate continues.
        installEditor.commit();
      }

      Preferences ratingPreferences = Preferences.instance;
      SharedPreferences.Editor editor = ratingPreferences.sharedPreferences.edit();
      // The count rises by one on each onCreate; for example, a stored 4 becomes 5. The debug line
      // re-reads the stored value, which is still 4 before commit, so it also logs 5.
      editor.putInt("KEY_RATING_FIRST_USE_COUNT",
          ratingPreferences.sharedPreferences.getInt("KEY_RATING_FIRST_USE_COUNT", 0) + 1);
      Logger2.debug("h", "incrementRateUseCount: "
          + (ratingPreferences.sharedPreferences.getInt("KEY_RATING_FIRST_USE_COUNT", 0) + 1));
      editor.commit();
    }

    /*
     * Connection State
     */

    if(DeviceSession.instance == null) {
      // Created only if absent, so an existing session survives.
      DeviceSession.instance = new DeviceSession(this);
    }

    /*
     * Remote Access
     */

    {
      AndroidBonjour bonjour = new AndroidBonjour();
      // Every field of the helper is set before it is published as Bonjour.instance.
      bonjour.services = new ConcurrentHashMap<>();
      Context bonjourContext = getApplicationContext();
      bonjour.nsdManager = (NsdManager) bonjourContext.getSystemService("servicediscovery");
      Looper mainLooper = bonjourContext.getMainLooper();
      // Work posted through this handler runs on the main thread.
      bonjour.handler = new Handler(mainLooper);
      bonjour.multicastLock = ((WifiManager) bonjourContext.getSystemService("wifi"))
          .createMulticastLock("AndroidBonjourImpl");
      // Reference-counted, so each acquire needs its own release before the lock is actually
      // released.
      bonjour.multicastLock.setReferenceCounted(true);
      Bonjour.instance = bonjour;
    }

    /*
     * Image Loader
     */

    {
      // Display options: memory and disk caching on, images sampled down by a whole factor
      // (IN_SAMPLE_INT); the rest (no placeholders, plain displayer) are the loader's defaults.
      DisplayImageOptions images = new DisplayImageOptions.Builder()
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();

      // This base downloader is wrapped by the lookup passed to imageDownloader below.
      BaseImageDownloader cacheOptions = new BaseImageDownloader(this);

      // Weak-reference memory cache, one size per image in memory, and a 5 MB
      // (5 * 1024 * 1024 = 5,242,880 bytes) size-limited disk cache in the "uil-images" cache
      // folder; 3 threads at priority 3, first in first out (the loader's defaults).
      ImageLoaderConfiguration configuration_ = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
          .memoryCache(new WeakMemoryCache())
          .denyCacheImageMultipleSizesInMemory()
          .diskCacheSize(5 * 1024 * 1024) // in bytes
          .defaultDisplayImageOptions(images)
          .imageDownloader(new BackendFactoryLookup(this, cacheOptions, 11))
          .build();
      // ImageLoader must be initialized before any image is displayed through it.
      ImageLoader.getInstance().init(configuration_);
      // Turns off the image loader's own debug logging.
      L.writeDebugLogs(false);
    }

    /*
     * Application Foreground/Background Events
     */

    if (Build.VERSION.SDK_INT >= 31) { // Android 12
      // On API 31 and up, the start waits for the process lifecycle onStart.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(new PeldelinApplication$2(this));
    } else {
      this.startMusicServiceV1(this);
    }
  }
}
