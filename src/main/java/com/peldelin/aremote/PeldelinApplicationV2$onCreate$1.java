package com.peldelin.aremote;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that starts the V2 music service on the process onStart; every other callback does
 * nothing.
 */
public final class PeldelinApplicationV2$onCreate$1 implements DefaultLifecycleObserver {
  public final PeldelinApplicationV2 application;


  public PeldelinApplicationV2$onCreate$1(PeldelinApplicationV2 peldelinApplicationV2) {
    this.application = peldelinApplicationV2;
  }

  @Override
  public final void onStart(LifecycleOwner lifecycleOwner) {
    PeldelinApplicationV2 peldelinApplicationV2 = this.application;
    // Guards against repeated callbacks so the service is started and bound only once per process.
    if (peldelinApplicationV2.serviceStarted2) {
      return;
    }
    peldelinApplicationV2.startMusicServiceV2(peldelinApplicationV2);
    peldelinApplicationV2.serviceStarted2 = true;
  }

}
