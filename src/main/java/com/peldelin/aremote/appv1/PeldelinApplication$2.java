package com.peldelin.aremote.appv1;

import androidx.lifecycle.d_2;
import androidx.lifecycle.q_2;

/**
 * Lifecycle observer that starts the V1 music service once, on its g callback.
 */
class PeldelinApplication$2 implements d_2 {
  public final PeldelinApplication application;

  public PeldelinApplication$2(PeldelinApplication application) {
    this.application = application;
  }

  @Override
  public final void a() {
  }

  @Override
  public final void b() {
  }

  @Override
  public final void d() {
  }

  @Override
  public final void f() {
  }

  @Override
  public final void g(q_2 lifecycleOwner) {
    // Skips starting again once the flag is true; the flag is set only after the start call
    // returns.
    if (this.application.serviceStarted.booleanValue()) {
      return;
    }
    this.application.startMusicServiceV1(this.application);
    this.application.serviceStarted = java.lang.Boolean.valueOf(true);
  }

  @Override
  public final void h() {
  }

}
