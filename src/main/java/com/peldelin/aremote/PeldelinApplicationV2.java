/*
 * Application that, after the parent's setup, creates the SettingsStore and
 * RemoteConnectionManager singletons if they are absent, then starts and binds MusicServiceV2. On
 * API 31 and up, the start waits for the process lifecycle onStart, through an observer guarded by
 * serviceStarted2. Below that level it runs straight from onCreate. The bind uses
 * serviceConnection2, which the constructor creates.
 */
package com.peldelin.aremote;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.h_2;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.peldelin.aremote.appv1.PeldelinApplication;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.managers.SettingsStore;
import com.peldelin.aremote.appv2.services.MusicServiceV2;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

public final class PeldelinApplicationV2 extends PeldelinApplication {
  public MusicServiceV2 musicService2;
  public final h_2 serviceConnection2;
  public boolean serviceStarted2;

  public PeldelinApplicationV2() {
    this.serviceConnection2 = new h_2(1, this);
    this.serviceStarted2 = false;
  }

  /**
   * On API 26 and up the service is started as a foreground service, and older levels use
   * startService. It is then bound with BIND_AUTO_CREATE, so binding also creates the service if
   * it is not running.
   */
  public final void startMusicServiceV2(Context context) {
    Logger2.debug("AudirvanaApplicationV2", "startMusicServiceV2");

    Intent startMusicServiceIntent = new Intent(context, MusicServiceV2.class);
    startMusicServiceIntent.setAction("com.peldelin.aremote.appv2.music.MusicService.CMD_START_SERVICE");
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= 26) {
      if (sdkInt >= 26) {
        context.startForegroundService(startMusicServiceIntent);
      } else {
        context.startService(startMusicServiceIntent);
      }
    } else {
      startService(startMusicServiceIntent);
    }
    Intent bindMusicServiceIntent = new Intent(context, MusicServiceV2.class);
    bindService(bindMusicServiceIntent, this.serviceConnection2, BIND_AUTO_CREATE);
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    // Created only when absent, so an existing instance is kept.
    if(SettingsStore.instance == null) {
      SettingsStore.instance = new SettingsStore(this);
    }

    if(RemoteConnectionManager.instance == null) {
      Context context = this.getApplicationContext();
      // Throws if the application context is null, before the manager is built.
      Intrinsics.checkNotNullExpressionValue(context, "context.applicationContext");
      RemoteConnectionManager.instance = new RemoteConnectionManager(context);
    }

    /*
     * Application Foreground/Background Events
     */

    if (Build.VERSION.SDK_INT >= 31) { // Android 12
      // The start is deferred until the process lifecycle reaches onStart, which happens once the
      // app is in the foreground.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(new PeldelinApplicationV2$onCreate$1(this));
    } else {
      this.startMusicServiceV2(this);
    }
  }
}
