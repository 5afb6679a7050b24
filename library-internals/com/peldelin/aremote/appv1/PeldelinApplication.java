// Library internals (Universal Image Loader: DisplayImageOptions.Builder, ImageLoaderConfiguration.Builder defaults and disk/memory cache setup, ImageLoader.init, inlined) merged by R8 into app class com.peldelin.aremote.appv1.PeldelinApplication (onCreate's image loader block)
package com.peldelin.aremote.appv1;

import cache.BaseCache;
import decoding.DefaultDecoder;
import holders.ImageEngine;
import imaging.DisplayOptions;
import imaging.ImageConfig;
import imaging.ImageConfigBuilder;
import imaging.ImageLoaderHolder;
import imaging.ImageUtils;
import keys.CacheKeyGenerator;
import limited.SizeLimitedDiskCache;
import memcache.ImageMemoryCache;
import app.reflect.BackendFactoryLookup;
import app.remote.RemoteFactory;
import unbounded.UnboundedDiskCache;
import wrappers.CacheWrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import androidx.datastore.preferences.protobuf.g_2;
import androidx.lifecycle.w_2;

import java.io.File;
import java.io.IOException;

/**
 * onCreate sets up the shared image loader. It builds a configuration field by field, fills any
 * still-missing parts with defaults, then registers the configuration with the singleton.
 */
public abstract class PeldelinApplication extends Application {
  @Override public void onCreate() {

    /*
     * Image Loader
     */

    {
      // These decoding options are shared by the display options built below.
      BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
      new BitmapFactory.Options();
      RemoteFactory cacheKeysFactory = new RemoteFactory(25);

      // Options applied to every display request: no placeholder images (resource ids 0, drawables
      // null), caching both in memory and on disk, scale type 4, no delay and asynchronous
      // loading.
      DisplayOptions images = new DisplayOptions();
      images.imageResOnLoading = 0;
      images.imageResForEmptyUri = 0;
      images.imageResOnFail = 0;
      images.imageOnLoading = null;
      images.imageForEmptyUri = null;
      images.imageOnFail = null;
      images.resetViewBeforeLoading = false;
      images.cacheInMemory = true;
      images.cacheOnDisk = true;
      images.scaleType = 4;
      images.decodingOptions = decodingOptions;
      images.delayBeforeLoading = 0;
      images.considerExifParams = false;
      images.extraForDownloader = null;
      images.preProcessor = null;
      images.postProcessor = null;
      images.displayer = cacheKeysFactory;
      images.handler = null;
      images.syncLoading = false;

      // Passed to the downloader created below.
      BaseCache cacheOptions = new BaseCache(this);

      ImageConfigBuilder copiesNumber = new ImageConfigBuilder();

      Context context = this.getApplicationContext();

      // Every builder field starts unset, so the null checks further down decide which defaults
      // get filled in.
      copiesNumber.taskExecutor = null;
      copiesNumber.taskExecutorForCachedImages = null;
      copiesNumber.isCustomExecutor = false;
      copiesNumber.isCustomExecutorForCachedImages = false;
      copiesNumber.memoryCacheEnabled = false;
      copiesNumber.diskCacheSize = 0L;
      copiesNumber.memoryCache = null;
      copiesNumber.diskCache = null;
      copiesNumber.fileNameGenerator = null;
      copiesNumber.downloader = null;
      copiesNumber.displayOptions = null;

      // Storing the application context keeps the loader from holding a shorter-lived context.
      copiesNumber.context = context.getApplicationContext();

      copiesNumber.memoryCacheEnabled = true;
      // Because a memory cache is given here, the heap-sized fallback further down is skipped.
      copiesNumber.memoryCache = new w_2();
      // diskCache was cleared just above, so this overlap warning is not logged on this path.
      if (copiesNumber.diskCache != null) {
        ImageUtils.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
      }
      // 5 MiB is 5,242,880 bytes. Because this is above zero, the size-limited disk cache is
      // chosen below.
      copiesNumber.diskCacheSize = 5 * 1024 * 1024; // in bytes

      copiesNumber.displayOptions = images;

      copiesNumber.downloader = new BackendFactoryLookup(this, cacheOptions, 11);

      // No executors were supplied, so both are created with the same arguments and both custom
      // flags stay false.
      if (copiesNumber.taskExecutor == null) {
        copiesNumber.taskExecutor = ImageUtils.createExecutor(
            3,
            3,
            1
        );
      } else {
        copiesNumber.isCustomExecutor = true;
      }
      if (copiesNumber.taskExecutorForCachedImages == null) {
        copiesNumber.taskExecutorForCachedImages = ImageUtils.createExecutor(
            3,
            3,
            1
        );
      } else {
        copiesNumber.isCustomExecutorForCachedImages = true;
      }

      // The disk cache is built only when none was supplied. It uses a uil-images folder inside
      // the internal cache directory, or the directory itself if the folder cannot be created.
      if (copiesNumber.diskCache == null) {
        if (copiesNumber.fileNameGenerator == null) {
          copiesNumber.fileNameGenerator = new g_2(25);
        }
        g_2 fileNameGenerator = copiesNumber.fileNameGenerator;
        long diskCacheSize = copiesNumber.diskCacheSize;
        Context context_ = copiesNumber.context;
        File reserveCacheDir = ImageUtils.getCacheDirectory(context_, false);
        File individualCacheDir = new File(reserveCacheDir, "uil-images");
        if (!individualCacheDir.exists()) {
          if (!individualCacheDir.mkdir()) {
            individualCacheDir = reserveCacheDir;
          }
        }
        // The same folder rule is applied to the external cache directory. The size-limited cache
        // receives the external folder first and the internal one second.
        if (diskCacheSize > 0) {
          File externalCacheDir = ImageUtils.getCacheDirectory(copiesNumber.context, true);
          File individualExternalCacheDir = new File(externalCacheDir, "uil-images");
          if (!individualExternalCacheDir.exists()) {
            if (!individualExternalCacheDir.mkdir()) {
              individualExternalCacheDir = externalCacheDir;
            }
          }

          try {
            copiesNumber.diskCache = new SizeLimitedDiskCache(
                individualExternalCacheDir,
                individualCacheDir,
                fileNameGenerator,
                diskCacheSize
            );
          } catch (IOException e) {
            // On failure the error is logged and diskCache stays null, so the unbounded cache
            // below takes over.
            ImageUtils.error(e);
          }
        }
        if (copiesNumber.diskCache == null) {
          File externalCacheDir = ImageUtils.getCacheDirectory(copiesNumber.context, true);
          // The unbounded fallback uses the plain external cache directory rather than its
          // uil-images folder.
          copiesNumber.diskCache = new UnboundedDiskCache(
              externalCacheDir,
              individualCacheDir,
              fileNameGenerator
          );
        }
      }
      // Skipped here because a memory cache was already set. Otherwise it takes one eighth of the
      // memory class in bytes, using the large class when a large heap is requested; for example,
      // 192 gives 192 × 1048576 / 8 = 25,165,824 bytes.
      if (copiesNumber.memoryCache == null) {
        Context context_ = copiesNumber.context;
        final ActivityManager am = ((ActivityManager) context_.getSystemService(
            Context.ACTIVITY_SERVICE));
        int memoryClass = am.getMemoryClass();
        boolean hasLargeHeap = (context_.getApplicationInfo().flags
            & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        if (hasLargeHeap) {
          memoryClass = am.getLargeMemoryClass();
        }
        int availableMemory = 1024 * 1024 * memoryClass / 8;
        copiesNumber.memoryCache = new BaseCache(availableMemory);
      }

      // memoryCacheEnabled is true, so the chosen memory cache is wrapped together with a key
      // generator before use.
      if (copiesNumber.memoryCacheEnabled) {
        ImageMemoryCache memoryCache = copiesNumber.memoryCache;
        CacheKeyGenerator memoryCacheKeyFactory = new CacheKeyGenerator(5);
        copiesNumber.memoryCache = new CacheWrapper(
            memoryCache,
            memoryCacheKeyFactory,
            16
        );
      }

      // The downloader was set above, so this default is not used here.
      if (copiesNumber.downloader == null) {
        copiesNumber.downloader = new BaseCache(
            copiesNumber.context
        );
      }

      // A default decoder is filled in when none was given.
      if (copiesNumber.decoder == null) {
        copiesNumber.decoder = new DefaultDecoder();
      }

      // displayOptions was set above. These fallback defaults, with caching off and scale type 3,
      // apply only when no options were given.
      if (copiesNumber.displayOptions == null) {
        BitmapFactory.Options decodingOptions_ = new BitmapFactory.Options();
        RemoteFactory cacheKeyGenerator = new RemoteFactory(25);

        DisplayOptions defaultOptions = new DisplayOptions();

        defaultOptions.imageResOnLoading = 0;
        defaultOptions.imageResForEmptyUri = 0;
        defaultOptions.imageResOnFail = 0;
        defaultOptions.imageOnLoading = null;
        defaultOptions.imageForEmptyUri = null;
        defaultOptions.imageOnFail = null;
        defaultOptions.resetViewBeforeLoading = false;
        defaultOptions.cacheInMemory = false;
        defaultOptions.cacheOnDisk = false;
        defaultOptions.scaleType = 3;
        defaultOptions.decodingOptions = decodingOptions_;
        defaultOptions.delayBeforeLoading = 0;
        defaultOptions.considerExifParams = false;
        defaultOptions.extraForDownloader = null;
        defaultOptions.preProcessor = null;
        defaultOptions.postProcessor = null;
        defaultOptions.displayer = cacheKeyGenerator;
        defaultOptions.handler = null;
        defaultOptions.syncLoading = false;

        copiesNumber.displayOptions = defaultOptions;
      }

      ImageConfig configuration_ = new ImageConfig(copiesNumber);
      ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
      // The singleton is initialized under its own lock, so only the first configuration takes
      // effect. The engine and the configuration are set together, and any later call only logs a
      // warning.
      synchronized (imageLoader) {
        if (imageLoader.configuration == null) {
          ImageUtils.info("Initialize ImageLoader with configuration");
          imageLoader.engine = new ImageEngine(configuration_);
          imageLoader.configuration = configuration_;
        } else {
          ImageUtils.warn("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
        }
      }
      // Debug logging is turned off only after initialization has run.
      ImageUtils.debugLogsEnabled = false;
    }
  }
}
