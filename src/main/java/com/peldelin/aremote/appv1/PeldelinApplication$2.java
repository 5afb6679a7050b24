/*
 * Holds the application and, on process onStart, calls startMusicServiceV1 unless serviceStarted
 * is already true.
 */
package com.peldelin.aremote.appv1;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that starts the V1 music service once, on the process onStart.
 */
class PeldelinApplication$2 implements DefaultLifecycleObserver {
  public final PeldelinApplication application;

  public PeldelinApplication$2(PeldelinApplication application) {
    this.application = application;
  }

  @Override
  public final void onStart(LifecycleOwner lifecycleOwner) {
    if (this.application.serviceStarted.booleanValue()) {
      return;
    }
    this.application.startMusicServiceV1(this.application);
    // The flag is set after the call, so if the start throws it stays false and the next onStart
    // tries again.
    this.application.serviceStarted = java.lang.Boolean.valueOf(true);
  }

}
